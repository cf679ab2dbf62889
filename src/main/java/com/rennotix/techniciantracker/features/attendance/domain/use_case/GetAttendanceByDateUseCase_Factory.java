/*
 * Supplies GetAttendanceByDateUseCase instances, each wired to an AttendanceRepository. The
 * repository is fetched from a provider when get runs, not when the factory is built, so
 * constructing the factory does not create a repository.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case;

import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAttendanceByDateUseCase_Factory implements Factory<GetAttendanceByDateUseCase> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public GetAttendanceByDateUseCase_Factory(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public GetAttendanceByDateUseCase get() {
    // newInstance holds the actual constructor call; get adds only the provider lookup and builds
    // a new use case each time.
    return newInstance(attendanceRepositoryProvider.get());
  }

  public static GetAttendanceByDateUseCase_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new GetAttendanceByDateUseCase_Factory(attendanceRepositoryProvider);
  }

  public static GetAttendanceByDateUseCase newInstance(AttendanceRepository attendanceRepository) {
    return new GetAttendanceByDateUseCase(attendanceRepository);
  }
}
