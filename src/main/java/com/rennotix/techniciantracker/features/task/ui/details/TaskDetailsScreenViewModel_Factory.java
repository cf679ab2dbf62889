/*
 * Builds a TaskDetailsScreenViewModel for the Dagger/Hilt graph from ten injected dependencies: a
 * SavedStateHandle plus nine use cases for task details and updates, attendance lookup, location
 * sharing, and the carrier-type, BST, terminal, BRTA class and BRTA area lists. The constructor
 * and create only store Provider handles, and nothing is resolved until get() runs. get() then
 * asks each provider for an instance and hands them to newInstance, the one place that calls the
 * ViewModel constructor, so the argument order there must track that constructor.
 */
package com.rennotix.techniciantracker.features.task.ui.details;

import androidx.lifecycle.SavedStateHandle;

import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBRTAAreaListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBRTAClassListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetBSTListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetCarrierTypeListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskDetailsByIdUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTerminalDataByBSTUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.UpdateTaskByIdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every Provider field is final and set once, and none is null-checked, so a null provider passes
 * construction and only fails with a NullPointerException when get() dereferences it.
 */
public final class TaskDetailsScreenViewModel_Factory implements Factory<TaskDetailsScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetTaskDetailsByIdUseCase> getTaskDetailsByIdUseCaseProvider;

  private final Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider;

  private final Provider<UpdateTaskByIdUseCase> updateTaskByIdUseCaseProvider;

  private final Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider;

  private final Provider<GetCarrierTypeListUseCase> getCarrierTypeListUseCaseProvider;

  private final Provider<GetTerminalDataByBSTUseCase> getTerminalDataByBSTUseCaseProvider;

  private final Provider<GetBSTListUseCase> getBSTListUseCaseProvider;

  private final Provider<GetBRTAClassListUseCase> getBRTAClassListUseCaseProvider;

  private final Provider<GetBRTAAreaListUseCase> getBRTAAreaListUseCaseProvider;

  public TaskDetailsScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetTaskDetailsByIdUseCase> getTaskDetailsByIdUseCaseProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<UpdateTaskByIdUseCase> updateTaskByIdUseCaseProvider,
      Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider,
      Provider<GetCarrierTypeListUseCase> getCarrierTypeListUseCaseProvider,
      Provider<GetTerminalDataByBSTUseCase> getTerminalDataByBSTUseCaseProvider,
      Provider<GetBSTListUseCase> getBSTListUseCaseProvider,
      Provider<GetBRTAClassListUseCase> getBRTAClassListUseCaseProvider,
      Provider<GetBRTAAreaListUseCase> getBRTAAreaListUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getTaskDetailsByIdUseCaseProvider = getTaskDetailsByIdUseCaseProvider;
    this.getAttendanceByDateUseCaseProvider = getAttendanceByDateUseCaseProvider;
    this.updateTaskByIdUseCaseProvider = updateTaskByIdUseCaseProvider;
    this.startLocationShareUseCaseProvider = startLocationShareUseCaseProvider;
    this.getCarrierTypeListUseCaseProvider = getCarrierTypeListUseCaseProvider;
    this.getTerminalDataByBSTUseCaseProvider = getTerminalDataByBSTUseCaseProvider;
    this.getBSTListUseCaseProvider = getBSTListUseCaseProvider;
    this.getBRTAClassListUseCaseProvider = getBRTAClassListUseCaseProvider;
    this.getBRTAAreaListUseCaseProvider = getBRTAAreaListUseCaseProvider;
  }

  /**
   * Each call resolves all ten providers again and builds a new ViewModel, so two calls give two
   * distinct ViewModels; whether the dependencies inside them are shared depends on how their own
   * bindings are scoped. Providers are read left to right, so the SavedStateHandle is fetched
   * first and the area-list use case last.
   */
  @Override
  public TaskDetailsScreenViewModel get() {
    return newInstance(savedStateHandleProvider.get(), getTaskDetailsByIdUseCaseProvider.get(), getAttendanceByDateUseCaseProvider.get(), updateTaskByIdUseCaseProvider.get(), startLocationShareUseCaseProvider.get(), getCarrierTypeListUseCaseProvider.get(), getTerminalDataByBSTUseCaseProvider.get(), getBSTListUseCaseProvider.get(), getBRTAClassListUseCaseProvider.get(), getBRTAAreaListUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, letting callers wire the factory without
   * naming the constructor.
   */
  public static TaskDetailsScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetTaskDetailsByIdUseCase> getTaskDetailsByIdUseCaseProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<UpdateTaskByIdUseCase> updateTaskByIdUseCaseProvider,
      Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider,
      Provider<GetCarrierTypeListUseCase> getCarrierTypeListUseCaseProvider,
      Provider<GetTerminalDataByBSTUseCase> getTerminalDataByBSTUseCaseProvider,
      Provider<GetBSTListUseCase> getBSTListUseCaseProvider,
      Provider<GetBRTAClassListUseCase> getBRTAClassListUseCaseProvider,
      Provider<GetBRTAAreaListUseCase> getBRTAAreaListUseCaseProvider) {
    return new TaskDetailsScreenViewModel_Factory(savedStateHandleProvider, getTaskDetailsByIdUseCaseProvider, getAttendanceByDateUseCaseProvider, updateTaskByIdUseCaseProvider, startLocationShareUseCaseProvider, getCarrierTypeListUseCaseProvider, getTerminalDataByBSTUseCaseProvider, getBSTListUseCaseProvider, getBRTAClassListUseCaseProvider, getBRTAAreaListUseCaseProvider);
  }

  /**
   * Lets a caller that already holds concrete instances build the ViewModel directly, skipping the
   * providers; parameters follow the same order as the fields and the provider list in get().
   */
  public static TaskDetailsScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      GetTaskDetailsByIdUseCase getTaskDetailsByIdUseCase,
      GetAttendanceByDateUseCase getAttendanceByDateUseCase,
      UpdateTaskByIdUseCase updateTaskByIdUseCase, StartLocationShareUseCase startLocationShareUseCase,
      GetCarrierTypeListUseCase getCarrierTypeListUseCase,
      GetTerminalDataByBSTUseCase getTerminalDataByBSTUseCase, GetBSTListUseCase getBSTListUseCase,
      GetBRTAClassListUseCase getBRTAClassListUseCase, GetBRTAAreaListUseCase getBRTAAreaListUseCase) {
    // Each parameter type is distinct, so passing them to the constructor in the wrong order fails
    // to compile rather than silently swapping two use cases. Adding or removing a ViewModel
    // dependency means changing this call, newInstance, get(), create, the constructor and the
    // fields together.
    return new TaskDetailsScreenViewModel(savedStateHandle, getTaskDetailsByIdUseCase, getAttendanceByDateUseCase, updateTaskByIdUseCase, startLocationShareUseCase, getCarrierTypeListUseCase, getTerminalDataByBSTUseCase, getBSTListUseCase, getBRTAClassListUseCase, getBRTAAreaListUseCase);
  }
}
