/*
 * Groups two modules that register ProfileScreenViewModel with Hilt's view model support.
 * BindsModule puts the view model into a map keyed by its class name, and KeyModule adds that same
 * name to a key set.
 */
package com.rennotix.techniciantracker.features.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileScreenViewModel_HiltModules {

  private ProfileScreenViewModel_HiltModules() { }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() { }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.profile.ProfileScreenViewModel")
    public abstract ViewModel binds(ProfileScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() { }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This must equal the StringKey on binds, or the key set and the map will not line up.
      return "com.rennotix.techniciantracker.features.profile.ProfileScreenViewModel";
    }
  }
}
