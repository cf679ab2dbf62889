/*
 * Builds a TaskListScreenViewModel from two use cases, one for the task list and one for the
 * priority list. It resolves their Providers only when get() is called and passes them to
 * newInstance, the single place that calls the ViewModel constructor.
 */
package com.rennotix.techniciantracker.features.task.ui.list;

import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskPriorityListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskListScreenViewModel_Factory implements Factory<TaskListScreenViewModel> {
  private final Provider<GetTaskListUseCase> getTaskListProvider;

  private final Provider<GetTaskPriorityListUseCase> getTaskPriorityListProvider;

  public TaskListScreenViewModel_Factory(Provider<GetTaskListUseCase> getTaskListProvider,
      Provider<GetTaskPriorityListUseCase> getTaskPriorityListProvider) {
    this.getTaskListProvider = getTaskListProvider;
    this.getTaskPriorityListProvider = getTaskPriorityListProvider;
  }

  @Override
  public TaskListScreenViewModel get() {
    // Resolves both providers on every call, so each get() returns a new ViewModel; the task-list
    // use case is fetched before the priority-list one.
    return newInstance(getTaskListProvider.get(), getTaskPriorityListProvider.get());
  }

  public static TaskListScreenViewModel_Factory create(
      Provider<GetTaskListUseCase> getTaskListProvider,
      Provider<GetTaskPriorityListUseCase> getTaskPriorityListProvider) {
    return new TaskListScreenViewModel_Factory(getTaskListProvider, getTaskPriorityListProvider);
  }

  public static TaskListScreenViewModel newInstance(GetTaskListUseCase getTaskList,
      GetTaskPriorityListUseCase getTaskPriorityList) {
    return new TaskListScreenViewModel(getTaskList, getTaskPriorityList);
  }
}
