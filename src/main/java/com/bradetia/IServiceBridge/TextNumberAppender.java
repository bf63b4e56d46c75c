/*
 * Appends a text, then a number, to the caller's builder and returns everything the builder now
 * holds.
 */
package com.bradetia.IServiceBridge;

public final /* synthetic */ class TextNumberAppender {
    public static /* synthetic */ String appendAndBuild(StringBuilder sb, String text, long number) {
        sb.append(text);
        sb.append(number);
        return sb.toString();
    }
}
