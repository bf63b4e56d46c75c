/*
 * Declares a single method that accepts the application object for member injection.
 */
package com.bradetia.servicebridge;

public interface ServiceBridgeApplication_GeneratedInjector {
  void injectServiceBridgeApplication(ServiceBridgeApplication serviceBridgeApplication);
}
