/*
 * Forwards the source's interactions to BstPressCollector so a released press shows the BST
 * picker; the call suspends until its coroutine is cancelled or the flow ends.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState

@JvmName("collectBstPressInteractions")
internal suspend fun collectBstPressInteractions(
    interactionSource: MutableInteractionSource,
    showBSTPicker: MutableState<Boolean>
) {
    interactionSource.interactions.collect(BstPressCollector(showBSTPicker))
}
