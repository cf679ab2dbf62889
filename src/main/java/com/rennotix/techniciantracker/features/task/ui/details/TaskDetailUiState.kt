/*
 * Holds everything a task detail screen shows at one moment. That covers loading, error and update
 * flags, the loaded task and its active step, and whether the location-sharing and
 * cancel-confirmation dialogs are open. It also carries lookup data: carrier types, BST entries, a
 * terminal, and BRTA classes and areas.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import com.rennotix.techniciantracker.features.task.domain.model.BRTAArea
import com.rennotix.techniciantracker.features.task.domain.model.BRTAClass
import com.rennotix.techniciantracker.features.task.domain.model.BST
import com.rennotix.techniciantracker.features.task.domain.model.CarrierType
import com.rennotix.techniciantracker.features.task.domain.model.Step
import com.rennotix.techniciantracker.features.task.domain.model.TaskDetails
import com.rennotix.techniciantracker.features.task.domain.model.Terminal

/**
 * isLoadingAttendance and isBstListLoading default to true, and every other flag defaults to
 * false. task, activeStep, terminal, carrierTypeList and bstList default to null, while both BRTA
 * lists default to empty lists.
 */
data class TaskDetailUiState (
    var isLoading: Boolean = false,
    var hasError: Boolean = false,
    var task: TaskDetails? = null,
    var errorMessage: String = "",
    var isOnDuty: Boolean = false,
    var activeStep: Step? = null,
    var isUpdating: Boolean = false,
    var isLoadingAttendance: Boolean = true,
    var showEnableLocationShareDialog: Boolean = false,
    var showConfirmCancelTaskDialog: Boolean = false,
    var carrierTypeList: List<CarrierType>? = null,
    val bstList: List<BST>? = null,
    val terminal: Terminal? = null,
    val brtaClassList: List<BRTAClass> = emptyList(),
    val brtaAreaList: List<BRTAArea> = emptyList(),
    val isBstListLoading: Boolean = true,
)
