/*
 * Injection entry point for Launcher; Hilt_Launcher casts its component to this type and calls
 * injectLauncher.
 */
package com.bradetia.servicebridge.client;

public interface Launcher_GeneratedInjector {
  void injectLauncher(Launcher activity);
}
