/*
 * Registers LoginViewModel with Hilt's view model lookup. BindsModule maps the instance under its
 * fully qualified class name, and KeyModule adds that name to the key set.
 */
package com.rennotix.techniciantracker.features.auth.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Must use the exact string KeyModule.provide returns, so the key set entry and the map
     * binding refer to the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.auth.ui.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.features.auth.ui.login.LoginViewModel";
    }
  }
}
