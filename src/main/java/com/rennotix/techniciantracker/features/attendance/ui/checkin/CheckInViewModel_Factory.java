/*
 * Assembles a CheckInViewModel from six dependencies: a LocationClient, use cases that look up
 * attendance by date and check in, one that turns latitude and longitude into an address, and two
 * that start and stop location sharing. Each comes from its own provider and is resolved only when
 * get runs, so building the factory creates none of them. get passes all six to newInstance, the
 * single place where the constructor is called. create is a static wrapper over this class's
 * constructor and takes the same providers.
 */
package com.rennotix.techniciantracker.features.attendance.ui.checkin;

import com.rennotix.techniciantracker.core.domain.use_case.GetAddressFromLatLngUseCase;
import com.rennotix.techniciantracker.features.attendance.domain.use_case.CheckInUseCase;
import com.rennotix.techniciantracker.features.attendance.domain.use_case.GetAttendanceByDateUseCase;
import com.rennotix.techniciantracker.features.location.LocationClient;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StartLocationShareUseCase;
import com.rennotix.techniciantracker.features.locationshare.domain.use_case.StopLocationShareUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInViewModel_Factory implements Factory<CheckInViewModel> {
  private final Provider<LocationClient> locationClientProvider;

  private final Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider;

  private final Provider<CheckInUseCase> checkInUseCaseProvider;

  private final Provider<GetAddressFromLatLngUseCase> getAddressFromLatLngUseCaseProvider;

  private final Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider;

  private final Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider;

  /**
   * The parameter order here, in create, and in newInstance is the same. It must stay aligned with
   * CheckInViewModel's constructor, because each value is passed by position.
   */
  public CheckInViewModel_Factory(Provider<LocationClient> locationClientProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<CheckInUseCase> checkInUseCaseProvider,
      Provider<GetAddressFromLatLngUseCase> getAddressFromLatLngUseCaseProvider,
      Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider,
      Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider) {
    this.locationClientProvider = locationClientProvider;
    this.getAttendanceByDateUseCaseProvider = getAttendanceByDateUseCaseProvider;
    this.checkInUseCaseProvider = checkInUseCaseProvider;
    this.getAddressFromLatLngUseCaseProvider = getAddressFromLatLngUseCaseProvider;
    this.startLocationShareUseCaseProvider = startLocationShareUseCaseProvider;
    this.stopLocationShareUseCaseProvider = stopLocationShareUseCaseProvider;
  }

  @Override
  public CheckInViewModel get() {
    // All six providers are asked in field order on each call, and a fresh view model is built
    // every time. Any caching or reuse is left to the caller.
    return newInstance(locationClientProvider.get(), getAttendanceByDateUseCaseProvider.get(), checkInUseCaseProvider.get(), getAddressFromLatLngUseCaseProvider.get(), startLocationShareUseCaseProvider.get(), stopLocationShareUseCaseProvider.get());
  }

  public static CheckInViewModel_Factory create(Provider<LocationClient> locationClientProvider,
      Provider<GetAttendanceByDateUseCase> getAttendanceByDateUseCaseProvider,
      Provider<CheckInUseCase> checkInUseCaseProvider,
      Provider<GetAddressFromLatLngUseCase> getAddressFromLatLngUseCaseProvider,
      Provider<StartLocationShareUseCase> startLocationShareUseCaseProvider,
      Provider<StopLocationShareUseCase> stopLocationShareUseCaseProvider) {
    // create does nothing beyond calling the constructor, giving callers a static entry point that
    // mirrors newInstance.
    return new CheckInViewModel_Factory(locationClientProvider, getAttendanceByDateUseCaseProvider, checkInUseCaseProvider, getAddressFromLatLngUseCaseProvider, startLocationShareUseCaseProvider, stopLocationShareUseCaseProvider);
  }

  public static CheckInViewModel newInstance(LocationClient locationClient,
      GetAttendanceByDateUseCase getAttendanceByDateUseCase, CheckInUseCase checkInUseCase,
      GetAddressFromLatLngUseCase getAddressFromLatLngUseCase,
      StartLocationShareUseCase startLocationShareUseCase,
      StopLocationShareUseCase stopLocationShareUseCase) {
    // Arguments are forwarded unchanged and unchecked, with the location-share use cases passed in
    // start-then-stop order.
    return new CheckInViewModel(locationClient, getAttendanceByDateUseCase, checkInUseCase, getAddressFromLatLngUseCase, startLocationShareUseCase, stopLocationShareUseCase);
  }
}
