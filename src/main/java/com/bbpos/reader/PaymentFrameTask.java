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
        if (!controller.waitForFirmwareVersion()) {
            return;
        }
        DeviceController outer = controller;
        String sessionNonceA = DeviceController.amount;
        String sessionNonceB = DeviceController.cashbackAmount;
        String sessionData = DeviceController.currencyCode;
        DeviceController2.TransactionType transactionType = DeviceController.pendingAmountRequest;
        Hashtable<String, Integer> map = HexUtil.CURRENCY_EXPONENTS;
        int currencyExponent = 2;
        if (map.containsKey(sessionData)) {
            currencyExponent = (int) map.get(sessionData).intValue();
        }
        String integerA = sessionNonceA;
        String fractionA = "";
        int dotIndexA = sessionNonceA.indexOf(".");
        if (dotIndexA != -1) {
            integerA = sessionNonceA.substring(0, dotIndexA);
            fractionA = sessionNonceA.substring(dotIndexA + 1);
        }
        int targetIntegerLength = 12 - currencyExponent;
        while (integerA.length() < targetIntegerLength) {
            integerA = "0" + integerA;
        }
        while (fractionA.length() < currencyExponent) {
            fractionA = fractionA + "0";
        }
        String amountHexA = integerA + fractionA;
        byte[] syncPattern = CodecUtil.SYNC_PATTERN;
        byte[] hexToBytesA = HexUtil.hexToBytes(amountHexA);

        String amountB = sessionNonceB;
        String tipB = "";
        int dotIndexB = sessionNonceB.indexOf(".");
        if (dotIndexB != -1) {
            amountB = sessionNonceB.substring(0, dotIndexB);
            tipB = sessionNonceB.substring(dotIndexB + 1);
        }

        while (amountB.length() < 12 - currencyExponent) {
            amountB = "0" + amountB;
        }

        while (tipB.length() < currencyExponent) {
            tipB = tipB + "0";
        }

        String amountHexB = amountB + tipB;
        byte[] hexToBytesB = HexUtil.hexToBytes(amountHexB);

        ByteArrayOutputStream fullStream = new ByteArrayOutputStream();
        byte[] currencyBytes = HexUtil.hexToBytes(sessionData);

        if (transactionType == DeviceController2.TransactionType.GOODS) {
            fullStream.write(hexToBytesA, 0, hexToBytesA.length);
            fullStream.write(hexToBytesB, 0, hexToBytesB.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(4);
        } else if (transactionType == DeviceController2.TransactionType.SERVICES) {
            fullStream.write(hexToBytesA, 0, hexToBytesA.length);
            fullStream.write(hexToBytesB, 0, hexToBytesB.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(8);
        } else if (transactionType == DeviceController2.TransactionType.CASHBACK) {
            fullStream.write(hexToBytesA, 0, hexToBytesA.length);
            fullStream.write(hexToBytesB, 0, hexToBytesB.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(2);
        } else if (transactionType == DeviceController2.TransactionType.INQUIRY) {
            byte[] zeroPadding = {0, 0, 0, 0, 0, 0};
            fullStream.write(zeroPadding, 0, 6);
            fullStream.write(zeroPadding, 0, 6);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(6);
        } else if (transactionType == DeviceController2.TransactionType.TRANSFER) {
            fullStream.write(hexToBytesA, 0, hexToBytesA.length);
            fullStream.write(hexToBytesB, 0, hexToBytesB.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(16);
        } else if (transactionType == DeviceController2.TransactionType.PAYMENT) {
            fullStream.write(hexToBytesA, 0, hexToBytesA.length);
            fullStream.write(hexToBytesB, 0, hexToBytesB.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(18);
        } else if (transactionType == DeviceController2.TransactionType.REFUND) {
            fullStream.write(hexToBytesA, 0, hexToBytesA.length);
            fullStream.write(hexToBytesB, 0, hexToBytesB.length);
            fullStream.write(currencyBytes, 0, currencyBytes.length);
            fullStream.write(20);
        }

        byte[] payload = fullStream.toByteArray();
        outer.sendCommand(new Frame((byte) 4, payload));
        DeviceController.amount = "0";
        DeviceController.cashbackAmount = "0";
        DeviceController.pendingAmountRequest = null;
        DeviceController.currencyCode = "";
        Object lock = DeviceController.lock;
    }
}
