/*
 * Starts a StringBuilder that holds the given text, ready for appending. A null text throws.
 */
package com.bradetia.IServiceBridge.utils;

public class MessageBuilder {

    public static StringBuilder start(String text)
    {
        return new StringBuilder(text);
    }
}
