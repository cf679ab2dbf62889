/*
 * Registers CheckOutViewModel with Hilt's view model lookup in two parts. BindsModule adds the
 * instance to a map of ViewModel keyed by the class's fully qualified name. KeyModule adds that
 * same name to a key set.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CheckOutViewModel_HiltModules {
  private CheckOutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string key must match the value KeyModule.provide returns exactly, or the map entry and
     * the key set would not refer to the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.attendance.ui.checkout.CheckOutViewModel")
    public abstract ViewModel binds(CheckOutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.features.attendance.ui.checkout.CheckOutViewModel";
    }
  }
}
