/*
 * Creates a CheckOutUseCase from an AttendanceRepository taken from the held provider. get defers
 * to newInstance, which calls the constructor directly, so both paths build the use case the same
 * way. create only wraps a provider.
 */
package com.rennotix.techniciantracker.features.attendance.domain.use_case;

import com.rennotix.techniciantracker.features.attendance.domain.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckOutUseCase_Factory implements Factory<CheckOutUseCase> {
  private final Provider<AttendanceRepository> attendanceRepositoryProvider;

  public CheckOutUseCase_Factory(Provider<AttendanceRepository> attendanceRepositoryProvider) {
    this.attendanceRepositoryProvider = attendanceRepositoryProvider;
  }

  @Override
  public CheckOutUseCase get() {
    // Each get calls the provider again, so two use cases share one repository only if the
    // provider returns the same instance.
    return newInstance(attendanceRepositoryProvider.get());
  }

  public static CheckOutUseCase_Factory create(
      Provider<AttendanceRepository> attendanceRepositoryProvider) {
    return new CheckOutUseCase_Factory(attendanceRepositoryProvider);
  }

  public static CheckOutUseCase newInstance(AttendanceRepository attendanceRepository) {
    return new CheckOutUseCase(attendanceRepository);
  }
}
