/*
 * Writes SDK warnings and errors to the Android log under the fixed tag UMSDK, with the caller's
 * tag as a message prefix, and discards info messages. w and e are synchronized on the class, so
 * concurrent callers take turns.
 */
package com.zallatia.unipaysdk;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UMLog {

	// info messages are not written to the log
	synchronized public static void i(String tag, String info) {
	}

	synchronized public static void w(String tag, String warning) {
		 log(tag, warning, null, Log.WARN);
	}

	synchronized public static void e(String tag, String error) {
		 log(tag, error, null, Log.ERROR);
	}

	/**
	 * errorState is an android.util.Log priority such as Log.WARN. When a throwable is given, its
	 * stack trace is appended after a newline.
	 */
	public static void log(String tag, String message, Throwable exception, int errorState) {
		if (exception == null) {
			Log.println(errorState, "UMSDK", tag + ": " + message);
		} else {
			Log.println(errorState, "UMSDK", tag + ": " + message + "\n" + Log.getStackTraceString(exception));
		}
	}
        
        private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US) ;
}
