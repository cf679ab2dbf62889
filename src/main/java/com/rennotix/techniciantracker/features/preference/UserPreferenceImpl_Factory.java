/*
 * Creates UserPreferenceImpl objects from a Context and a Gson instance. create stores the
 * providers, and get reads both in that order and passes them to newInstance, which runs the
 * constructor.
 */
package com.rennotix.techniciantracker.features.preference;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferenceImpl_Factory implements Factory<UserPreferenceImpl> {
  /**
   * Named app, but it yields whatever Context the graph binds; nothing here restricts it to the
   * application.
   */
  private final Provider<Context> appProvider;

  private final Provider<Gson> gsonProvider;

  public UserPreferenceImpl_Factory(Provider<Context> appProvider, Provider<Gson> gsonProvider) {
    this.appProvider = appProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserPreferenceImpl get() {
    return newInstance(appProvider.get(), gsonProvider.get());
  }

  public static UserPreferenceImpl_Factory create(Provider<Context> appProvider,
      Provider<Gson> gsonProvider) {
    return new UserPreferenceImpl_Factory(appProvider, gsonProvider);
  }

  public static UserPreferenceImpl newInstance(Context app, Gson gson) {
    return new UserPreferenceImpl(app, gson);
  }
}
