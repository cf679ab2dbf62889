package com.rennotix.techniciantracker.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.rennotix.techniciantracker.R

val hindSiliguri = FontFamily(
    Font(R.font.hind_siliguri_light, FontWeight.Light),
    Font(R.font.hind_siliguri_regular, FontWeight.Normal),
    Font(R.font.hind_siliguri_medium, FontWeight.Medium),
    Font(R.font.hind_siliguri_semi_bold, FontWeight.SemiBold),
    Font(R.font.hind_siliguri_bold, FontWeight.Bold),
)

private val default = Typography()

// Material 3's default type scale in Hind Siliguri.
val typography = Typography(
    displayLarge = default.displayLarge.copy(fontFamily = hindSiliguri),
    displayMedium = default.displayMedium.copy(fontFamily = hindSiliguri),
    displaySmall = default.displaySmall.copy(fontFamily = hindSiliguri),
    headlineLarge = default.headlineLarge.copy(fontFamily = hindSiliguri),
    headlineMedium = default.headlineMedium.copy(fontFamily = hindSiliguri),
    headlineSmall = default.headlineSmall.copy(fontFamily = hindSiliguri),
    titleLarge = default.titleLarge.copy(fontFamily = hindSiliguri),
    titleMedium = default.titleMedium.copy(fontFamily = hindSiliguri),
    titleSmall = default.titleSmall.copy(fontFamily = hindSiliguri),
    bodyLarge = default.bodyLarge.copy(fontFamily = hindSiliguri),
    bodyMedium = default.bodyMedium.copy(fontFamily = hindSiliguri),
    bodySmall = default.bodySmall.copy(fontFamily = hindSiliguri),
    labelLarge = default.labelLarge.copy(fontFamily = hindSiliguri),
    labelMedium = default.labelMedium.copy(fontFamily = hindSiliguri),
    labelSmall = default.labelSmall.copy(fontFamily = hindSiliguri),
)
