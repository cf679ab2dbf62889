/*
 * Builds MainViewModel instances for Dagger, taking a CheckAppUpdateUseCase from a provider and
 * passing it to the constructor each time get runs.
 */
package com.rennotix.techniciantracker;

import com.rennotix.techniciantracker.core.domain.use_case.CheckAppUpdateUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<CheckAppUpdateUseCase> checkAppUpdateUseCaseProvider;

  public MainViewModel_Factory(Provider<CheckAppUpdateUseCase> checkAppUpdateUseCaseProvider) {
    this.checkAppUpdateUseCaseProvider = checkAppUpdateUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // Asks the provider again on every call, so whether the use case is shared between view models
    // depends on how that provider is scoped.
    return newInstance(checkAppUpdateUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<CheckAppUpdateUseCase> checkAppUpdateUseCaseProvider) {
    return new MainViewModel_Factory(checkAppUpdateUseCaseProvider);
  }

  /**
   * Constructs directly from a ready use case, with no provider involved.
   */
  public static MainViewModel newInstance(CheckAppUpdateUseCase checkAppUpdateUseCase) {
    return new MainViewModel(checkAppUpdateUseCase);
  }
}
