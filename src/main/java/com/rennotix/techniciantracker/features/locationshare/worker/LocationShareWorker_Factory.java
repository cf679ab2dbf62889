/*
 * Builds LocationShareWorker objects by combining two runtime arguments, the Context and
 * WorkerParameters, with an injected SyncSharedLocationUseCase. It does not implement Factory
 * because get needs those runtime arguments. The assisted-factory implementation calls get once
 * for each worker it is asked to create.
 */
package com.rennotix.techniciantracker.features.locationshare.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.rennotix.techniciantracker.features.locationshare.domain.use_case.SyncSharedLocationUseCase;

import javax.inject.Provider;

public final class LocationShareWorker_Factory {
  private final Provider<SyncSharedLocationUseCase> syncSharedLocationUseCaseProvider;

  public LocationShareWorker_Factory(
      Provider<SyncSharedLocationUseCase> syncSharedLocationUseCaseProvider) {
    this.syncSharedLocationUseCaseProvider = syncSharedLocationUseCaseProvider;
  }

  public LocationShareWorker get(Context context, WorkerParameters params) {
    // The use case provider is read per worker, so each worker gets whatever instance its binding
    // yields at that moment.
    return newInstance(context, params, syncSharedLocationUseCaseProvider.get());
  }

  public static LocationShareWorker_Factory create(
      Provider<SyncSharedLocationUseCase> syncSharedLocationUseCaseProvider) {
    return new LocationShareWorker_Factory(syncSharedLocationUseCaseProvider);
  }

  /**
   * Static, so a worker can be built directly when all three arguments are already at hand.
   */
  public static LocationShareWorker newInstance(Context context, WorkerParameters params,
      SyncSharedLocationUseCase syncSharedLocationUseCase) {
    return new LocationShareWorker(context, params, syncSharedLocationUseCase);
  }
}
