/*
 * Declares the hook through which Hilt injects fields into a LocationShareService.
 */
package com.rennotix.techniciantracker.features.locationshare;

public interface LocationShareService_GeneratedInjector {
  void injectLocationShareService(LocationShareService locationShareService);
}
