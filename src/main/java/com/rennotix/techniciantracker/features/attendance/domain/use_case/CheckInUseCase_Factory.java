/*
 * Creates a CheckInUseCase around an AttendanceRepository obtained from a provider. get asks the
 * provider afresh on every call, so whether use cases share one repository depends on how that
 * provider is scoped. create and newInstance give the same construction, starting from a provider
 * or from a ready repository.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case;

import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInUseCase_Factory implements Factory<CheckInUseCase> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public CheckInUseCase_Factory(Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public CheckInUseCase get() {
    // The repository is passed straight through to the constructor, with no null check.
    return newInstance(attendanceRepositoryProvider.get());
  }

  public static CheckInUseCase_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new CheckInUseCase_Factory(attendanceRepositoryProvider);
  }

  public static CheckInUseCase newInstance(AttendanceRepository attendanceRepository) {
    return new CheckInUseCase(attendanceRepository);
  }
}
