/*
 * Builds TaskReportViewModel instances for Dagger. Each get call pulls a use case from both
 * providers and passes them to the constructor. The static create and newInstance methods let
 * callers build the factory, or the view model itself, without going through get.
 */
package com.rennotix.techniciantracker.features.task.ui.report;

import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskStatusListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskReportViewModel_Factory implements Factory<TaskReportViewModel> {
  private final Provider<GetTaskListUseCase> getTaskListProvider;

  private final Provider<GetTaskStatusListUseCase> getTaskStatusListProvider;

  public TaskReportViewModel_Factory(Provider<GetTaskListUseCase> getTaskListProvider,
      Provider<GetTaskStatusListUseCase> getTaskStatusListProvider) {
    this.getTaskListProvider = getTaskListProvider;
    this.getTaskStatusListProvider = getTaskStatusListProvider;
  }

  @Override
  public TaskReportViewModel get() {
    // The providers are resolved on every call rather than once in the constructor, so whether the
    // use cases are shared depends on how their bindings are scoped.
    return newInstance(getTaskListProvider.get(), getTaskStatusListProvider.get());
  }

  public static TaskReportViewModel_Factory create(
      Provider<GetTaskListUseCase> getTaskListProvider,
      Provider<GetTaskStatusListUseCase> getTaskStatusListProvider) {
    return new TaskReportViewModel_Factory(getTaskListProvider, getTaskStatusListProvider);
  }

  public static TaskReportViewModel newInstance(GetTaskListUseCase getTaskList,
      GetTaskStatusListUseCase getTaskStatusList) {
    return new TaskReportViewModel(getTaskList, getTaskStatusList);
  }
}
