/*
 * Declares the hook through which Dagger injects dependencies into SplashActivity.
 */
package com.rennotix.techniciantracker.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
