package com.rennotix.techniciantracker.ui.theme

import androidx.compose.ui.graphics.Color

val Seed = Color(0xFF1565C0)
val Purple40 = Color(0xFF6650A4)
val green30 = Color(0xFF2E7D32)
val darkGreen40 = Color(0xFF1B5E20)
val red40 = Color(0xFFBA1A1A)
