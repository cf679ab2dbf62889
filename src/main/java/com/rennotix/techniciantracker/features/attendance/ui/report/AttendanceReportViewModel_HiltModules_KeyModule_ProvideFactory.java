/*
 * Exposes the AttendanceReportViewModel key string from KeyModule as a Factory backed by one
 * shared, stateless instance.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the holder's single instance. It is created lazily and thread safely on the first
    // create call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with an exception if KeyModule.provide yields null.
    return Preconditions.checkNotNullFromProvides(AttendanceReportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AttendanceReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
