/*
 * Builds AuthRepositoryImpl from four providers: the auth API, an application Context, user
 * preferences and the app database. create wraps the providers once. Each get resolves all four,
 * in constructor parameter order, and passes them to newInstance, which calls the constructor
 * directly. The factory keeps no built repository, so a single shared repository can only come
 * from a scoped binding that wraps this factory.
 */
package com.rennotix.techniciantracker.features.auth.domain.repository;

import android.content.Context;

import com.rennotix.techniciantracker.core.data.local.AppDatabase;
import com.rennotix.techniciantracker.features.auth.data.AuthApi;
import com.rennotix.techniciantracker.features.preference.UserPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<Context> appProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AuthRepositoryImpl_Factory(Provider<AuthApi> authApiProvider, Provider<Context> appProvider,
      Provider<UserPreference> userPreferenceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.authApiProvider = authApiProvider;
    this.appProvider = appProvider;
    this.userPreferenceProvider = userPreferenceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Argument order must match the AuthRepositoryImpl constructor: api, context, preferences,
    // database. Swapping two arguments of the same type would compile but wire the wrong
    // dependency.
    return newInstance(authApiProvider.get(), appProvider.get(), userPreferenceProvider.get(), appDatabaseProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthApi> authApiProvider,
      Provider<Context> appProvider, Provider<UserPreference> userPreferenceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new AuthRepositoryImpl_Factory(authApiProvider, appProvider, userPreferenceProvider, appDatabaseProvider);
  }

  /**
   * Builds a repository directly from resolved dependencies, with no providers involved.
   */
  public static AuthRepositoryImpl newInstance(AuthApi authApi, Context app,
      UserPreference userPreference, AppDatabase appDatabase) {
    return new AuthRepositoryImpl(authApi, app, userPreference, appDatabase);
  }
}
