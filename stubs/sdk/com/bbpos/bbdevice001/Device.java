// Stand-in for the BBPOS device SDK (a card reader device; not served): only the members this app calls.
// It is always there once prepared, answers with what it holds, and reports a card handed to presentCard.
package com.bbpos.bbdevice001;

import android.content.Context;

import java.util.Hashtable;

public class Device {

    public enum CheckCardMode {
        SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP, MANUAL_PAN_ENTRY, QR_CODE
    }

    public enum ConnectionType {
        NONE, AUDIO, USB
    }

    public enum Function {
        NONE, AUDIO, USB
    }

    public enum Error {
        FAIL_TO_START_AUDIO, INVALID_FUNCTION_IN_CURRENT_MODE
    }

    public class ActiveMode {
        private Function currentMode = Function.NONE;

        public Function getCurrentMode() {
            return currentMode;
        }

        public void start(Function function, Object a, Object b, Object c, Object d, boolean e, Object f,
                Hashtable params, Object g, Object h, Object i, Object k) {
            currentMode = function;
            connectionType = function == Function.AUDIO ? ConnectionType.AUDIO : ConnectionType.USB;
        }
    }

    public final ActiveMode activeMode = new ActiveMode();

    private final Context context;
    private final f.d listener;
    private ConnectionType connectionType = ConnectionType.NONE;
    private boolean audioEnabled;
    private boolean waitingForCard;
    private Error lastError;
    private j capk;

    public Device(Context context, f.d listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void prepare() {
        listener.aaa076();
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public void startAudio() {
        connectionType = ConnectionType.AUDIO;
    }

    public void stopAudio() {
        if (connectionType == ConnectionType.AUDIO) {
            connectionType = ConnectionType.NONE;
        }
    }

    public void stopUsb() {
        if (connectionType == ConnectionType.USB) {
            connectionType = ConnectionType.NONE;
        }
    }

    public void release() {
        connectionType = ConnectionType.NONE;
        waitingForCard = false;
    }

    public void reportError(Error error, String message) {
        lastError = error;
    }

    /**
     * Empty here, as are sendHexCommand, loadKey and sendTerminalTime: nothing reaches a reader
     * and no report follows.
     */
    public void sendCommand(String command) {
    }

    public void sendHexCommand(Hashtable commands) {
    }

    public void loadKey(String keyName) {
    }

    public void sendTerminalTime(String terminalTime) {
    }

    /**
     * Always reports these fixed values rather than anything read from a reader.
     */
    public void getDeviceInfo() {
        Hashtable<String, String> info = new Hashtable<>();
        info.put("productId", "stand-in");
        info.put("firmwareVersion", "0.0.0");
        info.put("isSupportedTrack1", "true");
        info.put("isSupportedTrack2", "true");
        listener.onReturnDeviceInfo(info);
    }

    public void startListening() {
        waitForCard();
    }

    public void waitForCard() {
        waitingForCard = true;
        listener.aaa000(f.y.WAITING_FOR_CARD, new Hashtable<String, Object>());
    }

    public void checkCard(Hashtable<String, Object> settings) {
        waitForCard();
    }

    public void cancelCheckCard() {
        boolean wasWaiting = waitingForCard;
        waitingForCard = false;
        listener.onReturnCancelCheckCardResult(wasWaiting);
    }

    public void setCapk(com.bbpos.device.DeviceCapk deviceCapk) {
        boolean valid = deviceCapk != null && deviceCapk.rid != null && deviceCapk.index != null;
        if (valid) {
            capk = new j();
            capk.rid = deviceCapk.rid;
            capk.index = deviceCapk.index;
            capk.location = deviceCapk.location;
            capk.modulus = deviceCapk.modulus;
            capk.exponent = deviceCapk.exponent;
            capk.size = deviceCapk.size;
            capk.checksum = deviceCapk.checksum;
        }
        listener.onReturnUpdateCAPKResult(valid);
    }

    /**
     * The stand-in's keys are unknown, so it encrypts nothing.
     */
    public void encryptDataWithSettings(Hashtable<String, Object> settings) {
        listener.onReturnEncryptDataResult(false, new Hashtable<String, String>());
    }

    /** A card presented to the reader while it waits for one; false when it isn't waiting. */
    public boolean presentCard(Hashtable<String, Object> cardData) {
        if (!waitingForCard) {
            return false;
        }
        waitingForCard = false;
        listener.aaa000(f.y.CARD_DETECTED, cardData);
        return true;
    }
}
