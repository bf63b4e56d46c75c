/*
 * Receives callbacks through the interface com.bbpos.bbdevice001.f.d, converts library values into
 * DeviceController2 types and hands them to one DeviceController. Each callback either calls the
 * controller at once on the calling thread, or posts a task object to the static
 * DeviceController.handler to run later. Enum arguments are converted either by constant name or
 * by ordinal position; a value with no matching case is passed on as null by some callbacks and
 * dropped by others. Many callbacks have empty bodies, so those events go no further. USB
 * disconnects and some command errors reset the static DeviceController.usbMode and
 * firmwareVersion and the controller's currentMode before the controller is told of the event.
 */
package com.bbpos.reader;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Adapter between the library callback interface and DeviceController. Most non-empty handlers
 * only convert arguments and forward them. Session and VAS results go to DeviceController.listener
 * instead of to the controller.
 */
public class EventForwarder
        implements com.bbpos.bbdevice001.f.d {
    /**
     * Target of nearly every forwarded event and of every posted task. Nothing here checks it for
     * null, so it must be set before the first callback arrives.
     */
    public DeviceController controller;
    /**
     * Only ever set to true within this class, by aaa076, aaa077 and onUsbConnected. Neither
     * onUsbDisconnected nor the USB error cases set it back to false.
     */
    public boolean connected = false;

    /**
     * Stores the controller that every task built by this class is given.
     */
    public EventForwarder(DeviceController controller) {
        this.controller = controller;
    }

    @Override
    public void aaa075() {
        // Called synchronously, so the controller's status notification runs on whatever thread
        // delivered this callback.
        controller.notifyDeviceStatus();
    }

    @Override
    public void aaa076() {
        // This handler and aaa077 do the same thing. Each only records the connection in the flag
        // and tells the controller nothing.
        connected = true;
    }

    @Override
    public void aaa077() {
        connected = true;
    }

    @Override
    public void aaa002(boolean isSuccess) {
        // The success flag is captured in the task and reaches the controller only when the
        // handler runs CancelResultTask.
        DeviceController.handler.post(new CancelResultTask(controller, isSuccess));
    }

    /**
     * The registration flag is ignored, so this overload produces no notification.
     */
    @Override
    public void aaa003(boolean isRegistered) {
    }

    @Override
    public void aaa003(Hashtable<String, String> result) {
        // The result table is passed to the controller unchanged and within the callback's own
        // call.
        controller.notifyTlvResult(result);
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.f_2 checkCardMode) {
        // Starts as null, so a null argument, or a constant with no case below, still reaches
        // notifyCardType, as null.
        DeviceController2.CheckCardMode mode = null;
        if (checkCardMode != null) {
            // Matches library constants by name, so each maps to the
            // DeviceController2.CheckCardMode constant of the same name no matter how the library
            // orders its enum.
            switch (checkCardMode) {
                case INSERT:
                    mode = DeviceController2.CheckCardMode.INSERT;
                    break;
                case INSERT_OR_TAP:
                    mode = DeviceController2.CheckCardMode.INSERT_OR_TAP;
                    break;
                case SWIPE:
                    mode = DeviceController2.CheckCardMode.SWIPE;
                    break;
                case SWIPE_OR_INSERT:
                    mode = DeviceController2.CheckCardMode.SWIPE_OR_INSERT;
                    break;
                case SWIPE_OR_INSERT_OR_TAP:
                    mode = DeviceController2.CheckCardMode.SWIPE_OR_INSERT_OR_TAP;
                    break;
                case SWIPE_OR_TAP:
                    mode = DeviceController2.CheckCardMode.SWIPE_OR_TAP;
                    break;
                case TAP:
                    mode = DeviceController2.CheckCardMode.TAP;
                    break;
                case MANUAL_PAN_ENTRY:
                    mode = DeviceController2.CheckCardMode.MANUAL_PAN_ENTRY;
                    break;
                case QR_CODE:
                    mode = DeviceController2.CheckCardMode.QR_CODE;
                    break;
                // Any other constant leaves mode null. The controller is still notified.
                default:
                    break;
            }
        }
        controller.notifyCardType(mode);
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.g checkCardResult, Hashtable<String, String> result) {
        // Has no initial value. Every case assigns it or returns, and the compiler's
        // definite-assignment check relies on that.
        DeviceController2.SwipeResult swipeResult;
        // cases follow the ordinal order of the library enum
        switch (checkCardResult.ordinal()) {
            // Example: ordinal 3 becomes BAD_SWIPE and ordinal 9 becomes MANUAL_PAN_ENTRY, and
            // both are then sent with the result table.
            case 3:
                swipeResult = DeviceController2.SwipeResult.BAD_SWIPE;
                break;
            case 1:
                swipeResult = DeviceController2.SwipeResult.INSERTED_CARD;
                break;
            case 5:
                swipeResult = DeviceController2.SwipeResult.MAG_HEAD_FAIL;
                break;
            case 4:
                swipeResult = DeviceController2.SwipeResult.MCR;
                break;
            case 2:
                swipeResult = DeviceController2.SwipeResult.NOT_ICC;
                break;
            case 0:
                swipeResult = DeviceController2.SwipeResult.NONE;
                break;
            case 6:
                swipeResult = DeviceController2.SwipeResult.TAP_CARD_DETECTED;
                break;
            case 9:
                swipeResult = DeviceController2.SwipeResult.MANUAL_PAN_ENTRY;
                break;
            // Ordinals 7 and 8, and any above 9, leave the method without calling
            // notifyResultData, so the controller never learns of them.
            default:
                return;
        }
        controller.notifyResultData(swipeResult, result);
    }

    /**
     * Results delivered with a message string instead of a table are ignored.
     */
    @Override
    public void aaa000(com.bbpos.bbdevice001.f.g checkCardResult, String message) {
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean isCanceled) {
        // Forwarded at once, unlike most result callbacks, which are posted as tasks.
        controller.onReturnCancelCheckCardResult(isCanceled);
    }

    @Override
    public void onRequestStartEmv() {
        // The request to start EMV is deferred to the handler, so the controller acts on it after
        // this callback has returned.
        DeviceController.handler.post(new RequestStartEmvTask(controller));
    }

    @Override
    public void onReturnEmvCardNumber(boolean isSuccess, String maskedCardNumber) {
        // Both the success flag and the masked card number travel inside the posted
        // CardNumberTask.
        DeviceController.handler.post(new CardNumberTask(controller, isSuccess, maskedCardNumber));
    }

    @Override
    public void onRequestOnlineProcess(String emvData) {
        // Called directly, so whatever the controller does with the EMV data runs before this
        // callback returns.
        controller.onRequestOnlineProcess(emvData);
    }

    @Override
    public void onReturnEmvCardDataResult(boolean isSuccess, String otherData) {
        // Forwarded synchronously with both arguments unchanged.
        controller.onReturnEmvCardDataResult(isSuccess, otherData);
    }

    @Override
    public void onReturnEmvReport(String report) {
        // The report string reaches the controller only through EmvReportTask on the handler.
        DeviceController.handler.post(new EmvReportTask(controller, report));
    }

    @Override
    public void onRequestTerminalTime() {
        // The terminal-time request is queued on the handler and not answered here.
        DeviceController.handler.post(new TerminalTimeTask(controller));
    }

    @Override
    public void onRequestSetAmount() {
        // Unlike the final-confirm request below, the amount request is passed on at once.
        controller.onRequestSetAmount();
    }

    @Override
    public void onRequestFinalConfirm() {
        // Deferred through FinalConfirmTask on the handler.
        DeviceController.handler.post(new FinalConfirmTask(controller));
    }

    /**
     * This and the following printing, keypad and amount callbacks have empty bodies, so their
     * arguments are discarded.
     */
    @Override
    public void onRequestPrintData(int index, boolean isRetry) {
    }

    @Override
    public void onRequestKeypadResponse() {
    }

    @Override
    public void onReturnAmount(Hashtable<String, String> result) {
    }

    @Override
    public void onPrintDataEnd() {
    }

    @Override
    public void onPrintDataCancelled() {
    }

    @Override
    public void onWaitingReprintOrPrintNext() {
    }

    @Override
    public void onReturnEmvReportList(Hashtable<String, String> result) {
        // The whole report table is handed to EmvReportListTask.
        DeviceController.handler.post(new EmvReportListTask(controller, result));
    }

    /**
     * The integer argument of this overload is ignored.
     */
    @Override
    public void aaa004(int vol) {
    }

    @Override
    public void aaa004(Hashtable<String, Object> result) {
        // Conversion by HexUtil.convertTable runs on the calling thread before posting, and
        // ReadAidTask receives only the converted table.
        Hashtable<String, Object> converted = HexUtil.convertTable(result);
        DeviceController.handler.post(new ReadAidTask(controller, converted));
    }

    /**
     * The integer overload of aaa005 is ignored. The String overload below is forwarded.
     */
    @Override
    public void aaa005(int record) {
    }

    @Override
    public void aaa005(String message) {
        // The message goes straight to notifyStatus without being posted.
        controller.notifyStatus(message);
    }

    /**
     * Neither BluetoothDevice overload passes anything on.
     */
    @Override
    public void aaa001(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void aaa000(BluetoothDevice bluetoothDevice) {
    }

    /**
     * The amount-confirmation result is discarded.
     */
    @Override
    public void onReturnAmountConfirmResult(boolean isSuccess) {
    }

    @Override
    public void onReturnPowerOffIccResult(boolean isSuccess) {
        // Forwarded synchronously with the flag unchanged.
        controller.onReturnPowerOffIccResult(isSuccess);
    }

    @Override
    public void onReturnApduResult(boolean isSuccess, Hashtable<String, String> result) {
        // A null table is still reported, with an empty apdu string and length 0, so the
        // controller always hears of the result.
        if (result == null) {
            controller.notifyRecordResult(isSuccess, "", 0);
            return;
        }

        String apdu = result.get("apdu");
        if (apdu == null) {
            // A missing apdu key is replaced by an empty string, which keeps the length fallback
            // below from calling length() on null.
            apdu = "";
        }
        int apduLength;
        try {
            // Integer.parseInt throws on a null or non-numeric apduLength, and the catch below
            // handles both cases.
            apduLength = Integer.parseInt(result.get("apduLength"));
        } catch (Exception e) {
            // The fallback counts characters, not bytes. Example: with no apduLength and apdu
            // "9000", the reported length is 4. The atr fallback further down halves its string
            // length instead.
            apduLength = apdu.length();
        }
        controller.notifyRecordResult(isSuccess, apdu, apduLength);
    }

    /**
     * This and the next several callbacks, through aaa009, have empty bodies, except aaa008.
     */
    @Override
    public void onReturnControlLEDResult(boolean isSuccess, String error) {
    }

    @Override
    public void aaa005(boolean isSuccess) {
    }

    @Override
    public void aaa005(Hashtable<String, String> tlv) {
    }

    @Override
    public void aaa006(boolean isSuccess) {
    }

    @Override
    public void aaa007(boolean isSuccess) {
    }

    @Override
    public void aaa008(String message) {
        // Only the message string is carried by DataResultTask.
        DeviceController.handler.post(new DataResultTask(controller, message));
    }

    @Override
    public void aaa009(String emvdata) {
    }

    @Override
    public void aaa000(Hashtable<Integer, String> errors) {
        // The Integer-keyed table is passed as is and without being posted.
        controller.notifyApduResponses(errors);
    }

    @Override
    public void aaa000(boolean isSuccess, String error) {
        // The flag and error text are both placed in StatusTask.
        DeviceController.handler.post(new StatusTask(controller, isSuccess, error));
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.j capk) {
        // HexUtil.toCapk converts the library object before the controller is called, all within
        // this callback.
        controller.notifyCapkItem(HexUtil.toCapk(capk));
    }

    /**
     * The order id is ignored.
     */
    @Override
    public void aaa013(String orderId) {
    }

    @Override
    public void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> result) {
        // The encrypted PIN result table is handed to PinResultTask unchanged.
        DeviceController.handler.post(new PinResultTask(controller, isSuccess, result));
    }

    @Override
    public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> result) {
        // Carried by EncryptDataResultTask in the same way as the PIN result.
        DeviceController.handler.post(new EncryptDataResultTask(controller, isSuccess, result));
    }

    /**
     * Session-key injection results are ignored.
     */
    @Override
    public void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> result) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.e batteryStatus) {
        // cases follow the ordinal order of the library enum
        switch (batteryStatus.ordinal()) {
            case 1:
                // Example: ordinal 1 gives CRITICALLY_LOW and ordinal 0 gives LOW.
                controller.notifyBatteryLevel(DeviceController2.BatteryLevel.CRITICALLY_LOW);
                break;
            case 0:
                controller.notifyBatteryLevel(DeviceController2.BatteryLevel.LOW);
                break;
            // Every other ordinal sends no battery notification.
            default:
                break;
        }
    }

    /**
     * The following three no-argument callbacks are ignored. aaa027 below is the first of this
     * group that is forwarded.
     */
    @Override
    public void aaa016() {
    }

    @Override
    public void aaa019() {
    }

    @Override
    public void aaa026() {
    }

    @Override
    public void aaa027() {
        // Posts SleepStartTask and passes no data.
        DeviceController.handler.post(new SleepStartTask(controller));
    }

    @Override
    public void aaa001(boolean isSuccess, Hashtable<String, String> result) {
        // Both arguments are placed in DataReceivedTask.
        DeviceController.handler.post(new DataReceivedTask(controller, isSuccess, result));
    }

    /**
     * Serial connect and disconnect events are ignored and do not touch the connected flag.
     */
    @Override
    public void onSerialConnected() {
    }

    @Override
    public void onSerialDisconnected() {
    }

    @Override
    public void aaa000(List<String> list, boolean paddedWithZero) {
        // Precondition: the list must actually be an ArrayList, because it is cast and not copied.
        // The paddedWithZero flag is not passed on.
        ArrayList<String> appList = (ArrayList<String>) list;
        DeviceController.handler.post(new SelectApplicationTask(controller, appList));
    }

    @Override
    public void aaa002(boolean isSuccess, Hashtable<String, String> result) {
        // "atrLength" is preferred. A null or non-numeric value falls back to the byte count of
        // the atr hex string, or 0 when there is none. A null result is still reported, with no
        // atr and length 0.
        if (result == null) {
            // The ksn and atr are both null here, while the length is 0.
            controller.onReturnPowerOnIccResult(isSuccess, null, null, 0);
            return;
        }
        String atr = result.get("atr");
        int atrLength;
        try {
            atrLength = Integer.parseInt(result.get("atrLength"));
        } catch (Exception e) {
            // Example: atr "3B6F00" with no numeric atrLength gives 6 / 2 = 3. Integer division
            // means an odd-length string such as "3B6" gives 1.
            atrLength = atr == null ? 0 : atr.length() / 2;
        }
        // Absent from the table, ksn is null and is forwarded as null.
        String ksn = result.get("ksn");
        controller.onReturnPowerOnIccResult(isSuccess, ksn, atr, atrLength);
    }

    @Override
    public void aaa000(boolean isSuccess, Hashtable<String, String> result) {
        // The table goes through StatusChangedTask without any conversion.
        DeviceController.handler.post(new StatusChangedTask(controller, isSuccess, result));
    }

    /**
     * The boolean overload of aaa001 is ignored.
     */
    @Override
    public void aaa001(boolean isCanceled) {
    }

    @Override
    public void aaa000(String[] values) {
        // String arrays from aaa000 and aaa001 are posted through different task types,
        // AppListTask and StringArrayTask.
        DeviceController.handler.post(new AppListTask(controller, values));
    }

    @Override
    public void aaa001(String[] values) {
        DeviceController.handler.post(new StringArrayTask(controller, values));
    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> result) {
        // Both the flag and the NFC exchange table travel in NfcExchangeTask.
        DeviceController.handler.post(new NfcExchangeTask(controller, isSuccess, result));
    }

    @Override
    public void onReturnBatchData(String tlv) {
        // Batch data is forwarded synchronously. Reversal data below is posted instead.
        controller.onReturnBatchData(tlv);
    }

    @Override
    public void onReturnReversalData(String tlv) {
        // The TLV string is deferred through ReversalDataTask.
        DeviceController.handler.post(new ReversalDataTask(controller, tlv));
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.aj result) {
        // Like swipeResult, this is assigned by every case or the method returns before it is
        // used.
        DeviceController2.TransactionResult transactionResult;
        // cases follow the ordinal order of the library enum
        switch (result.ordinal()) {
            // Cases are listed alphabetically by target. Example: ordinal 0 gives APPROVED, 2
            // gives DECLINED and 18 gives TIMEOUT.
            case 13:
                transactionResult = DeviceController2.TransactionResult.APPLICATION_BLOCKED;
                break;
            case 0:
                transactionResult = DeviceController2.TransactionResult.APPROVED;
                break;
            case 3:
                transactionResult = DeviceController2.TransactionResult.CANCELED_OR_TIMEOUT;
                break;
            case 4:
                transactionResult = DeviceController2.TransactionResult.CAPK_FAIL;
                break;
            case 6:
                transactionResult = DeviceController2.TransactionResult.CARD_BLOCKED;
                break;
            case 8:
                transactionResult = DeviceController2.TransactionResult.CARD_NOT_SUPPORTED;
                break;
            case 12:
                transactionResult = DeviceController2.TransactionResult.CONDITION_NOT_SATISFIED;
                break;
            case 2:
                transactionResult = DeviceController2.TransactionResult.DECLINED;
                break;
            case 7:
                transactionResult = DeviceController2.TransactionResult.DEVICE_ERROR;
                break;
            case 14:
                transactionResult = DeviceController2.TransactionResult.ICC_CARD_REMOVED;
                break;
            case 11:
                transactionResult = DeviceController2.TransactionResult.INVALID_ICC_DATA;
                break;
            case 9:
                transactionResult = DeviceController2.TransactionResult.MISSING_MANDATORY_DATA;
                break;
            case 5:
                transactionResult = DeviceController2.TransactionResult.NOT_ICC;
                break;
            case 10:
                transactionResult = DeviceController2.TransactionResult.NO_EMV_APPS;
                break;
            case 1:
                transactionResult = DeviceController2.TransactionResult.TERMINATED;
                break;
            case 17:
                transactionResult = DeviceController2.TransactionResult.CANCELED;
                break;
            case 18:
                transactionResult = DeviceController2.TransactionResult.TIMEOUT;
                break;
            // Ordinals 15 and 16, and any above 18, return without posting, so no transaction
            // result reaches the controller.
            default:
                return;
        }
        // A new empty table is created for each post, so TransactionResultTask never receives data
        // from the library here.
        Hashtable data = new Hashtable<>();
        DeviceController.handler.post(new TransactionResultTask(controller, transactionResult, data));
    }

    @Override
    public void onRequestClearDisplay() {
        // Posts ClearDisplayTask with no data.
        DeviceController.handler.post(new ClearDisplayTask(controller));
    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, com.bbpos.bbdevice001.f.ai> tlv) {
        // Built as a raw Hashtable from String keys to whatever HexUtil.toStatus returns, which
        // replaces each library status value.
        Hashtable converted = new Hashtable<>();
        Object[] keys = tlv.keySet().toArray();
        // Sorting the keys makes the toStatus calls run in ascending String order of the keys. The
        // input must therefore hold only String keys, which the declared type already requires.
        Arrays.sort(keys);
        for (Object key : keys) {
            converted.put((String) key, HexUtil.toStatus(tlv.get(key)));
        }
        DeviceController.handler.post(new UpdateAidResultTask(controller, converted));
    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, Object> tlv) {
        // Converted with HexUtil.convertTable before posting, the same way as aaa004(Hashtable)
        // above.
        Hashtable<String, Object> converted = HexUtil.convertTable(tlv);
        DeviceController.handler.post(new ReadAidResultTask(controller, converted));
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ai status, String message) {
        // The converted status and its message reach the controller at once.
        controller.notifyDeviceError(HexUtil.toStatus(status), message);
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ai status) {
        // Uses the same HexUtil.toStatus conversion as the error path, but with no message.
        controller.notifyNotice(HexUtil.toStatus(status));
    }

    @Override
    public void onReturnUpdateCAPKResult(boolean isSuccess) {
        // Forwarded synchronously.
        controller.onReturnUpdateCAPKResult(isSuccess);
    }

    /**
     * From here through account selection, the settings and input-toggle results are ignored.
     */
    @Override
    public void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, com.bbpos.bbdevice001.f.ai> tlv) {
    }

    @Override
    public void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, com.bbpos.bbdevice001.f.ai> tlv) {
    }

    @Override
    public void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, Object> tlv) {
    }

    @Override
    public void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, Object> tlv) {
    }

    @Override
    public void onReturnDisableInputAmountResult(boolean isSuccess) {
    }

    @Override
    public void onReturnEnableInputAmountResult(boolean isSuccess) {
    }

    @Override
    public void onReturnDisableAccountSelectionResult(boolean isSuccess) {
    }

    @Override
    public void onReturnEnableAccountSelectionResult(boolean isSuccess) {
    }

    @Override
    public void onDeviceHere(boolean isDeviceHere) {
        // Forwarded directly with the flag unchanged.
        controller.onDeviceHere(isDeviceHere);
    }

    @Override
    public void onUsbConnected() {
        // The flag is set before posting, so it is already true when UsbConnectedTask runs.
        connected = true;
        DeviceController.handler.post(new UsbConnectedTask(controller));
    }

    @Override
    public void onUsbDisconnected() {
        // Static state is cleared and the device released in the callback itself, before
        // UsbDisconnectedTask is queued. By the time the task runs, usbMode, firmwareVersion and
        // currentMode are already reset.
        DeviceController.usbMode = false;
        DeviceController.firmwareVersion = null;
        controller.currentMode = DeviceController2.ConnectionState.NONE;
        controller.releaseDevice();
        // The OTA controller is notified only when DeviceController2.otaAvailable is true. Catching
        // Throwable means an OTA failure can never stop the disconnect task below from being
        // queued.
        if (DeviceController2.otaAvailable) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "USB disconnected");
            } catch (Throwable e) {
                // the OTA controller is only notified; its failures are ignored
            }
        }
        // Reached whether or not the OTA step ran or failed.
        DeviceController.handler.post(new UsbDisconnectedTask(controller));
    }

    @Override
    public void onEnterStandbyMode() {
        // This and the following session, reset and power callbacks each post a task that carries
        // only the controller.
        DeviceController.handler.post(new StandbyModeTask(controller));
    }

    @Override
    public void onSessionInitialized() {
        DeviceController.handler.post(new SessionInitializedTask(controller));
    }

    @Override
    public void onDeviceReset() {
        DeviceController.handler.post(new DeviceResetTask(controller));
    }

    @Override
    public void onPowerDown() {
        DeviceController.handler.post(new PowerDownTask(controller));
    }

    /**
     * The displaying-prompt notification is ignored.
     */
    @Override
    public void onDeviceDisplayingPrompt() {
    }

    @Override
    public void onPowerButtonPressed() {
        DeviceController.handler.post(new PowerButtonTask(controller));
    }

    /**
     * The value passed to this overload is ignored.
     */
    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ac battery) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ab state) {
        // The state argument is not used, so every call posts the same WakeUpTask.
        DeviceController.handler.post(new WakeUpTask(controller));
    }

    /**
     * This overload and the following ones, through the one taking f.z, are ignored.
     */
    @Override
    public void aaa000(com.bbpos.bbdevice001.f.a value, int index) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.aa value, Hashtable<String, String> result) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ad type, com.bbpos.bbdevice001.f.ae state, String message) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ad type, String message) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ad type, boolean isSuccess) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.i value) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.j value) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.m value) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.z value, String message) {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.t error, String message) {
        // cases follow the ordinal order of the library enum
        switch (error.ordinal()) {
            case 0:
                // Ordinals 0 and 1 both map to CMD_NOT_AVAILABLE, and ordinals 5 and 12 both map
                // to DEVICE_BUSY, so the controller cannot tell either pair apart.
                controller.notifyErrorCode(DeviceController2.CommandError.CMD_NOT_AVAILABLE, message);
                break;
            case 1:
                controller.notifyErrorCode(DeviceController2.CommandError.CMD_NOT_AVAILABLE, message);
                break;
            case 2:
                controller.notifyErrorCode(DeviceController2.CommandError.COMM_ERROR, message);
                break;
            case 3:
                controller.notifyErrorCode(DeviceController2.CommandError.COMM_LINK_UNINITIALIZED, message);
                break;
            case 4:
                controller.notifyErrorCode(DeviceController2.CommandError.CRC_ERROR, message);
                break;
            case 5:
                controller.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, message);
                break;
            case 7:
                controller.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, message);
                break;
            case 8:
                controller.notifyErrorCode(DeviceController2.CommandError.CASHBACK_NOT_SUPPORTED, message);
                break;
            case 13:
                controller.notifyErrorCode(DeviceController2.CommandError.INVALID_FUNCTION_IN_CURRENT_MODE, message);
                break;
            case 9:
                controller.notifyErrorCode(DeviceController2.CommandError.TIMEOUT, message);
                break;
            case 10:
                controller.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, message);
                break;
            case 11:
                controller.notifyErrorCode(DeviceController2.CommandError.VOLUME_WARNING_NOT_ACCEPTED, message);
                break;
            case 12:
                controller.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, message);
                break;
            case 17:
                // Clears usbMode and currentMode but keeps firmwareVersion and does not release
                // the device, so this is a lighter reset than the three USB cases below.
                DeviceController.usbMode = false;
                controller.currentMode = DeviceController2.ConnectionState.NONE;
                controller.notifyErrorCode(DeviceController2.CommandError.FAIL_TO_START_AUDIO, message);
                break;
            case 20:
                DeviceController.usbMode = false;
                // Ordinals 20, 21 and 22 repeat the state reset of onUsbDisconnected, without the
                // OTA step or UsbDisconnectedTask. The reset happens before notifyErrorCode, so
                // the controller already sees the cleared state.
                DeviceController.firmwareVersion = null;
                controller.currentMode = DeviceController2.ConnectionState.NONE;
                controller.releaseDevice();
                controller.notifyErrorCode(DeviceController2.CommandError.USB_DEVICE_NOT_FOUND, message);
                break;
            case 21:
                DeviceController.usbMode = false;
                DeviceController.firmwareVersion = null;
                controller.currentMode = DeviceController2.ConnectionState.NONE;
                controller.releaseDevice();
                controller.notifyErrorCode(DeviceController2.CommandError.USB_DEVICE_PERMISSION_DENIED, message);
                break;
            case 22:
                DeviceController.usbMode = false;
                DeviceController.firmwareVersion = null;
                controller.currentMode = DeviceController2.ConnectionState.NONE;
                controller.releaseDevice();
                controller.notifyErrorCode(DeviceController2.CommandError.USB_NOT_SUPPORTED, message);
                break;
            case 25:
                controller.notifyErrorCode(DeviceController2.CommandError.HARDWARE_NOT_SUPPORTED, message);
                break;
            case 26:
                controller.notifyErrorCode(DeviceController2.CommandError.TAMPER, message);
                break;
            case 27:
                controller.notifyErrorCode(DeviceController2.CommandError.PCI_ERROR, message);
                break;
            // Ordinals 6, 14 to 16, 18, 19, 23, 24 and any above 27 send no error notification.
            default:
                break;
        }
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.y detectionStatus, Hashtable<String, Object> result) {
        // A null status, or one without a case, is still posted, as a null CardEvent
        // with the original result table.
        DeviceController2.CardEvent status = null;
        if (detectionStatus != null) {
            // Matched by constant name, so each maps to the DeviceController2.CardEvent constant
            // of the same name.
            switch (detectionStatus) {
                case WAITING_FOR_CARD:
                    status = DeviceController2.CardEvent.WAITING_FOR_CARD;
                    break;
                case CARD_DETECTED:
                    status = DeviceController2.CardEvent.CARD_DETECTED;
                    break;
                case WAITING_CARD_REMOVAL:
                    status = DeviceController2.CardEvent.WAITING_CARD_REMOVAL;
                    break;
                case CARD_REMOVED:
                    status = DeviceController2.CardEvent.CARD_REMOVED;
                    break;
                case TIMEOUT:
                    status = DeviceController2.CardEvent.TIMEOUT;
                    break;
                case CARD_NOT_SUPPORTED:
                    status = DeviceController2.CardEvent.CARD_NOT_SUPPORTED;
                    break;
                case MULTIPLE_CARD_DETECTED:
                    status = DeviceController2.CardEvent.MULTIPLE_CARD_DETECTED;
                    break;
                default:
                    break;
            }
        }
        DeviceController.handler.post(new CardDataTask(controller, status, result));
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.ah sessionError, String message) {
        // Null or unmatched values leave this null, and a null SessionError is still posted.
        DeviceController2.SessionError error = null;
        if (sessionError != null) {
            switch (sessionError) {
                case FIRMWARE_NOT_SUPPORTED:
                    error = DeviceController2.SessionError.FIRMWARE_NOT_SUPPORTED;
                    break;
                case INVALID_SESSION:
                    error = DeviceController2.SessionError.INVALID_SESSION;
                    break;
                case INVALID_VENDOR_TOKEN:
                    error = DeviceController2.SessionError.INVALID_VENDOR_TOKEN;
                    break;
                case SESSION_NOT_INITIALIZED:
                    error = DeviceController2.SessionError.SESSION_NOT_INITIALIZED;
                    break;
                default:
                    break;
            }
        }
        // A lambda may capture only effectively final locals, and error is reassigned in the
        // switch, so it is copied into a final variable first.
        final DeviceController2.SessionError reported = error;
        // Skips the controller. DeviceController.listener is read when the lambda runs, not when
        // it is posted.
        DeviceController.handler.post(() -> DeviceController.listener.onSessionError(reported, message));
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.al vasResult, Hashtable<String, Object> result) {
        // Like the session error, an unmatched or null value is posted as null.
        DeviceController2.VasStatus vas = null;
        if (vasResult != null) {
            switch (vasResult) {
                case SUCCESS:
                    vas = DeviceController2.VasStatus.SUCCESS;
                    break;
                case VAS_DATA_NOT_FOUND:
                    vas = DeviceController2.VasStatus.VAS_DATA_NOT_FOUND;
                    break;
                case VAS_DATA_NOT_ACTIVATED:
                    vas = DeviceController2.VasStatus.VAS_DATA_NOT_ACTIVATED;
                    break;
                case USER_INTERVENTION_REQUIRED:
                    vas = DeviceController2.VasStatus.USER_INTERVENTION_REQUIRED;
                    break;
                case INCORRECT_COMMAND_DATA:
                    vas = DeviceController2.VasStatus.INCORRECT_COMMAND_DATA;
                    break;
                case UNSUPPORTED_APP_VERSION:
                    vas = DeviceController2.VasStatus.UNSUPPORTED_APP_VERSION;
                    break;
                case NON_VAS_CARD_DETECTED:
                    vas = DeviceController2.VasStatus.NON_VAS_CARD_DETECTED;
                    break;
                default:
                    break;
            }
        }
        // Copied into a final local for the same lambda capture rule as the session error above.
        final DeviceController2.VasStatus reported = vas;
        // The result table goes to the listener with the VAS status. The controller is not called.
        DeviceController.handler.post(() -> DeviceController.listener.onVasResult(reported, result));
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> resultTlv) {
        // The device info table is handed to DeviceInfoTask unchanged.
        DeviceController.handler.post(new DeviceInfoTask(controller, resultTlv));
    }

    @Override
    public void onReturnCAPKList(List<com.bbpos.bbdevice001.j> caList) {
        // Raw list filled in the same order as caList. An empty caList posts an empty list.
        ArrayList caPublicKeyList = new ArrayList<>();
        for (int i = 0; i < caList.size(); i++) {
            caPublicKeyList.add(HexUtil.toCapk(caList.get(i)));
        }
        DeviceController.handler.post(new CapkListTask(controller, caPublicKeyList));
    }

    @Override
    public void onReturnCAPKLocation(String location) {
        // Forwarded synchronously.
        controller.onReturnCAPKLocation(location);
    }

    @Override
    public void aaa025() {
        // Plugging and unplugging each post their own task with no data.
        DeviceController.handler.post(new DevicePluggedTask(controller));
    }

    @Override
    public void aaa024() {
        DeviceController.handler.post(new DeviceUnpluggedTask(controller));
    }

    /**
     * aaa021 is ignored.
     */
    @Override
    public void aaa021() {
    }

    @Override
    public void aaa000(com.bbpos.bbdevice001.f.n result) {
        // Assigned by every case or the method returns, so it is never used unset.
        DeviceController2.DisplayMessage displayMessage;
        // cases follow the ordinal order of the library enum
        switch (result.ordinal()) {
            // Ordinals map in sequence. Example: ordinal 8 gives ENTER_PIN and 44 gives
            // NO_EMV_APPS.
            case 0:
                displayMessage = DeviceController2.DisplayMessage.AMOUNT;
                break;
            case 1:
                displayMessage = DeviceController2.DisplayMessage.AMOUNT_OK_OR_NOT;
                break;
            case 2:
                displayMessage = DeviceController2.DisplayMessage.APPROVED;
                break;
            case 3:
                displayMessage = DeviceController2.DisplayMessage.CALL_YOUR_BANK;
                break;
            case 4:
                displayMessage = DeviceController2.DisplayMessage.CANCEL_OR_ENTER;
                break;
            case 5:
                displayMessage = DeviceController2.DisplayMessage.CARD_ERROR;
                break;
            case 6:
                displayMessage = DeviceController2.DisplayMessage.DECLINED;
                break;
            case 7:
                displayMessage = DeviceController2.DisplayMessage.ENTER_AMOUNT;
                break;
            case 8:
                displayMessage = DeviceController2.DisplayMessage.ENTER_PIN;
                break;
            case 9:
                displayMessage = DeviceController2.DisplayMessage.INCORRECT_PIN;
                break;
            case 10:
                displayMessage = DeviceController2.DisplayMessage.INSERT_CARD;
                break;
            case 11:
                displayMessage = DeviceController2.DisplayMessage.NOT_ACCEPTED;
                break;
            case 12:
                displayMessage = DeviceController2.DisplayMessage.PIN_OK;
                break;
            case 13:
                displayMessage = DeviceController2.DisplayMessage.PLEASE_WAIT;
                break;
            case 14:
                displayMessage = DeviceController2.DisplayMessage.PROCESSING_ERROR;
                break;
            case 15:
                displayMessage = DeviceController2.DisplayMessage.REMOVE_CARD;
                break;
            case 16:
                displayMessage = DeviceController2.DisplayMessage.USE_CHIP_READER;
                break;
            case 17:
                displayMessage = DeviceController2.DisplayMessage.USE_MAG_STRIPE;
                break;
            case 18:
                displayMessage = DeviceController2.DisplayMessage.TRY_AGAIN;
                break;
            case 19:
                displayMessage = DeviceController2.DisplayMessage.WELCOME;
                break;
            case 20:
                displayMessage = DeviceController2.DisplayMessage.INSERT_OR_TAP_CARD;
                break;
            case 21:
                displayMessage = DeviceController2.DisplayMessage.PROCESSING;
                break;
            case 22:
                displayMessage = DeviceController2.DisplayMessage.INSERT_OR_SWIPE_CARD;
                break;
            case 23:
                displayMessage = DeviceController2.DisplayMessage.PRESENT_ONLY_ONE_CARD;
                break;
            case 24:
                displayMessage = DeviceController2.DisplayMessage.APPROVED_PLEASE_SIGN;
                break;
            case 25:
                displayMessage = DeviceController2.DisplayMessage.AUTHORISING;
                break;
            case 26:
                displayMessage = DeviceController2.DisplayMessage.INSERT_SWIPE_OR_TRY_ANOTHER_CARD;
                break;
            case 27:
                displayMessage = DeviceController2.DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE;
                break;
            case 28:
                displayMessage = DeviceController2.DisplayMessage.TAP_CARD_AGAIN;
                break;
            case 29:
                displayMessage = DeviceController2.DisplayMessage.LAST_PIN_TRY;
                break;
            case 30:
                displayMessage = DeviceController2.DisplayMessage.TRANSACTION_TERMINATED;
                break;
            case 31:
                displayMessage = DeviceController2.DisplayMessage.SELECT_ACCOUNT;
                break;
            case 32:
                displayMessage = DeviceController2.DisplayMessage.TRY_ANOTHER_INTERFACE;
                break;
            case 33:
                displayMessage = DeviceController2.DisplayMessage.ONLINE_REQUIRED;
                break;
            case 34:
                displayMessage = DeviceController2.DisplayMessage.CAPK_LOADING_FAILED;
                break;
            case 35:
                displayMessage = DeviceController2.DisplayMessage.MULTIPLE_CARDS_DETECTED;
                break;
            case 36:
                displayMessage = DeviceController2.DisplayMessage.TIMEOUT;
                break;
            case 37:
                displayMessage = DeviceController2.DisplayMessage.APPLICATION_EXPIRED;
                break;
            case 38:
                displayMessage = DeviceController2.DisplayMessage.FINAL_CONFIRM;
                break;
            case 39:
                displayMessage = DeviceController2.DisplayMessage.SHOW_THANK_YOU;
                break;
            case 40:
                displayMessage = DeviceController2.DisplayMessage.PIN_TRY_LIMIT_EXCEEDED;
                break;
            case 41:
                displayMessage = DeviceController2.DisplayMessage.NOT_ICC_CARD;
                break;
            case 42:
                displayMessage = DeviceController2.DisplayMessage.CARD_INSERTED;
                break;
            case 43:
                displayMessage = DeviceController2.DisplayMessage.CARD_REMOVED;
                break;
            case 44:
                displayMessage = DeviceController2.DisplayMessage.NO_EMV_APPS;
                break;
            default:
                // Any ordinal above 44 returns without calling notifyPromptRequest.
                return;
        }
        // Called directly, not posted, so the prompt reaches the controller within this callback.
        controller.notifyPromptRequest(displayMessage);
    }

}
