/*
 * Registers AttendanceReportViewModel with Hilt's view model lookup. BindsModule adds the instance
 * to a ViewModel map keyed by its fully qualified class name. KeyModule contributes the same name
 * to the key set.
 */
package com.rennotix.techniciantracker.features.attendance.ui.report;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AttendanceReportViewModel_HiltModules {
  private AttendanceReportViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal the string returned by KeyModule.provide. A mismatch would leave a key
     * set entry with no matching map binding.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.attendance.ui.report.AttendanceReportViewModel")
    public abstract ViewModel binds(AttendanceReportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.features.attendance.ui.report.AttendanceReportViewModel";
    }
  }
}
