/*
 * Registers SplashViewModel with Hilt's view model lookup: BindsModule binds the instance into a
 * ViewModel map under its fully qualified class name, and KeyModule contributes that name to the
 * key set.
 */
package com.rennotix.techniciantracker.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.splash.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same string that BindsModule uses as its map key, so the key set entry matches
     * the bound view model.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.splash.SplashViewModel";
    }
  }
}
