/*
 * Builds HomeViewModel for Dagger. The seven constructor dependencies are held as providers, and
 * each get() call pulls one value from every provider and passes them, in constructor order, to
 * newInstance. create wraps a set of providers in a new factory. newInstance builds the view model
 * from values already resolved. The factory keeps no state beyond its providers, so one instance
 * can be asked for view models again and again.
 */
package com.rennotix.techniciantracker.features.home;

import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase;
import com.rennotix.techniciantracker.features.auth.domain.use_case.LogoutUseCase;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase;
import com.rennotix.techniciantracker.features.preference.UserPreference;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskListUseCase;
import com.rennotix.techniciantracker.features.task.domain.use_case.GetTaskPriorityListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each provider field is read only in get(), and the field order matches the HomeViewModel
   * constructor parameters.
   */
  private final Provider<UserPreference> userPreferenceProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<GetTaskListUseCase> getTaskListProvider;

  private final Provider<GetTaskPriorityListUseCase> getTaskPriorityListProvider;

  private final Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider;

  private final Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider;

  private final Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until get() runs.
   */
  public HomeViewModel_Factory(Provider<UserPreference> userPreferenceProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetTaskListUseCase> getTaskListProvider,
      Provider<GetTaskPriorityListUseCase> getTaskPriorityListProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider,
      Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider) {
    this.userPreferenceProvider = userPreferenceProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.getTaskListProvider = getTaskListProvider;
    this.getTaskPriorityListProvider = getTaskPriorityListProvider;
    this.getAttendanceByDateUseCaseProvider = getAttendanceByDateUseCaseProvider;
    this.startLocationShareUseCaseProvider = startLocationShareUseCaseProvider;
    this.stopLocationShareUseCaseProvider = stopLocationShareUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every provider is called on each invocation. Whether two view models share a use case
    // therefore depends on how that provider is scoped, not on this class.
    return newInstance(userPreferenceProvider.get(), logoutUseCaseProvider.get(), getTaskListProvider.get(), getTaskPriorityListProvider.get(), getAttendanceByDateUseCaseProvider.get(), startLocationShareUseCaseProvider.get(), stopLocationShareUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor; it adds no checks or caching.
   */
  public static HomeViewModel_Factory create(Provider<UserPreference> userPreferenceProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<GetTaskListUseCase> getTaskListProvider,
      Provider<GetTaskPriorityListUseCase> getTaskPriorityListProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider,
      Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider) {
    return new HomeViewModel_Factory(userPreferenceProvider, logoutUseCaseProvider, getTaskListProvider, getTaskPriorityListProvider, getAttendanceByDateUseCaseProvider, startLocationShareUseCaseProvider, stopLocationShareUseCaseProvider);
  }

  /**
   * Passes the arguments straight to the HomeViewModel constructor with no null checks. A change
   * to that constructor's parameters must be mirrored here, in get() and in create().
   */
  public static HomeViewModel newInstance(UserPreference userPreference,
      LogoutUseCase logoutUseCase, GetTaskListUseCase getTaskList,
      GetTaskPriorityListUseCase getTaskPriorityList,
      GetAttendanceByDateUseCase getAttendanceByDateUseCase,
      StartLocationShareUseCase startLocationShareUseCase,
      StopLocationShareUseCase stopLocationShareUseCase) {
    return new HomeViewModel(userPreference, logoutUseCase, getTaskList, getTaskPriorityList, getAttendanceByDateUseCase, startLocationShareUseCase, stopLocationShareUseCase);
  }
}
