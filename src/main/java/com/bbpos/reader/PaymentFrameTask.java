/*
 * Builds and sends the amount frame for a pending transaction. It reads the shared amount,
 * cashback, currency and transaction type from DeviceController, turns each amount into a
 * fixed-width digit string, and writes both amounts, the currency and a one-byte type code into
 * one payload. That payload goes out as a Frame with type byte 4, after which the shared request
 * fields are reset. The frame is only sent once waitForFirmwareVersion succeeds.
 */
package com.bbpos.reader;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public class PaymentFrameTask implements Runnable {

    public final DeviceController controller;

    public PaymentFrameTask(DeviceController outer) {
        super();
        controller = outer;
    }

    @Override
    public void run() {
        // When waitForFirmwareVersion returns false, the task returns without sending anything and
        // leaves the shared amount fields unchanged.
        if (!controller.waitForFirmwareVersion()) {
            return;
        }
        DeviceController outer = controller;
        String amount = DeviceController.amount;
        String cashbackAmount = DeviceController.cashbackAmount;
        String currencyCode = DeviceController.currencyCode;
        DeviceController2.TransactionType transactionType = DeviceController.pendingAmountRequest;
        Hashtable<String, Integer> map = HexUtil.CURRENCY_EXPONENTS;
        // Two decimal places are used when CURRENCY_EXPONENTS has no entry for the currency code.
        int currencyExponent = 2;
        if (map.containsKey(currencyCode)) {
            currencyExponent = map.get(currencyCode).intValue();
        }
        String amountInteger = amount;
        String amountFraction = "";
        // The text before the first dot is the integer part and the text after it is the fraction;
        // an amount with no dot has an empty fraction.
        int amountDotIndex = amount.indexOf(".");
        if (amountDotIndex != -1) {
            amountInteger = amount.substring(0, amountDotIndex);
            amountFraction = amount.substring(amountDotIndex + 1);
        }
        // Each amount is padded to 12 digits in total. For example, amount "12.5" with exponent 2
        // gives integer "0000000012" and fraction "50", which makes "000000001250".
        int targetIntegerLength = 12 - currencyExponent;
        while (amountInteger.length() < targetIntegerLength) {
            amountInteger = "0" + amountInteger;
        }
        // Parts already longer than their target are kept whole, so the digit string can run past
        // 12 digits.
        while (amountFraction.length() < currencyExponent) {
            amountFraction = amountFraction + "0";
        }
        String amountDigits = amountInteger + amountFraction;
        byte[] syncPattern = CodecUtil.SYNC_PATTERN;
        byte[] amountBytes = HexUtil.hexToBytes(amountDigits);

        // Cashback goes through the same split and padding as the amount, using the same currency
        // exponent.
        String cashbackInteger = cashbackAmount;
        String cashbackFraction = "";
        int cashbackDotIndex = cashbackAmount.indexOf(".");
        if (cashbackDotIndex != -1) {
            cashbackInteger = cashbackAmount.substring(0, cashbackDotIndex);
            cashbackFraction = cashbackAmount.substring(cashbackDotIndex + 1);
        }

        while (cashbackInteger.length() < 12 - currencyExponent) {
            cashbackInteger = "0" + cashbackInteger;
        }

        while (cashbackFraction.length() < currencyExponent) {
            cashbackFraction = cashbackFraction + "0";
        }

        String cashbackDigits = cashbackInteger + cashbackFraction;
        byte[] cashbackBytes = HexUtil.hexToBytes(cashbackDigits);

        ByteArrayOutputStream fullStream = new ByteArrayOutputStream();
        byte[] currencyBytes = HexUtil.hexToBytes(currencyCode);

        // Each type writes amount, cashback, currency and then its own code: GOODS 4, SERVICES 8,
        // CASHBACK 2, INQUIRY 6, TRANSFER 16, PAYMENT 18, REFUND 20. A null or unlisted type
        // writes nothing, so an empty payload is sent.
        if (transactionType == DeviceController2.TransactionType.GOODS) {
            fullStream.write(amountBytes, 0, amountBytes.length);
            fullStream.write(cashbackBytes, 0, cashbackBytes.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(4);
        } else if (transactionType == DeviceController2.TransactionType.SERVICES) {
            fullStream.write(amountBytes, 0, amountBytes.length);
            fullStream.write(cashbackBytes, 0, cashbackBytes.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(8);
        } else if (transactionType == DeviceController2.TransactionType.CASHBACK) {
            fullStream.write(amountBytes, 0, amountBytes.length);
            fullStream.write(cashbackBytes, 0, cashbackBytes.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(2);
        } else if (transactionType == DeviceController2.TransactionType.INQUIRY) {
            // INQUIRY ignores both amounts and writes six zero bytes in each amount's place.
            byte[] zeroPadding = {0, 0, 0, 0, 0, 0};
            fullStream.write(zeroPadding, 0, 6);
            fullStream.write(zeroPadding, 0, 6);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(6);
        } else if (transactionType == DeviceController2.TransactionType.TRANSFER) {
            fullStream.write(amountBytes, 0, amountBytes.length);
            fullStream.write(cashbackBytes, 0, cashbackBytes.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(16);
        } else if (transactionType == DeviceController2.TransactionType.PAYMENT) {
            fullStream.write(amountBytes, 0, amountBytes.length);
            fullStream.write(cashbackBytes, 0, cashbackBytes.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(18);
        } else if (transactionType == DeviceController2.TransactionType.REFUND) {
            fullStream.write(amountBytes, 0, amountBytes.length);
            fullStream.write(cashbackBytes, 0, cashbackBytes.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(20);
        }

        byte[] payload = fullStream.toByteArray();
        outer.sendCommand(new Frame((byte) 4, payload));
        // The shared request fields go back to their defaults only after the frame is sent. Their
        // values were read at the start, so this reset does not change the frame just built.
        DeviceController.amount = "0";
        DeviceController.cashbackAmount = "0";
        DeviceController.pendingAmountRequest = null;
        DeviceController.currencyCode = "";
        Object lock = DeviceController.lock;
    }
}
