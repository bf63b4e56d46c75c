/*
 * Validates requests from the caller and passes them to one shared DeviceController session. Most
 * request methods follow the same guard sequence. First, they report COMM_LINK_UNINITIALIZED when
 * the session's currentMode is NONE. Then, unless the emv swipe controller path is on, they make
 * sure the headset receiver is registered and report an unplugged device if the headset is not
 * ready. Requests that pass are checked further (hex text, card mode, timeout, terminal time) and
 * then run through the session's do* methods on a new thread each, or through startDataTransfer
 * after the bytes are staged. Shared state lives in DeviceController's static fields, which
 * release tears down.
 */
package com.bbpos.reader;

import android.content.Context;
import android.media.AudioManager;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.bbdevice001.Device;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

/**
 * Checks the connection state and input of each request before handing it to {@link DeviceController}.
 */
public class DeviceController2 {
    // DeviceListener for DeviceController2
    public interface DeviceListener {
        /**
         * Callbacks are delivered through the DeviceController built from the listener given to
         * the constructor; no method in this class calls them on the listener itself.
         */
        void onSessionInitialized();
        void onSessionError(SessionError sessionError, String message);

        void onAppListResult(String[] appList);

        void onBatteryLevel(BatteryLevel batteryLevel);
        void onCapkItem(Capk capk);
        void onCardEnd();
        void onCardStart();
        void onCardDataResult(CardEvent event, Hashtable<String, Object> decodeData);
        void onDeviceHere(boolean isHere);
        void onDisplayMessage(DisplayMessage message);
        void onTlvResult(Hashtable<Integer, String> result);
        void onTransactionResult(TransactionResult result, Hashtable<String, String> decodeData);
        void onDeviceReset();
        void onEnterStandbyMode();
        void onIdleStart();
        void onNoCard();
        void onPinKeyResult(String ksn);
        void onPowerButtonPressed();
        void onPowerCycle();
        void onPowerDown();
        void onRequestClearDisplay();
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String tlv);
        void onRequestSelectApplication(ArrayList<String> appList);
        void onRequestSetAmount();
        void onRequestStartEmv();
        void onRequestTerminalTime();
        void onReturnBatchData(final String tlv);
        void onReturnCAPKList(List<Capk> capkList);
        void onReturnCAPKLocation(String capkLocation);
        void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);
        void onReturnEmvCardDataResult(boolean isSuccess, String otherData);
        void onReturnEmvCardNumber(boolean isSuccess, String number);
        void onReturnEmvReport(String report);
        void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> result);
        void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> result);
        void onReturnNfcDataExchangeResult(final boolean isSuccess, final Hashtable<String, String> decodeData);
        void onReturnPowerOffIccResult(boolean isSuccess);
        void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);
        void onReturnReversalData(String tlv);
        void onReturnUpdateCAPKResult(boolean isSuccess);
        void onSleepStart();
        void onWakeUp();
        void onStandbyStart();
        void onReturnCancelCheckCardResult(boolean isSuccess);
        void onReturnUpdateAIDResult(Hashtable<String,TlvStatus> updateAIDResultList);
        void onReturnReadAIDResult(Hashtable<String, Object> data);
        void onReturnEmvReportList(Hashtable<String,String> data);
        void onMacResult( final String mac);
        void onVasResult( final VasStatus status, final Hashtable<String, Object> decodeData);
        void onCardTypeChanged( final CheckCardMode cardMode );
        void onUsbConnected();
        void onUsbDisconnected();
        void onDataResult(String data);
        void onSuccessMessage(boolean isSuccess, String message);
        void onStatusWithCode(boolean isSuccess, String message, int code);
        void onStatusResult(ResultCode result, String message);
        void onTagResult(TlvStatus result);
        void onTagError(TlvStatus result, String message);
        void onSwipeResult(SwipeResult result, Hashtable<String, String> decodeData);
        void onKsnResult(String ksn);
        void onLogResult(String log);
        void onYubiCoResult( final Hashtable<String, Object> decodeData);
        void onCommandError(CommandError code, String message);
        void onStringArrayResult(String[] array);
        void onKeyInfo(Hashtable<String, String> result);
        void onStatusText(String text);
        void onReadAidData(Hashtable<String, Object> data);
        void onNoDeviceDetected();
        void onHeadsetPlugged();
        void onHeadsetUnplugged();
        void onDevicePlugged();
        void onDeviceUnplugged();
        void onDeviceStatus();
        void onAudioInterrupted();
    }

    /**
     * Public mode and status enums for callers; apart from ConnectionState, CheckCardMode and
     * CommandError, none of them is read by the methods below.
     */
    public static enum ReaderMode{
        VAS, DUAL, SINGLE, PAYMENT
    }

    public static enum SessionError {
        FIRMWARE_NOT_SUPPORTED,
        INVALID_SESSION,
        INVALID_VENDOR_TOKEN,
        SESSION_NOT_INITIALIZED
    }

    public static enum ReadPhase{
        READ_1ST,
        READ_NEXT
    }

    public static enum CardEvent{
        WAITING_FOR_CARD, CARD_DETECTED, WAITING_CARD_REMOVAL, CARD_REMOVED, TIMEOUT, CARD_NOT_SUPPORTED, MULTIPLE_CARD_DETECTED
    }

    /**
     * NONE makes every guarded request fail with COMM_LINK_UNINITIALIZED, while AUDIO and USB pass
     * the same check alike.
     */
    public static enum ConnectionState{
        NONE, AUDIO, USB

    }

    public static enum PaddingType {
        ZERO_PADDING, PKCS7
    }
    public static enum CryptoAlgorithm {
        TDES_ECB, TDES_CBC, AES_ECB, AES_CBC, MAC_ANSI_X9_9, MAC_ANSI_X9_19, MAC_METHOD_1, MAC_METHOD_2
    }

    public static enum KeyType {
        TEK, TAK, TPK
    }


    public static enum RandomKeyMode {
        BY_DEVICE_16_BYTES_RANDOM_NUMBER,
        BY_DEVICE_8_BYTES_RANDOM_NUMBER,
        BOTH,
        BY_SERVER_16_BYTES_WORKING_KEY,
        BY_SERVER_8_BYTES_WORKING_KEY,
        STORED_IN_DEVICE_16_BYTES_KEY,
    }

    public static enum AudioStatus {
        PHONE_NOT_SUPPORTED, INTERRUPTED
    }

    public static enum TlvStatus{
        SUCCESS,
        TAG_NOT_FOUND,
        LENGTH_INCORRECT,
        TLV_INCORRECT,
        BOOTLOADER_NOT_SUPPORT,
        TAG_NOT_ALLOWED_TO_ACCESS,
        USER_DEFINED_DATA_NOT_ENALBLED,
        TAG_NOT_WRITTEN_CORRECTLY,
        INVALID_VALUE,
    }

    public static enum PowerState {
        SUCCESS,
        NOT_YET_POWER_ON,
        NO_RESPONSE,
    }

    public static enum BatteryLevel {
        LOW,
        CRITICALLY_LOW,
    }

    public static enum DisplayMessage{
        AMOUNT,
        AMOUNT_OK_OR_NOT,
        APPROVED,
        CALL_YOUR_BANK,
        CANCEL_OR_ENTER,
        CARD_ERROR,
        DECLINED,
        ENTER_AMOUNT,
        ENTER_PIN,
        INCORRECT_PIN,
        INSERT_CARD,
        NOT_ACCEPTED,
        PIN_OK,
        PLEASE_WAIT,
        PROCESSING_ERROR,
        REMOVE_CARD,
        USE_CHIP_READER,
        USE_MAG_STRIPE,
        TRY_AGAIN,
        REFER_TO_YOUR_PAYMENT_DEVICE,
        TRANSACTION_TERMINATED,
        TRY_ANOTHER_INTERFACE,
        ONLINE_REQUIRED,
        PROCESSING,
        WELCOME,
        PRESENT_ONLY_ONE_CARD,
        CAPK_LOADING_FAILED,
        LAST_PIN_TRY,
        INSERT_OR_TAP_CARD,
        SELECT_ACCOUNT,
        APPROVED_PLEASE_SIGN,
        TAP_CARD_AGAIN,
        AUTHORISING,
        INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
        INSERT_OR_SWIPE_CARD,
        MULTIPLE_CARDS_DETECTED,
        TIMEOUT,
        APPLICATION_EXPIRED,
        FINAL_CONFIRM,
        SHOW_THANK_YOU,
        PIN_TRY_LIMIT_EXCEEDED,
        NOT_ICC_CARD,
        CARD_INSERTED,
        CARD_REMOVED,
        NO_EMV_APPS,
    }

    public static enum EmvOutcome{
        APPROVED, 
        DECLINED
    }

    public static enum TransactionResult {
        APPROVED, 
        TERMINATED, 
        DECLINED, 
        CANCELED_OR_TIMEOUT, 
        CAPK_FAIL, 
        NOT_ICC, 
        CARD_BLOCKED,
        DEVICE_ERROR, 
        CARD_NOT_SUPPORTED, 
        MISSING_MANDATORY_DATA, 
        NO_EMV_APPS, 
        INVALID_ICC_DATA, 
        CONDITION_NOT_SATISFIED, 
        APPLICATION_BLOCKED, 
        ICC_CARD_REMOVED,
        CANCELED,
        TIMEOUT,
    }

    public static enum TransactionType{
        GOODS, 
        SERVICES, 
        CASHBACK, 
        INQUIRY, 
        TRANSFER, 
        PAYMENT, 
        REFUND
    }

    public static enum SwipeResult{
        NONE, INSERTED_CARD, NOT_ICC, BAD_SWIPE, MCR, MAG_HEAD_FAIL, NO_RESPONSE, TRACK2_ONLY, NFC_TRACK2, USE_ICC_CARD, TAP_CARD_DETECTED, MANUAL_PAN_ENTRY
    }

    /**
     * Caller-facing card modes. checkCard maps each of them onto the device-level
     * Device.CheckCardMode of the same name, and QR_CODE keeps that method's starting value.
     */
    public static enum CheckCardMode {
        SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP, MANUAL_PAN_ENTRY, QR_CODE
    }

    public static enum VasStatus {
        SUCCESS, 
        VAS_DATA_NOT_FOUND, 
        VAS_DATA_NOT_ACTIVATED, 
        USER_INTERVENTION_REQUIRED, 
        INCORRECT_COMMAND_DATA, 
        UNSUPPORTED_APP_VERSION, 
        NON_VAS_CARD_DETECTED
    }

    /**
     * Codes handed to notifyErrorCode; the methods here raise COMM_LINK_UNINITIALIZED,
     * INPUT_INVALID, INPUT_INVALID_FORMAT and INPUT_OUT_OF_RANGE.
     */
    public static enum CommandError {
        UNKNOWN,
        CMD_NOT_AVAILABLE,
        TIMEOUT,
        DEVICE_RESET,
        DEVICE_BUSY,
        INPUT_OUT_OF_RANGE,
        INPUT_INVALID_FORMAT,
        INPUT_ZERO_VALUES,
        INPUT_INVALID,
        CASHBACK_NOT_SUPPORTED,
        CRC_ERROR,
        COMM_ERROR,
        VOLUME_WARNING_NOT_ACCEPTED,
        FAIL_TO_START_AUDIO,
        COMM_LINK_UNINITIALIZED,
        INVALID_FUNCTION_IN_CURRENT_MODE,
        USB_DEVICE_NOT_FOUND,
        USB_DEVICE_PERMISSION_DENIED,
        USB_NOT_SUPPORTED,
        HARDWARE_NOT_SUPPORTED,
        TAMPER,
        PCI_ERROR
    }

    public static enum ResultCode {
        SUCCESS,
        FAIL
    }

    public static enum StartMode {
        START,
        START_WITH_FORCE_ONLINE
    }

    /**
     * Static handle that release sets back to null.
     */
    public static DeviceController2 instance;
    /**
     * Static, so each constructor call overwrites it: true when the OTA controller's static
     * instance could be read, false when that class cannot be loaded.
     */
    public static boolean otaAvailable;
    /**
     * The single session every request is checked against and delivered to; it is created in the
     * constructor and captured by every worker thread.
     */
    public DeviceController session;

    /**
     * Builds the session from the context and listener before probing for OTA support, so the
     * session exists even when the probe fails.
     */
    public DeviceController2( Context context, DeviceListener listener ) {
        this.session = new DeviceController(context, listener);
        boolean available = false;
        // Reading the OTA controller only succeeds when the OTA library is on the classpath.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading the static field forces the class to load. A missing class surfaces as
            // NoClassDefFoundError, so available stays false and the catch swallows it.
            BBDeviceOTAController otaController = BBDeviceOTAController.instance;
            available = true;
        } catch(ClassNotFoundException | NoClassDefFoundError e) {}
        // Set after the probe either way, so a later controller built without the OTA library
        // resets the flag to false for everyone.
        otaAvailable = available;
    }

    /**
     * Runs the transaction for the given CAPK on a worker thread.
     * @param capk the CAPK to be handed to the device.
     */   
    public void startTransaction(Capk capk) {
        Objects.toString(capk);
        DeviceController session = this.session;
        // A session with no connection mode gets the error and nothing else runs; no thread is
        // started.
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            // The headset check applies only when the emv swipe controller is off; with it on, the
            // request goes straight to the worker thread.
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                // checkReceiverRegistered runs first, so that headsetReceiver is set up before
                // headsetReady is read. When the headset is not ready, onDeviceUnplugged is
                // reported and the call ends.
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            // The work runs off the caller's thread, so this method returns at once and results
            // come back only through the listener.
            new Thread(() -> session.doStartTransaction(capk)).start();
        }
    }

    /**
     * Turns auto detection on or off; when it is turned on, detection starts if the device is ready.
     * @param isAutoDetect turns auto detection on if it is true, and off if it is false.
     */ 

    public void startPolling( boolean isAutoDetect ) {
        // Unlike the guarded requests, this method runs without any connection-mode check, so it
        // works even while currentMode is NONE.
        DeviceController session = this.session;
        session.checkReceiverRegistered();
        // Detection starts only on an off-to-on change. Calling with true while already on, or
        // with false, starts nothing.
        if (DeviceController.autoDetectEnabled != isAutoDetect && isAutoDetect) {
            DeviceController.HeadsetReceiver receiver = DeviceController.headsetReceiver;
            // Both flags must hold: a headset event has been seen and the headset is ready.
            // Otherwise only the flag below is stored.
            if (receiver.headsetEventSeen && receiver.headsetReady) {
                session.startAutoDetect();
            }
        }
        // Stored on every call, after the start attempt, so the next call compares against this
        // value.
        DeviceController.autoDetectEnabled = isAutoDetect;
    }

    public void startListening() {
        DeviceController session = this.session;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            new Thread(() -> session.doStartListening()).start();
        }
    }

    /**
     * Stops audio recording.
     */ 
    public void stopAudio() {
        // Throws NullPointerException if the session field has been cleared, before any audio is
        // stopped.
        Objects.requireNonNull(session);
        // The emv swipe controller's audio is stopped in addition to the session's, not instead of
        // it.
        if (DeviceController.emvSwipeControllerEnabled) {
            DeviceController.emvSwipeController.stopAudio();
        }
        session.stopAudio();
    }
 
    /**
     * Loads the HEX data to the device.
     * @param hex data to be loaded to device, the length of the string must be a multiple of 16.
     */
    public void loadHexData( final String hex ) {
        DeviceController session = this.session;
        CommandError invalidInput = CommandError.INPUT_INVALID;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            // The length is checked before the hex content. For example, 32 characters pass (32 %
            // 16 == 0), but 24 characters fail with an empty message. A null hex throws at
            // length() rather than being reported.
            if (hex.length() % 16 != 0) {
                session.notifyErrorCode(invalidInput, "");
            } else if (!HexUtil.isHexString(hex)) {
                session.notifyErrorCode(invalidInput, "Invalid HEX string");
            } else {
                byte[] buffer = CodecUtil.SYNC_PATTERN;
                // The decoded bytes are staged in static fields. blockIndex is reset to 0 so the
                // transfer starts from the first block.
                DeviceController.updateData = HexUtil.hexToBytes(hex);
                DeviceController.blockIndex = 0;
                // Runs on the caller's thread, unlike the do* requests, and passes null where
                // encryptDataWithSettings passes its settings table.
                session.startDataTransfer(null);
            }
        }
    }

    public void setAudioPlugEnabled(boolean isEnabled) {
        DeviceController session = this.session;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            // The flag is captured by the lambda; the session applies it on the worker thread.
            new Thread(() -> session.doSetAudioPlugEnabled(isEnabled)).start();
        }
    }

    public void sendData(String data) {
        DeviceController session = this.session;
        Objects.requireNonNull(session);
        // No connection-mode or headset-ready check runs here. In the emv swipe path, the data
        // goes to that controller and is then also handed to doSendData below.
        if (DeviceController.emvSwipeControllerEnabled) {
            DeviceController.emvSwipeController.sendData(data);
        } else {
            session.checkReceiverRegistered();
        }
        Object lock = DeviceController.lock;
        // A thread is started on every call, whichever path was taken above.
        new Thread(() -> session.doSendData(data)).start();
    }

    public void cancelCheckCard() {
        DeviceController session = this.session;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            new Thread(() -> session.doCancelCheckCard()).start();
        }
    }

    /**
     * Releases the controller and restores the original stream volume.
     */
    public void release() {
        DeviceController session = this.session;
        Objects.requireNonNull(session);
        // This teardown branch runs only while the emv swipe controller is on.
        if (DeviceController.emvSwipeControllerEnabled) {
            try {
                // Any failure in release is rethrown as IllegalStateException. In that case the
                // flag below stays true and the audio and receiver teardown is skipped.
                DeviceController.emvSwipeController.release();
                DeviceController.emvSwipeController = null;
            } catch (Exception e) {
                throw new IllegalStateException("EmvSwipeController has been deleted already");
            }
            // Cleared only after a successful release, so later requests take the headset path.
            DeviceController.emvSwipeControllerEnabled = false;
        } else {
            session.checkReceiverRegistered();
        }
        // The player and recorder are stopped in both branches, before the receiver is
        // unregistered.
        DeviceController.audioPlayer.stop();
        DeviceController.audioRecorder.stop();
        try {
            // Android throws IllegalArgumentException when a receiver is not registered. That
            // failure, or any other, is ignored here so that the volume restore still runs.
            DeviceController.appContext.unregisterReceiver(DeviceController.headsetReceiver);
        } catch (Exception e) {}
        ((AudioManager) DeviceController.appContext.getSystemService("audio"))
                .setStreamVolume(AudioManager.STREAM_MUSIC, DeviceController.originalVolume, 0);
        // Logs the volume that was just restored to the music stream.
        LogUtil.log("[BBDeviceController] [Audio] setStreamVolume originalVolume : "
                + DeviceController.originalVolume);
        // Cleared only after the unregister attempt above, which needs the receiver object.
        DeviceController.headsetReceiver = null;
        Object lock = DeviceController.lock;
        // The static handle is cleared last, after all shared resources are stopped.
        instance = null;
    }

    public void checkCard(Hashtable<String, Object> settings) {
        Objects.toString(settings);
        DeviceController session = this.session;
        // The mode starts as QR_CODE, and it stays that way only when the caller asks for QR_CODE,
        // either through the enum or the string "QR_CODE".
        Device.CheckCardMode mode = Device.CheckCardMode.QR_CODE;
        Device.CheckCardMode manualPanEntry = Device.CheckCardMode.MANUAL_PAN_ENTRY;
        Device.CheckCardMode tap = Device.CheckCardMode.TAP;
        Device.CheckCardMode swipeOrTap = Device.CheckCardMode.SWIPE_OR_TAP;
        Device.CheckCardMode swipeOrInsertOrTap = Device.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
        Device.CheckCardMode swipe = Device.CheckCardMode.SWIPE;
        Device.CheckCardMode insertOrTap = Device.CheckCardMode.INSERT_OR_TAP;
        Device.CheckCardMode insert = Device.CheckCardMode.INSERT;
        Device.CheckCardMode swipeOrInsert = Device.CheckCardMode.SWIPE_OR_INSERT;
        // Every input problem in this method is reported with this code, except an out-of-range
        // timeout.
        CommandError invalidInput = CommandError.INPUT_INVALID;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            // With no checkCardMode key the mode defaults to SWIPE_OR_INSERT. Hashtable holds no
            // null values, so a present key always has a non-null value.
            if (settings.containsKey("checkCardMode")) {
                Object value = settings.get("checkCardMode");
                // The value may be either the CheckCardMode enum or its string form; any other
                // type is rejected as INPUT_INVALID.
                if (value instanceof CheckCardMode) {
                    CheckCardMode cardMode = (CheckCardMode) value;
                    Hashtable<String, Integer> table = HexUtil.CURRENCY_EXPONENTS;
                    if (cardMode != null) {
                        switch (cardMode) {
                            case INSERT:
                                mode = insert;
                                break;
                            case INSERT_OR_TAP:
                                mode = insertOrTap;
                                break;
                            case SWIPE:
                                mode = swipe;
                                break;
                            case SWIPE_OR_INSERT:
                                mode = swipeOrInsert;
                                break;
                            case SWIPE_OR_INSERT_OR_TAP:
                                mode = swipeOrInsertOrTap;
                                break;
                            case SWIPE_OR_TAP:
                                mode = swipeOrTap;
                                break;
                            case TAP:
                                mode = tap;
                                break;
                            case MANUAL_PAN_ENTRY:
                                mode = manualPanEntry;
                                break;
                            case QR_CODE:
                                break;
                            // Any constant not listed above yields null, and the check below
                            // reports INPUT_INVALID.
                            default:
                                mode = null;
                                break;
                        }
                    } else {
                        mode = null;
                    }
                    if (mode == null) {
                        session.notifyErrorCode(invalidInput, "");
                        return;
                    }
                } else {
                    // The string names differ from the enum names. For example, "SWIPE_TAP" maps
                    // to SWIPE_OR_TAP, but "SWIPE_OR_TAP" as a string falls through and is
                    // rejected as INPUT_INVALID.
                    if (!(value instanceof String)) {
                        session.notifyErrorCode(invalidInput, "");
                        return;
                    }
                    String modeName = (String) value;
                    if (modeName.equals("SWIPE")) {
                        mode = swipe;
                    } else if (modeName.equals("INSERT")) {
                        mode = insert;
                    } else if (modeName.equals("TAP")) {
                        mode = tap;
                    } else if (modeName.equals("SWIPE_INSERT")) {
                        mode = swipeOrInsert;
                    } else if (modeName.equals("SWIPE_TAP")) {
                        mode = swipeOrTap;
                    } else if (modeName.equals("INSERT_TAP")) {
                        mode = insertOrTap;
                    } else if (modeName.equals("SWIPE_INSERT_TAP")) {
                        mode = swipeOrInsertOrTap;
                    } else if (modeName.equals("MANUAL_PAN_ENTRY")) {
                        mode = manualPanEntry;
                    } else if (!modeName.equals("QR_CODE")) {
                        session.notifyErrorCode(invalidInput, "");
                        return;
                    }
                }
            } else {
                mode = swipeOrInsert;
            }
            // The headset check comes after the mode is parsed, so a bad mode is reported even
            // when the headset is not ready.
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            String checkCardTimeout;
            String orderId;
            String randomNumber;
            String encPinKey;
            String encDataKey;
            String encMacKey;
            String amount;
            // Any exception while reading or converting these values is reported as INPUT_INVALID.
            // A non-String encPinKey, encDataKey or encMacKey fails its cast here.
            try {
                checkCardTimeout = Utils.valueToString(settings.get("checkCardTimeout"));
                orderId = Utils.valueToString(settings.get("orderID"));
                randomNumber = Utils.valueToString(settings.get("randomNumber"));
                encPinKey = (String) settings.get("encPinKey");
                encDataKey = (String) settings.get("encDataKey");
                encMacKey = (String) settings.get("encMacKey");
                amount = Utils.amountToString(settings.get("amount"));
            } catch (Exception e) {
                session.notifyErrorCode(invalidInput, "");
                return;
            }
            // A random number without a timeout is rejected before any parsing.
            if (randomNumber != null && checkCardTimeout == null) {
                session.notifyErrorCode(invalidInput, "");
            } else {
                int timeout;
                try {
                    // parseInt(null) throws NumberFormatException, so a missing checkCardTimeout
                    // is reported as invalid here even without randomNumber.
                    timeout = Integer.parseInt(checkCardTimeout);
                } catch (Exception e) {
                    session.notifyErrorCode(invalidInput, "\"checkCardTimeout\" invalid");
                    return;
                }
                // Only values from 0 to 65535 pass. For example, "30" passes, while "70000" and
                // "-1" get INPUT_OUT_OF_RANGE.
                if (timeout >= 0 && timeout <= 65535) {
                    // The mode variable is reassigned above, so an unchanging copy is taken for
                    // the lambda to capture.
                    final Device.CheckCardMode selectedMode = mode;
                    // Both the raw timeout string and the parsed int are passed on, along with the
                    // whole settings table.
                    new Thread(() -> session.doCheckCard(selectedMode, checkCardTimeout, orderId, randomNumber,
                            encPinKey, encDataKey, encMacKey, amount, settings, timeout)).start();
                } else {
                    session.notifyErrorCode(CommandError.INPUT_OUT_OF_RANGE, "\"checkCardTimeout\" out of range");
                }
            }
        }
    }

    public void encryptDataWithSettings(Hashtable<String, Object> settings) {
        Objects.toString(settings);
        DeviceController session = this.session;
        CommandError invalidInput = CommandError.INPUT_INVALID;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            // data is the only required key; other entries are handed to startDataTransfer along
            // with the table.
            if (!settings.containsKey("data")) {
                session.notifyErrorCode(invalidInput, "");
            } else {
                String data;
                try {
                    // A non-String value throws ClassCastException, which is reported as
                    // INPUT_INVALID. After containsKey the value cannot be null, since Hashtable
                    // holds no nulls.
                    data = (String) settings.get("data");
                } catch (Exception e) {
                    session.notifyErrorCode(invalidInput, "");
                    return;
                }
                // Unlike loadHexData, there is no multiple-of-16 length check before the hex
                // check.
                if (!HexUtil.isHexString(data)) {
                    session.notifyErrorCode(invalidInput, "Invalid HEX string");
                } else {
                    byte[] buffer = CodecUtil.SYNC_PATTERN;
                    // Staged in the same static fields that loadHexData uses, so a transfer
                    // started by one replaces the other's bytes and block position.
                    DeviceController.updateData = HexUtil.hexToBytes(data);
                    DeviceController.blockIndex = 0;
                    // The settings table is passed where loadHexData passes null, on the caller's
                    // thread.
                    session.startDataTransfer(settings);
                }
            }
        }
    }

    public void getDeviceInfo() {
        DeviceController session = this.session;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            // There is no input to validate; the request goes to the session on a new thread.
            new Thread(() -> session.doGetDeviceInfo()).start();
        }
    }

    public void isDeviceHere() {
        DeviceController session = this.session;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else if (DeviceController.emvSwipeControllerEnabled) {
            DeviceController.emvSwipeController.isDeviceHere();
        } else {
            session.checkReceiverRegistered();
            if (!DeviceController.headsetReceiver.headsetReady) {
                // Unlike the other guarded methods, this branch ends through else rather than an
                // early return.
                session.onDeviceUnplugged();
            } else {
                Object lock = DeviceController.lock;
                new Thread(() -> session.doIsDeviceHere()).start();
            }
        }
    }

    public void sendTerminalTime(String terminalTime) {
        DeviceController session = this.session;
        CommandError invalidFormat = CommandError.INPUT_INVALID_FORMAT;
        if (session.currentMode == ConnectionState.NONE) {
            session.notifyErrorCode(CommandError.COMM_LINK_UNINITIALIZED, "");
        } else {
            if (!DeviceController.emvSwipeControllerEnabled) {
                session.checkReceiverRegistered();
                if (!DeviceController.headsetReceiver.headsetReady) {
                    session.onDeviceUnplugged();
                    return;
                }
                Object lock = DeviceController.lock;
            }
            // Exactly 12 characters are required. Any other length, including empty, is reported
            // as INPUT_INVALID_FORMAT before parsing.
            if (terminalTime.length() != 12) {
                session.notifyErrorCode(invalidFormat, "");
            } else {
                byte[] timeBytes;
                // Each pair of decimal digits becomes one byte.
                try {
                    // 12 characters give 6 bytes. The loop stops at length - 1 and steps by 2, so
                    // it reads indexes 0, 2, 4, 6, 8 and 10.
                    timeBytes = new byte[terminalTime.length() / 2];
                    int next;
                    for (int index = 0; index < terminalTime.length() - 1; index = next) {
                        int byteIndex = index / 2;
                        next = index + 2;
                        // Each pair is read as a decimal number, not hex. For example,
                        // "123456789012" yields the bytes 12, 34, 56, 78, 90 and 12. A pair such
                        // as "1a" throws, which is reported as INPUT_INVALID_FORMAT.
                        timeBytes[byteIndex] = (byte) (Integer.parseInt(terminalTime.substring(index, next)) & 0xff);
                    }
                } catch (Exception e) {
                    session.notifyErrorCode(invalidFormat, "");
                    return;
                }
                // The original string and the parsed bytes both go to the session; the bytes are
                // only sent if every pair parsed.
                new Thread(() -> session.doSendTerminalTime(terminalTime, timeBytes)).start();
            }
        }
    }
}
