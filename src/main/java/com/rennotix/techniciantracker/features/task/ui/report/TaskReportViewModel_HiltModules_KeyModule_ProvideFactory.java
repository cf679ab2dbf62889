/*
 * Supplies the TaskReportViewModel key string to Dagger through one shared factory instance,
 * delegating to KeyModule.provide and checking that the result is not null.
 */
package com.rennotix.techniciantracker.features.task.ui.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TaskReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TaskReportViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating the shared instance until create is first called, and class
   * initialization makes that creation thread safe.
   */
  private static final class InstanceHolder {
    private static final TaskReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TaskReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
