/*
 * Dagger Factory for the list ViewModel's key string, delegating to KeyModule.provide through a
 * single shared instance.
 */
package com.rennotix.techniciantracker.features.task.ui.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises InstanceHolder on first access, so the one instance is created lazily
    // and only once without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TaskListScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
