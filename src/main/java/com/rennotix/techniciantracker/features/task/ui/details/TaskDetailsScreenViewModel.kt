/*
 * Backs a task details screen: it loads one task by the id in its navigation arguments, today's
 * attendance, carrier types and a BST list into a single TaskDetailUiState that the UI observes.
 * Each loader collects a Resource flow from a use case and folds Loading, Success and Error into
 * flags, data and toast events on that state. Task actions (start, step complete, cancel) first
 * check that location sharing is on and otherwise raise a dialog instead. All of them end in
 * onUpdateTask, which keeps at most one update running. The isUpdating flag is shared between task
 * updates and terminal lookups.
 */
package com.rennotix.techniciantracker.features.task.ui.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.rennotix.techniciantracker.core.base.BaseViewModel
import com.rennotix.techniciantracker.core.util.Resource
import com.rennotix.techniciantracker.core.util.format
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase
import com.rennotix.techniciantracker.features.destinations.TaskDetailsScreenDestination
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase
import com.rennotix.techniciantracker.features.locationshare.util.LocationShareUtil
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBRTAAreaListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBRTAClassListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBSTListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetCarrierTypeListUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskDetailsByIdUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTerminalDataByBSTUseCase
import com.rennotix.techniciantracker.features.task.domain.use_case.UpdateTaskByIdUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TaskDetailsScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getTaskDetailsByIdUseCase: GetTaskDetailsByIdUseCase,
    private val getAttendanceByDateUseCase: GetAttendanceByDateUseCase,
    private val updateTaskByIdUseCase: UpdateTaskByIdUseCase,
    private val startLocationShareUseCase: StartLocationShareUseCase,
    private val getCarrierTypeListUseCase: GetCarrierTypeListUseCase,
    private val getTerminalDataByBSTUseCase: GetTerminalDataByBSTUseCase,
    private val getBSTListUseCase: GetBSTListUseCase,
    private val getBRTAClassListUseCase: GetBRTAClassListUseCase,
    private val getBRTAAreaListUseCase: GetBRTAAreaListUseCase,
    ): BaseViewModel() {
    /**
     * The BRTA area and class lists are read synchronously during construction and placed in the
     * initial state, so they are present before any flow emits and are never reloaded afterwards.
     */
    private val _taskDetailsState= MutableStateFlow(TaskDetailUiState(
        brtaAreaList = getBRTAAreaListUseCase.invoke(),
        brtaClassList = getBRTAClassListUseCase.invoke()
    ))
    /**
     * Exposes a read-only view of the private flow, so only this class can change the state.
     */
    val taskDetailsState: StateFlow<TaskDetailUiState>
        get() = _taskDetailsState.asStateFlow()
    /**
     * Recomputed from savedStateHandle on every access rather than cached; init reads it once to
     * get the task id.
     */
    val args: TaskDetailsScreenNavArgs
        get() = TaskDetailsScreenDestination.argsFrom(savedStateHandle)

    /**
     * Kept so a repeated onGetTaskDetailsById call can cancel the earlier collector before
     * starting a new one.
     */
    private var getTaskDetailsJob: Job? = null
    private var getTodayAttendanceJob: Job? = null
    /**
     * Holds the latest update request, so onUpdateTask can cancel it before launching the next.
     */
    private var taskUpdateJob:Job?=null

    /**
     * The three loads start concurrently in viewModelScope, so the order in which their results
     * reach the state is not fixed. Loading the task details also starts the attendance load.
     */
    init {
        onGetTaskDetailsById(args.id)
        getCarrierTypeList()
        getBSTList()
    }
    /**
     * A null tds only shows a toast and changes no state, so any earlier terminal result stays
     * until onResetTerminal clears it.
     */
    fun getTerminalDataFromTDS (bst:String, tds:String?){
        viewModelScope.launch {
            if(tds==null){
                sendToastEventSync("TDS Can not be Null")
                return@launch
            }
            // isUpdating is shared with task updates, so either flow finishing clears the spinner
            // for both.
            getTerminalDataByBSTUseCase(bst, tds).collectLatest { result->
                when(result){
                    is Resource.Success -> _taskDetailsState.update { it.copy(terminal = result.data, isUpdating = false) }
                    is Resource.Error -> {
                        _taskDetailsState.update { state-> state.copy(isUpdating = false) }
                        sendToastEventSync(result.message?:"Something went wrong")
                    }
                    is Resource.Loading -> _taskDetailsState.update { it.copy(isUpdating = true) }
                }
            }
        }
    }
    /**
     * Only non-null data is written. Loading and Error set no flag and show no toast, so a failure
     * leaves the previous carrier list in place.
     */
    fun getCarrierTypeList (){
        viewModelScope.launch {
            getCarrierTypeListUseCase().collectLatest { result->
                if(result.data!=null){
                    _taskDetailsState.update { it.copy(carrierTypeList = result.data) }
                }
            }
        }
    }

    /**
     * Data is applied before the status branch, so a Loading or Error result that carries cached
     * data still fills bstList while the loading flag is set or cleared.
     */
    fun getBSTList (){
        viewModelScope.launch {
            getBSTListUseCase().collectLatest { result->
                if(result.data!=null) _taskDetailsState.update { it.copy(bstList = result.data) }
                when(result){
                    is Resource.Success -> _taskDetailsState.update { it.copy(isBstListLoading = false) }
                    is Resource.Error -> {
                        _taskDetailsState.update { state-> state.copy(isBstListLoading = false) }
                        sendToastEventSync(result.message?:"Something went wrong")
                    }
                    is Resource.Loading -> _taskDetailsState.update { it.copy(isBstListLoading = true) }
                }
            }
        }
    }

    /**
     * Clearing terminal lets a new BST/TDS lookup start from an empty result.
     */
    fun onResetTerminal (){
        _taskDetailsState.update { it.copy(terminal = null) }

    }

    /**
     * With sharing off, the dialog flag is set and nothing is sent. The caller must invoke this
     * again after sharing starts. When isLastStep is true, the passed statusId is ignored and
     * status 3 is used.
     */
    fun onStepComplete(taskId: Long, statusId: Long?, note:String, stepId: Long?, isLastStep:Boolean, attachment: String?){
        if(!LocationShareUtil.isLocationSharing()){
            _taskDetailsState.update { it.copy(showEnableLocationShareDialog = true) }
            return
        }
        if(isLastStep){
            // complete all the task
            onCompleteTask(taskId=taskId, note=note, stepId=stepId, attachment=attachment)
        }else{
            // only update one step
            onUpdateTask(taskId=taskId, stepId=stepId, note=note, statusId=statusId, attachment=attachment)
        }
    }

    /**
     * Only hides the dialog. The action that raised it is not run.
     */
    fun onCloseEnableLocationShareDialog() {
        _taskDetailsState.update { it.copy(showEnableLocationShareDialog = false) }
    }

    /**
     * Starts sharing but does not retry the start, step or cancel action that raised the dialog.
     */
    fun onConfirmEnableLocationShare() {
        _taskDetailsState.update { it.copy(showEnableLocationShareDialog = false) }
        startLocationShareUseCase()
    }

    /**
     * Guarded by the same location-share check as the other task actions, then sends status 2 with
     * no step, note or attachment.
     */
    fun onStartTask(taskId: Long) {
        if(!LocationShareUtil.isLocationSharing()){
            _taskDetailsState.update { it.copy(showEnableLocationShareDialog = true) }
            return
        }

        onUpdateTask(taskId=taskId, statusId=2L)
    }

    /**
     * Same request as a step update, except that statusId is fixed at 3.
     */
    private fun onCompleteTask(taskId: Long, note: String?, stepId: Long?, attachment:String?) {
        onUpdateTask(taskId=taskId, stepId=stepId, note=note, statusId=3L, attachment=attachment)
    }
    /**
     * A null id returns before the dialog is hidden, so the confirm dialog stays open in that
     * case. Otherwise the dialog closes first and status 4 is sent.
     */
    fun onCancelTask(taskId: Long?) {
        if(taskId==null) return
        hideConfirmCancelTaskDialog()
        onUpdateTask(taskId=taskId, statusId=4L)
    }
    /**
     * The cancel confirmation only opens while location sharing is active. Otherwise the
     * location-share dialog is shown instead.
     */
    fun showConfirmCancelTaskDialog() {
        if(!LocationShareUtil.isLocationSharing()){
            _taskDetailsState.update { it.copy(showEnableLocationShareDialog = true) }
            return
        }
        _taskDetailsState.update { state->
            state.copy(
                showConfirmCancelTaskDialog = true
            )
        }
    }
    fun hideConfirmCancelTaskDialog() {
        _taskDetailsState.update { state->
            state.copy(
                showConfirmCancelTaskDialog = false
            )
        }
    }

    /**
     * stepId, note and attachment default to null, so onStartTask and onCancelTask send only the
     * task id and status.
     */
    private fun onUpdateTask(taskId: Long, stepId:Long?=null, note: String?=null, statusId: Long?, attachment:String?=null) {

        // Cancelling the earlier update first means only the newest request drives isUpdating and
        // the toast. Otherwise an older request finishing late could clear the spinner while a
        // newer one is still running.
        taskUpdateJob?.cancel()
        taskUpdateJob = viewModelScope.launch {
            updateTaskByIdUseCase(
                taskId=taskId, stepId=stepId, statusId=statusId,
                note=note, attachment=attachment
            ).flowOn(Dispatchers.IO).collectLatest {result->
                when(result){
                    is Resource.Error -> {
                        _taskDetailsState.update { it.copy(isUpdating = false) }
                        // A missing message falls back to a generic text, so every failure
                        // produces a toast.
                        sendToastEventSync(result.message?:"Something went wrong")
                    }
                    is Resource.Loading -> {
                        _taskDetailsState.update { it.copy(isUpdating = true) }
                    }
                    is Resource.Success -> {
                        _taskDetailsState.update { it.copy(isUpdating = false) }
                        // The success toast text is fixed. This method does not reload task
                        // details, so the shown task only changes if the details flow emits again.
                        sendToastEventSync("টাস্ক আপডেট সফল হয়েছে")
                    }
                }
            }
        }

    }

    /**
     * The job is stored so onGetTaskDetailsById can cancel it before starting a fresh attendance
     * load.
     */
    private fun getTodayAttendance(){
        getTodayAttendanceJob=viewModelScope.launch {
            // The date is formatted as yyyy-MM-dd from the device clock at launch, so a load
            // started before midnight keeps querying the earlier day.
            val currentDate = Calendar.getInstance().time.format("yyyy-MM-dd")
            getAttendanceByDateUseCase(currentDate).flowOn(Dispatchers.IO).collectLatest {result->
                when(result){
                    is Resource.Error -> _taskDetailsState.update {
                        // On error, cached data still decides the duty flag: isOnDuty is true only
                        // if that data has a non-null checkinDateTime.
                        it.copy(isLoadingAttendance = false, isOnDuty = result.data?.checkinDateTime!=null)
                    }
                    is Resource.Loading -> {
                        _taskDetailsState.update { it.copy(isLoadingAttendance = true, isOnDuty = result.data?.checkinDateTime!=null) }
                    }
                    is Resource.Success -> {
                        // A successful result without data means no attendance record for the day,
                        // so the user is treated as off duty.
                        if(result.data==null){
                            _taskDetailsState.update { it.copy(isLoadingAttendance = false, isOnDuty = false) }
                        }else{
                            _taskDetailsState.update { it.copy(isLoadingAttendance = false, isOnDuty = result.data?.checkinDateTime!=null) }
                        }
                    }
                }
            }
        }

    }

    /**
     * Both jobs are cancelled before new ones start, so a previous id's collectors cannot keep
     * writing into the shared state after the id changes.
     */
    fun onGetTaskDetailsById(id: Long){
        getTaskDetailsJob?.cancel()
        getTodayAttendanceJob?.cancel()
        getTodayAttendance()
        // Success always writes "Task not found" as errorMessage, but hasError becomes true only
        // when the task data is null. For example, with steps [done, not done, not done],
        // activeStep is the second step.
        getTaskDetailsJob = viewModelScope.launch {

            // Loading and Error may still carry cached data. It is shown as-is, and the
            // activeStep is the first step not yet completed. It is null when every step is
            // done or there are no steps.
            getTaskDetailsByIdUseCase(id).flowOn(Dispatchers.IO).collectLatest { result->
                when(result){
                    is Resource.Error -> _taskDetailsState.update { state->
                        state.copy(
                            isLoading = false, task = result.data, hasError = result.data==null,
                            errorMessage = result.message?:"Something went wrong",
                            activeStep = result.data?.steps?.firstOrNull { !it.isCompleted }
                            )
                    }
                    is Resource.Loading -> _taskDetailsState.update { state->
                        state.copy(
                            isLoading = result.data==null, task = result.data, hasError = false,
                            activeStep = result.data?.steps?.firstOrNull { !it.isCompleted }
                        )
                    }
                    is Resource.Success -> _taskDetailsState.update { state->
                        state.copy(
                            isLoading = false, task = result.data,hasError = result.data==null, errorMessage = "Task not found",
                            activeStep = result.data?.steps?.firstOrNull { !it.isCompleted }

                        )
                    }
                }
            }
        }
    }


}
