/*
 * Builds AttendanceRepositoryImpl from an AttendanceApi and an AttendanceDao, each taken from its
 * own provider at the moment get is called. create only wraps the two providers. newInstance is
 * the plain constructor call that get delegates to, and it can also be used without providers.
 */
package com.rennotix.techniciantracker.features.attendance.domain.repository;

import com.rennotix.techniciantracker.features.attendance.data.AttendanceApi;
import com.rennotix.techniciantracker.features.attendance.data.AttendanceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceRepositoryImpl_Factory implements Factory<AttendanceRepositoryImpl> {
  private final Provider<AttendanceApi> attendanceApiProvider;

  private final Provider<AttendanceDao> attendanceDaoProvider;

  public AttendanceRepositoryImpl_Factory(Provider<AttendanceApi> attendanceApiProvider,
      Provider<AttendanceDao> attendanceDaoProvider) {
    this.attendanceApiProvider = attendanceApiProvider;
    this.attendanceDaoProvider = attendanceDaoProvider;
  }

  @Override
  public AttendanceRepositoryImpl get() {
    // The api is fetched and passed first, then the dao, matching the constructor's parameter
    // order. No null check is made here, unlike the DAO factory.
    return newInstance(attendanceApiProvider.get(), attendanceDaoProvider.get());
  }

  public static AttendanceRepositoryImpl_Factory create(
      Provider<AttendanceApi> attendanceApiProvider, Provider<AttendanceDao> attendanceDaoProvider) {
    return new AttendanceRepositoryImpl_Factory(attendanceApiProvider, attendanceDaoProvider);
  }

  public static AttendanceRepositoryImpl newInstance(AttendanceApi attendanceApi,
      AttendanceDao attendanceDao) {
    return new AttendanceRepositoryImpl(attendanceApi, attendanceDao);
  }
}
