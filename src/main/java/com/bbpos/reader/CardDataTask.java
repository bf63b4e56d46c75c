/*
 * Pairs a card event with its data table and, when run, delivers both in one call to the static
 * listener's onCardDataResult.
 */
package com.bbpos.reader;

import java.util.Hashtable;

public class CardDataTask implements Runnable {

    public final DeviceController2.CardEvent event;
    public final Hashtable data;

    public CardDataTask(DeviceController controller, final DeviceController2.CardEvent event, final Hashtable data) {
        super();
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        DeviceController.listener.onCardDataResult(this.event, this.data);
    }
}
