/*
 * Builds AttendanceReportViewModel from one GetAttendancesUseCase provider. create wraps the
 * provider, and get resolves it on each call and hands the result to newInstance, which calls the
 * constructor.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report;

import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendancesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceReportViewModel_Factory implements Factory<AttendanceReportViewModel> {
  private final Provider<GetAttendancesUseCase> getAttendancesUseCaseProvider;

  public AttendanceReportViewModel_Factory(
      Provider<GetAttendancesUseCase> getAttendancesUseCaseProvider) {
    this.getAttendancesUseCaseProvider = getAttendancesUseCaseProvider;
  }

  @Override
  public AttendanceReportViewModel get() {
    // Nothing is cached here, so every get builds a new view model. Whether the use case is shared
    // depends on the provider.
    return newInstance(getAttendancesUseCaseProvider.get());
  }

  public static AttendanceReportViewModel_Factory create(
      Provider<GetAttendancesUseCase> getAttendancesUseCaseProvider) {
    return new AttendanceReportViewModel_Factory(getAttendancesUseCaseProvider);
  }

  public static AttendanceReportViewModel newInstance(
      GetAttendancesUseCase getAttendancesUseCase) {
    return new AttendanceReportViewModel(getAttendancesUseCase);
  }
}
