/*
 * Registers the LocationShareWorker assisted factory in a map of worker factories keyed by the
 * worker's class name.
 */
package com.rennotix.techniciantracker.features.locationshare.worker;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LocationShareWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.rennotix.techniciantracker.features.locationshare.worker.LocationShareWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      LocationShareWorker_AssistedFactory factory);
}
