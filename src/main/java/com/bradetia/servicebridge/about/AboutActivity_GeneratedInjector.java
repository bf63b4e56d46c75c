/*
 * Declares the hook a Hilt component implements to fill an AboutActivity's injected fields.
 */
package com.bradetia.servicebridge.about;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
