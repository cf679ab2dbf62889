/*
 * Marks the assisted factory through which LocationShareWorker is built from a Context and
 * WorkerParameters supplied at run time.
 */
package com.rennotix.techniciantracker.features.locationshare.worker;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LocationShareWorker_AssistedFactory extends WorkerAssistedFactory<LocationShareWorker> {
}
