package com.bbpos.reader;

import android.content.Context;

import java.util.Hashtable;

public class EmvSwipeController extends DeviceController2
{
    public interface EmvSwipeControllerListener extends DeviceListener {
        public void onDataReceived(boolean isSuccess, Hashtable<String, String> decodeData);
        public void onStatusChanged(boolean isSuccess, Hashtable<String, String> decodeData);
        public void onCancelResult(boolean isSuccess);
    }

    public EmvSwipeController(Context c, EmvSwipeControllerListener l) {
        super(c, l);
    }

    public static EmvSwipeController instance2 = null;

    /**
     * Returns one shared instance. The first call needs a Context; later calls ignore c and only
     * swap in the new listener. l must not be null, and the base-class instance is set to the same
     * object.
     */
    public static EmvSwipeController getInstance(Context c, EmvSwipeControllerListener l) {
        if (l == null) {
            throw new IllegalArgumentException("PayfunEmvSwipeControllerListener cannot be null");
        }

        if (instance2 == null) {
            if (c == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            instance2 = new EmvSwipeController(c, l);
        } else {
            DeviceController.listener = l;
        }
        instance = instance2;
        return instance2;
    }
}
