// Stand-in for the CardConnect consumer SDK (not served): only the members this app calls.
package com.mirivo.consumersdk.utils;

public class LogHelper {
    public enum LogLevel {
        DEBUG
    }
}
