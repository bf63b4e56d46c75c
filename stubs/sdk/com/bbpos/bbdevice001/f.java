// Stand-in for the BBPOS device SDK (not served): the listener the device reports to and the value
// types of its reports, only as the app's EventForwarder implements them. The device stand-in sends none
// of the reports whose values are only known by their position.
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;

import java.util.Hashtable;
import java.util.List;

public final class f {
    private f() {
    }

    public interface d {
        void aaa075();
        void aaa076();
        void aaa077();
        void aaa002(boolean isSuccess);
        void aaa003(boolean isRegistered);
        void aaa003(Hashtable<String, String> result);
        void aaa000(f_2 checkCardMode);
        void aaa000(g checkCardResult, Hashtable<String, String> result);
        void aaa000(g checkCardResult, String message);
        void onReturnCancelCheckCardResult(boolean isCanceled);
        void onRequestStartEmv();
        void onReturnEmvCardNumber(boolean isSuccess, String maskedCardNumber);
        void onRequestOnlineProcess(String emvData);
        void onReturnEmvCardDataResult(boolean isSuccess, String otherData);
        void onReturnEmvReport(String report);
        void onRequestTerminalTime();
        void onRequestSetAmount();
        void onRequestFinalConfirm();
        void onRequestPrintData(int index, boolean isRetry);
        void onRequestKeypadResponse();
        void onReturnAmount(Hashtable<String, String> result);
        void onPrintDataEnd();
        void onPrintDataCancelled();
        void onWaitingReprintOrPrintNext();
        void onReturnEmvReportList(Hashtable<String, String> result);
        void aaa004(int vol);
        void aaa004(Hashtable<String, Object> result);
        void aaa005(int record);
        void aaa005(String message);
        void aaa001(BluetoothDevice bluetoothDevice);
        void aaa000(BluetoothDevice bluetoothDevice);
        void onReturnAmountConfirmResult(boolean isSuccess);
        void onReturnPowerOffIccResult(boolean isSuccess);
        void onReturnApduResult(boolean isSuccess, Hashtable<String, String> result);
        void onReturnControlLEDResult(boolean isSuccess, String error);
        void aaa005(boolean isSuccess);
        void aaa005(Hashtable<String, String> tlv);
        void aaa006(boolean isSuccess);
        void aaa007(boolean isSuccess);
        void aaa008(String message);
        void aaa009(String emvdata);
        void aaa000(Hashtable<Integer, String> errors);
        void aaa000(boolean isSuccess, String error);
        void aaa000(com.bbpos.bbdevice001.j capk);
        void aaa013(String orderId);
        void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> result);
        void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> result);
        void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> result);
        void aaa000(e batteryStatus);
        void aaa016();
        void aaa019();
        void aaa026();
        void aaa027();
        void aaa001(boolean isSuccess, Hashtable<String, String> result);
        void onSerialConnected();
        void onSerialDisconnected();
        void aaa000(List<String> list, boolean paddedWithZero);
        void aaa002(boolean isSuccess, Hashtable<String, String> result);
        void aaa000(boolean isSuccess, Hashtable<String, String> result);
        void aaa001(boolean isCanceled);
        void aaa000(String[] values);
        void aaa001(String[] values);
        void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> result);
        void onReturnBatchData(String tlv);
        void onReturnReversalData(String tlv);
        void aaa000(aj result);
        void onRequestClearDisplay();
        void onReturnUpdateAIDResult(Hashtable<String, ai> tlv);
        void onReturnReadAIDResult(Hashtable<String, Object> tlv);
        void aaa000(ai status, String message);
        void aaa000(ai status);
        void onReturnUpdateCAPKResult(boolean isSuccess);
        void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, ai> tlv);
        void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, ai> tlv);
        void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, Object> tlv);
        void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, Object> tlv);
        void onReturnDisableInputAmountResult(boolean isSuccess);
        void onReturnEnableInputAmountResult(boolean isSuccess);
        void onReturnDisableAccountSelectionResult(boolean isSuccess);
        void onReturnEnableAccountSelectionResult(boolean isSuccess);
        void onDeviceHere(boolean isDeviceHere);
        void onUsbConnected();
        void onUsbDisconnected();
        void onEnterStandbyMode();
        void onSessionInitialized();
        void onDeviceReset();
        void onPowerDown();
        void onDeviceDisplayingPrompt();
        void onPowerButtonPressed();
        void aaa000(ac battery);
        void aaa000(ab state);
        void aaa000(a value, int index);
        void aaa000(aa value, Hashtable<String, String> result);
        void aaa000(ad type, ae state, String message);
        void aaa000(ad type, String message);
        void aaa000(ad type, boolean isSuccess);
        void aaa000(i value);
        void aaa000(j value);
        void aaa000(m value);
        void aaa000(z value, String message);
        void aaa000(t error, String message);
        void aaa000(y detectionStatus, Hashtable<String, Object> result);
        void aaa000(ah sessionError, String message);
        void aaa000(al vasResult, Hashtable<String, Object> result);
        void onReturnDeviceInfo(Hashtable<String, String> resultTlv);
        void onReturnCAPKList(List<com.bbpos.bbdevice001.j> caList);
        void onReturnCAPKLocation(String location);
        void aaa025();
        void aaa024();
        void aaa021();
        void aaa000(n result);
    }

    public enum f_2 {
        SWIPE, INSERT, TAP, SWIPE_OR_INSERT, SWIPE_OR_TAP, INSERT_OR_TAP, SWIPE_OR_INSERT_OR_TAP, MANUAL_PAN_ENTRY, QR_CODE
    }

    public enum ah {
        FIRMWARE_NOT_SUPPORTED, INVALID_SESSION, INVALID_VENDOR_TOKEN, SESSION_NOT_INITIALIZED
    }

    public enum al {
        SUCCESS, VAS_DATA_NOT_FOUND, VAS_DATA_NOT_ACTIVATED, USER_INTERVENTION_REQUIRED, INCORRECT_COMMAND_DATA, UNSUPPORTED_APP_VERSION, NON_VAS_CARD_DETECTED
    }

    public enum y {
        WAITING_FOR_CARD, CARD_DETECTED, WAITING_CARD_REMOVAL, CARD_REMOVED, TIMEOUT, CARD_NOT_SUPPORTED, MULTIPLE_CARD_DETECTED
    }

    /**
     * This enum and the ones below it have no constants in this stub, so a value of any of these
     * types can only be null. The SDK's own report enums each have constants.
     */
    public enum a {
    }

    public enum aa {
    }

    public enum ab {
    }

    public enum ac {
    }

    public enum ad {
    }

    public enum ae {
    }

    public enum ai {
    }

    public enum aj {
    }

    public enum e {
    }

    public enum g {
    }

    public enum i {
    }

    public enum j {
    }

    public enum m {
    }

    public enum n {
    }

    public enum t {
    }

    public enum z {
    }
}
