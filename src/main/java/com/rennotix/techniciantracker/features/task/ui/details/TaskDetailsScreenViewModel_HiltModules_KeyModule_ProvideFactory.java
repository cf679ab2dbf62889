/*
 * Dagger Factory that supplies the details ViewModel's key string by delegating to
 * KeyModule.provide, sharing one stateless instance.
 */
package com.rennotix.techniciantracker.features.task.ui.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null; with a constant string it simply
    // passes the value through.
    return Preconditions.checkNotNullFromProvides(TaskDetailsScreenViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TaskDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskDetailsScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
