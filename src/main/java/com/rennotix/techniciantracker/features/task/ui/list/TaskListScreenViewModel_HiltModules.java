/*
 * Registers TaskListScreenViewModel with Hilt's ViewModel support under its fully qualified class
 * name, once as a map entry and once in the key set.
 */
package com.rennotix.techniciantracker.features.task.ui.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TaskListScreenViewModel_HiltModules {
  private TaskListScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey here and the string returned by KeyModule.provide must stay identical,
     * including the package path, if the class is moved or renamed.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.rennotix.techniciantracker.features.task.ui.list.TaskListScreenViewModel")
    public abstract ViewModel binds(TaskListScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.rennotix.techniciantracker.features.task.ui.list.TaskListScreenViewModel";
    }
  }
}
