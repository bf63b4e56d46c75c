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

    public EmvSwipeController(Context context, EmvSwipeControllerListener listener) {
        super(context, listener);
    }

    public static EmvSwipeController sharedInstance = null;

    /**
     * Returns one shared instance. The first call needs a Context; later calls ignore context and
     * only swap in the new listener. listener must not be null, and the base-class instance is set
     * to the same object.
     */
    public static EmvSwipeController getInstance(Context context, EmvSwipeControllerListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("PayfunEmvSwipeControllerListener cannot be null");
        }

        if (sharedInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            sharedInstance = new EmvSwipeController(context, listener);
        } else {
            DeviceController.listener = listener;
        }
        instance = sharedInstance;
        return sharedInstance;
    }
}
