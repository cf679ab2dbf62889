/*
 * Supplies an AttendanceDao for injection. It takes an AppDatabase from the held provider and
 * passes it to the provide method on the AttendanceModule singleton. The static
 * provideAttendanceDao runs the same steps without a provider, for callers that already have a
 * database.
 */
package com.rennotix.techniciantracker.features.attendance.di;

import com.rennotix.techniciantracker.core.data.local.AppDatabase;
import com.rennotix.techniciantracker.features.attendance.data.AttendanceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AttendanceModule_ProvideAttendanceDaoFactory implements Factory<AttendanceDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public AttendanceModule_ProvideAttendanceDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AttendanceDao get() {
    return provideAttendanceDao(appDatabaseProvider.get());
  }

  public static AttendanceModule_ProvideAttendanceDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new AttendanceModule_ProvideAttendanceDaoFactory(appDatabaseProvider);
  }

  public static AttendanceDao provideAttendanceDao(AppDatabase appDatabase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null DAO fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(AttendanceModule.INSTANCE.provideAttendanceDao(appDatabase));
  }
}
