/*
 * Declares the hook a Hilt component implements to fill an AboutFragment's injected fields.
 */
package com.bradetia.servicebridge.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
