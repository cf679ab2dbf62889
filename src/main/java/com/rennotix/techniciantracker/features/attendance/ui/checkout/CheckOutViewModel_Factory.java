/*
 * Builds CheckOutViewModel instances for the Dagger graph from five Provider fields, one per
 * constructor argument. The graph calls create once to wrap the providers, then calls get whenever
 * it needs a view model. Each get pulls a value from every provider and passes them to
 * newInstance, which calls the constructor directly. The factory stores no built object, so
 * whether dependencies are shared between view models depends only on what each provider returns.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkout;

import com.rennotix.techniciantracker.core.domain.use_case.GetAddressFromLatLngUseCase;
import com.rennotix.techniciantracker.features.attendance.domain.use_case.CheckOutUseCase;
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase;
import com.rennotix.techniciantracker.features.location.LocationClient;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckOutViewModel_Factory implements Factory<CheckOutViewModel> {
  /**
   * Providers are stored instead of resolved values, so no dependency is looked up until get runs.
   */
  private final Provider<LocationClient> locationClientProvider;

  private final Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider;

  private final Provider<CheckOutUseCase> checkOutUseCaseProvider;

  private final Provider<GetAddressFromLatLngUseCase> getAddressFromLatLngUseCaseProvider;

  private final Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider;

  public CheckOutViewModel_Factory(Provider<LocationClient> locationClientProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<CheckOutUseCase> checkOutUseCaseProvider,
      Provider<GetAddressFromLatLngUseCase> getAddressFromLatLngUseCaseProvider,
      Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider) {
    this.locationClientProvider = locationClientProvider;
    this.getAttendanceByDateUseCaseProvider = getAttendanceByDateUseCaseProvider;
    this.checkOutUseCaseProvider = checkOutUseCaseProvider;
    this.getAddressFromLatLngUseCaseProvider = getAddressFromLatLngUseCaseProvider;
    this.stopLocationShareUseCaseProvider = stopLocationShareUseCaseProvider;
  }

  @Override
  public CheckOutViewModel get() {
    // Every get builds a new view model. Arguments must stay in the constructor's parameter order:
    // location client, attendance by date, check out, address lookup, then stop location share.
    return newInstance(locationClientProvider.get(), getAttendanceByDateUseCaseProvider.get(), checkOutUseCaseProvider.get(), getAddressFromLatLngUseCaseProvider.get(), stopLocationShareUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor; each call returns a new factory.
   */
  public static CheckOutViewModel_Factory create(Provider<LocationClient> locationClientProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<CheckOutUseCase> checkOutUseCaseProvider,
      Provider<GetAddressFromLatLngUseCase> getAddressFromLatLngUseCaseProvider,
      Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider) {
    return new CheckOutViewModel_Factory(locationClientProvider, getAttendanceByDateUseCaseProvider, checkOutUseCaseProvider, getAddressFromLatLngUseCaseProvider, stopLocationShareUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the five dependencies build the view model without going
   * through providers.
   */
  public static CheckOutViewModel newInstance(LocationClient locationClient,
      GetAttendanceByDateUseCase getAttendanceByDateUseCase, CheckOutUseCase checkOutUseCase,
      GetAddressFromLatLngUseCase getAddressFromLatLngUseCase,
      StopLocationShareUseCase stopLocationShareUseCase) {
    return new CheckOutViewModel(locationClient, getAttendanceByDateUseCase, checkOutUseCase, getAddressFromLatLngUseCase, stopLocationShareUseCase);
  }
}
