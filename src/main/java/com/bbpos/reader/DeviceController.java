/*
 * Drives a card reader attached through the headset jack, or through a Device object when usbMode
 * is set, by building framed commands, tuning audio parameters for the phone model, and relaying
 * reader events to a single DeviceListener. Nearly all state is static and shared: the constructor
 * resets it, registers a HEADSET_PLUG receiver and publishes itself and its audio objects through
 * AudioConfig. Commands that need the reader's firmware version run on new worker threads and
 * first call waitForFirmwareVersion, which blocks on lock until setFirmwareVersion or a COMM_ERROR
 * wakes it. Listener callbacks are posted to handler rather than called from the reporting thread.
 * Multi-step exchanges advance through the static indexes blockIndex, requestIndex and hexIndex as
 * responses arrive.
 */
package com.bbpos.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.bbdevice001.Device;
import com.bbpos.reader.DeviceController2.BatteryLevel;
import com.bbpos.reader.DeviceController2.CheckCardMode;
import com.bbpos.reader.DeviceController2.CommandError;
import com.bbpos.reader.DeviceController2.ConnectionState;
import com.bbpos.reader.DeviceController2.CryptoAlgorithm;
import com.bbpos.reader.DeviceController2.DeviceListener;
import com.bbpos.reader.DeviceController2.DisplayMessage;
import com.bbpos.reader.DeviceController2.KeyType;
import com.bbpos.reader.DeviceController2.PaddingType;
import com.bbpos.reader.DeviceController2.PowerState;
import com.bbpos.reader.DeviceController2.RandomKeyMode;
import com.bbpos.reader.DeviceController2.ResultCode;
import com.bbpos.reader.DeviceController2.SwipeResult;
import com.bbpos.reader.DeviceController2.TlvStatus;
import com.bbpos.reader.DeviceController2.TransactionResult;
import com.bbpos.reader.DeviceController2.TransactionType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DeviceController {

    /**
     * Parser for reader responses, replaced by each constructor; this class calls reset() on it
     * right before queuing each block, APDU and encryption frame.
     */
    public static ResponseParser transport;
    /**
     * The one instance field among the shared state, NONE or AUDIO in this class. startAudio only
     * runs from NONE and stopAudio only from AUDIO, anything else reports
     * INVALID_FUNCTION_IN_CURRENT_MODE; HeadsetReceiver ignores plug events in any other state.
     */
    public ConnectionState currentMode = ConnectionState.NONE;
    public static byte[] encodedTag = {67, 66, 47, 78, 111, 80, 97};
    public static final byte[] encodedCode = {-30, -104, -30, 49};
    /**
     * When true, plug and unplug events are also forwarded to the listener, and an unplug clears
     * queued commands and makes the OTA controller call; the constructor sets it back to false.
     */
    public static boolean headsetReconnect = false;
    /**
     * Initialised to "0", but the constructor overwrites amount and cashbackAmount with "" on
     * every construction.
     */
    public static String amount = "0";
    public static String cashbackAmount = "0";
    public static String currencyCode = "";
    /**
     * A non-null value makes onRequestSetAmount run AmountRequestHandler on a worker thread
     * instead of asking the listener for an amount.
     */
    public static TransactionType pendingAmountRequest = null;
    /**
     * Zero-based index of the next 240-byte block, shared by sendNextBlock and encryptData; it is
     * advanced on the worker thread after the block has been copied, so the two transfers must not
     * run at the same time.
     */
    public static int blockIndex = 0;
    /**
     * Source bytes for encryptData's audio blocks; in USB mode with no settings it is passed whole
     * as the "data" entry.
     */
    public static byte[] firmwareData = null;
    /**
     * Follow-up APDU hex strings, sent one at a time by sendNextHexCommand after the hexRequests
     * stage; hexIndex points at the next one.
     */
    public static String[] hexCommands = null;
    /**
     * Position in hexRequests and tagIds; only handleApduResponse advances it, and sendHexCommand
     * reads it on its worker thread to pick the request to send.
     */
    public static int requestIndex = 0;
    public static int hexIndex = 0;
    /**
     * Handed whole to device.sendHexCommand in USB mode; when null, sendNextHexCommand reports
     * responseTable instead of sending anything.
     */
    public static Hashtable<Integer, String[]> commandTable = null;
    /**
     * Music-stream volume captured when the controller is built; in this class it is only logged.
     */
    public static int originalVolume = 0;
    /**
     * Only one receiver is kept: a new controller unregisters the previous one before registering
     * its own, and checkReceiverRegistered treats null as a deleted controller.
     */
    public static HeadsetReceiver headsetReceiver = null;
    public static AudioCommandSender audioPlayer = null;
    public static AudioReceiver audioRecorder = null;
    public static DeviceListener listener = null;
    public static Context appContext = null;
    public static boolean headsetUnplugged = false;
    /**
     * Created in the constructor with new Handler(), so it posts to the constructing thread's
     * Looper and that thread must have one.
     */
    public static Handler handler = null;
    /**
     * Monitor shared by waitForFirmwareVersion, setFirmwareVersion and notifyErrorCode for the
     * firmware-version handshake.
     */
    public static final Object lock = new Object();
    /**
     * Null until the reader reports it; cleared on headset unplug so the next command asks again,
     * and compared with 070963 in applyDeviceProfile to choose the audio rates.
     */
    public static byte[] firmwareVersion = null;
    /**
     * Source bytes for sendNextBlock, cut into 240-byte blocks.
     */
    public static byte[] updateData = null;
    /**
     * When true, commands go through device instead of the audio player and recorder; an unplug
     * while it is set tears device down and clears the flag.
     */
    public static boolean usbMode = false;
    /**
     * Keeps the link up across power-down and stop: PowerDownTask skips releaseDevice, and
     * stopAudio on the audio path leaves currentMode at AUDIO and skips the OTA call.
     */
    public static boolean keepAlive = false;
    public static Device device = null;
    /**
     * Cleared by sendCommand before each queued frame.
     */
    public static boolean cancelPending = false;
    public static EmvSwipeController emvSwipeController = null;
    public static boolean emvSwipeControllerEnabled = false;
    public static boolean autoDetectEnabled = false;
    public static boolean ignoreResponses = false;
    public static byte[] ackData = null;


    /**
     * Returns every TLV entry twice, under the tag in upper and in lower case, both with the value
     * upper-cased, and adds a named key for recognised tags. The named key takes node.value after
     * any trimming below and without upper-casing. A later duplicate tag overwrites an earlier
     * one, and a null parse result yields an empty table. Example: c4 with "1234ABFF" gives C4 and
     * c4 mapped to "1234ABFF" and maskedPAN mapped to "1234AB".
     */
    public static Hashtable<String, String> decodeTlv(String tlv) {
        Hashtable<String, String> decoded = new Hashtable<String, String>();
        List<TlvNode> nodes = TlvUtils.parse(tlv);
        if (nodes != null) {
            for (int index = 0; index < nodes.size(); index++) {
                TlvNode node = nodes.get(index);
                decoded.put(node.tag.toUpperCase(Locale.ENGLISH), node.value.toUpperCase(Locale.ENGLISH));
                decoded.put(node.tag.toLowerCase(Locale.ENGLISH), node.value.toUpperCase(Locale.ENGLISH));
                String keyStr = null;
                // Tags are matched case-insensitively, so "c0" and "C0" map to the same named key.
                if (node.tag.equalsIgnoreCase("C0")) {
                    keyStr = "onlineMessageKsn";
                } else if (node.tag.equalsIgnoreCase("C1")) {
                    keyStr = "onlinePinKsn";
                } else if (node.tag.equalsIgnoreCase("C2")) {
                    keyStr = "encOnlineMessage";
                } else if (node.tag.equalsIgnoreCase("C3")) {
                    // C3 is named by what else appears anywhere in the parsed tree: batchKsn if a
                    // C5 is present, otherwise reversalKsn if a C6 is, and no named key if
                    // neither; C5 wins when both exist.
                    if (TlvUtils.findTagRecursive(nodes, "C5") != null) {
                        keyStr = "batchKsn";
                    } else if (TlvUtils.findTagRecursive(nodes, "C6") != null) {
                        keyStr = "reversalKsn";
                    }
                } else if (node.tag.equalsIgnoreCase("C4") || node.tag.equalsIgnoreCase("DF03")) {
                    // Trailing F or f padding is stripped one character at a time, so an all-F
                    // value becomes the empty string. The upper- and lower-case tag entries were
                    // already stored untrimmed.
                    while (node.value.endsWith("f") || node.value.endsWith("F")) {
                        node.value = node.value.substring(0, node.value.length() - 1);
                    }
                    keyStr = "maskedPAN";
                } else if (node.tag.equalsIgnoreCase("C5")) {
                    keyStr = "encBatchMessage";
                } else if (node.tag.equalsIgnoreCase("C6")) {
                    keyStr = "encReversalMessage";
                } else if (node.tag.equalsIgnoreCase("C7")) {
                    keyStr = "track2EqKsn";
                } else if (node.tag.equalsIgnoreCase("C8")) {
                    keyStr = "encTrack2Eq";
                } else if (node.tag.equalsIgnoreCase("C9")) {
                    keyStr = "encPAN";
                } else if (node.tag.equalsIgnoreCase("CA")) {
                    keyStr = "encTrack2EqRandomNumber";
                } else if (node.tag.equalsIgnoreCase("CB") || node.tag.equalsIgnoreCase("DF41")) {
                    keyStr = "finalMessage";
                } else if (node.tag.equalsIgnoreCase("CC")) {
                    // Keeps only the first three characters; a value shorter than three makes
                    // substring throw StringIndexOutOfBoundsException, which leaves this method.
                    node.value = node.value.substring(0, 3);
                    keyStr = "serviceCode";
                } else if (node.tag.equalsIgnoreCase("CD") || node.tag.equalsIgnoreCase("DF0B")) {
                    keyStr = "mac";
                } else if (node.tag.equalsIgnoreCase("CE")) {
                    keyStr = "macKsn";
                } else if (node.tag.equalsIgnoreCase("DF8203")) {
                    keyStr = "encWorkingKey";
                } else if (node.tag.equalsIgnoreCase("DF8204")) {
                    keyStr = "accountSelected";
                }
                // Tags without a name here, such as C3 with neither C5 nor C6 present, appear only
                // under their two tag keys.
                if (keyStr != null) {
                    decoded.put(keyStr, node.value);
                }
            }
        }
        return decoded;
    }

    /**
     * Resets the recorder's error counter and the cancel and unplug flags before queueing, so
     * counts and flags from an earlier exchange do not carry over to this frame. Returns the
     * enqueue result; callers in this class report DEVICE_BUSY when it is false.
     */
    public boolean sendCommand(Frame frame) {
        audioRecorder.consecutiveErrors = 0;
        cancelPending = false;
        headsetUnplugged = false;
        return audioPlayer.enqueue(frame);
    }

    /**
     * Queues a single CommandPacket directly, bypassing sendCommand, so the error counter and the
     * cancel and unplug flags keep their current values.
     */
    public void sendByteCommand(byte b) {
        audioPlayer.enqueue((Packet) new CommandPacket(b, (byte) -14));
    }

    /**
     * Reports a swipe result without data by delegating to notifyResultData with null.
     */
    public void notifyEvent(SwipeResult swipeResult) {
        Objects.toString(swipeResult);
        notifyResultData(swipeResult, null);
    }

    /**
     * Delivers the table to listener.onKeyInfo on the handler's thread.
     */
    public void notifyTlvResult(Hashtable<String, String> keyInfo) {
        final Hashtable<String, String> finalKeyInfo = keyInfo;
        Objects.toString(keyInfo);
        handler.post(new Runnable() {
            public void run() {
                listener.onKeyInfo(finalKeyInfo);
            }
        });
    }

    /**
     * Delivers the string through listener.onKsnResult on the handler's thread;
     * handleApduResponseFinal routes replies here when no hexCommands stage is active.
     */
    public void notifyMessage(final String info) {
        handler.post(new Runnable() {
            public void run() {
                listener.onKsnResult(info);
            }
        });
    }

    /**
     * Delivers the string through listener.onPinKeyResult on the handler's thread.
     */
    public void notifyInfo(final String info) {
        handler.post(new Runnable() {
            public void run() {
                listener.onPinKeyResult(info);
            }
        });
    }

    /**
     * Delivers the string through listener.onMacResult on the handler's thread.
     */
    public void notifyWarning(final String info) {
        handler.post(new Runnable() {
            public void run() {
                listener.onMacResult(info);
            }
        });
    }

    /**
     * Delivers the text through listener.onStatusText on the handler's thread.
     */
    public void notifyStatus(final String text) {
        handler.post(new Runnable() {
            public void run() {
                listener.onStatusText(text);
            }
        });
    }


    /**
     * Sends the updateData block at blockIndex as command 104 with a payload of mode byte, total
     * block count, one-based block number, then the data. The firmware wait and the send happen on
     * a new thread because waitForFirmwareVersion can block. In USB mode the block is not sent and
     * CMD_NOT_AVAILABLE is reported. updateData must be non-null.
     */
    public void sendNextBlock() {
        byte[] block = null;
        // The length is 240 unless the block runs past the end. With 500 bytes: index 0 and 1 give
        // 240, index 2 gives 500 - 480 = 20, and index 3 gives -220, so no block is built.
        int length = (blockIndex * 240) + 240 > updateData.length ? updateData.length - (blockIndex * 240) : 240;
        if (length > 0) {
            block = new byte[length];
            System.arraycopy(updateData, blockIndex * 240, block, 0, length);
        }
        final byte[] finalData = block;
        final int finalLen = length;
        // A zero or negative length means the transfer is past its end; then no thread starts,
        // nothing is sent and no callback is made.
        if (finalLen > 0) {
            new Thread(new Runnable() {
                public void run() {
                    if (waitForFirmwareVersion()) {
                        if (usbMode) {
                            notifyErrorCode(CommandError.CMD_NOT_AVAILABLE, "");
                            return;
                        }
                        ByteArrayOutputStream payload = new ByteArrayOutputStream();
                        payload.write(AudioConfig.modeByte);
                        // Total block count, ceil(500 / 240) = 3 in the example;
                        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so this
                        // count and the block number wrap above 255.
                        payload.write((int) Math.ceil(((double) updateData.length) / 240.0d));
                        // blockIndex is advanced only now, after the block was copied at the old
                        // index, and the advanced value goes out as the one-based block number:
                        // index 0 is sent as block 1.
                        int nextIndex = blockIndex + 1;
                        blockIndex = nextIndex;
                        payload.write(nextIndex);
                        payload.write(finalData, 0, finalLen);
                        transport.reset();
                        if (!sendCommand(new Frame((byte) 104, payload.toByteArray()))) {
                            notifyErrorCode(CommandError.DEVICE_BUSY, "");
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Uses the same block scheme as sendNextBlock over firmwareData, sent as command 66 on the
     * audio path. In USB mode the computed block is not used and blockIndex stays put; instead the
     * settings, or firmwareData alone as "data" when settings is null, go to
     * device.encryptDataWithSettings. Nothing runs in either mode when blockIndex is already past
     * the end of firmwareData, because the thread only starts for a positive length.
     */
    public void encryptData(final Hashtable<String, Object> encryptionSettings) {
        byte[] block = null;
        int length = (blockIndex * 240) + 240 > firmwareData.length ? firmwareData.length - (blockIndex * 240) : 240;
        if (length > 0) {
            block = new byte[length];
            System.arraycopy(firmwareData, blockIndex * 240, block, 0, length);
        }
        final byte[] finalData = block;
        final int finalLen = length;
        if (finalLen > 0) {
            new Thread(new Runnable() {
                public void run() {
                    if (waitForFirmwareVersion()) {
                        if (usbMode) {
                            if (encryptionSettings != null) {
                                try {
                                    // Each enum setting present is replaced in place with its
                                    // HexUtil code before the device call, so the caller's own
                                    // Hashtable is modified; absent keys are left out.
                                    if (encryptionSettings.containsKey("encryptionMethod")) {
                                        encryptionSettings.put("encryptionMethod", HexUtil.getEncryptionMethod((CryptoAlgorithm) encryptionSettings.get("encryptionMethod")));
                                    }
                                    if (encryptionSettings.containsKey("encryptionKeySource")) {
                                        encryptionSettings.put("encryptionKeySource", HexUtil.getEncryptionKeySource((RandomKeyMode) encryptionSettings.get("encryptionKeySource")));
                                    }
                                    if (encryptionSettings.containsKey("encryptionPaddingMethod")) {
                                        encryptionSettings.put("encryptionPaddingMethod", HexUtil.getEncryptionPaddingMethod((PaddingType) encryptionSettings.get("encryptionPaddingMethod")));
                                    }
                                    if (encryptionSettings.containsKey("keyUsage")) {
                                        encryptionSettings.put("keyUsage", HexUtil.getKeyUsage((KeyType) encryptionSettings.get("keyUsage")));
                                    }
                                    device.encryptDataWithSettings(encryptionSettings);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    notifyErrorCode(CommandError.INPUT_INVALID, "");
                                }
                            } else {
                                Hashtable<String, Object> settings = new Hashtable<String, Object>();
                                settings.put("data", firmwareData);
                                device.encryptDataWithSettings(settings);
                            }
                        } else {
                            ByteArrayOutputStream payload = new ByteArrayOutputStream();
                            payload.write(AudioConfig.modeByte);
                            payload.write((int) Math.ceil(((double) firmwareData.length) / 240.0d));
                            int nextIndex = blockIndex + 1;
                            blockIndex = nextIndex;
                            payload.write(nextIndex);
                            payload.write(finalData, 0, finalLen);
                            transport.reset();
                            if (!sendCommand(new Frame((byte) 66, payload.toByteArray()))) {
                                notifyErrorCode(CommandError.DEVICE_BUSY, "");
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Stores the version, re-runs applyDeviceProfile so the firmware-gated sample and data rates
     * take effect, then wakes one thread blocked in waitForFirmwareVersion. The field is set
     * before lock is taken and the waiter rechecks it under lock, so a reply that arrives before
     * the wait starts is not lost.
     */
    public void setFirmwareVersion(byte[] version) {
        firmwareVersion = version;
        applyDeviceProfile(false);
        synchronized (lock) {
            lock.notify();
        }
    }


    /**
     * Signals the listener through onStandbyStart on the handler's thread.
     */
    public void notifyDeviceReady() {
        handler.post(new Runnable() {
            public void run() {
                listener.onStandbyStart();
            }
        });
    }


    /**
     * Signals the listener through onDeviceStatus on the handler's thread.
     */
    public void notifyDeviceStatus() {
        handler.post(new Runnable() {
            public void run() {
                listener.onDeviceStatus();
            }
        });
    }

    /**
     * Response keys for hexRequests, matched by position: the reply to hexRequests[i] is stored
     * under tagIds[i].
     */
    public static int[] tagIds;
    /**
     * First-stage APDU hex strings, sent one per reply by sendHexCommand.
     */
    public static String[] hexRequests = null;
    /**
     * Collects replies keyed by tag id and is handed to the listener through notifyApduResponses
     * when a batch ends or stops on a failed status.
     */
    public static Hashtable<Integer, String> responseTable;

    /**
     * Stores the reply under the current request's id, advances requestIndex and sends the next
     * request while any remain. After the last reply, a status ending in 9000 (ISO 7816 success)
     * moves on to the hexCommands stage and any other ends the batch with the table so far.
     * Example with two requests: the first reply fills tagIds[0] and sends request 1; the second
     * fills tagIds[1], requestIndex becomes 2 and the status decides.
     */
    public void handleApduResponse(String response) {
        responseTable.put(tagIds[requestIndex], response);
        requestIndex++;
        if (requestIndex < hexRequests.length) {
            sendHexCommand();
        }
        if (requestIndex >= hexRequests.length) {
            responseTable.put(tagIds[requestIndex - 1], response);
            if (response.endsWith("9000")) {
                sendNextHexCommand();
            } else {
                notifyApduResponses(responseTable);
            }
        }
    }

    /**
     * Handles replies in the hexCommands stage: each reply overwrites the entry of the last
     * first-stage request, tagIds[requestIndex - 1], so that entry ends with the latest reply. A
     * 9000 status sends the next command and any other reports the table; with no hexCommands the
     * reply goes to notifyMessage. requestIndex must be at least 1 here, or the lookup throws.
     */
    public void handleApduResponseFinal(String response) {
        if (hexCommands != null) {
            responseTable.put(tagIds[requestIndex - 1], response);
            if (response.endsWith("9000")) {
                sendNextHexCommand();
            } else {
                notifyApduResponses(responseTable);
            }
        } else {
            notifyMessage(response);
        }
    }

    /**
     * Used when the headset is not ready; reports through listener.onNoCard on the handler's
     * thread.
     */
    public void notifyAudioUnavailable() {
        handler.post(new Runnable() {
            public void run() {
                listener.onNoCard();
            }
        });
    }


    /**
     * Reacts to HEADSET_PLUG broadcasts while the controller is in AUDIO or NONE mode. A plug with
     * a microphone reapplies the device profile and raises the volume; anything else is handled as
     * an unplug, which tears down USB state, forgets the firmware version, clears queued commands
     * and lowers the volume.
     */
    public class HeadsetReceiver extends BroadcastReceiver {
        public DeviceController controller = null;
        /**
         * Set by the first HEADSET_PLUG broadcast seen and never cleared in this class.
         */
        public boolean headsetEventSeen = false;
        /**
         * True only while the last broadcast reported a plugged headset with a microphone;
         * sendHexCommand, sendNextHexCommand and onRequestSetAmount report onNoCard instead of
         * sending when it is false.
         */
        public boolean headsetReady = false;

        public HeadsetReceiver(DeviceController controller) {
            this.controller = controller;
        }

        public void onReceive(final Context context, Intent intent) {
            ConnectionState mode = this.controller.currentMode;
            ConnectionState none = ConnectionState.NONE;
            // Events arriving in any connection state other than AUDIO and NONE are ignored.
            if (mode == ConnectionState.AUDIO || this.controller.currentMode == none) {
                if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                    this.headsetEventSeen = true;
                    // These are the broadcast's standard extras: state is 0 when unplugged and
                    // microphone is 0 when the headset has none.
                    int plugState = intent.getExtras().getInt("state");
                    int microphone = intent.getExtras().getInt("microphone");
                    // Both must be non-zero: headphones without a microphone (state 1, microphone
                    // 0) count as not ready and take the unplug branch below.
                    this.headsetReady = (plugState == 0 || microphone == 0) ? false : true;
                    final AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                    if (this.headsetReady) {
                        // Re-applied because an earlier unplug may have cleared firmwareVersion,
                        // which changes the firmware-gated rates.
                        DeviceController.this.applyDeviceProfile(false);
                        if (headsetReconnect) {
                            handler.post(new Runnable() {
                                public void run() {
                                    listener.onHeadsetPlugged();
                                }
                            });
                        }
                        String model = Build.MODEL;
                        // On these models a running recorder is stopped and restarted with a 200
                        // ms gap. A failed restart is handled as in startAudio.
                        if ((model.equalsIgnoreCase("DROID Pro") || model.equalsIgnoreCase("DROID2") || model.equalsIgnoreCase("DROIDX") || model.equalsIgnoreCase("MB612") || model.equalsIgnoreCase("ME525+")) && audioRecorder.recording) {
                            audioRecorder.stop();
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                audioRecorder.start();
                            } catch (Exception unused) {
                                audioPlayer.stop();
                                DeviceController.this.currentMode = ConnectionState.NONE;
                                DeviceController.this.notifyErrorCode(CommandError.FAIL_TO_START_AUDIO, "");
                            }
                        }
                        // Raises the music stream to its maximum less volumeOffset, with the
                        // per-model variations handled in adjustVolume.
                        DeviceController.this.adjustVolume();
                    } else {
                        if (headsetReconnect) {
                            // Any Throwable from the OTA controller, including a missing class, is
                            // swallowed so the unplug handling continues.
                            if (DeviceController2.otaAvailable) {
                                try {
                                    BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
                                } catch (Throwable unused) {
                                }
                            }
                            audioPlayer.clearCommand();
                            handler.post(new Runnable() {
                                public void run() {
                                    listener.onHeadsetUnplugged();
                                }
                            });
                        }
                        // USB state is torn down on unplug: the device is stopped, released and
                        // usbMode cleared. If it had an audio connection, currentMode is first set
                        // back to NONE so startAudio's state check passes and local audio
                        // restarts.
                        if (usbMode) {
                            Device.ConnectionType connectionType = device.getConnectionType();
                            usbMode = false;
                            device.stopAudio();
                            device.release();
                            device = null;
                            if (connectionType == Device.ConnectionType.AUDIO) {
                                DeviceController.this.currentMode = none;
                                DeviceController.this.startAudio();
                            }
                        }
                        // Forgetting the version makes the next command ask the reader again
                        // through waitForFirmwareVersion.
                        firmwareVersion = null;
                        if (!usbMode) {
                            // Throws IllegalStateException, ending this handler, if
                            // headsetReceiver has been set to null.
                            DeviceController.this.checkReceiverRegistered();
                        }
                        headsetUnplugged = true;
                        audioPlayer.clearCommand();
                        // The stream is muted on unplug: after 300 ms on a separate thread for
                        // delayed-adjust models, immediately for all other models except one
                        // listed model, which is set to its maximum instead.
                        if (AudioConfig.delayedVolumeAdjust) {
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                    LogUtil.log("[BBDeviceController] [Audio] setStreamVolume: 0 (1)");
                                }
                            }).start();
                        } else if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        } else {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                            LogUtil.log("[BBDeviceController] [Audio] setStreamVolume: 0 (3)");
                        }
                        Object stateLock = AudioConfig.stateLock;
                    }
                }
            }
        }
    }

    /**
     * Waits for the firmware version, then drops any queued commands; in USB mode with a pending
     * amount request it reports CMD_NOT_AVAILABLE. Runs on the worker thread started by
     * onRequestSetAmount because the wait can block.
     */
    private class AmountRequestHandler implements Runnable {
        @Override
        public void run() {
            if (waitForFirmwareVersion()) {
                audioPlayer.clearCommand();
                if (pendingAmountRequest != null && usbMode) {
                    notifyErrorCode(CommandError.CMD_NOT_AVAILABLE, "");
                }
            }
        }
    }

    /**
     * Posted by onPowerDown, so it runs on the handler's thread; tells the listener first, then
     * releases device unless keepAlive is set.
     */
    private class PowerDownTask implements Runnable {
        private PowerDownTask() {
        }

        public void run() {
            listener.onPowerDown();
            if (!keepAlive) {
                releaseDevice();
            }
        }
    }

    /**
     * Asks the listener for an amount; posted by onRequestSetAmount when no amount request is
     * pending.
     */
    private class SetAmountRunnable implements Runnable {
        private SetAmountRunnable() {
        }

        public void run() {
            listener.onRequestSetAmount();
        }
    }

    /**
     * Carries a result code and message to listener.onStatusResult; shared by notifyStatusCode and
     * notifyStatusMessage.
     */
    private class ResultCodeRunnable implements Runnable {
        private final ResultCode code;
        private final String message;

        private ResultCodeRunnable(ResultCode code, String message) {
            this.code = code;
            this.message = message;
        }

        public void run() {
            listener.onStatusResult(code, message);
        }
    }


    /**
     * Resets all shared static state, so constructing a second controller discards the first one's
     * pending transfers, APDU batches and firmware version. Must run on a thread with a Looper
     * because it creates handler. The previous headset receiver, if any, is unregistered with
     * errors ignored before a new one is registered on the application context.
     */
    public DeviceController(Context context, DeviceListener deviceListener) {
        appContext = context.getApplicationContext();
        listener = deviceListener;
        // Runs before the audio objects are created; on first construction audioRecorder and
        // audioPlayer are still null, so the profile is set without resetting them.
        applyDeviceProfile(false);
        CodecUtil.defaultCodec = this;
        handler = new Handler();
        audioPlayer = new AudioCommandSender(this, context);
        audioRecorder = new AudioReceiver(this);
        transport = new ResponseParser(this);
        firmwareVersion = null;
        usbMode = false;
        headsetUnplugged = false;
        headsetReconnect = false;
        amount = "";
        cashbackAmount = "";
        currencyCode = "";
        pendingAmountRequest = null;
        firmwareData = null;
        blockIndex = 0;
        cancelPending = false;
        commandTable = null;
        hexCommands = null;
        tagIds = null;
        hexRequests = null;
        requestIndex = 0;
        hexIndex = 0;
        responseTable = null;
        // Publishes this controller and its audio objects through AudioConfig's static fields.
        AudioConfig.controller = this;
        AudioConfig.audioPlayer = audioPlayer;
        AudioConfig.audioRecorder = audioRecorder;
        AudioConfig.context = context;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is ignored.
        if (headsetReceiver != null) {
            try {
                appContext.unregisterReceiver(headsetReceiver);
            } catch (Exception unused) {
            }
        }
        AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
        // Records the music-stream volume before any adjustment is made.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtil.log("[BBDeviceController] [Audio] originalVolume : " + originalVolume);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        headsetReceiver = new HeadsetReceiver(this);
        appContext.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Sets AudioConfig's audio parameters either from built-in per-model defaults or, when
     * customProfileEnabled is set and ignoreCustom is false, from the custom values. It then
     * applies the firmware gate, derives modeByte, and resets the recorder's decoder or the
     * player's track only if the data rate or alternate output changed. Called from the
     * constructor, on headset plug and when the firmware version arrives.
     */
    public final void applyDeviceProfile(boolean ignoreCustom) {
        int previousDataRate = AudioConfig.dataRate;
        boolean previousAlternateOutput = AudioConfig.alternateOutput;
        // ignoreCustom forces the built-in defaults even when a custom profile is enabled.
        if (!AudioConfig.customProfileEnabled || ignoreCustom) {
            AudioConfig.alternateOutput = false;
            String model = Build.MODEL;
            double sampleRate;
            // Listed models, any model whose name contains SC-01D, and any model for which one of
            // the AudioConfig model flags is set get the 3000 sample rate; all others get 11025.
            if (model.equalsIgnoreCase("5860E") || model.equalsIgnoreCase("7260A") || model.equalsIgnoreCase("along82_tb_jb5") || model.equalsIgnoreCase("C6603") || model.equalsIgnoreCase("C771") || model.equalsIgnoreCase("Che1-CL10") || model.equalsIgnoreCase("Che1-CL20") || model.equalsIgnoreCase("Coolpad 7290") || model.equalsIgnoreCase("Coolpad 8017") || model.equalsIgnoreCase("Coolpad 8970L") || model.equalsIgnoreCase("DROID X2") || model.equalsIgnoreCase("E5670") || model.equalsIgnoreCase("F-05E") || model.equalsIgnoreCase("GN151") || model.equalsIgnoreCase("GN800") || model.equalsIgnoreCase("GT-I8160") || model.equalsIgnoreCase("GT-I8250") || model.equalsIgnoreCase("GT-I9208") || model.equalsIgnoreCase("GT-S6102") || model.equalsIgnoreCase("HTC6435LVW") || model.equalsIgnoreCase("HTC 5088") || model.equalsIgnoreCase("HTC 603e") || model.equalsIgnoreCase("HTC 7088") || model.equalsIgnoreCase("HTC M8St") || model.equalsIgnoreCase("HTC One S") || model.equalsIgnoreCase("HTC One X") || model.equalsIgnoreCase("HTC Z560e") || model.equalsIgnoreCase("HUAWEI G6-C00") || model.equalsIgnoreCase("HUAWEI G630-T00") || model.equalsIgnoreCase("HUAWEI MT1-U06") || model.equalsIgnoreCase("HUAWEI T8300") || model.equalsIgnoreCase("HUAWEI U8815") || model.equalsIgnoreCase("HUAWEI U8825D") || model.equalsIgnoreCase("HUAWEI Y320-U151") || model.equalsIgnoreCase("HUAWEI-M835") || model.equalsIgnoreCase("Huawei-U8665") || model.equalsIgnoreCase("K-Touch Tou ch3") || model.equalsIgnoreCase("K-Touch U81t") || model.equalsIgnoreCase("Lenovo A298t") || model.equalsIgnoreCase("Lenovo A320t") || model.equalsIgnoreCase("Lenovo A360") || model.equalsIgnoreCase("Lenovo A65") || model.equalsIgnoreCase("Lenovo A690") || model.equalsIgnoreCase("Lenovo A710e") || model.equalsIgnoreCase("Lenovo A765e") || model.equalsIgnoreCase("Lenovo A788t") || model.equalsIgnoreCase("Lenovo A828t") || model.equalsIgnoreCase("Lenovo K30-T") || model.equalsIgnoreCase("Lenovo K800") || model.equalsIgnoreCase("Lenovo K860") || model.equalsIgnoreCase("Lenovo S850t") || model.equalsIgnoreCase("Lenovo S880i") || model.equalsIgnoreCase("Lenovo S899T") || model.equalsIgnoreCase("Lenovo S930") || model.equalsIgnoreCase("LG-F240L") || model.equalsIgnoreCase("LT18i") || model.equalsIgnoreCase("LT22i") || model.equalsIgnoreCase("MI 2S") || model.equalsIgnoreCase("MI 2SC") || model.equalsIgnoreCase("MOTWX435KT") || model.equalsIgnoreCase("Mswipe") || model.equalsIgnoreCase("MT620") || model.equalsIgnoreCase("MT865") || model.equalsIgnoreCase("MX4 Pro") || model.equalsIgnoreCase("MyPhone Rio Craze 3G") || model.equalsIgnoreCase("PAP3400DUO") || model.equalsIgnoreCase("Prism") || model.equalsIgnoreCase("R819T") || model.equalsIgnoreCase("SGH-T679") || model.equalsIgnoreCase("SM-T111M") || model.equalsIgnoreCase("SM-T331") || model.equalsIgnoreCase("T9200") || model.equalsIgnoreCase("TC55") || model.equalsIgnoreCase("TCLW989") || model.equalsIgnoreCase("T-Mobile myTouch 3G Slide") || model.equalsIgnoreCase("TOOKY T1982") || model.equalsIgnoreCase("U8510") || model.equalsIgnoreCase("U9500") || model.equalsIgnoreCase("vivo S7t") || model.equalsIgnoreCase("vivo X710L") || model.equalsIgnoreCase("vivo Y1") || model.equalsIgnoreCase("vivo Y15T") || model.equalsIgnoreCase("XT882") || model.equalsIgnoreCase("ZTE Grand S") || model.equalsIgnoreCase("ZTE N9120") || model.equalsIgnoreCase("ZTE Q505T") || model.equalsIgnoreCase("ZTE Q705U") || model.equalsIgnoreCase("ZTE U788+") || model.equalsIgnoreCase("ZTE U807") || model.equalsIgnoreCase("ZTE U817") || model.equalsIgnoreCase("ZTE U880F1") || model.equalsIgnoreCase("ZTE U880s") || model.equalsIgnoreCase("ZTE U970") || model.equalsIgnoreCase("ZTE V988") || model.equalsIgnoreCase("ZTE-T U812") || model.equalsIgnoreCase("V.35") || model.equalsIgnoreCase("XT1008") || model.equalsIgnoreCase("HTC 8088") || model.equalsIgnoreCase("HTC M8Sw") || model.equalsIgnoreCase("HTC M9pw") || model.equalsIgnoreCase("HTC D826d") || model.equalsIgnoreCase("YQ601") || model.equalsIgnoreCase("Lenovo Z90-7") || model.equalsIgnoreCase("8681-M02") || model.equalsIgnoreCase("PRO 5") || model.equalsIgnoreCase("ASUS_Z007") || model.equalsIgnoreCase("SAMSUNG-SGH-I547") || model.equalsIgnoreCase("Lenovo A2010-a") || model.equalsIgnoreCase("HUAWEI TAG-AL00") || model.equalsIgnoreCase("LG-H860") || model.equalsIgnoreCase("ZUK Z2131") || model.equalsIgnoreCase("HTC M10u") || model.equalsIgnoreCase("GN8003") || model.equalsIgnoreCase("MX6") || model.equalsIgnoreCase("M1 E") || model.equalsIgnoreCase("LG-F600L") || model.equalsIgnoreCase("Redmi Pro") || model.equalsIgnoreCase("MI MAX") || model.equalsIgnoreCase("Redmi Note 4") || model.equalsIgnoreCase("SM-T713") || model.equalsIgnoreCase("PRO 6s") || model.equalsIgnoreCase("Pixel XL") || model.equalsIgnoreCase("Pixel") || model.equalsIgnoreCase("DX686") || model.equalsIgnoreCase("LF5017") || model.equalsIgnoreCase("LG-SU660") || model.equalsIgnoreCase("IM-100S") || model.equalsIgnoreCase("LG-F240S") || model.equalsIgnoreCase("LG-F650S") || model.equalsIgnoreCase("LG-F200S") || model.equalsIgnoreCase("LGM-K121S") || model.equalsIgnoreCase("SHV-E140S") || model.equalsIgnoreCase("TG-L800S") || model.equalsIgnoreCase("LG-F510S") || model.equalsIgnoreCase("IM-A900S") || model.equalsIgnoreCase("SHV-E120S") || model.equalsIgnoreCase("SM-A710S") || model.equalsIgnoreCase("IM-A760S") || model.equalsIgnoreCase("SM-J500N0") || model.equalsIgnoreCase("LG-H320") || model.equalsIgnoreCase("HTC Desire 826 dual sim") || AudioConfig.lowSampleRateModel1 || AudioConfig.lowSampleRateModel2 || AudioConfig.lowSampleRateModel3 || AudioConfig.lowSampleRateModel4 || AudioConfig.quietOutputModel1 || AudioConfig.quietOutputModel2 || AudioConfig.quietOutputModel3 || AudioConfig.quietOutputModel4 || model.toUpperCase(Locale.ENGLISH).contains("SC-01D")) {
                sampleRate = 3000.0d;
            } else {
                sampleRate = 11025.0d;
            }
            AudioConfig.sampleRate = sampleRate;
            // Polarity is 1 for the listed models and the three polarity flags, 0 otherwise; one
            // entry also requires a manufacturer match.
            if (model.equalsIgnoreCase("A500") || model.equalsIgnoreCase("ADR6410LVW") || model.equalsIgnoreCase("Coolpad 5952") || model.equalsIgnoreCase("DROID2") || model.equalsIgnoreCase("F-05D") || model.equalsIgnoreCase("GHONG W100") || model.equalsIgnoreCase("GT-I8250") || model.equalsIgnoreCase("GT-S5360B") || model.equalsIgnoreCase("H30-C00") || model.equalsIgnoreCase("HM 1SW") || model.equalsIgnoreCase("HTC 8060") || model.equalsIgnoreCase("HTC M8t") || model.equalsIgnoreCase("HTC_M8x") || model.equalsIgnoreCase("HTC One") || model.equalsIgnoreCase("HTC X920e") || model.equalsIgnoreCase("Hyundai H6") || model.equalsIgnoreCase("K-Touch Tou ch 1") || model.equalsIgnoreCase("K-Touch U9") || model.equalsIgnoreCase("Lenovo A278t") || model.equalsIgnoreCase("Lenovo A288t") || model.equalsIgnoreCase("Lenovo A360t") || model.equalsIgnoreCase("Lenovo A520") || model.equalsIgnoreCase("Lenovo A590") || model.equalsIgnoreCase("Lenovo A820t") || model.equalsIgnoreCase("Lenovo B6000-H") || model.equalsIgnoreCase("Lenovo K900") || model.equalsIgnoreCase("Lenovo P70") || model.equalsIgnoreCase("Lenovo S720") || model.equalsIgnoreCase("LG-P970") || model.equalsIgnoreCase("LT26i") || model.equalsIgnoreCase("LT28at") || model.equalsIgnoreCase("LT30at") || model.equalsIgnoreCase("M030") || model.equalsIgnoreCase("M031") || model.equalsIgnoreCase("MediaPad 7 Youth") || model.equalsIgnoreCase("MediaPad X1 7.0") || model.equalsIgnoreCase("MI 4LTE") || model.equalsIgnoreCase("Milestone 2") || model.equalsIgnoreCase("MT680") || model.equalsIgnoreCase("R801") || model.equalsIgnoreCase("S36h") || model.equalsIgnoreCase("TOOKY T1982") || model.equalsIgnoreCase("VS840 4G") || model.equalsIgnoreCase("VS930 4G") || model.equalsIgnoreCase("VTAB1008") || model.equalsIgnoreCase("XM50t") || model.equalsIgnoreCase("ZTE U985") || model.equalsIgnoreCase("PMID705GTV") || model.equalsIgnoreCase("X800+") || (model.equalsIgnoreCase("KFFOWI") && Build.MANUFACTURER.equalsIgnoreCase("amzn")) || model.equalsIgnoreCase("Lenovo TAB 2 A10-70F") || AudioConfig.invertedPolarityModel1 || AudioConfig.invertedPolarityModel2 || AudioConfig.invertedPolarityModel3) {
                AudioConfig.polarity = 1;
            } else {
                AudioConfig.polarity = 0;
            }
            AudioConfig.volumeOffset = AudioConfig.defaultVolumeOffset();
            // Delayed volume adjustment applies only to the six listed models; it changes both
            // adjustVolume and the unplug handling.
            AudioConfig.delayedVolumeAdjust = model.equalsIgnoreCase("GT-I8250") || model.equalsIgnoreCase("GT-S5820") || model.equalsIgnoreCase("GT-S6102") || model.equalsIgnoreCase("SPH-D600") || model.equalsIgnoreCase("SPH-M830") || model.equalsIgnoreCase("SPH-M950");
            // Threshold tiers are checked in order, 100, 75, 50, 25, with 16 as the default; a
            // model in an earlier list takes that value even if it also appears in a later one.
            AudioConfig.detectThreshold = (model.equalsIgnoreCase("HTC 603e") || model.equalsIgnoreCase("2014817") || model.equalsIgnoreCase("DROID3")) ? 100 : model.equalsIgnoreCase("M578C") ? 75 : (model.equalsIgnoreCase("C771") || model.equalsIgnoreCase("GT-S6102") || model.equalsIgnoreCase("HTC 9060") || model.equalsIgnoreCase("HTC D610t") || model.equalsIgnoreCase("HTC D816t") || model.equalsIgnoreCase("HTC D820u") || model.equalsIgnoreCase("HTC One") || model.equalsIgnoreCase("HTC X920e") || model.equalsIgnoreCase("Lenovo K900") || model.equalsIgnoreCase("M9") || model.equalsIgnoreCase("MT620") || model.equalsIgnoreCase("vivo X5V") || model.equalsIgnoreCase("ZTE-T U880") || model.equalsIgnoreCase("L823") || model.equalsIgnoreCase("SM-A8000") || model.equalsIgnoreCase("2014011") || model.equalsIgnoreCase("HTC M8d") || model.equalsIgnoreCase("m2") || model.equalsIgnoreCase("SM-A5100") || model.equalsIgnoreCase("m3") || model.equalsIgnoreCase("Pixel XL") || model.equalsIgnoreCase("Pixel") || model.equalsIgnoreCase("SM-N920K") || model.equalsIgnoreCase("LG-H320") || AudioConfig.quietOutputModel1 || AudioConfig.quietOutputModel2 || AudioConfig.quietOutputModel3 || AudioConfig.quietOutputModel4) ? 50 : (model.equalsIgnoreCase("vivo X1") || model.equalsIgnoreCase("M1") || model.equalsIgnoreCase("R833T") || model.equalsIgnoreCase("SCH-i889") || model.equalsIgnoreCase("SM-A700FD") || model.equalsIgnoreCase("SM-G5108Q") || model.equalsIgnoreCase("XT1032") || model.equalsIgnoreCase("XT1092") || model.equalsIgnoreCase("MotoE2") || model.equalsIgnoreCase("HTC M9pw") || model.equalsIgnoreCase("XT1079") || model.equalsIgnoreCase("MotoE2") || model.equalsIgnoreCase("MediaPad 10 Link+") || model.equalsIgnoreCase("SM-G9300") || model.equalsIgnoreCase("IM-100S") || model.equalsIgnoreCase("LG-F240S") || model.equalsIgnoreCase("LG-F650S") || model.equalsIgnoreCase("LG-F200S") || model.equalsIgnoreCase("LGM-K121S") || model.equalsIgnoreCase("SHV-E140S") || model.equalsIgnoreCase("TG-L800S") || model.equalsIgnoreCase("SM-T350") || AudioConfig.lowThresholdModel) ? 25 : 16;
            // Starts at 25; only the models in the next three branches get 100, 75 or 50, and
            // every other model keeps 25.
            int decodeThreshold = 25;
            if (model.equalsIgnoreCase("R819T")) {
                decodeThreshold = 100;
            } else if (model.equalsIgnoreCase("HTC 603e")) {
                decodeThreshold = 75;
            } else if (model.equalsIgnoreCase("GT-I9128") || model.equalsIgnoreCase("HTC One X+") || model.equalsIgnoreCase("HTC One S") || model.equalsIgnoreCase("HTC Desire EYE") || model.equalsIgnoreCase("Lenovo TAB 2 A10-70F")) {
                decodeThreshold = 50;
            } else if (!(model.equalsIgnoreCase("2013023") || model.equalsIgnoreCase("C8800") || model.equalsIgnoreCase("Che1-CL10") || model.equalsIgnoreCase("G630-U20") || model.equalsIgnoreCase("GT-P5210") || model.equalsIgnoreCase("GT-S6810L") || model.equalsIgnoreCase("HTC One X") || model.equalsIgnoreCase("HTC One_M8") || model.equalsIgnoreCase("HTC S720t") || model.equalsIgnoreCase("HTC T329t") || model.equalsIgnoreCase("HTC T528t") || model.equalsIgnoreCase("HTC6435LVW") || model.equalsIgnoreCase("HUAWEI Y320-U151") || model.equalsIgnoreCase("LG-D855") || model.equalsIgnoreCase("LG-E975") || model.equalsIgnoreCase("Lenovo A320t") || model.equalsIgnoreCase("Lenovo A788t") || model.equalsIgnoreCase("MI 3") || model.equalsIgnoreCase("SGH-T679") || model.equalsIgnoreCase("SM-G3502I") || model.equalsIgnoreCase("vivo X5V") || model.equalsIgnoreCase("vivo Y15T") || model.equalsIgnoreCase("SM-E7000") || model.equalsIgnoreCase("V.35") || model.equalsIgnoreCase("XT1008") || model.equalsIgnoreCase("HTC 8088") || model.equalsIgnoreCase("HTC M8Sw") || model.equalsIgnoreCase("HTC M9pw") || model.equalsIgnoreCase("A51") || model.equalsIgnoreCase("Nexus 6P") || (model.equalsIgnoreCase("KFFOWI") && Build.MANUFACTURER.equalsIgnoreCase("Amazon")) || (model.equalsIgnoreCase("KFFOWI") && Build.MANUFACTURER.equalsIgnoreCase("amzn")) || model.equalsIgnoreCase("HM NOTE 1S") || model.equalsIgnoreCase("ONEPLUS A3000") || model.equalsIgnoreCase("SM-G530F") || model.equalsIgnoreCase("SM-J110M") || model.equalsIgnoreCase("MI MAX") || model.equalsIgnoreCase("Pixel XL") || model.equalsIgnoreCase("Pixel") || model.equalsIgnoreCase("PRO 6 Plus"))) {
                String manufacturer = Build.MANUFACTURER;
                if (!manufacturer.equalsIgnoreCase("Huawei") && !manufacturer.equalsIgnoreCase("HTC") && !manufacturer.equalsIgnoreCase("Lenovo")) {
                    manufacturer.equalsIgnoreCase("Xiaomi");
                }
            }
            AudioConfig.decodeThreshold = decodeThreshold;
            AudioConfig.dataRate = AudioConfig.defaultDataRate();
            AudioConfig.dualChannel = AudioConfig.defaultDualChannel();
            // The listed models use DiffNew4K, all others NORMAL.
            AudioConfig.decoderMode = (model.equalsIgnoreCase("along82_tb_jb5") || model.equalsIgnoreCase("LT22i") || model.equalsIgnoreCase("MT27i") || model.equalsIgnoreCase("ST25i") || model.equalsIgnoreCase("E2104")) ? Protocol.DecoderMode.DiffNew4K : Protocol.DecoderMode.NORMAL;
            AudioConfig.frequencyFactor = AudioConfig.defaultFrequencyFactor();
            AudioConfig.timingFactor = AudioConfig.defaultTimingFactor();
        } else {
            // A custom profile always turns delayed volume adjustment off.
            AudioConfig.alternateOutput = AudioConfig.customAlternateOutput;
            AudioConfig.sampleRate = AudioConfig.customSampleRate;
            AudioConfig.polarity = AudioConfig.customPolarity;
            AudioConfig.volumeOffset = AudioConfig.customVolumeOffset;
            AudioConfig.delayedVolumeAdjust = false;
            AudioConfig.detectThreshold = AudioConfig.customDetectThreshold;
            AudioConfig.decodeThreshold = AudioConfig.customDecodeThreshold;
            AudioConfig.dataRate = AudioConfig.customDataRate;
            AudioConfig.dualChannel = AudioConfig.customDualChannel;
            AudioConfig.decoderMode = AudioConfig.customDecoderMode;
            AudioConfig.frequencyFactor = AudioConfig.customFrequencyFactor;
            AudioConfig.timingFactor = AudioConfig.customTimingFactor;
        }
        // Firmware older than 070963, or not yet known, is limited to the lower sample and data rate
        byte[] version = firmwareVersion;
        // Compares firmwareVersion with the bytes of 070963 one by one as unsigned values.
        // Equality over the shared length gives 0, so 07 09 63 and a shorter 07 09 both count as
        // not older; 07 09 62 gives -1 and 07 0A 00 gives 1. A null version stays at -1 and is
        // treated as older.
        byte[] minimumVersion = HexUtil.hexToBytes("070963");
        int comparison = -1;
        if (version != null) {
            int index = 0;
            while (true) {
                if (index >= version.length || index >= minimumVersion.length) {
                    comparison = 0;
                    break;
                }
                if ((version[index] & 0xff) > (minimumVersion[index] & 0xff)) {
                    comparison = 1;
                    break;
                }
                if ((version[index] & 0xff) < (minimumVersion[index] & 0xff)) {
                    break;
                }
                index++;
            }
        }
        if (comparison < 0) {
            String model = Build.MODEL;
            // These three listed models keep their profile rates even with older or unknown
            // firmware.
            if (!model.equalsIgnoreCase("Coolpad8720Q") && !model.equalsIgnoreCase("8720") && !model.equalsIgnoreCase("GN9000")) {
                AudioConfig.sampleRate = 3000.0;
                // A data rate of 8000 would be cut to 4000 here, while 2000 and 4000 pass
                // unchanged.
                if (AudioConfig.dataRate > 4000) {
                    AudioConfig.dataRate = 4000;
                }
            }
        }
        // Mode byte: data rate in the upper bits, dual channel flag in bit 0
        if (AudioConfig.dualChannel) {
            // Resulting values: dual channel gives 3 at 2000, 1 at 4000 and 17 otherwise; single
            // channel gives 2, 0 and 16.
            if (AudioConfig.dataRate == 2000) {
                AudioConfig.modeByte = 2 | 1;
            } else if (AudioConfig.dataRate == 4000) {
                AudioConfig.modeByte = 0 | 1;
            } else {
                AudioConfig.modeByte = 1 | 16;
            }
        } else if (AudioConfig.dataRate == 2000) {
            AudioConfig.modeByte = 2;
        } else if (AudioConfig.dataRate == 4000) {
            AudioConfig.modeByte = 0;
        } else {
            AudioConfig.modeByte = 16;
        }
        // The decoder is reset only when the data rate changed and a recorder exists.
        if (!(audioRecorder == null || previousDataRate == AudioConfig.dataRate)) {
            audioRecorder.resetDecoder();
        }
        // The audio track is rebuilt only when alternate output flipped and a player exists.
        if (audioPlayer != null && previousAlternateOutput != AudioConfig.alternateOutput) {
            audioPlayer.resetAudioTrack();
        }
    }

    /**
     * Reports a TLV status and message through listener.onTagError on the handler's thread.
     */
    public void notifyDeviceError(TlvStatus status, String message) {
        Objects.toString(status);
        handler.post(new Runnable() {
            public void run() {
                listener.onTagError(status, message);
            }
        });
    }

    /**
     * Reports a command error to the listener on the handler's thread after its side effects.
     * COMM_ERROR drops queued commands and wakes a thread in waitForFirmwareVersion, which returns
     * false unless a version has arrived. When otaAvailable is set, several errors also make the
     * OTA controller call, with a message for CMD_NOT_AVAILABLE and TIMEOUT; any Throwable there
     * is swallowed so the listener is still told.
     */
    public void notifyErrorCode(CommandError commandError, String message) {
        final CommandError error = commandError;
        Objects.toString(commandError);
        if (error == CommandError.COMM_ERROR) {
            audioPlayer.clearCommand();
            synchronized (lock) {
                lock.notify();
            }
        }
        if (DeviceController2.otaAvailable) {
            try {
                if (error == CommandError.COMM_ERROR || error == CommandError.CRC_ERROR || error == CommandError.DEVICE_BUSY || error == CommandError.INPUT_INVALID || error == CommandError.UNKNOWN) {
                    BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
                }
            } catch (Throwable unused) {
            }
        }
        if (error == CommandError.CMD_NOT_AVAILABLE && DeviceController2.otaAvailable) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device cannot support OTA");
            } catch (Throwable unused) {
            }
        }
        if (error == CommandError.TIMEOUT && DeviceController2.otaAvailable) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device timeout");
            } catch (Throwable unused) {
            }
        }
        handler.post(new Runnable() {
            public void run() {
                DeviceController.listener.onCommandError(error, message);
            }
        });
    }

    /**
     * Delivers a swipe result and its data, which may be null, through listener.onSwipeResult on
     * the handler's thread.
     */
    public void notifyResultData(SwipeResult swipeResult, Hashtable<String, String> data) {
        Objects.toString(swipeResult);
        Objects.toString(data);
        final SwipeResult finalResult = swipeResult;
        final Hashtable<String, String> finalInfo = data;
        handler.post(new Runnable() {
            public void run() {
                listener.onSwipeResult(finalResult, finalInfo);
            }
        });
    }


    /**
     * Delivers a transaction result and its data through listener.onTransactionResult on the
     * handler's thread.
     */
    public void notifyTransactionResult(final TransactionResult transactionResult, final Hashtable<String, String> data) {
        Objects.toString(transactionResult);
        Objects.toString(data);
        handler.post(new Runnable() {
            public void run() {
                listener.onTransactionResult(transactionResult, data);
            }
        });
    }

    /**
     * Reported through onStatusResult with an empty message.
     */
    public void notifyStatusCode(ResultCode code) {
        Objects.toString(code);
        Objects.toString(code);
        handler.post(new ResultCodeRunnable(code, ""));
    }

    /**
     * Delivers the string through listener.onLogResult on the handler's thread.
     */
    public void notifyEmvTag(final String log) {
        handler.post(new Runnable() {
            public void run() {
                listener.onLogResult(log);
            }
        });
    }

    /**
     * Delivers a TLV status through listener.onTagResult on the handler's thread.
     */
    public void notifyNotice(TlvStatus status) {
        Objects.toString(status);
        final TlvStatus finalStatus = status;
        handler.post(new Runnable() {
            public void run() {
                listener.onTagResult(finalStatus);
            }
        });
    }

    /**
     * Same as notifyStatusCode except that the given message is passed along.
     */
    public void notifyStatusMessage(ResultCode code, String message) {
        Objects.toString(code);
        handler.post(new ResultCodeRunnable(code, message));
    }

    /**
     * ENTER_AMOUNT and ENTER_PIN prompts stop here and never reach onDisplayMessage; every other
     * message is posted.
     */
    public void notifyPromptRequest(DisplayMessage displayMessage) {
        Objects.toString(displayMessage);
        if (displayMessage == DisplayMessage.ENTER_AMOUNT || displayMessage == DisplayMessage.ENTER_PIN) {
            return;
        }
        final DisplayMessage finalMessage = displayMessage;
        handler.post(new Runnable() {
            public void run() {
                listener.onDisplayMessage(finalMessage);
            }
        });
    }

    /**
     * Delivers a flag, message and code through listener.onStatusWithCode on the handler's thread.
     */
    public void notifyRecordResult(final boolean success, final String message, final int code) {
        handler.post(new Runnable() {
            public void run() {
                listener.onStatusWithCode(success, message, code);
            }
        });
    }

    /**
     * Passes the table object itself to listener.onTlvResult; entries put into it before the post
     * runs are visible to the listener.
     */
    public void notifyApduResponses(Hashtable<Integer, String> results) {
        Objects.toString(results);
        final Hashtable<Integer, String> responses = results;
        handler.post(new Runnable() {
            public void run() {
                listener.onTlvResult(responses);
            }
        });
    }

    /**
     * Delivers the level through listener.onBatteryLevel on the handler's thread.
     */
    public void notifyBatteryLevel(BatteryLevel level) {
        Objects.toString(level);
        final BatteryLevel batteryLevel = level;
        handler.post(new Runnable() {
            public void run() {
                listener.onBatteryLevel(batteryLevel);
            }
        });
    }

    public void reportNoticeMessage(PowerState state, String message) {
        Objects.toString(state);
    }

    public void reportNoticeDetail(PowerState state, String message, int code) {
        Objects.toString(state);
    }

    /**
     * Delivers the card mode through listener.onCardTypeChanged on the handler's thread.
     */
    public void notifyCardType(CheckCardMode mode) {
        final CheckCardMode cardType = mode;
        Objects.toString(mode);
        handler.post(new Runnable() {
            public void run() {
                listener.onCardTypeChanged(cardType);
            }
        });
    }


    /**
     * Delivers one CAPK entry through listener.onCapkItem on the handler's thread.
     */
    public void notifyCapkItem(Capk capkItem) {
        Objects.toString(capkItem);
        final Capk capk = capkItem;
        handler.post(new Runnable() {
            public void run() {
                listener.onCapkItem(capk);
            }
        });
    }

    /**
     * Treats a null headsetReceiver as a deleted controller: currentMode drops to NONE and
     * IllegalStateException propagates, stopping startAudio, stopAudio, the hex senders and the
     * unplug handler before they touch audio.
     */
    public final void checkReceiverRegistered() {
        if (headsetReceiver == null) {
            this.currentMode = ConnectionState.NONE;
            throw new IllegalStateException("EmvSwipeController has been deleted already");
        }
    }

    /**
     * Sets the music stream to its maximum minus volumeOffset, immediately or after 300 ms on
     * delayed-adjust models, and retries through handler when the set does not take. One listed
     * model is instead set to 0, with a single retry that shows the volume UI. Another listed
     * model is first muted and then takes the normal path.
     */
    public final void adjustVolume() {
        final AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
        String model = Build.MODEL;
        if (model.equalsIgnoreCase("MI 1SC")) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
        if (AudioConfig.delayedVolumeAdjust) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Example: a stream maximum of 15 and an offset of 2 give a target of 13.
                    final int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);
                    LogUtil.log("[BBDeviceController] [Audio] setStreamVolume: " + streamMaxVolume + " (2)");
                    if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != streamMaxVolume) {
                        // The retry runs on the handler's thread and posts itself again 1 s later
                        // instead of sleeping. It sets the volume up to 10 times, stopping once it
                        // takes. Flag 1 shows the system volume UI.
                        handler.post(new Runnable() {
                            int attempts = 0;

                            public void run() {
                                if (attempts > 0 && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == streamMaxVolume) {
                                    return;
                                }
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_SHOW_UI);
                                LogUtil.log("[BBDeviceController] [Audio] setStreamVolume: " + streamMaxVolume + " (3)");
                                if (++attempts < 10) {
                                    handler.postDelayed(this, 1000);
                                }
                            }
                        });
                    }
                }
            }, 300);
        } else if (model.equalsIgnoreCase("vivo S11t")) {
            // This model is driven at volume 0 rather than at the maximum.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                final AudioManager manager = audioManager;
                handler.post(new Runnable() {
                    public void run() {
                        manager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
                    }
                });
            }
        } else {
            // Computed on the calling thread; with a maximum of 15 and an offset of 0 the target
            // is 15.
            final int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioConfig.volumeOffset;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);
            LogUtil.log("[BBDeviceController] [Audio] setStreamVolume: " + streamMaxVolume + " (6)");
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != streamMaxVolume) {
                // Same bounded retry as the delayed branch: at most 10 sets, 1 s apart, on the
                // handler's thread.
                handler.post(new Runnable() {
                    int attempts = 0;

                    public void run() {
                        if (attempts > 0 && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == streamMaxVolume) {
                            return;
                        }
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, AudioManager.FLAG_SHOW_UI);
                        LogUtil.log("[BBDeviceController] [Audio] setStreamVolume: " + streamMaxVolume + " (7)");
                        if (++attempts < 10) {
                            handler.postDelayed(this, 1000);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops the device according to its connection type, then releases it and clears the field;
     * does nothing when device is null. Other connection types are released without a stop call.
     */
    public void releaseDevice() {
        if (device != null) {
            if (device.getConnectionType() == Device.ConnectionType.AUDIO) {
                device.stopAudio();
            } else if (device.getConnectionType() == Device.ConnectionType.USB) {
                device.stopUsb();
            }
            device.release();
            device = null;
        }
    }


    /**
     * Sends hexRequests[requestIndex] on a worker thread. On the audio path a headset must be
     * ready, else onNoCard is reported and nothing is sent; in USB mode the whole commandTable
     * goes to the device instead. requestIndex is not advanced here; handleApduResponse does that
     * when the reply arrives.
     */
    public void sendHexCommand() {
        if (!usbMode) {
            checkReceiverRegistered();
            if (!headsetReceiver.headsetReady) {
                notifyAudioUnavailable();
                return;
            }
            Object stateLock = AudioConfig.stateLock;
        }
        new Thread(new Runnable() {
            public void run() {
                if (waitForFirmwareVersion()) {
                    if (usbMode) {
                        device.sendHexCommand(commandTable);
                        return;
                    }
                    transport.reset();
                    // An invalid hex string reports INPUT_INVALID with a message and sends
                    // nothing.
                    if (HexUtil.isValidHex(hexRequests[requestIndex])) {
                        ByteArrayOutputStream payload = new ByteArrayOutputStream();
                        byte[] requestBytes = HexUtil.hexToBytes(hexRequests[requestIndex]);
                        payload.write(AudioConfig.modeByte);
                        payload.write(33);
                        payload.write(255);
                        payload.write(0);
                        payload.write(0);
                        // Payload: mode byte, four fixed header bytes, the APDU length as two
                        // big-endian bytes, then the APDU. A 4-byte APDU gives length bytes 0x00
                        // 0x04; two bytes cap the length at 65535.
                        payload.write((requestBytes.length >> 8) & 255);
                        payload.write(requestBytes.length & 255);
                        payload.write(requestBytes, 0, requestBytes.length);
                        if (!sendCommand(new Frame((byte) 118, payload.toByteArray()))) {
                            notifyErrorCode(CommandError.DEVICE_BUSY, "");
                            return;
                        }
                        return;
                    }
                    notifyErrorCode(CommandError.INPUT_INVALID, "Invalid HEX string");
                }
            }
        }).start();
    }

    /**
     * Sends hexCommands[hexIndex] after a 9000 status, or ends the batch by reporting
     * responseTable when there is no command table, no commands or none left. The audio-path
     * headset check is the same as in sendHexCommand.
     */
    public void sendNextHexCommand() {
        if (commandTable == null || hexCommands == null || hexIndex >= hexCommands.length) {
            notifyApduResponses(responseTable);
            return;
        }
        if (!usbMode) {
            checkReceiverRegistered();
            if (!headsetReceiver.headsetReady) {
                notifyAudioUnavailable();
                return;
            }
            Object stateLock = AudioConfig.stateLock;
        }
        new Thread(new Runnable() {
            public void run() {
                if (waitForFirmwareVersion()) {
                    transport.reset();
                    ByteArrayOutputStream payload = new ByteArrayOutputStream();
                    // hexIndex advances only for a valid string, so an invalid one is reported as
                    // INPUT_INVALID and stays at the same index.
                    if (HexUtil.isValidHex(hexCommands[hexIndex])) {
                        byte[] commandBytes = HexUtil.hexToBytes(hexCommands[hexIndex]);
                        hexIndex++;
                        payload.write(AudioConfig.modeByte);
                        // The frame layout matches sendHexCommand except for the second header
                        // byte.
                        payload.write(27);
                        payload.write(255);
                        payload.write(0);
                        payload.write(0);
                        payload.write((commandBytes.length >> 8) & 255);
                        payload.write(commandBytes.length & 255);
                        payload.write(commandBytes, 0, commandBytes.length);
                        if (!sendCommand(new Frame((byte) 118, payload.toByteArray()))) {
                            notifyErrorCode(CommandError.DEVICE_BUSY, "");
                            return;
                        }
                        return;
                    }
                    notifyErrorCode(CommandError.INPUT_INVALID, "Invalid HEX string");
                }
            }
        }).start();
    }

    /**
     * Returns at once if the version is known. Otherwise queues the version request and blocks on
     * lock, without a timeout, until setFirmwareVersion or notifyErrorCode with COMM_ERROR calls
     * notify, or the thread is interrupted. Returns whether a version is now known; a failed
     * enqueue reports DEVICE_BUSY and returns false. Every caller in this class runs it on a
     * worker thread.
     */
    public boolean waitForFirmwareVersion() {
        if (firmwareVersion == null) {
            if (sendCommand(new Frame((byte) 80, new byte[]{AudioConfig.modeByte, 0, -6}))) {
                synchronized (lock) {
                    try {
                        // Rechecked under the lock because the reply may arrive between queueing
                        // and locking; without the check the wait would miss that notify and
                        // block.
                        if (firmwareVersion == null) {
                            lock.wait();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
            } else {
                notifyErrorCode(CommandError.DEVICE_BUSY, "");
                return false;
            }
        }
        return firmwareVersion != null;
    }

    /**
     * Delivers the presence flag through listener.onDeviceHere on the handler's thread.
     */
    public void onDeviceHere(final boolean isHere) {
        handler.post(new Runnable() {
            public void run() {
                listener.onDeviceHere(isHere);
            }
        });
    }


    /**
     * Power-down handling runs on the handler's thread through PowerDownTask.
     */
    public void onPowerDown() {
        Object stateLock = AudioConfig.stateLock;
        handler.post(new PowerDownTask());
    }

    /**
     * Forwards the request through listener.onRequestClearDisplay on the handler's thread.
     */
    public void onRequestClearDisplay() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRequestClearDisplay();
            }
        });
    }

    public void onRequestFinalConfirm() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRequestFinalConfirm();
            }
        });
    }


    /**
     * Forwards the TLV string through listener.onRequestOnlineProcess on the handler's thread.
     */
    public void onRequestOnlineProcess(final String tlv) {
        handler.post(new Runnable() {
            public void run() {
                listener.onRequestOnlineProcess(tlv);
            }
        });
    }

    /**
     * appList must be non-null, since its size() call throws before anything is posted.
     */
    public void onRequestSelectApplication(final ArrayList<String> appList) {
        Objects.toString(appList);
        appList.size();
        handler.post(new Runnable() {
            public void run() {
                listener.onRequestSelectApplication(appList);
            }
        });
    }


    /**
     * With an amount request pending, a ready headset starts AmountRequestHandler on a worker
     * thread and an unready one reports onNoCard; without one, the listener is asked for an
     * amount. headsetReceiver must be non-null when a request is pending.
     */
    public void onRequestSetAmount() {
        if (pendingAmountRequest != null) {
            if (!headsetReceiver.headsetReady) {
                notifyAudioUnavailable();
                return;
            }
            Object stateLock = AudioConfig.stateLock;
            new Thread(new AmountRequestHandler()).start();
            return;
        }
        handler.post(new SetAmountRunnable());
    }


    public void onRequestTerminalTime() {
        handler.post(new Runnable() {
            public void run() {
                listener.onRequestTerminalTime();
            }
        });
    }

    /**
     * Forwards the batch TLV through listener.onReturnBatchData on the handler's thread.
     */
    public void onReturnBatchData(final String tlv) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnBatchData(tlv);
            }
        });
    }


    /**
     * Forwards the CAPK list through listener.onReturnCAPKList on the handler's thread.
     */
    public void onReturnCAPKList(final List<Capk> list) {
        Objects.toString(list);
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnCAPKList(list);
            }
        });
    }

    public void onReturnCAPKLocation(final String capkLocation) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnCAPKLocation(capkLocation);
            }
        });
    }

    public void onReturnCancelCheckCardResult(final boolean success) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnCancelCheckCardResult(success);
            }
        });
    }

    /**
     * Forwards the device-info table through listener.onReturnDeviceInfo on the handler's thread.
     */
    public void onReturnDeviceInfo(final Hashtable<String, String> deviceInfo) {
        Objects.toString(deviceInfo);
        Object stateLock = AudioConfig.stateLock;
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnDeviceInfo(deviceInfo);
            }
        });
    }

    public void onReturnEmvCardDataResult(final boolean success, final String otherData) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvCardDataResult(success, otherData);
            }
        });
    }

    public void onReturnEmvReport(final String report) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvReport(report);
            }
        });
    }

    public void onReturnEmvReportList(final Hashtable<String, String> reportList) {
        Objects.toString(reportList);
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnEmvReportList(reportList);
            }
        });
    }

    /**
     * Forwards the flag and result table through listener.onReturnEncryptDataResult on the
     * handler's thread.
     */
    public void onReturnEncryptDataResult(final boolean success, final Hashtable<String, String> result) {
        Objects.toString(result);
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnEncryptDataResult(success, result);
            }
        });
    }

    public void onReturnEncryptPinResult(final boolean success, final Hashtable<String, String> result) {
        Objects.toString(result);
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnEncryptPinResult(success, result);
            }
        });
    }

    public void onReturnPowerOffIccResult(final boolean success) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnPowerOffIccResult(success);
            }
        });
    }

    /**
     * Forwards all four ICC power-on values unchanged through listener.onReturnPowerOnIccResult.
     */
    public void onReturnPowerOnIccResult(final boolean success, final String ksn, final String atr, final int atrLength) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnPowerOnIccResult(success, ksn, atr, atrLength);
            }
        });
    }

    public void onReturnReversalData(final String tlv) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnReversalData(tlv);
            }
        });
    }

    public void onReturnUpdateCAPKResult(final boolean success) {
        handler.post(new Runnable() {
            public void run() {
                listener.onReturnUpdateCAPKResult(success);
            }
        });
    }

    /**
     * Moves NONE to AUDIO and starts audio, through device in USB mode or by resuming the player
     * and starting the recorder. If the recorder fails to start, the player is stopped, the mode
     * returns to NONE and FAIL_TO_START_AUDIO is reported. Calling in any other mode reports
     * INVALID_FUNCTION_IN_CURRENT_MODE.
     */
    public void startAudio() {
        if (currentMode == ConnectionState.NONE) {
            // The mode is set before checkReceiverRegistered, which resets it to NONE if it
            // throws.
            currentMode = ConnectionState.AUDIO;
            if (usbMode) {
                device.startAudio();
                return;
            }
            checkReceiverRegistered();
            audioPlayer.resume();
            try {
                audioRecorder.start();
            } catch (Exception unused) {
                audioPlayer.stop();
                currentMode = ConnectionState.NONE;
                notifyErrorCode(CommandError.FAIL_TO_START_AUDIO, "");
            }
        } else {
            notifyErrorCode(CommandError.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * Stops audio from AUDIO mode; unless keepAlive is set it also makes the OTA call first. In
     * USB mode only device.stopAudio runs and the mode returns to NONE whatever keepAlive says; on
     * the audio path the mode returns to NONE only without keepAlive.
     */
    public void stopAudio() {
        if (currentMode == ConnectionState.AUDIO) {
            if (!keepAlive && DeviceController2.otaAvailable) {
                try {
                    BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
                } catch (Throwable unused) {
                }
            }
            if (usbMode) {
                device.stopAudio();
                currentMode = ConnectionState.NONE;
                return;
            }
            checkReceiverRegistered();
            audioPlayer.stop();
            audioRecorder.stop();
            Object stateLock = AudioConfig.stateLock;
            if (!keepAlive) {
                currentMode = ConnectionState.NONE;
            }
        } else {
            notifyErrorCode(CommandError.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * Unplug handling runs on the handler's thread through DeviceUnpluggedTask.
     */
    public void onDeviceUnplugged() {
        handler.post(new DeviceUnpluggedTask(this));
    }

    /**
     * Sends updateData block by block, from blockIndex on; each accepted block sends the next.
     */
    public void startDataTransfer(Hashtable<String, Object> settings) {
        // Only the block at blockIndex is sent here; updateData must be set, and blockIndex is not
        // reset, so a transfer resumes from wherever the index stands.
        sendNextBlock();
    }

    /**
     * Runs the presence check on a new thread, unlike doIsDeviceHere, which runs the same task on
     * the caller's thread.
     */
    public void startAutoDetect() {
        new Thread(new WaitDeviceHereTask(this)).start();
    }

    /**
     * Like the other do methods, calls its task's run() directly on the caller's thread instead of
     * posting it or starting a thread.
     */
    public void doStartTransaction(Capk capk) {
        new SetCapkTask(this, capk).run();
    }

    public void doStartListening() {
        new StartListeningTask(this).run();
    }

    public void doSetAudioPlugEnabled(boolean enabled) {
        new SetEnabledTask(this, enabled).run();
    }

    public void doSendData(String data) {
        new SendCommandTask(this, data).run();
    }

    public void doCancelCheckCard() {
        new CancelCheckCardTask(this).run();
    }

    public void doGetDeviceInfo() {
        new GetDeviceInfoTask(this).run();
    }

    public void doIsDeviceHere() {
        new WaitDeviceHereTask(this).run();
    }

    public void doSendTerminalTime(String terminalTime, byte[] data) {
        new SendTerminalTimeTask(this, terminalTime, data).run();
    }

    /**
     * Passes every argument unchanged to CheckCardTask and runs it on the caller's thread.
     */
    public void doCheckCard(Device.CheckCardMode mode, String checkCardTimeout, String orderId, String randomNumber,
            String encPinKey, String encDataKey, String encMacKey, String amount, Hashtable<String, Object> settings,
            int timeout) {
        new CheckCardTask(this, mode, checkCardTimeout, orderId, randomNumber, encPinKey, encDataKey, encMacKey,
                amount, settings, timeout).run();
    }
}
