/*
 * Contract for an application service: a single setup hook.
 */
package com.bradetia.core.applciation;

public interface Service {
    void setup();
}
