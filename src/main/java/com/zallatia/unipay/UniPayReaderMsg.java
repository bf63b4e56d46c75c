/*
 * Callbacks a reader implementation uses to report connection, auto-configuration, swiping, card
 * data, command results, timeouts and failures. getUserGrant is the only one that returns a value,
 * so the receiver can allow or refuse a step.
 */
package com.zallatia.unipay;

/**
 * What a UniPay reader reports to the app.
 */
public interface UniPayReaderMsg {
    boolean getUserGrant(int id, String msg);

    /**
     * Delivers the profile that auto-configuration settled on.
     */
    void onReceiveMsgAutoConfigCompleted(StructConfigParameters config);

    /**
     * Progress reports continue until this completed callback arrives.
     */
    void onReceiveMsgAutoConfigProgress(int progress);

    void onReceiveMsgCardData(byte caseEncrypton, byte[] track);

    void onReceiveMsgCommandResult(int instructionID, byte[] commandResult);

    void onReceiveMsgConnected();

    void onReceiveMsgDisconnected();

    void onReceiveMsgFailureInfo(int failureId, String message);

    void onReceiveMsgICCNotifyInfo(byte[] notifyInfo, String message);

    void onReceiveMsgProcessingCardData();

    void onReceiveMsgTimeout(String message);

    void onReceiveMsgToConnect();

    void onReceiveMsgToSwipeCard();
}
