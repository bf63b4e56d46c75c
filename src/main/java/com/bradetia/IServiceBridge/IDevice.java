/*
 * Declares one method that returns the platform name as a string.
 */
package com.bradetia.IServiceBridge;

public interface IDevice
{
    String getPlatformName();
}
