/*
 * Registers CheckInViewModel with Hilt's view model map. BindsModule binds the view model into a
 * map as a ViewModel, keyed by its fully qualified class name. KeyModule adds that same name to a
 * key set. The two strings are separate literals, so changing one without the other leaves the map
 * and the key set out of step.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CheckInViewModel_HiltModules {
  private CheckInViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.attendance.ui.checkin.CheckInViewModel")
    public abstract ViewModel binds(CheckInViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.features.attendance.ui.checkin.CheckInViewModel";
    }
  }
}
