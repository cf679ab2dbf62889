/*
 * Declares the call that fills injected fields of a BaseApplication.
 */
package com.rennotix.techniciantracker.core.base;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication(BaseApplication baseApplication);
}
