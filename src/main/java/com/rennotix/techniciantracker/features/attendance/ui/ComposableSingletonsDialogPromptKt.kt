package com.rennotix.techniciantracker.features.attendance.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Button contents of the dialog prompt
object ComposableSingletonsDialogPromptKt {

  /**
   * Held as object fields so every composition reuses the same button-content lambda instead of
   * building a new one.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text("বাতিল করুন")
  }

  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text("ঠিক আছে")
  }
}
