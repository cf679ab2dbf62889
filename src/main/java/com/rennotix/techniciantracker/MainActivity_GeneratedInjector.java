/*
 * Declares the call that fills injected fields of a MainActivity.
 */
package com.rennotix.techniciantracker;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
