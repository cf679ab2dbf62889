/*
 * Registers TaskDetailsScreenViewModel with Hilt's ViewModel support through two Dagger modules,
 * both of which use the class's fully qualified name as its key.
 */
package com.rennotix.techniciantracker.features.task.ui.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskDetailsScreenViewModel_HiltModules {
  private TaskDetailsScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the ViewModel into the Hilt ViewModel map under this string key; keep it identical to
     * the string returned by KeyModule.provide.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenViewModel")
    public abstract ViewModel binds(TaskDetailsScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.features.task.ui.details.TaskDetailsScreenViewModel";
    }
  }
}
