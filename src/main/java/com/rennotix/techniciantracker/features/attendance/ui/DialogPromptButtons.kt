/*
 * Holds two fixed-text composable lambdas as values, so the same label content can be passed
 * directly into button slots that take RowScope content.
 */
package com.rennotix.techniciantracker.features.attendance.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Button contents of the dialog prompt
object DialogPromptButtons {

  /**
   * Internal, so only code in this module can use these labels.
   */
  internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text("বাতিল করুন")
  }

  internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text("ঠিক আছে")
  }
}
