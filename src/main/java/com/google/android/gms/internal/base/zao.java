/*
 * Holds a single shared zan instance in a volatile static field.
 */
package com.google.android.gms.internal.base;

public final class zao {
   public static volatile zan zab = new zan();
}
