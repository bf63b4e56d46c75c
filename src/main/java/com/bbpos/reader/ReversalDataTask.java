/*
 * Keeps the reversal data string and, when run, delivers it to the static listener's
 * onReturnReversalData callback.
 */
package com.bbpos.reader;

public class ReversalDataTask implements Runnable {
    public final String reversalData;

    public ReversalDataTask(DeviceController controller, final String reversalData) {
        super();
        this.reversalData = reversalData;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnReversalData(this.reversalData);
    }
}
