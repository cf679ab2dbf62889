/*
 * Produces GetAttendancesUseCase objects wired to an AttendanceRepository. The factory stores only
 * the provider. The repository is requested in get and handed to newInstance, the single place
 * where the constructor is called.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case;

import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAttendancesUseCase_Factory implements Factory<GetAttendancesUseCase> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public GetAttendancesUseCase_Factory(Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public GetAttendancesUseCase get() {
    // A new use case object is built on every get; nothing is cached in this class.
    return newInstance(attendanceRepositoryProvider.get());
  }

  public static GetAttendancesUseCase_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new GetAttendancesUseCase_Factory(attendanceRepositoryProvider);
  }

  public static GetAttendancesUseCase newInstance(AttendanceRepository attendanceRepository) {
    return new GetAttendancesUseCase(attendanceRepository);
  }
}
