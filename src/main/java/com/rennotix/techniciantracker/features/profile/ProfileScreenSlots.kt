/*
 * Defines the profile screen's fixed pieces (title text, back icon, avatar image, role label and a
 * plain background) as top-level composable lambdas, so callers can pass them by reference as slot
 * content.
 */
package com.rennotix.techniciantracker.features.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.rennotix.techniciantracker.R

internal val profileTitle: @Composable (() -> Unit) = @Composable {
    Text(text = "প্রোফাইল")
}

internal val backArrowIcon: @Composable (() -> Unit) = @Composable {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back Arrow")
}

/**
 * The avatar is drawn at 80dp square. The Int passed to RoundedCornerShape is a percentage, so
 * each corner radius is 24% of the size, about 19.2dp here. Crop scales the drawable to fill the
 * square and cuts off whatever overflows.
 */
internal val avatarImage: @Composable (() -> Unit) = @Composable {
    Image(
        painter = painterResource(id = R.drawable.avatar),
        contentDescription = "Profile Image",
        modifier = Modifier.size(size = 80.dp).clip(shape = RoundedCornerShape(24)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Its RowScope receiver means it can only be invoked from inside a Row's content.
 */
internal val technicianLabel: @Composable (RowScope.() -> Unit) = @Composable {
    Text(text = "টেকনিশিয়ান", style = MaterialTheme.typography.bodyMedium)
}

/**
 * Does nothing, and is used below as the Surface content.
 */
internal val emptyContent: @Composable (() -> Unit) = @Composable {
}

/**
 * Fills the whole area with the theme background. emptyContent is empty, so nothing is drawn on top.
 */
internal val emptyBackground: @Composable (() -> Unit) = @Composable {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background,
        content = emptyContent)
}
