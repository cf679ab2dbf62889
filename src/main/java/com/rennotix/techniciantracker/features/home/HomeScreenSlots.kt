/*
 * Reusable composable lambdas for home screen bars and menus: a label, menu item texts, icons and
 * two "All" texts. Because they are values rather than functions, they can be passed straight into
 * slot parameters.
 */
package com.rennotix.techniciantracker.features.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.rennotix.techniciantracker.ui.theme.typography

/**
 * The RowScope receiver means it can only be invoked inside a Row-based slot; the text is a
 * Unicode-escaped string in small body style.
 */
internal val technicianLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "\u099f\u09c7\u0995\u09a8\u09bf\u09b6\u09bf\u09df\u09be\u09a8",
        style = typography.bodySmall
    )
}

/**
 * Both icons pass a null content description, so accessibility services treat them as decorative.
 */
internal val moreOptionsIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = null
    )
}

internal val profileMenuText: @Composable () -> Unit = {
    Text(text = "প্রোফাইল")
}

internal val logoutMenuText: @Composable () -> Unit = {
    Text(text = "লগআউট")
}

internal val searchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Search,
        contentDescription = null
    )
}

/**
 * FontFamily.Default is set explicitly, overriding any font family from the surrounding text
 * style.
 */
internal val allPrioritiesText: @Composable () -> Unit = {
    Text(
        text = "All",
        fontFamily = FontFamily.Default
    )
}

/**
 * Identical in text and font to allPrioritiesText, but kept as a separate value.
 */
internal val nestedAllPrioritiesText: @Composable () -> Unit = {
    Text(
        text = "All",
        fontFamily = FontFamily.Default
    )
}
