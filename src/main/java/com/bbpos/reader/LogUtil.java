package com.bbpos.reader;

import android.util.Log;

public class LogUtil {
    public static void log(String message) {
        Log.d("BBDeviceController", message);
    }
}
