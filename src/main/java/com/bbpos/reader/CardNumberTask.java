/*
 * Captures a success flag and a card number at construction and, when run, forwards both to the
 * static listener through onReturnEmvCardNumber.
 */
package com.bbpos.reader;

public class CardNumberTask implements Runnable {

    public final boolean success;
    public final String cardNumber;

    public CardNumberTask(DeviceController controller, final boolean success, final String cardNumber) {
        super();
        this.success = success;
        this.cardNumber = cardNumber;
    }

    @Override
    public void run() {
        DeviceController.listener.onReturnEmvCardNumber(this.success, this.cardNumber);
    }
}
