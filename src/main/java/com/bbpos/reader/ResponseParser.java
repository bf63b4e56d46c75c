/*
 * Turns frames received from a card reader into calls on a DeviceController listener.
 * handleResponse holds this parser's lock while it works. It first screens out a repeat of the
 * last acknowledged frame, then branches on the command byte. Most branches read fixed byte
 * offsets, acknowledge through sendAck and then notify the listener. Long payloads arrive as
 * numbered chunks, which readChunkedText or readChunkedBytes gather into the shared chunkBuffer,
 * returning hex text only once the last chunk is in. The inner TrackData and EncryptedTrackData
 * classes unpack card-read payloads by their format byte, and parseCapkList and parseEmvReportList
 * walk parsed TLV trees.
 */
package com.bbpos.reader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class ResponseParser {
    /**
     * Receives every decoded result and event. It is also called through sendByteCommand whenever
     * a frame is rejected, arrives out of order or throws while being parsed.
     */
    public DeviceController listener;
    /**
     * Command byte of the last acknowledged frame. Together with lastData it lets handleResponse
     * recognise a repeated frame. Only sendAck writes it, and reset clears it.
     */
    public byte lastCommand;
    /**
     * Payload of the last acknowledged frame, compared byte for byte by bytesEqual. It is null
     * after reset or before the first acknowledgement, and bytesEqual treats null as unequal to
     * any non-null payload.
     */
    public byte[] lastData;
    // Key fragment, combined with the fragments of the other classes in TrackData
    public static final byte[] DECODE_KEY = new byte[]{0x00, 0x00, 0x00, 0x00};
    /**
     * Ascending battery voltages in volts, 101 entries. The device-info branch reports as the
     * percentage the highest index whose voltage the measured level strictly exceeds. A reading at
     * or below the first entry gives 0, and a reading above the last entry gives 100.
     */
    public static final double[] BATTERY_VOLTAGE_TABLE = new double[] { 3.397, 3.442, 3.475, 3.500,
            3.518, 3.534, 3.546, 3.555, 3.565, 3.573, 3.579, 3.584,
            3.588, 3.596, 3.601, 3.605, 3.609, 3.613, 3.618, 3.621,
            3.626, 3.629, 3.634, 3.637, 3.641, 3.644, 3.648, 3.651,
            3.654, 3.657, 3.661, 3.663, 3.665, 3.669, 3.672, 3.675,
            3.678, 3.681, 3.684, 3.688, 3.692, 3.695, 3.698, 3.702,
            3.706, 3.710, 3.714, 3.717, 3.721, 3.726, 3.730, 3.734,
            3.738, 3.743, 3.748, 3.753, 3.758, 3.763, 3.768, 3.773,
            3.778, 3.784, 3.787, 3.795, 3.801, 3.806, 3.812, 3.819,
            3.823, 3.830, 3.837, 3.843, 3.850, 3.856, 3.862, 3.869,
            3.877, 3.884, 3.889, 3.899, 3.907, 3.914, 3.922, 3.932,
            3.940, 3.948, 3.955, 3.966, 3.975, 3.982, 3.993, 4.002,
            4.011, 4.022, 4.033, 4.043, 4.054, 4.066, 4.077, 4.092,
            4.110 };

    /**
     * Keeps the listener that every result, event and resend request goes to; all other state
     * starts empty.
     */
    public ResponseParser(DeviceController listener) {
        this.listener = listener;
    }

    /**
     * The 1-based number of the last accepted chunk, shared by readChunkedText, readChunkedBytes
     * and the application-list branch. Each of them resets it to 0 when a chunk numbered 1
     * arrives, and accepts a chunk only if its number is this value plus one.
     */
    public int chunkIndex = 0;
    /**
     * Collects chunk payloads from the chunk numbered 1 up to the chunk whose number equals the
     * announced total; it is reset when a new sequence starts.
     */
    public ByteArrayOutputStream chunkBuffer = new ByteArrayOutputStream();
    /**
     * Application names gathered from command 0x07 frames. It is replaced with a new list each
     * time frame 1 arrives and handed to the listener once the final frame is stored.
     */
    public ArrayList<String> applicationList;

    public static final byte[] SYNC_TAG = {(byte) 0x44, (byte) 0x45, (byte) 0x53, (byte) 0x65,
            (byte) 0x64, (byte) 0x65, (byte) 0x2f, (byte) 0x45};

    /**
     * Dispatches one received frame on its command byte. The whole body holds this parser's
     * monitor, so two frames never update the chunk state or the last-acknowledged record at the
     * same time. The worker threads started for command 0x43 and for unrecognised commands run
     * outside that monitor. Any exception thrown while decoding, such as an index past the end of
     * a short payload, is caught at the end and answered with listener.sendByteCommand(command)
     * instead of an acknowledgement.
     */
    public void handleResponse(final Frame frame) {
        // a repeated frame is only acknowledged again
        synchronized (this) {
            byte command = frame.getCommand();
            // Only frames with a non-zero subcommand are checked for repeats. If such a frame has
            // the same command and an identical payload as the last acknowledged one, it is
            // acknowledged again but not processed a second time. Frames with subcommand 0 are
            // always processed.
            if (frame.getSubcommand() != 0) {
                if (command != lastCommand
                        || !bytesEqual(frame.getData(), lastData)) {
                } else {
                    sendAck(frame);
                    return;
                }
            }

            // An exception from any branch lands in the catch at the end of this block.
            try {
                // check card result
                if (command == (byte) 0x7B) {
                    // The first payload byte is a status code. Codes 0x04, 0x07 and 0x08, and 0x09
                    // when more bytes follow, carry card data after that byte, which TrackData
                    // decodes. The other codes map straight to a swipe event or an error. A status
                    // byte outside 0x00 to 0x0A is neither acknowledged nor reported.
                    byte statusCode = frame.getData()[0];
                    if (statusCode == 0x00) {
                        sendAck(frame);
                        listener.notifyEvent(DeviceController2.SwipeResult.NONE);
                    } else if (statusCode == 0x01) {
                        sendAck(frame);
                        listener.notifyEvent(DeviceController2.SwipeResult.INSERTED_CARD);
                    } else if (statusCode == 0x02) {
                        sendAck(frame);
                        listener.notifyEvent(DeviceController2.SwipeResult.NOT_ICC);
                    } else if (statusCode == 0x03) {
                        sendAck(frame);
                        listener.notifyEvent(DeviceController2.SwipeResult.BAD_SWIPE);
                    } else if (statusCode == 0x04) {// card data
                        // Drops the status byte, because TrackData expects the format byte first.
                        // For a 40-byte payload this copies the 39 bytes that start at index 1.
                        byte[] cardData = new byte[frame.getData().length - 1];
                        System.arraycopy(frame.getData(), 1, cardData, 0, cardData.length);
                        // TrackData is built before the acknowledgement. A malformed payload
                        // therefore throws into the outer catch, and the frame gets
                        // sendByteCommand instead of an ack.
                        TrackData trackData = new TrackData(cardData);
                        sendAck(frame);
                        listener.notifyResultData(DeviceController2.SwipeResult.MCR, TrackData.toHashtable(trackData));
                    } else if (statusCode == 0x05) {
                        sendAck(frame);
                        listener.notifyEvent(DeviceController2.SwipeResult.MAG_HEAD_FAIL);
                    } else if (statusCode == 0x06) {
                        sendAck(frame);
                        listener.notifyEvent(DeviceController2.SwipeResult.NO_RESPONSE);
                    } else if (statusCode == 0x07) {// track2 only
                        byte[] cardData = new byte[frame.getData().length - 1];
                        System.arraycopy(frame.getData(), 1, cardData, 0, cardData.length);
                        TrackData trackData = new TrackData(cardData);
                        sendAck(frame);
                        listener.notifyResultData(DeviceController2.SwipeResult.TRACK2_ONLY, TrackData.toHashtable(trackData));
                    } else if (statusCode == 0x08) {// NFC track2
                        byte[] cardData = new byte[frame.getData().length - 1];
                        System.arraycopy(frame.getData(), 1, cardData, 0, cardData.length);
                        TrackData trackData = new TrackData(cardData);
                        sendAck(frame);
                        listener.notifyResultData(DeviceController2.SwipeResult.NFC_TRACK2, TrackData.toHashtable(trackData));
                    } else if (statusCode == 0x09) {// use ICC card
                        // card data
                        if (frame.getData().length > 1) {
                            // A lone 0x09 status byte raises a bare USE_ICC_CARD event. When card
                            // data follows it, that data is decoded like a swipe and delivered
                            // with the same result.
                            byte[] cardData = new byte[frame.getData().length - 1];
                            System.arraycopy(frame.getData(), 1, cardData, 0, cardData.length);
                            TrackData trackData = new TrackData(cardData);
                            sendAck(frame);
                            listener.notifyResultData(DeviceController2.SwipeResult.USE_ICC_CARD, TrackData.toHashtable(trackData));
                        } else {
                            sendAck(frame);
                            listener.notifyEvent(DeviceController2.SwipeResult.USE_ICC_CARD);
                        }
                    } else if (statusCode == 0x0A) {
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, "");
                    }

                } else if (command == (byte) 0x87) {
                    // The result of command 0x87 is told apart by payload length. One byte is a
                    // pass/fail status, with 0x00 meaning success. Ten bytes are passed on as hex
                    // text. Any other length gets sendByteCommand without an acknowledgement.
                    byte[] data = frame.getData();
                    if (data.length == 1) {
                        if (data[0] == 0x00) {
                            sendAck(frame);
                            listener.notifyStatusCode(DeviceController2.ResultCode.SUCCESS);
                        } else {
                            sendAck(frame);
                            listener.notifyStatusCode(DeviceController2.ResultCode.FAIL);
                        }
                    } else if (data.length == 10) {
                        sendAck(frame);
                        listener.notifyStatusMessage(DeviceController2.ResultCode.SUCCESS, CodecUtil.bytesToHex(data));
                    } else {
                        listener.sendByteCommand(command);
                    }

                    // request amount
                } else if (command == 0x05) {
                    // The amount request has nothing to parse: acknowledge first, then ask the
                    // listener.
                    sendAck(frame);
                    listener.onRequestSetAmount();

                    // AID list
                } else if (command == 0x07) {
                    // The application list arrives one name per frame: byte 0 is the total count
                    // and byte 1 is this frame's 1-based number. Unlike in readChunkedText, a
                    // frame that arrives out of order is dropped with neither an acknowledgement
                    // nor a resend request.
                    byte[] data = frame.getData();
                    // Get content of apps
                    int total = data[0] & 0xFF;
                    int count = data[1] & 0xFF;
                    // Frame 1 starts a fresh list even if an earlier sequence never finished.
                    if (count == 1) {
                        applicationList = new ArrayList<String>();
                        chunkIndex = 0;
                    }
                    if (chunkIndex + 1 != count) {
                        return;
                    }

                    try {
                        ByteArrayOutputStream appBytes = new ByteArrayOutputStream();
                        // The name runs from byte 2 up to the first zero byte or the end of the
                        // payload. For bytes 0x41 0x42 0x00 0x43 after the header, only the two
                        // bytes before the zero are kept. The bytes become a String in the
                        // platform default charset.
                        for (int ii = 2; ii < data.length; ii++) {
                            if (data[ii] == 0) break;
                            appBytes.write(data[ii]);
                        }
                        String appName = new String(appBytes.toByteArray());
                        applicationList.add(appName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.sendByteCommand(command);
                        return;
                    }
                    // The counter advances only after the name is stored, so a frame that failed
                    // can be sent again with the same number.
                    chunkIndex++;

                    sendAck(frame);

                    // When this frame's number equals the total, the whole list goes to the
                    // listener; with a total of 3 that happens on the frame numbered 3.
                    if (count == total) {
                        listener.onRequestSelectApplication(applicationList);
                    }
                } else if (command == 0x0B) {
                    sendAck(frame);
                    listener.notifyDeviceStatus();
                    // device information
                } else if (command == 0x09) {
                    // Device information uses a fixed layout. Bytes 0 to 11 are always read. Later
                    // fields (firmware suffix, capability bits, KSNs, UID, CSN, device name and
                    // format ID) are read only when the payload is long enough to hold them.
                    // Fields that are not present stay as empty strings.
                    byte[] data = frame.getData();
                    Hashtable<String, String> deviceInfoData = new Hashtable<String, String>();

                    String formatID = "";
                    String pinKsn = "";
                    String trackKsn = "";
                    String emvKsn = "";
                    String uid = "";
                    String csn = "";

                    // Byte 1 gives a first choice of which magnetic tracks are supported; for any
                    // other value these keys are not set here. Byte 13, when present, overrides
                    // all three.
                    if (data[1] == 0x0C) {
                        deviceInfoData.put("isSupportedTrack1", "true");
                        deviceInfoData.put("isSupportedTrack2", "true");
                        deviceInfoData.put("isSupportedTrack3", "false");
                    } else if (data[1] == 0x17) {
                        deviceInfoData.put("isSupportedTrack1", "false");
                        deviceInfoData.put("isSupportedTrack2", "true");
                        deviceInfoData.put("isSupportedTrack3", "true");
                    } else if (data[1] == 0x7B) {
                        deviceInfoData.put("isSupportedTrack1", "true");
                        deviceInfoData.put("isSupportedTrack2", "true");
                        deviceInfoData.put("isSupportedTrack3", "true");
                    }

                    String hardwareVersion = "";
                    // Bytes 2 and 3 form the hardware version as major.minor in decimal, so 0x01
                    // 0x0A gives "1.10". If either byte is 0xFF the version stays empty, which
                    // also suppresses the battery percentage below.
                    if (data[2] != ((byte) 0xFF) && data[3] != ((byte) 0xFF)) {
                        hardwareVersion = "" + (data[2] & 0xFF);
                        hardwareVersion += ".";
                        hardwareVersion += "" + (data[3] & 0xFF);
                    }

                    String bootloaderVersion = "";
                    // The bootloader version (bytes 4 and 5) and the firmware version (bytes 6 and
                    // 7) are always read as unsigned decimals joined by a dot.
                    bootloaderVersion = "" + (data[4] & 0xFF);
                    bootloaderVersion += ".";
                    bootloaderVersion += "" + (data[5] & 0xFF);

                    String firmwareVersion = "";
                    firmwareVersion = "" + (data[6] & 0xFF);
                    firmwareVersion += ".";
                    firmwareVersion += "" + (data[7] & 0xFF);

                    boolean isUsbConnected;
                    // Bytes 8 and 9 are flags, and only the exact value 0x01 counts as true.
                    if (data[8] == 0x01) {
                        isUsbConnected = true;
                    } else {
                        isUsbConnected = false;
                    }

                    boolean isCharging;
                    if (data[9] == 0x01) {
                        isCharging = true;
                    } else {
                        isCharging = false;
                    }

                    // Bytes 10 and 11 are a big-endian raw battery reading. It is scaled to
                    // millivolts as raw / 47 * 69 / 5 * 3 / 4.096, rounded, and then divided by
                    // 1000 to give volts with up to three decimals. For 0x43 0x35 (17205) the
                    // scaled value is about 3699.96, which rounds to 3700 and is reported as
                    // "3.7".
                    byte[] batteryLevelBytes = new byte[2];
                    System.arraycopy(data, 10, batteryLevelBytes, 0, batteryLevelBytes.length);
                    String batteryLevel = "" + Math.round(Integer.parseInt(CodecUtil.bytesToHex(batteryLevelBytes),
                            16) / 47.0 * 69.0 / 5.0 * 3.0 / 4.096) / 1000.0;


                    // Byte 12 is one more firmware version character, and the major version
                    // decides whether a dot separates it. Above 8 it gets a dot and below 8 it
                    // does not. For major 8, a minor above 2 gets the dot. So major 8, minor 3
                    // with character A gives "8.3.A", while minor 2 gives "8.2A".
                    if (data.length >= 13) {
                        if ((data[6] & 0xFF) > 8) { // v9 version
                            firmwareVersion += "." + new String(new byte[]{data[12]});
                        } else if ((data[6] & 0xFF) < 8) { // v8 version
                            firmwareVersion += new String(new byte[]{data[12]});
                        } else { // v8.x version
                            if ((data[7] & 0xFF) > 2) {
                                firmwareVersion += "." + new String(new byte[]{data[12]});
                            } else {
                                firmwareVersion += new String(new byte[]{data[12]});
                            }
                        }
                    }

                    deviceInfoData.put("isSupportedNfc", "");
                    // Byte 13 is a set of capability bits: 0x10 means NFC, and 0x04, 0x02 and 0x01
                    // mean tracks 3, 2 and 1. The value 0x13 gives NFC true, track 3 false and
                    // tracks 2 and 1 true, replacing whatever byte 1 chose. Without byte 13,
                    // isSupportedNfc stays empty.
                    if (data.length >= 14) {
                        byte isSupportedNfc = data[13];
                        if (((byte) (isSupportedNfc & 0x10)) != 0) {
                            deviceInfoData.put("isSupportedNfc", "true");
                        } else {
                            deviceInfoData.put("isSupportedNfc", "false");
                        }

                        if (((byte) (isSupportedNfc & 0x04)) != 0) {
                            deviceInfoData.put("isSupportedTrack3", "true");
                        } else {
                            deviceInfoData.put("isSupportedTrack3", "false");
                        }

                        if (((byte) (isSupportedNfc & 0x02)) != 0) {
                            deviceInfoData.put("isSupportedTrack2", "true");
                        } else {
                            deviceInfoData.put("isSupportedTrack2", "false");
                        }

                        if (((byte) (isSupportedNfc & 0x01)) != 0) {
                            deviceInfoData.put("isSupportedTrack1", "true");
                        } else {
                            deviceInfoData.put("isSupportedTrack1", "false");
                        }
                    }


                    // With at least 56 bytes, three KSNs are read as hex: PIN, track and EMV, 10
                    // bytes each from offsets 14, 24 and 34. A 12-byte UID is also read from
                    // offset 44. Offsets 56 to 63 are not read.
                    if (data.length >= 56) {
                        byte[] pinKsnBytes = new byte[10];
                        System.arraycopy(data, 14, pinKsnBytes, 0, pinKsnBytes.length);
                        pinKsn = CodecUtil.bytesToHex(pinKsnBytes);

                        byte[] trackKsnBytes = new byte[10];
                        System.arraycopy(data, 24, trackKsnBytes, 0, trackKsnBytes.length);
                        trackKsn = CodecUtil.bytesToHex(trackKsnBytes);

                        byte[] emvKsnBytes = new byte[10];
                        System.arraycopy(data, 34, emvKsnBytes, 0, emvKsnBytes.length);
                        emvKsn = CodecUtil.bytesToHex(emvKsnBytes);

                        byte[] uidBytes = new byte[12];
                        System.arraycopy(data, 44, uidBytes, 0, uidBytes.length);
                        uid = CodecUtil.bytesToHex(uidBytes);

                        // When the PIN KSN starts with 888888 and the track KSN starts with
                        // anything from 8001 to 8008, the PIN KSN's first six hex digits are
                        // replaced. They become the track KSN's first four digits plus 01. A PIN
                        // KSN of 888888AB... with a track KSN of 8003... becomes 800301AB....
                        if (pinKsn.startsWith("888888")) {
                            if (trackKsn.startsWith("8001") ||
                                    trackKsn.startsWith("8002") ||
                                    trackKsn.startsWith("8003") ||
                                    trackKsn.startsWith("8004") ||
                                    trackKsn.startsWith("8005") ||
                                    trackKsn.startsWith("8006") ||
                                    trackKsn.startsWith("8007") ||
                                    trackKsn.startsWith("8008")) {
                                pinKsn = trackKsn.substring(0, 4) + "01" + pinKsn.substring(6);
                            }
                        }

                    }

                    // The battery percentage is only reported when a hardware version was read.
                    // The loop stops at the first table entry that is not exceeded. For example,
                    // 3.7 V exceeds entry 42 (3.698) but not entry 43 (3.702), so it yields 42.
                    if (!hardwareVersion.equals("")) {
                        int batteryPercentage = 0;
                        double batteryVoltage = Double.parseDouble(batteryLevel);

                        for (int i = 0; i < BATTERY_VOLTAGE_TABLE.length; i++) {
                            if (batteryVoltage > BATTERY_VOLTAGE_TABLE[i]) {
                                batteryPercentage = i;
                            } else {
                                break;
                            }
                        }

                        deviceInfoData.put("batteryPercentage", "" + batteryPercentage);
                    }


                    // Bytes 64 to 73 hold the CSN.
                    if (data.length >= 74) {
                        byte[] csnBytes = new byte[10];
                        System.arraycopy(data, 64, csnBytes, 0, csnBytes.length);
                        csn = CodecUtil.bytesToHex(csnBytes);
                    }

                    // index tracks where the optional format ID byte sits: at 74 when there is no
                    // name length byte, otherwise just past the name.
                    int index = 74;
                    if (data.length >= 75) {
                        // Byte 74 is the device name length. If the payload is too short for the
                        // announced name, the frame is not acknowledged and sendByteCommand is
                        // called. The name bytes, as hex, take the place of the CSN in the result.
                        byte deviceNameLen = data[74];
                        if (deviceNameLen > 0) {
                            if (data.length < 75 + deviceNameLen) {
                                listener.sendByteCommand(command);
                                return;
                            }

                            byte[] deviceNameBytes = new byte[deviceNameLen];
                            System.arraycopy(data, 75, deviceNameBytes, 0, deviceNameBytes.length);
                            csn = CodecUtil.bytesToHex(deviceNameBytes);
                        }

                        // With a 5-byte name the format ID is expected at 74 + 5 + 1 = 80; with a
                        // length of 0 it is at 75.
                        index += deviceNameLen + 1;
                    }

                    // The format ID byte, as two hex digits, is reported on its own and also
                    // appended to the firmware version after a dot.
                    if (data.length >= index + 1) {
                        formatID = CodecUtil.toHexByte(data[index]);
                        firmwareVersion += "." + CodecUtil.toHexByte(data[index]);
                    }


                    // Device info returned back
                    deviceInfoData.put("bootloaderVersion", bootloaderVersion);
                    deviceInfoData.put("firmwareVersion", firmwareVersion);

                    deviceInfoData.put("isUsbConnected", "" + isUsbConnected);
                    deviceInfoData.put("isCharging", "" + isCharging);
                    deviceInfoData.put("batteryLevel", batteryLevel);

                    deviceInfoData.put("hardwareVersion", hardwareVersion);

                    deviceInfoData.put("pinKsn", pinKsn);
                    deviceInfoData.put("trackKsn", trackKsn);
                    deviceInfoData.put("emvKsn", emvKsn);
                    deviceInfoData.put("uid", uid);
                    deviceInfoData.put("csn", csn);
                    deviceInfoData.put("formatID", formatID);

                    // Keys that this payload never supplies are still set to empty strings, so the
                    // map always contains them.
                    deviceInfoData.put("terminalSettingVersion", "");
                    deviceInfoData.put("deviceSettingVersion", "");


                    deviceInfoData.put("productID", "");
                    deviceInfoData.put("vendorID", "");

                    // The frame is acknowledged only after every field is parsed. A payload
                    // shorter than 12 bytes therefore throws before the ack and is answered by the
                    // outer catch.
                    sendAck(frame);
                    listener.onReturnDeviceInfo(deviceInfoData);

                } else if (command == 0x0D) {
                    sendAck(frame);
                    listener.notifyDeviceReady();
                    // online process request
                } else if (command == 0x0F) {
                    // The online processing request arrives as chunks. null means that more chunks
                    // are due or that this chunk was out of order, and readChunkedText has already
                    // acknowledged or answered it.
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    // Text that starts with FF61 is a framed record. Its checksum covers every
                    // byte except the first and the last, and must equal the last byte. On a
                    // match, EncryptedTrackData unpacks the record and only its final message is
                    // passed on. Any other text is passed on unchanged.
                    if (str.toUpperCase(Locale.ENGLISH).startsWith("FF61")) {
                        byte[] d = CodecUtil.hexToBytes(str);
                        // For a 10-byte record the checksum covers bytes 1 to 8 and is compared
                        // with byte 9.
                        byte[] packetData = new byte[d.length - 2];
                        System.arraycopy(d, 1, packetData, 0, packetData.length);
                        byte checksum = Checksum.computeChecksum(packetData);
                        if (checksum != d[d.length - 1]) {
                            listener.notifyErrorCode(DeviceController2.CommandError.CRC_ERROR, "");
                            return;
                        }
                        final Hashtable<String, String> emvRespData = EncryptedTrackData.toHashtable(new EncryptedTrackData(CodecUtil.hexToBytes(str)));
                        listener.onRequestOnlineProcess(emvRespData.get("finalMessage"));
                    } else {
                        listener.onRequestOnlineProcess(str);
                    }
                    // Request Batch Data
                } else if (command == 0x15) {
                    // Batch data follows the same FF61 rule as the online request above.
                    String str = readChunkedText(frame);
                    if (str == null) return;

                    if (str.toUpperCase(Locale.ENGLISH).startsWith("FF61")) {
                        byte[] d = CodecUtil.hexToBytes(str);
                        byte[] packetData = new byte[d.length - 2];
                        System.arraycopy(d, 1, packetData, 0, packetData.length);
                        byte checksum = Checksum.computeChecksum(packetData);
                        if (checksum != d[d.length - 1]) {
                            listener.notifyErrorCode(DeviceController2.CommandError.CRC_ERROR, "");
                            return;
                        }
                        Hashtable<String, String> emvPublicKeyResponse = EncryptedTrackData.toHashtable(new EncryptedTrackData(CodecUtil.hexToBytes(str)));
                        listener.onReturnBatchData(emvPublicKeyResponse.get("finalMessage"));
                    } else {
                        listener.onReturnBatchData(str);
                    }
                } else if (command == 0x17) {
                    // EMV tag text is passed on as assembled, and no checksum is computed here.
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.notifyEmvTag(str);
                    // Request Reversal data
                } else if (command == 0x19) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    // For an FF61 reversal record, after the checksum passes, the text is cut to
                    // the value whose byte length is held in bytes 2 and 3. That value starts at
                    // byte 4, which is hex offset 8. Length bytes 0x00 0x05 keep hex characters 8
                    // to 17, which are the five bytes 4 to 8.
                    if (str.toUpperCase(Locale.ENGLISH).startsWith("FF61")) {
                        byte[] d = CodecUtil.hexToBytes(str);
                        byte[] packetData = new byte[d.length - 2];
                        System.arraycopy(d, 1, packetData, 0, packetData.length);
                        byte checksum = Checksum.computeChecksum(packetData);
                        if (checksum != d[d.length - 1]) {
                            listener.notifyErrorCode(DeviceController2.CommandError.CRC_ERROR, "");
                            return;
                        }
                        str = str.substring(8, 8 + ((d[2] & 0xFF) << 8 | (d[3] & 0xFF)) * 2);
                    }
                    listener.onReturnReversalData(str);
                    // transaction result
                } else if (command == 0x11) {
                    // Maps the result byte to a transaction result. Code 14 is reported as invalid
                    // input instead. Codes 15 to 19 and codes above 20 get sendByteCommand with no
                    // acknowledgement. Any mapped result goes out with an empty data map.
                    int resultCode = frame.getData()[0] & 0xFF;
                    DeviceController2.TransactionResult result;
                    if (resultCode == 0) {
                        result = DeviceController2.TransactionResult.APPROVED;
                    } else if (resultCode == 1) {
                        result = DeviceController2.TransactionResult.TERMINATED;
                    } else if (resultCode == 2) {
                        result = DeviceController2.TransactionResult.DECLINED;
                    } else if (resultCode == 3) {
                        result = DeviceController2.TransactionResult.CANCELED_OR_TIMEOUT;
                    } else if (resultCode == 4) {
                        result = DeviceController2.TransactionResult.CAPK_FAIL;
                    } else if (resultCode == 5) {
                        result = DeviceController2.TransactionResult.NOT_ICC;
                    } else if (resultCode == 6) {
                        result = DeviceController2.TransactionResult.CARD_BLOCKED;
                    } else if (resultCode == 7) {
                        result = DeviceController2.TransactionResult.DEVICE_ERROR;
                    } else if (resultCode == 8) {
                        result = DeviceController2.TransactionResult.CARD_NOT_SUPPORTED;
                    } else if (resultCode == 9) {
                        result = DeviceController2.TransactionResult.MISSING_MANDATORY_DATA;
                    } else if (resultCode == 10) {
                        result = DeviceController2.TransactionResult.NO_EMV_APPS;
                    } else if (resultCode == 11) {
                        result = DeviceController2.TransactionResult.INVALID_ICC_DATA;
                    } else if (resultCode == 12) {
                        result = DeviceController2.TransactionResult.CONDITION_NOT_SATISFIED;
                    } else if (resultCode == 13) {
                        result = DeviceController2.TransactionResult.APPLICATION_BLOCKED;
                    } else if (resultCode == 14) {
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, "");
                        return;
                    } else if (resultCode == 20) {
                        result = DeviceController2.TransactionResult.ICC_CARD_REMOVED;
                    } else {
                        listener.sendByteCommand(command);
                        return;
                    }
                    Hashtable<String, String> transactionData = new Hashtable<String, String>();
                    sendAck(frame);
                    listener.notifyTransactionResult(result, transactionData);
                    // Request warning
                } else if (command == 0x1B) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.notifyWarning(str);
                    // info message received
                } else if (command == 0x1D) {
                    // The whole info payload is passed on as hex.
                    String info = CodecUtil.bytesToHex(frame.getData());
                    sendAck(frame);
                    listener.notifyInfo(info);
                    // Request terminal time
                } else if (command == (byte) 0x81) {
                    sendAck(frame);
                    listener.onRequestTerminalTime();
                    // Show text on screen
                } else if (command == 0x21) {
                    // Prompt ids 0x01 to 0x1B and 0x1F map to display messages. Any other id is
                    // acknowledged but not shown.
                    byte promptId = frame.getData()[0];
                    DeviceController2.DisplayMessage message;
                    if (promptId == 0x01) {
                        message = DeviceController2.DisplayMessage.AMOUNT;
                    } else if (promptId == 0x02) {
                        message = DeviceController2.DisplayMessage.AMOUNT_OK_OR_NOT;
                    } else if (promptId == 0x03) {
                        message = DeviceController2.DisplayMessage.APPROVED;
                    } else if (promptId == 0x04) {
                        message = DeviceController2.DisplayMessage.CALL_YOUR_BANK;
                    } else if (promptId == 0x05) {
                        message = DeviceController2.DisplayMessage.CANCEL_OR_ENTER;
                    } else if (promptId == 0x06) {
                        message = DeviceController2.DisplayMessage.CARD_ERROR;
                    } else if (promptId == 0x07) {
                        message = DeviceController2.DisplayMessage.DECLINED;
                    } else if (promptId == 0x08) {
                        message = DeviceController2.DisplayMessage.ENTER_AMOUNT;
                    } else if (promptId == 0x09) {
                        message = DeviceController2.DisplayMessage.ENTER_PIN;
                    } else if (promptId == 0x0A) {
                        message = DeviceController2.DisplayMessage.INCORRECT_PIN;
                    } else if (promptId == 0x0B) {
                        message = DeviceController2.DisplayMessage.INSERT_CARD;
                    } else if (promptId == 0x0C) {
                        message = DeviceController2.DisplayMessage.NOT_ACCEPTED;
                    } else if (promptId == 0x0D) {
                        message = DeviceController2.DisplayMessage.PIN_OK;
                    } else if (promptId == 0x0E) {
                        message = DeviceController2.DisplayMessage.PLEASE_WAIT;
                    } else if (promptId == 0x0F) {
                        message = DeviceController2.DisplayMessage.PROCESSING_ERROR;
                    } else if (promptId == 0x10) {
                        message = DeviceController2.DisplayMessage.REMOVE_CARD;
                    } else if (promptId == 0x11) {
                        message = DeviceController2.DisplayMessage.USE_CHIP_READER;
                    } else if (promptId == 0x12) {
                        message = DeviceController2.DisplayMessage.USE_MAG_STRIPE;
                    } else if (promptId == 0x13) {
                        message = DeviceController2.DisplayMessage.TRY_AGAIN;
                    } else if (promptId == 0x14) {
                        message = DeviceController2.DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE;
                    } else if (promptId == 0x15) {
                        message = DeviceController2.DisplayMessage.TRANSACTION_TERMINATED;
                    } else if (promptId == 0x16) {
                        message = DeviceController2.DisplayMessage.TRY_ANOTHER_INTERFACE;
                    } else if (promptId == 0x17) {
                        message = DeviceController2.DisplayMessage.ONLINE_REQUIRED;
                    } else if (promptId == 0x18) {
                        message = DeviceController2.DisplayMessage.PROCESSING;
                    } else if (promptId == 0x19) {
                        message = DeviceController2.DisplayMessage.WELCOME;
                    } else if (promptId == 0x1A) {
                        message = DeviceController2.DisplayMessage.PRESENT_ONLY_ONE_CARD;
                    } else if (promptId == 0x1B) {
                        message = DeviceController2.DisplayMessage.CAPK_LOADING_FAILED;
                    } else if (promptId == 0x1F) {
                        message = DeviceController2.DisplayMessage.LAST_PIN_TRY;
                    } else {
                        sendAck(frame);
                        return;
                    }
                    sendAck(frame);
                    listener.notifyPromptRequest(message);
                } else if (command == 0x23) {
                    sendAck(frame);
                    listener.onRequestClearDisplay();
                } else if (command == 0x25) {// final confirm
                    sendAck(frame);
                    listener.onRequestFinalConfirm();
                    // notify ATR
                } else if (command == 0x27) {
                    // This is the ATR after powering on the chip card. Bytes 0 to 9 are a KSN,
                    // bytes 10 and 11 a big-endian ATR length, and the ATR runs from byte 12 to
                    // the second-to-last byte. The last byte is an unsigned checksum of all the
                    // bytes before it. An empty payload reports failure.
                    byte[] data = frame.getData();

                    if (data == null || data.length == 0) {
                        sendAck(frame);
                        listener.onReturnPowerOnIccResult(false, "", "", 0);
                        return;
                    }

                    byte[] d = new byte[data.length - 1];
                    System.arraycopy(data, 0, d, 0, d.length);
                    int checksum = data[data.length - 1] & 0xFF;
                    if (checksum != Checksum.computeUnsignedChecksum(d)) {
                        // checksum error
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                        return;
                    }

                    byte[] ksnBytes = new byte[10];
                    System.arraycopy(data, 0, ksnBytes, 0, ksnBytes.length);
                    int atrLength = ((data[10] & 0xFF) << 8) | (data[11] & 0xFF);
                    // The ATR copy leaves out the trailing checksum, so a 20-byte payload gives 7
                    // ATR bytes, 12 to 18. atrLength is passed on as received, not taken from the
                    // size of this copy.
                    byte[] atr = new byte[data.length - 13];
                    System.arraycopy(data, 12, atr, 0, atr.length);

                    sendAck(frame);
                    listener.onReturnPowerOnIccResult(true, CodecUtil.bytesToHex(ksnBytes),
                            CodecUtil.bytesToHex(atr), atrLength);

                } else if (command == 0x29) {
                    // Power-off result: 0x00 is success and any other value is failure; the frame
                    // is acknowledged either way.
                    byte[] data = frame.getData();
                    byte result = data[0];
                    sendAck(frame);
                    if (result == 0x00) {
                        listener.onReturnPowerOffIccResult(true);
                    } else {
                        listener.onReturnPowerOffIccResult(false);
                    }
                } else if (command == 0x77) {
                    // APDU response layout: the last byte is a checksum over the rest. Byte 0 says
                    // whether this is an intermediate (0x21) or final (0x1B) response, and byte 1
                    // is the response length. The response itself starts at byte 2.
                    byte[] data = frame.getData();

                    if (data == null || data.length == 0) {
                        sendAck(frame);
                        listener.notifyMessage("");
                        return;
                    }

                    byte[] d = new byte[data.length - 1];
                    System.arraycopy(data, 0, d, 0, d.length);
                    if ((data[data.length - 1] & 0xFF) != Checksum.computeUnsignedChecksum(d)) {
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                        return;
                    }

                    int count = data[1] & 0xFF;
                    byte[] responseData = new byte[count];
                    System.arraycopy(data, 2, responseData, 0, responseData.length);

                    sendAck(frame);
                    if (data[0] == 0x21) {
                        listener.handleApduResponse(CodecUtil.bytesToHex(responseData));
                    } else if (data[0] == 0x1B) {
                        listener.handleApduResponseFinal(CodecUtil.bytesToHex(responseData));
                    } else {
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                    }
                } else if (command == 0x79) {
                    // An empty payload reports failure at once. Otherwise the payload goes through
                    // readChunkedText, so the checksum and response code below are checked on the
                    // assembled bytes, not on each chunk.
                    byte[] data = frame.getData();
                    if (data == null || data.length == 0) {
                        sendAck(frame);
                        listener.notifyRecordResult(false, "", 0);
                        return;
                    }

                    String str = readChunkedText(frame);
                    if (str == null) return;
                    byte[] dataBytes = CodecUtil.hexToBytes(str);

                    // After reassembly, the last byte is a checksum of everything before it. The
                    // first two bytes are a big-endian response code, and the bytes in between are
                    // the returned data; for 6 bytes, the data is bytes 2 to 4.
                    byte[] d = new byte[dataBytes.length - 1];
                    System.arraycopy(dataBytes, 0, d, 0, d.length);
                    int checksum = dataBytes[dataBytes.length - 1] & 0xFF;
                    if (checksum != Checksum.computeUnsignedChecksum(d)) {
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                        return;
                    }

                    int responseCode = ((dataBytes[0] & 0xFF) << 8) | (dataBytes[1] & 0xFF);
                    byte[] returnData = new byte[dataBytes.length - 3];
                    System.arraycopy(dataBytes, 2, returnData, 0, returnData.length);

                    listener.notifyRecordResult(true, CodecUtil.bytesToHex(returnData), responseCode);

                } else if (command == 0x2D) {
                    // EMV card data: an empty payload means failure; otherwise the chunked text is
                    // passed on as it is.
                    byte[] data = frame.getData();
                    if (data == null || data.length == 0) {
                        sendAck(frame);
                        listener.onReturnEmvCardDataResult(false, "");
                        return;
                    }

                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.onReturnEmvCardDataResult(true, str);
                } else if (command == 0x37) {
                    byte[] payload = frame.getData();
                    if (payload == null || payload.length == 0) {
                        sendAck(frame);
                        return;
                    }

                    byte originDecimalPointValue = payload[0];
                    byte updateDecimalPointValue = payload[1];
                    byte[] d = new byte[payload.length - 2];
                    System.arraycopy(payload, 2, d, 0, d.length);

                    sendAck(frame);
                    CodecUtil.bytesToHex(d);
                } else if (command == 0x39) {
                    byte result = frame.getData()[0];
                    if (result == 0x00) {
                        sendAck(frame);
                    } else {
                        sendAck(frame);
                    }
                } else if (command == (byte) 0x41) {
                    // Encrypted PIN result: a 10-byte KSN followed by an 8-byte PIN block. A
                    // payload shorter than 18 bytes throws into the outer catch.
                    byte[] encryptedData = frame.getData();
                    byte[] ksnData = new byte[10];
                    System.arraycopy(encryptedData, 0, ksnData, 0, ksnData.length);
                    byte[] pinData = new byte[8];
                    System.arraycopy(encryptedData, 10, pinData, 0, pinData.length);
                    sendAck(frame);

                    Hashtable<String, String> encryptPinResponse = new Hashtable<String, String>();
                    encryptPinResponse.put("epb", CodecUtil.bytesToHex(pinData));
                    encryptPinResponse.put("ksn", CodecUtil.bytesToHex(ksnData));
                    listener.onReturnEncryptPinResult(true, encryptPinResponse);
                } else if (command == (byte) 0x43) {
                    // Encrypt-data result. A single byte means the device reported a communication
                    // error. Otherwise the last byte must be a checksum of the whole frame before
                    // it. The frame is then gathered with readChunkedBytes, which also strips that
                    // checksum byte from each chunk.
                    byte[] encryptDataResult = frame.getData();
                    if (encryptDataResult.length == 1) {
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.COMM_ERROR, "");
                        return;
                    }

                    byte[] d = new byte[encryptDataResult.length - 1];
                    System.arraycopy(encryptDataResult, 0, d, 0, d.length);
                    if ((encryptDataResult[encryptDataResult.length - 1] & 0xFF) !=
                            Checksum.computeUnsignedChecksum(d)) {
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                        return;
                    }

                    // null comes back both while chunks are still due and after an out-of-order
                    // chunk. In both cases listener.encryptData(null) is called from a new thread
                    // after about 100 ms, outside this parser's lock.
                    String str = readChunkedBytes(frame);
                    if (str == null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                }
                                listener.encryptData(null);
                            }
                        }).start();
                        return;
                    }
                    // The first 20 hex characters (10 bytes) are the KSN and the rest is the
                    // encrypted data.
                    String ksn = str.substring(0, 20);
                    String encData = str.substring(20);

                    Hashtable<String, String> encryptDataResponse = new Hashtable<String, String>();
                    encryptDataResponse.put("ksn", ksn);
                    encryptDataResponse.put("encData", encData);
                    listener.onReturnEncryptDataResult(true, encryptDataResponse);
                } else if (command == (byte) 0x45) {
                    // The status payload is passed on as hex, or as an empty string when there is
                    // none.
                    byte[] responseData = frame.getData();
                    String responseStr = "";
                    if (responseData != null && responseData.length > 0) {
                        responseStr = CodecUtil.bytesToHex(responseData);
                    }
                    sendAck(frame);
                    listener.notifyStatus(responseStr);
                } else if (command == (byte) 0x47) {
                    // TLV update result: codes 0 to 3 map to TlvStatus values and any other code
                    // is reported as an unknown error. The frame is acknowledged before the code
                    // is examined.
                    byte result = frame.getData()[0];
                    sendAck(frame);
                    if (result == 0x00) {
                        listener.notifyNotice(DeviceController2.TlvStatus.SUCCESS);
                    } else if (result == 0x01) {
                        listener.notifyNotice(DeviceController2.TlvStatus.TAG_NOT_FOUND);
                    } else if (result == 0x02) {
                        listener.notifyNotice(DeviceController2.TlvStatus.LENGTH_INCORRECT);
                    } else if (result == 0x03) {
                        listener.notifyNotice(DeviceController2.TlvStatus.TLV_INCORRECT);
                    } else {
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                    }
                } else if (command == (byte) 0x49) {
                    // TLV read result: on 0x00, the TLV bytes after the status byte go out as hex
                    // with SUCCESS. Codes 1 and 2 carry no data.
                    byte result = frame.getData()[0];
                    if (result == 0x00) {
                        byte[] data = new byte[frame.getData().length - 1];
                        System.arraycopy(frame.getData(), 1, data, 0, data.length);
                        String str = CodecUtil.bytesToHex(data);

                        sendAck(frame);
                        listener.notifyDeviceError(DeviceController2.TlvStatus.SUCCESS, str);
                    } else if (result == 0x01) {
                        sendAck(frame);
                        listener.notifyDeviceError(DeviceController2.TlvStatus.TAG_NOT_FOUND, "");
                    } else if (result == 0x02) {
                        sendAck(frame);
                        listener.notifyDeviceError(DeviceController2.TlvStatus.TLV_INCORRECT, "");
                    } else {
                        sendAck(frame);
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                    }
                } else if (command == 0x4B) {
                    // The audio setting is enabled only when the payload equals
                    // AudioConfig.EXPECTED_BYTES exactly, compared with bytesEqual. This frame is
                    // not acknowledged.
                    if (bytesEqual(frame.getData(), AudioConfig.EXPECTED_BYTES)) {
                        AudioConfig.setEnabled(true);
                    } else {
                        AudioConfig.setEnabled(false);
                    }
                } else if (command == 0x51) {
                    byte[] data = frame.getData();
                    byte[] firmwareVersion = new byte[3];
                    // The subcommand's top bit picks the layout. When it is clear, the three
                    // version bytes start at offset 0; when it is set, they start at offset 2. A
                    // payload that is too short gets sendByteCommand. No acknowledgement is sent
                    // here.
                    if ((frame.getSubcommand() & 0x80) == 0x00) {
                        if (data.length >= 3) {
                            System.arraycopy(data, 0, firmwareVersion, 0, firmwareVersion.length);

                            listener.setFirmwareVersion(firmwareVersion);
                        } else {
                            listener.sendByteCommand(command);
                        }
                    } else {
                        if (data.length >= 5) {
                            System.arraycopy(data, 2, firmwareVersion, 0, firmwareVersion.length);

                            listener.setFirmwareVersion(firmwareVersion);
                        } else {
                            listener.sendByteCommand(command);
                        }
                    }
                } else if (command == 0x3B) {
                    // Fewer than two bytes means no response. Otherwise bytes 0 and 1 are a
                    // big-endian return code. Return code 1 with the remaining data exactly 01 or
                    // 02 reports no response or not yet powered on. Anything else is success, with
                    // the remaining bytes as hex.
                    byte[] data = frame.getData();
                    if (data == null || data.length == 0 || data.length == 1) {
                        sendAck(frame);
                        listener.reportNoticeDetail(DeviceController2.PowerState.NO_RESPONSE, "", 0);
                        return;
                    }
                    int returnCode = (((data[0]) & 0xFF) << 8) | ((data[1]) & 0xFF);
                    byte[] d = new byte[data.length - 2];
                    System.arraycopy(data, 2, d, 0, d.length);

                    sendAck(frame);
                    String str = CodecUtil.bytesToHex(d);
                    if (str.equals("01") && returnCode == 0x01) {
                        listener.reportNoticeDetail(DeviceController2.PowerState.NO_RESPONSE, "", 0);
                    } else if (str.equals("02") && returnCode == 0x01) {
                        listener.reportNoticeDetail(DeviceController2.PowerState.NOT_YET_POWER_ON, "", 0);
                    } else {
                        listener.reportNoticeDetail(DeviceController2.PowerState.SUCCESS, CodecUtil.bytesToHex(d), returnCode);
                    }

                } else if (command == 0x3D) {
                    // Decoded like 0x3B, but with three differences: a trailing checksum over all
                    // earlier bytes, no acknowledgement, and on success the hex passed on also
                    // includes the two return code bytes.
                    byte[] data = frame.getData();
                    if (data == null || data.length == 0 || data.length == 1) {
                        listener.reportNoticeMessage(DeviceController2.PowerState.NO_RESPONSE, "");
                        return;
                    }

                    byte[] d = new byte[data.length - 1];
                    System.arraycopy(data, 0, d, 0, d.length);
                    if ((data[data.length - 1] & 0xFF) != Checksum.computeUnsignedChecksum(d)) {
                        listener.notifyErrorCode(DeviceController2.CommandError.UNKNOWN, "");
                        return;
                    }
                    int returnCode = ((d[0] & 0xFF) << 8) | (d[1] & 0xFF);
                    byte[] data2 = new byte[d.length - 2];
                    System.arraycopy(d, 2, data2, 0, data2.length);

                    String str = CodecUtil.bytesToHex(data2);
                    if (str.equals("01") && returnCode == 0x01) {
                        listener.reportNoticeMessage(DeviceController2.PowerState.NO_RESPONSE, "");
                    } else if (str.equals("02") && returnCode == 0x01) {
                        listener.reportNoticeMessage(DeviceController2.PowerState.NOT_YET_POWER_ON, "");
                    } else {
                        listener.reportNoticeMessage(DeviceController2.PowerState.SUCCESS, CodecUtil.bytesToHex(d));
                    }

                } else if (command == (byte) 0x2B) {
                    // KSN block: the PIN, track and EMV KSNs at offsets 0, 10 and 20 and a 12-byte
                    // UID at 30 are always read, so fewer than 42 bytes throws into the outer
                    // catch. The PIN KSN gets the same 888888 rewrite as in the device-info
                    // branch.
                    byte[] data = frame.getData();
                    if (data == null || data.length == 0) {
                        sendAck(frame);
                        listener.notifyTlvResult(null);
                        return;
                    }

                    Hashtable<String, String> deviceInfoData = new Hashtable<String, String>();

                    String pinKsn = "";
                    String trackKsn = "";
                    String emvKsn = "";
                    String csn = "";

                    byte[] pinKsnBytes = new byte[10];
                    byte[] trackKsnBytes = new byte[10];
                    byte[] emvKsnBytes = new byte[10];
                    byte[] uidBytes = new byte[12];
                    System.arraycopy(data, 0, pinKsnBytes, 0, pinKsnBytes.length);
                    System.arraycopy(data, 10, trackKsnBytes, 0, trackKsnBytes.length);
                    System.arraycopy(data, 20, emvKsnBytes, 0, emvKsnBytes.length);
                    System.arraycopy(data, 30, uidBytes, 0, uidBytes.length);

                    pinKsn = CodecUtil.bytesToHex(pinKsnBytes);
                    trackKsn = CodecUtil.bytesToHex(trackKsnBytes);
                    emvKsn = CodecUtil.bytesToHex(emvKsnBytes);

                    if (pinKsn.startsWith("888888")) {
                        if (trackKsn.startsWith("8001") ||
                                trackKsn.startsWith("8002") ||
                                trackKsn.startsWith("8003") ||
                                trackKsn.startsWith("8004") ||
                                trackKsn.startsWith("8005") ||
                                trackKsn.startsWith("8006") ||
                                trackKsn.startsWith("8007") ||
                                trackKsn.startsWith("8008")) {
                            pinKsn = trackKsn.substring(0, 4) + "01" + pinKsn.substring(6);
                        }
                    }



                    // A fixed 10-byte CSN sits at offset 42. When byte 52 is present it is a
                    // length, and the CSN of that length starting at 53 replaces the fixed one if
                    // the payload is long enough.
                    if (data.length >= 52) {
                        byte[] csnBytes = new byte[10];
                        System.arraycopy(data, 42, csnBytes, 0, csnBytes.length);
                        csn = CodecUtil.bytesToHex(csnBytes);
                    }

                    if (data.length >= 53) {
                        int idx = 52;

                        byte csnLen = data[idx];
                        idx++;

                        if (data.length >= 53 + csnLen) {
                            byte[] csnBytes = new byte[csnLen];
                            System.arraycopy(data, idx, csnBytes, 0, csnBytes.length);
                            csn = CodecUtil.bytesToHex(csnBytes);
                        }
                    }

                    deviceInfoData.put("pinKsn", pinKsn);
                    deviceInfoData.put("trackKsn", trackKsn);
                    deviceInfoData.put("emvKsn", emvKsn);
                    deviceInfoData.put("uid", CodecUtil.bytesToHex(uidBytes));
                    deviceInfoData.put("csn", csn);

                    sendAck(frame);
                    listener.notifyTlvResult(deviceInfoData);
                } else if (command == (byte) 0x4D) {
                    // Commands 0x4D and 0x93 deliver batch data, and 0x95 and 0x97 deliver online
                    // requests, as plain assembled text without the FF61 unpacking.
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.onReturnBatchData(str);
                } else if (command == (byte) 0x95) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.onRequestOnlineProcess(str);
                } else if (command == (byte) 0x97) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.onRequestOnlineProcess(str);
                } else if (command == (byte) 0x93) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.onReturnBatchData(str);
                } else if (command == (byte) 0x61) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    // The assembled hex is parsed as TLV, and every CAPK entry found is returned,
                    // including those inside FF8241 groups.
                    List<TlvNode> tlvList = TlvUtils.parse(str);
                    List<Capk> capkList = parseCapkList(tlvList);
                    listener.onReturnCAPKList(capkList);
                } else if (command == (byte) 0x65) {
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    List<TlvNode> tlvList = TlvUtils.parse(str);
                    // Only the first CAPK parsed is passed on, or null when none is found.
                    ArrayList<Capk> capkList = (ArrayList<Capk>) parseCapkList(tlvList);
                    if (capkList.size() > 0) {
                        listener.notifyCapkItem(capkList.get(0));
                    } else {
                        listener.notifyCapkItem(null);
                    }
                } else if (command == (byte) 0x67) {// get capk location
                    // The CAPK location is the value of tag DF824A in a single, unchunked TLV
                    // payload; a null value becomes an empty string.
                    byte[] data = frame.getData();
                    if (data == null || data.length == 0) {
                        sendAck(frame);
                        listener.onReturnCAPKLocation("");
                    } else {
                        String str = CodecUtil.bytesToHex(frame.getData());
                        List<TlvNode> tlvList = TlvUtils.parse(str);
                        String location = TlvUtils.findTag(tlvList, "DF824A").value;

                        if (location == null)
                            location = "";

                        sendAck(frame);
                        listener.onReturnCAPKLocation(location);
                    }
                } else if (command == 0x69) {
                    // A 0x00 in the first byte means the CAPK update succeeded. The frame is
                    // acknowledged before the check.
                    sendAck(frame);
                    if (frame.getData()[0] == 0x00) {
                        listener.onReturnUpdateCAPKResult(true);
                    } else {
                        listener.onReturnUpdateCAPKResult(false);
                    }
                } else if (command == (byte) 0x6B) {// emv report list
                    // Report list: TLV groups tagged FF8240 become name-to-value pairs through
                    // parseEmvReportList.
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    List<TlvNode> tlvList = TlvUtils.parse(str);
                    Hashtable<String, String> reportList = parseEmvReportList(tlvList);
                    listener.onReturnEmvReportList(reportList);
                } else if (command == (byte) 0x6D) {// emv report
                    String str = readChunkedText(frame);
                    if (str == null) return;
                    listener.onReturnEmvReport(str);
                } else if (command == 0x4E) { // power off
                    // The power-down notice is passed on with no acknowledgement.
                    listener.onPowerDown();
                } else {
                    // Any other command is handled on a new thread, outside this parser's lock.
                    // Only payloads that start with 0x50 0x01 are considered; for any other
                    // payload the thread returns without touching DeviceController state. No frame
                    // is acknowledged on this path.
                    final byte[] rawFrame = frame.getData();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (rawFrame[0] != (byte) 0x50
                                        || rawFrame[1] != (byte) 0x01) {
                                    return;
                                }

                                // First check: the last byte must equal Checksum.computeChecksum
                                // of all the bytes before it; a mismatch reports a CRC error.
                                byte[] packetData = new byte[rawFrame.length - 1];
                                System.arraycopy(rawFrame, 0, packetData, 0,
                                        packetData.length);
                                byte checksum = Checksum
                                        .computeChecksum(packetData);
                                if (checksum != rawFrame[packetData.length]) {// check
                                    // CRC
                                    listener.notifyErrorCode(DeviceController2.CommandError.CRC_ERROR, "");
                                } else if (rawFrame.length > 2
                                        && rawFrame[0] == (byte) 0x50
                                        && rawFrame[1] == (byte) 0x01
                                        && rawFrame.length >= 5) {// device
                                    // information
                                    int len = ((rawFrame[3] & 0xFF) << 8)
                                            | ((rawFrame[4]) & 0xFF);
                                    // Bytes 3 and 4 give a big-endian TLV length. The TLV starts
                                    // at byte 5 and is followed by its own checksum over bytes 0
                                    // to len + 4. For a len of 20 the payload needs at least 26
                                    // bytes, and the checksum is byte 25.
                                    if (rawFrame.length >= 6 + len) {
                                        packetData = new byte[len + 5];
                                        System.arraycopy(rawFrame, 0, packetData, 0,
                                                packetData.length);
                                        checksum = Checksum.computeChecksum(packetData);
                                        if (checksum == rawFrame[packetData.length]) {
                                            packetData = new byte[len];
                                            System.arraycopy(rawFrame, 5, packetData, 0,
                                                    len);
                                            byte[] bytes = CodecUtil.SYNC_PATTERN;
                                            // The TLV supplies the firmware version (D7), product
                                            // ID (D3), packet format ID (D4) and maximum send
                                            // packet size (DF3A).
                                            List<TlvNode> tlvList = TlvUtils.parse(HexUtil.toHexString(packetData));
                                            String firmwareVersion = TlvUtils.findTag(tlvList, "D7").value;
                                            String productID = TlvUtils.findTag(tlvList, "D3").value;
                                            String packetFormatID = TlvUtils.findTag(tlvList, "D4").value;
                                            String maxSendPacketSize = TlvUtils.findTag(tlvList, "DF3A").value;

                                            Hashtable<String, String> deviceInfoList = new Hashtable<String, String>();
                                            deviceInfoList.put("firmwareVersion", firmwareVersion);
                                            deviceInfoList.put("productId", productID);
                                            deviceInfoList.put("packetFormatId", packetFormatID);
                                            deviceInfoList.put("maxSendPacketSize", maxSendPacketSize);

                                            // device is cleared before DeviceReadyTask is posted.
                                            // The loop below then waits until device has been set
                                            // again and the forwarder reports connected. It polls
                                            // every 10 ms with no time limit, and afterwards waits
                                            // a further 500 ms.
                                            DeviceController.device = null;
                                            // The forwarder is handed to DeviceReadyTask along
                                            // with the listener and the parsed info, and its
                                            // connected flag ends the wait below.
                                            EventForwarder forwarder = new EventForwarder(listener);
                                            DeviceController.handler.post(new DeviceReadyTask(listener, forwarder, deviceInfoList));

                                            while (DeviceController.device == null
                                                    || !forwarder.connected) {
                                                try {
                                                    Thread.sleep(10);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // Reached for every 0x50 0x01 payload, whether or not the checks
                                // above passed. firmwareVersion is set to an empty array and one
                                // thread waiting on DeviceController.lock is woken. An exception
                                // earlier in the thread skips this step, since the catch below
                                // does nothing.
                                DeviceController.firmwareVersion = new byte[0];

                                synchronized (DeviceController.lock) {
                                    DeviceController.lock.notify();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The frame is answered with sendByteCommand instead of an acknowledgement.
                listener.sendByteCommand(command);
            }
        }
    }

    /**
     * Acknowledges a frame by queuing, on DeviceController.audioPlayer, a CommandPacket that
     * carries the frame's command byte and a zero byte. It also records the command and payload.
     * handleResponse compares later frames against this record, so every acknowledged frame
     * becomes the new reference for repeats.
     */
    public final void sendAck(final Frame frame) {
        byte command = this.lastCommand = frame.command;
        this.lastData = frame.data;
        DeviceController.audioPlayer.enqueue((Packet) new CommandPacket(command, (byte) 0));
    }

    /**
     * Gathers one chunk of a multi-frame payload. Byte 0 is the total number of chunks, byte 1 is
     * this chunk's 1-based number, and bytes from 2 onward are appended to chunkBuffer. A chunk
     * with an unexpected number gets sendByteCommand and returns null; an accepted chunk is
     * acknowledged. The method returns the hex of all gathered bytes when the chunk number equals
     * the total, and null otherwise.
     */
    public final String readChunkedText(final Frame frame) {
        byte[] data = frame.data;
        int total = data[0] & 0xFF;
        int count = data[1] & 0xFF;
        if (count == 1) {
            // Chunk 1 always starts over and discards the bytes of any unfinished earlier
            // sequence.
            this.chunkBuffer.reset();
            chunkIndex = 0;
        }
        // After chunks 1 and 2 of 3, chunkIndex is 2, so only a chunk numbered 3 is accepted; a
        // repeated chunk 2 fails this test.
        if (chunkIndex + 1 != count) {
            listener.sendByteCommand(frame.command);
            return null;
        }
        // The two header bytes are skipped, so a 50-byte frame adds 48 bytes.
        this.chunkBuffer.write(data, 2, data.length - 2);
        chunkIndex++;
        sendAck(frame);
        if (count == total) {
            return HexUtil.toHexString(this.chunkBuffer.toByteArray());
        }
        return null;
    }

    /**
     * Works like readChunkedText, except that the last byte of each frame is dropped before the
     * header is read. That byte is a checksum the caller verifies. A 50-byte frame therefore
     * contributes 47 bytes.
     */
    public final String readChunkedBytes(final Frame frame) {
        byte[] data = frame.data;
        byte[] d = new byte[data.length - 1];
        System.arraycopy(data, 0, d, 0, d.length);
        int total = d[0] & 0xFF;
        int count = d[1] & 0xFF;
        if (count == 1) {
            this.chunkBuffer.reset();
            chunkIndex = 0;
        }
        if (chunkIndex + 1 != count) {
            listener.sendByteCommand(frame.command);
            return null;
        }
        this.chunkBuffer.write(d, 2, d.length - 2);
        chunkIndex++;
        sendAck(frame);
        if (count == total) {
            return HexUtil.toHexString(this.chunkBuffer.toByteArray());
        }
        return null;
    }

    /**
     * Forgets the last acknowledged frame so that the next frame is never taken as a repeat. Chunk
     * state is left as it is.
     */
    public void reset() {
        lastCommand = 0;
        lastData = null;
    }

    /**
     * Builds one Capk per FF8242 node in the list and fills its fields from the child tags. FF8241
     * nodes are searched recursively, so nested lists are flattened in order. Tags are matched
     * case-insensitively and any other tag is skipped. A field whose tag is missing is not set
     * here.
     */
    public final List<Capk> parseCapkList(List<TlvNode> tlvList) {
        List<Capk> capkList = new ArrayList<Capk>();
        for (int i = 0; i < tlvList.size(); i++) {
            TlvNode tlvIdx = tlvList.get(i);
            if (tlvIdx.tag.equalsIgnoreCase("FF8242")) { // capk
                List<TlvNode> valueList = tlvIdx.children;
                Capk capk = new Capk();
                for (int j = 0; j < valueList.size(); j++) {
                    TlvNode idx = valueList.get(j);
                    if (idx.tag.equalsIgnoreCase("DF824A")) {
                        capk.location = idx.value;
                    } else if (idx.tag.equalsIgnoreCase("DF824B")) {
                        capk.rid = idx.value;
                    } else if (idx.tag.equalsIgnoreCase("DF824D")) {
                        capk.exponent = idx.value;
                        // The exponent is cut to its first six hex characters (three bytes), so
                        // 01000100 becomes 010001.
                        if (capk.exponent.length() > 6) {
                            capk.exponent = capk.exponent.substring(0, 6);
                        }
                    } else if (idx.tag.equalsIgnoreCase("DF824E")) {
                        capk.modulus = idx.value;
                    } else if (idx.tag.equalsIgnoreCase("DF824F")) {
                        capk.checksum = idx.value;
                    } else if (idx.tag.equalsIgnoreCase("DF8250")) {
                        capk.size = idx.value;
                    } else if (idx.tag.equalsIgnoreCase("9F22")) {
                        capk.index = idx.value;
                        // The index keeps only its last two hex characters, so 0000000A becomes
                        // 0A.
                        if(capk.index.length()>2)
                            capk.index = capk.index.substring(capk.index.length()-2,capk.index.length());
                    }
                }
                capkList.add(capk);
            } else if (tlvIdx.tag.equalsIgnoreCase("FF8241")) {
                capkList.addAll(parseCapkList(tlvIdx.children));
            }
        }
        return capkList;
    }

    /**
     * Decodes the card-data payload of a swipe or tap result. The first byte selects one of eight
     * layouts. Each layout reads its fields at advancing offsets and stores them mostly as hex
     * strings. Any field that a layout lacks stays an empty string. An unrecognised first byte
     * leaves every field empty.
     */
    public class TrackData {
        public String formatId, maskedPan, pan, expiryDate, cardholderName, ksn, serviceCode, track1Length,
                track2Length, track3Length, encTracks, encTrack1, encTrack2, encTrack3,
                partialTrack, productType, finalMessage, randomNumber, encWorkingKey;

        /**
         * Every field starts as an empty string. The branch chosen by data[0] then overwrites the
         * fields its layout carries. Reading past the end of a short payload throws
         * ArrayIndexOutOfBoundsException to the caller.
         */
        public TrackData(byte[] data) {
            formatId = "";
            maskedPan = "";
            pan = "";
            expiryDate = "";
            cardholderName = "";
            ksn = "";
            serviceCode = "";
            track1Length = "";
            track2Length = "";
            track3Length = "";
            encTracks = "";
            encTrack1 = "";
            encTrack2 = "";
            encTrack3 = "";
            partialTrack = "";
            productType = "";
            finalMessage = "";
            randomNumber = "";
            encWorkingKey = "";

            // MSR
            if (data[0] == (byte) 0x16) {
                // Layout 0x16, 108 bytes in all: the format byte, stored in decimal as 22, and the
                // PAN length. Then two leading and two trailing PAN bytes, a 2-byte expiry and 26
                // track bytes. Last come a 10-byte KSN and 64 bytes of encrypted tracks.
                int idx = 0;
                formatId = "" + (data[idx] & 0xFF);
                idx++;

                int panLen = data[idx] & 0xFF;
                idx++;

                byte[] panBytes = new byte[2];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;

                byte[] decode = CodecUtil.SYNC_PATTERN;
                // The masked PAN is the first block's hex, then X characters up to the PAN length,
                // then the second block's hex. With a length of 16, 4111 and 1111 give
                // 4111XXXXXXXX1111. If the two blocks are already as long as the PAN, no X is
                // added.
                String lastPan = HexUtil.toHexString(panBytes);

                panBytes = new byte[2];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                String maskPan = HexUtil.toHexString(panBytes);

                String tmpPan = lastPan;
                for (int i = 0; i < panLen - lastPan.length() - maskPan.length(); i++) {
                    tmpPan += "X";
                }
                tmpPan += maskPan;
                maskedPan = tmpPan;

                byte[] expiryDateBytes = new byte[2];
                System.arraycopy(data, idx, expiryDateBytes, 0, expiryDateBytes.length);
                idx += expiryDateBytes.length;
                expiryDate = HexUtil.toHexString(expiryDateBytes);

                byte[] trackBytes = new byte[26];
                System.arraycopy(data, idx, trackBytes, 0, trackBytes.length);
                partialTrack = HexUtil.toHexString(trackBytes);
                idx += trackBytes.length;
                // cardholderName is the part of the track hex before a '^', or the whole string if
                // there is none.
                int pos = partialTrack.indexOf("^");
                if (pos > -1) {
                    cardholderName = partialTrack.substring(0, pos);
                } else {
                    cardholderName = partialTrack;
                }

                byte[] ksnBytes = new byte[10];
                System.arraycopy(data, idx, ksnBytes, 0, ksnBytes.length);
                idx += ksnBytes.length;
                ksn = HexUtil.toHexString(ksnBytes);

                byte[] tracksBytes = new byte[64];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                idx += tracksBytes.length;
                encTracks = HexUtil.toHexString(tracksBytes);

            }
            // MSR v9
            else if (data[0] == (byte) 0x54) {
                // Layout 0x54: the format byte and one skipped byte, then byte 2, a bit set saying
                // which fields follow. Fields are read in the order of their bits, from 0x80 down
                // to 0x01. The offset advances only for fields that are present, so a missing
                // field moves all later fields forward.
                int idx = 0;
                formatId = "" + CodecUtil.toHexByte(data[idx]);
                idx += 2;

                byte rsr = data[idx];
                idx++;

                if ((rsr & 0x80) != 0x00) {
                    // Here there are three leading and two trailing PAN bytes, so a PAN length of
                    // 16 gives 16 - 6 - 4 = 6 X characters.
                    int panLen = data[idx] & 0xFF;
                    idx++;

                    byte[] panBytes = new byte[3];
                    System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                    idx += panBytes.length;
                    String lastPan = HexUtil.toHexString(panBytes);

                    panBytes = new byte[2];
                    System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                    idx += panBytes.length;
                    String maskPan = HexUtil.toHexString(panBytes);

                    String tmpPan = lastPan;
                    for (int i = 0; i < panLen - lastPan.length() - maskPan.length(); i++) {
                        tmpPan += "X";
                    }
                    tmpPan += maskPan;
                    maskedPan = tmpPan;
                }

                if ((rsr & 0x40) != 0x00) { // expiry date
                    byte[] expiryDateBytes = new byte[2];
                    System.arraycopy(data, idx, expiryDateBytes, 0, expiryDateBytes.length);
                    idx += expiryDateBytes.length;
                    expiryDate = HexUtil.toHexString(expiryDateBytes);
                }

                if ((rsr & 0x20) != 0x00) { // cardholder name
                    byte[] trackBytes = new byte[26];
                    System.arraycopy(data, idx, trackBytes, 0, trackBytes.length);
                    cardholderName = HexUtil.toHexString(trackBytes);
                    idx += trackBytes.length;
                }

                if ((rsr & 0x10) != 0x00) { // track KSN
                    byte[] ksnBytes = new byte[10];
                    System.arraycopy(data, idx, ksnBytes, 0, ksnBytes.length);
                    idx += ksnBytes.length;
                    ksn = HexUtil.toHexString(ksnBytes);
                }

                if ((rsr & 0x08) != 0x00) { // service code
                    byte[] serviceCodeBytes = new byte[2];
                    System.arraycopy(data, idx, serviceCodeBytes, 0, serviceCodeBytes.length);
                    idx += serviceCodeBytes.length;
                    serviceCode = HexUtil.toHexString(serviceCodeBytes);
                    // The service code keeps all but the first hex character, so 0201 becomes 201.
                    serviceCode = serviceCode.substring(1);
                }

                if ((rsr & 0x04) != 0x00) { // encrypt tracks 1
                    byte[] tracksBytes = new byte[64];
                    System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                    idx += tracksBytes.length;
                    encTrack1 = HexUtil.toHexString(tracksBytes);
                }

                if ((rsr & 0x02) != 0x00) { // encrypt tracks 2
                    byte[] tracksBytes = new byte[24];
                    System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                    idx += tracksBytes.length;
                    encTrack2 = HexUtil.toHexString(tracksBytes);
                }

                if ((rsr & 0x01) != 0x00) { // encrypt tracks 3
                    byte[] tracksBytes = new byte[56];
                    System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                    idx += tracksBytes.length;
                    encTrack3 = HexUtil.toHexString(tracksBytes);
                }
            }
            else if (data[0] == (byte) 0x36) {
                // Layout 0x36 is like 0x16 with four differences. The leading PAN block is three
                // bytes. The name is taken as hex without splitting. The track 1 and 2 lengths sit
                // at offsets 45 and 46, where the earlier fields end, and a length byte of 0xFF is
                // reported as 0. 120 bytes of encrypted tracks then follow at offset 47.
                int idx = 0;
                formatId = "" + CodecUtil.toHexByte(data[idx]);
                idx++;

                int panLen = data[idx] & 0xFF;
                idx++;

                byte[] panBytes = new byte[3];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                String lastPan = HexUtil.toHexString(panBytes);

                panBytes = new byte[2];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                String maskPan = HexUtil.toHexString(panBytes);

                String tmpPan = lastPan;
                for (int i = 0; i < panLen - lastPan.length() - maskPan.length(); i++) {
                    tmpPan += "X";
                }
                tmpPan += maskPan;
                maskedPan = tmpPan;

                byte[] expiryDateBytes = new byte[2];
                System.arraycopy(data, idx, expiryDateBytes, 0, expiryDateBytes.length);
                idx += expiryDateBytes.length;
                expiryDate = HexUtil.toHexString(expiryDateBytes);

                byte[] trackBytes = new byte[26];
                System.arraycopy(data, idx, trackBytes, 0, trackBytes.length);
                cardholderName = HexUtil.toHexString(trackBytes);
                idx += trackBytes.length;

                byte[] ksnBytes = new byte[10];
                System.arraycopy(data, idx, ksnBytes, 0, ksnBytes.length);
                idx += ksnBytes.length;
                ksn = HexUtil.toHexString(ksnBytes);

                int track1Len = data[45] == (byte) 0xFF ? 0 : (data[45] & 0xFF);
                int track2Len = data[46] == (byte) 0xFF ? 0 : (data[46] & 0xFF);
                track1Length = "" + track1Len;
                track2Length = "" + track2Len;
                idx += 2;

                byte[] tracksBytes = new byte[120];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                idx += tracksBytes.length;
                encTracks = HexUtil.toHexString(tracksBytes);
            }
            else if (data[0] == (byte) 0x46) {
                // Layout 0x46: the format byte and the PAN length in digits. Then a 10-byte PAN
                // whose hex is cut to that many digits (16 keeps 16 of 20 characters), an expiry
                // and a 10-byte KSN. Next come the track 2 and 3 lengths, 40 and 108 bytes of
                // encrypted tracks, and an 8-byte random number, 182 bytes in all. A longer
                // payload also carries a 2-byte service code.
                int idx = 0;
                formatId = "" + CodecUtil.toHexByte(data[idx]);
                idx++;

                int panLen = data[idx] & 0xFF;
                idx++;

                byte[] panBytes = new byte[10];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                pan = HexUtil.toHexString(panBytes);
                pan = pan.substring(0, panLen);

                byte[] expiryDateBytes = new byte[2];
                System.arraycopy(data, idx, expiryDateBytes, 0, expiryDateBytes.length);
                idx += expiryDateBytes.length;
                expiryDate = HexUtil.toHexString(expiryDateBytes);

                byte[] ksnBytes = new byte[10];
                System.arraycopy(data, idx, ksnBytes, 0, ksnBytes.length);
                idx += ksnBytes.length;
                ksn = HexUtil.toHexString(ksnBytes);

                track2Length = "" + (data[idx] & 0xFF);
                idx++;
                track3Length = "" + (data[idx] & 0xFF);
                idx++;

                byte[] tracksBytes = new byte[40];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                encTrack2 = HexUtil.toHexString(tracksBytes);
                idx += tracksBytes.length;
                // The encrypted track 2 hex is cut to 2 characters plus the track length rounded
                // up to an even number. A length of 37 keeps 2 + 38 = 40 characters. Track 3 below
                // keeps 4 characters plus its rounded length.
                encTrack2 = encTrack2.substring(0, 2 + ((Integer.parseInt(track2Length) + 1) / 2) * 2);

                tracksBytes = new byte[108];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                encTrack3 = HexUtil.toHexString(tracksBytes);
                idx += tracksBytes.length;
                encTrack3 = encTrack3.substring(0, 4 + ((Integer.parseInt(track3Length) + 1) / 2) * 2);

                byte[] randomBytes = new byte[8];
                System.arraycopy(data, idx, randomBytes, 0, randomBytes.length);
                idx += randomBytes.length;
                randomNumber = HexUtil.toHexString(randomBytes);

                if (data.length > 182) {
                    byte[] serviceCodeBytes = new byte[2];
                    System.arraycopy(data, idx, serviceCodeBytes, 0, serviceCodeBytes.length);
                    idx += serviceCodeBytes.length;

                    serviceCode = HexUtil.toHexString(serviceCodeBytes);
                    // Only the first three hex characters of the two service-code bytes are kept,
                    // so 2010 becomes 201.
                    serviceCode = serviceCode.substring(0, 3);
                }
            }
            else if (data[0] == (byte) 0x55) {
                // Layout 0x55 is like 0x46 with these differences: a 16-byte encrypted working
                // key, a 16-byte KSN, 40 and 104 track bytes, and no random number, 192 bytes in
                // all. A payload of at least 194 bytes means a service code follows.
                int idx = 0;
                formatId = "" + CodecUtil.toHexByte(data[idx]);
                idx++;

                int panLen = data[idx] & 0xFF;
                idx++;

                byte[] panBytes = new byte[10];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                pan = HexUtil.toHexString(panBytes);
                pan = pan.substring(0, panLen);

                byte[] expiryDateBytes = new byte[2];
                System.arraycopy(data, idx, expiryDateBytes, 0, expiryDateBytes.length);
                idx += expiryDateBytes.length;
                expiryDate = HexUtil.toHexString(expiryDateBytes);

                byte[] encWorkingKeyBytes = new byte[16];
                System.arraycopy(data, idx, encWorkingKeyBytes, 0, encWorkingKeyBytes.length);
                idx += encWorkingKeyBytes.length;
                encWorkingKey = HexUtil.toHexString(encWorkingKeyBytes);

                byte[] ksnBytes = new byte[16];
                System.arraycopy(data, idx, ksnBytes, 0, ksnBytes.length);
                idx += ksnBytes.length;
                ksn = HexUtil.toHexString(ksnBytes);

                track2Length = "" + (data[idx] & 0xFF);
                idx++;
                track3Length = "" + (data[idx] & 0xFF);
                idx++;

                byte[] tracksBytes = new byte[40];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                idx += tracksBytes.length;
                encTrack2 = HexUtil.toHexString(tracksBytes);

                tracksBytes = new byte[104];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                idx += tracksBytes.length;
                encTrack3 = HexUtil.toHexString(tracksBytes);

                if (data.length >= 194) {
                    byte[] serviceCodeBytes = new byte[2];
                    System.arraycopy(data, idx, serviceCodeBytes, 0, serviceCodeBytes.length);
                    idx += serviceCodeBytes.length;

                    serviceCode = HexUtil.toHexString(serviceCodeBytes);
                    serviceCode = serviceCode.substring(0, 3);
                }

            }
            // encrypted payload
            else if (data[0] == (byte) 0x60) {
                // Layout 0x60: the format byte, the product type in decimal, three skipped bytes
                // and a 2-byte bit set. Then comes an encrypted message that runs to the
                // second-to-last byte of the payload. The message is decrypted and checked against
                // its own last byte, then read from its start under the control of the bit set.
                int idx = 0;
                formatId = "" + CodecUtil.toHexByte(data[idx]);
                idx++;

                productType = "" + (data[idx] & 0xFF);
                idx++;

                idx += 3;

                // msgLen is used only as a bit set: bits 0x8000 down to 0x0040 each announce one
                // field of the decrypted message.
                int msgLen = (data[idx] & 0xFF) << 8 | (data[idx + 1] & 0xFF);
                idx += 2;

                // Everything after the 7 header bytes, except the final byte, is cipher text, so a
                // 40-byte payload gives 32 bytes.
                int cipherLength = data.length - (idx + 1);

                byte[] msgBytes = new byte[cipherLength];
                System.arraycopy(data, idx, msgBytes, 0, msgBytes.length);
                idx += msgBytes.length;

                // The 24-byte key is assembled four bytes at a time by XORing pairs of 4-byte
                // constants held by several classes. The message is then decrypted with it through
                // CbcDecryptor.decrypt_CBC.
                byte[] x = new byte[24];
                x[0] = (byte) (Frame.HEADER_PATTERN[0] ^ DeviceController.encodedCode[0]);
                x[1] = (byte) (Frame.HEADER_PATTERN[1] ^ DeviceController.encodedCode[1]);
                x[2] = (byte) (Frame.HEADER_PATTERN[2] ^ DeviceController.encodedCode[2]);
                x[3] = (byte) (Frame.HEADER_PATTERN[3] ^ DeviceController.encodedCode[3]);
                x[4] = (byte) (CodecUtil.SYNC_PATTERN[0] ^ AudioCommandSender.HEADER_BYTES[0]);
                x[5] = (byte) (CodecUtil.SYNC_PATTERN[1] ^ AudioCommandSender.HEADER_BYTES[1]);
                x[6] = (byte) (CodecUtil.SYNC_PATTERN[2] ^ AudioCommandSender.HEADER_BYTES[2]);
                x[7] = (byte) (CodecUtil.SYNC_PATTERN[3] ^ AudioCommandSender.HEADER_BYTES[3]);
                x[8] = (byte) (Checksum.CHECKSUM_BYTES[0] ^ AudioReceiver.HEADER_BYTES[0]);
                x[9] = (byte) (Checksum.CHECKSUM_BYTES[1] ^ AudioReceiver.HEADER_BYTES[1]);
                x[10] = (byte) (Checksum.CHECKSUM_BYTES[2] ^ AudioReceiver.HEADER_BYTES[2]);
                x[11] = (byte) (Checksum.CHECKSUM_BYTES[3] ^ AudioReceiver.HEADER_BYTES[3]);
                x[12] = (byte) (Protocol.PROTOCOL_BYTES[0] ^ FileLogger.LOG_BYTES[0]);
                x[13] = (byte) (Protocol.PROTOCOL_BYTES[1] ^ FileLogger.LOG_BYTES[1]);
                x[14] = (byte) (Protocol.PROTOCOL_BYTES[2] ^ FileLogger.LOG_BYTES[2]);
                x[15] = (byte) (Protocol.PROTOCOL_BYTES[3] ^ FileLogger.LOG_BYTES[3]);
                x[16] = (byte) (BitDecoder.TONE_PATTERN[0] ^ Packet.CHECK_BYTES[0]);
                x[17] = (byte) (BitDecoder.TONE_PATTERN[1] ^ Packet.CHECK_BYTES[1]);
                x[18] = (byte) (BitDecoder.TONE_PATTERN[2] ^ Packet.CHECK_BYTES[2]);
                x[19] = (byte) (BitDecoder.TONE_PATTERN[3] ^ Packet.CHECK_BYTES[3]);
                x[20] = (byte) (DECODE_KEY[0] ^ CommandPacket.prefixBytes[0]);
                x[21] = (byte) (DECODE_KEY[1] ^ CommandPacket.prefixBytes[1]);
                x[22] = (byte) (DECODE_KEY[2] ^ CommandPacket.prefixBytes[2]);
                x[23] = (byte) (DECODE_KEY[3] ^ CommandPacket.prefixBytes[3]);

                msgBytes = CbcDecryptor.decrypt_CBC(msgBytes, x);

                byte[] respData = new byte[msgBytes.length - 1];
                System.arraycopy(msgBytes, 0, respData, 0, respData.length);
                // The decrypted message's last byte must equal the checksum of the rest. On a
                // mismatch a CRC error is reported and the constructor returns early, leaving the
                // fields not yet set empty. The caller still delivers the result.
                if (Checksum.computeChecksum(respData) != msgBytes[msgBytes.length - 1]) {
                    listener.notifyErrorCode(DeviceController2.CommandError.CRC_ERROR, "");
                    return;
                }

                // fields of the decrypted message start at its beginning
                idx = 0;
                int bitmapLen = 0;

                // Bit 0x8000 marks a 2-byte field whose top three bits give bitmapLen. Bytes 0x40
                // 0x00 give 0x4000 >>> 13 = 2, which later selects a 48-byte encrypted track 2.
                if ((msgLen & 0x8000) != 0) {
                    byte[] commodityCodeBytes = new byte[2];
                    System.arraycopy(msgBytes, idx, commodityCodeBytes, 0, commodityCodeBytes.length);
                    idx += commodityCodeBytes.length;

                    int rsr = (commodityCodeBytes[0] & 0xFF) << 8 | (commodityCodeBytes[1] & 0xFF);
                    bitmapLen = rsr >>> 13;
                    bitmapLen = bitmapLen & 0x07;
                }

                // Bit 0x4000 marks a masked PAN built from three leading and two trailing bytes.
                // If the leading hex ends in ff it is cut to four characters: 411111 stays, 4111ff
                // becomes 4111, and the mask gets two more X characters.
                if ((msgLen & 0x4000) != 0) { // pan
                    int panLen = msgBytes[idx] & 0xFF;
                    idx++;

                    byte[] panBytes = new byte[3];
                    System.arraycopy(msgBytes, idx, panBytes, 0, panBytes.length);
                    idx += panBytes.length;
                    String lastPan = HexUtil.toHexString(panBytes);
                    if (lastPan.endsWith("ff")) {
                        lastPan = lastPan.substring(0, 4);
                    }

                    panBytes = new byte[2];
                    System.arraycopy(msgBytes, idx, panBytes, 0, panBytes.length);
                    idx += panBytes.length;
                    String maskPan = HexUtil.toHexString(panBytes);

                    String tmpPan = lastPan;
                    for (int i = 0; i < panLen - lastPan.length() - maskPan.length(); i++) {
                        tmpPan += "X";
                    }
                    tmpPan += maskPan;

                    maskedPan = tmpPan;
                }

                if ((msgLen & 0x2000) != 0) { // expiry date
                    byte[] expiryDateBytes = new byte[2];
                    System.arraycopy(msgBytes, idx, expiryDateBytes, 0, expiryDateBytes.length);
                    idx += expiryDateBytes.length;

                    expiryDate = HexUtil.toHexString(expiryDateBytes);
                }

                if ((msgLen & 0x1000) != 0) { // cardholder name
                    byte[] trackBytes = new byte[26];
                    System.arraycopy(msgBytes, idx, trackBytes, 0, trackBytes.length);
                    cardholderName = HexUtil.toHexString(trackBytes);
                    idx += trackBytes.length;
                }

                if ((msgLen & 0x0800) != 0) { // service code
                    byte[] serviceCodeBytes = new byte[2];
                    System.arraycopy(msgBytes, idx, serviceCodeBytes, 0, serviceCodeBytes.length);
                    idx += serviceCodeBytes.length;

                    serviceCode = HexUtil.toHexString(serviceCodeBytes);
                    serviceCode = serviceCode.substring(0, 3);
                }

                // Bit 0x0400 marks a KSN whose length is given in hex digits. The byte count is
                // half that length, rounded up, and the hex is cut back to the digit count. A
                // length of 15 reads 8 bytes and keeps 15 of the 16 characters.
                if ((msgLen & 0x0400) != 0) { // ksn
                    int ksnLen = msgBytes[idx] & 0xFF;
                    idx++;

                    int ksnBytesLen = (int) Math.ceil(ksnLen / 2.0);
                    byte[] ksnBytes = new byte[ksnBytesLen];
                    System.arraycopy(msgBytes, idx, ksnBytes, 0, ksnBytes.length);
                    idx += ksnBytes.length;

                    ksn = HexUtil.toHexString(ksnBytes);
                    ksn = ksn.substring(0, ksnLen);
                }

                // Bits 0x0200, 0x0100 and 0x0080 mark tracks 1, 2 and 3. Each is a length byte
                // plus a fixed block: 80 bytes, 40 or 48 bytes, and 112 bytes. An absent track
                // reports a length of 0.
                if ((msgLen & 0x0200) != 0) { // track1
                    track1Length = "" + (msgBytes[idx] & 0xFF);
                    idx++;
                    byte[] tracksBytes = new byte[80];
                    System.arraycopy(msgBytes, idx, tracksBytes, 0, tracksBytes.length);
                    idx += tracksBytes.length;
                    encTrack1 = HexUtil.toHexString(tracksBytes);
                } else {
                    track1Length = "" + 0;
                }

                if ((msgLen & 0x0100) != 0) { // track2
                    track2Length = "" + (msgBytes[idx] & 0xFF);
                    idx++;

                    // A bitmapLen of 2 means 48 bytes of encrypted track 2; any other value,
                    // including no 0x8000 field, means 40.
                    int encTrack2Len = (bitmapLen == 0x02) ? 48 : 40;
                    byte[] tracksBytes = new byte[encTrack2Len];
                    System.arraycopy(msgBytes, idx, tracksBytes, 0, tracksBytes.length);
                    idx += tracksBytes.length;

                    encTrack2 = HexUtil.toHexString(tracksBytes);

                } else {
                    track2Length = "" + 0;
                }

                if ((msgLen & 0x0080) != 0) { // track3
                    track3Length = "" + (msgBytes[idx] & 0xFF);
                    idx++;

                    byte[] tracksBytes = new byte[112];
                    System.arraycopy(msgBytes, idx, tracksBytes, 0, tracksBytes.length);
                    idx += tracksBytes.length;
                    encTrack3 = HexUtil.toHexString(tracksBytes);
                } else {
                    track3Length = "" + 0;
                }

                // Bit 0x0040 marks the full PAN: 10 bytes, cut to the digit count given in its
                // length byte.
                if ((msgLen & 0x0040) != 0) { // pan
                    int panLen = msgBytes[idx] & 0xFF;
                    idx++;

                    byte[] panBytes = new byte[10];
                    System.arraycopy(msgBytes, idx, panBytes, 0, panBytes.length);
                    idx += panBytes.length;

                    pan = HexUtil.toHexString(panBytes);
                    pan = pan.substring(0, panLen);
                }

            }
            // Generic Format
            else if (data[0] == (byte) 0x61) {
                // Layout 0x61: the format byte, a one-byte length, then that many bytes of TLV
                // decoded by DeviceController.decodeTlv. The masked PAN is the text of the
                // hex-decoded maskedPAN value. The final message and service code are taken as
                // returned.
                int pos = 0;

                formatId = "" + CodecUtil.toHexByte(data[pos]);
                pos++;

                int len = data[pos] & 0xFF;
                pos++;

                byte[] tempData = new byte[len];
                System.arraycopy(data, pos, tempData, 0, tempData.length);

                Hashtable<String, String> scrambledTrackData = DeviceController.decodeTlv(HexUtil.toHexString(tempData));

                maskedPan = new String(HexUtil.fromHexString(scrambledTrackData.get("maskedPAN")));
                finalMessage = scrambledTrackData.get("finalMessage");
                serviceCode = scrambledTrackData.get("serviceCode");
            }
            else if (data[0] == (byte) 0x64) {
                // Layout 0x64, 115 bytes in all: three leading and two trailing PAN bytes, an
                // expiry, an 8-byte random number and a 16-byte KSN. Then come the track 2 and 3
                // lengths and 24 and 56 encrypted track bytes. At least 117 bytes adds a service
                // code, and at least 127 adds a 10-byte full PAN cut to the PAN length.
                int idx = 0;
                formatId = "" + CodecUtil.toHexByte(data[idx]);
                idx++;

                int panLen = data[idx] & 0xFF;
                idx++;

                byte[] panBytes = new byte[3];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                String lastPan = HexUtil.toHexString(panBytes);

                panBytes = new byte[2];
                System.arraycopy(data, idx, panBytes, 0, panBytes.length);
                idx += panBytes.length;
                String maskPan = HexUtil.toHexString(panBytes);

                String tmpPan = lastPan;
                for (int i = 0; i < panLen - lastPan.length() - maskPan.length(); i++) {
                    tmpPan += "X";
                }
                tmpPan += maskPan;
                maskedPan = tmpPan;

                byte[] expiryDateBytes = new byte[2];
                System.arraycopy(data, idx, expiryDateBytes, 0, expiryDateBytes.length);
                idx += expiryDateBytes.length;
                expiryDate = HexUtil.toHexString(expiryDateBytes);

                byte[] randomBytes = new byte[8];
                System.arraycopy(data, idx, randomBytes, 0, randomBytes.length);
                idx += randomBytes.length;
                randomNumber = HexUtil.toHexString(randomBytes);

                byte[] ksnBytes = new byte[16];
                System.arraycopy(data, idx, ksnBytes, 0, ksnBytes.length);
                idx += ksnBytes.length;
                ksn = HexUtil.toHexString(ksnBytes);

                track2Length = "" + (data[idx] & 0xFF);
                idx++;
                track3Length = "" + (data[idx] & 0xFF);
                idx++;

                byte[] tracksBytes = new byte[24];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                idx += tracksBytes.length;
                encTrack2 = HexUtil.toHexString(tracksBytes);

                tracksBytes = new byte[56];
                System.arraycopy(data, idx, tracksBytes, 0, tracksBytes.length);
                idx += tracksBytes.length;
                encTrack3 = HexUtil.toHexString(tracksBytes);

                if (data.length >= 117) {
                    byte[] serviceCodeBytes = new byte[2];
                    System.arraycopy(data, idx, serviceCodeBytes, 0, serviceCodeBytes.length);
                    idx += serviceCodeBytes.length;

                    serviceCode = HexUtil.toHexString(serviceCodeBytes);
                    serviceCode = serviceCode.substring(0, 3);
                }

                if (data.length >= 127) {
                    byte[] panBytes2 = new byte[10];
                    System.arraycopy(data, idx, panBytes2, 0, panBytes2.length);
                    pan = HexUtil.toHexString(panBytes2);
                    pan = pan.substring(0, panLen);
                }
            }
        }

        /**
         * Copies every field into a map under fixed keys, some spelled differently from the field
         * names (formatID, maskedPAN, PAN). mac is always an empty string. Hashtable rejects null
         * values, so a null field here throws NullPointerException.
         */
        public static Hashtable<String, String> toHashtable(TrackData track) {
            Hashtable<String, String> result = new Hashtable<String, String>();
            result.put("formatID", track.formatId);
            result.put("maskedPAN", track.maskedPan);
            result.put("PAN", track.pan);
            result.put("expiryDate", track.expiryDate);
            result.put("cardholderName", track.cardholderName);
            result.put("ksn", track.ksn);
            result.put("serviceCode", track.serviceCode);
            result.put("track1Length", track.track1Length);
            result.put("track2Length", track.track2Length);
            result.put("track3Length", track.track3Length);
            result.put("encTracks", track.encTracks);
            result.put("encTrack1", track.encTrack1);
            result.put("encTrack2", track.encTrack2);
            result.put("encTrack3", track.encTrack3);
            result.put("partialTrack", track.partialTrack);
            result.put("productType", track.productType);
            result.put("finalMessage", track.finalMessage);
            result.put("randomNumber", track.randomNumber);
            result.put("encWorkingKey", track.encWorkingKey);
            result.put("mac", "");

            String str = "";
            str += "formatID: " + track.formatId + "\n";
            str += "maskedPAN: " + track.maskedPan + "\n";
            str += "PAN: " + track.pan + "\n";
            str += "expiryDate: " + track.expiryDate + "\n";
            str += "cardHolderName: " + track.cardholderName + "\n";
            str += "ksn: " + track.ksn + "\n";
            str += "serviceCode: " + track.serviceCode + "\n";
            str += "track1Length: " + track.track1Length + "\n";
            str += "track2Length: " + track.track2Length + "\n";
            str += "track3Length: " + track.track3Length + "\n";
            str += "encTracks: " + track.encTracks + "\n";
            str += "encTrack1: " + track.encTrack1 + "\n";
            str += "encTrack2: " + track.encTrack2 + "\n";

            return result;
        }
    }

    /**
     * Collects one name-to-value pair per FF8240 node. The DF24 child is the key and the 9F06
     * child is the value, each defaulting to an empty string when absent. Nodes with other tags
     * are skipped without being searched, and a repeated key keeps the last value.
     */
    public final Hashtable<String, String> parseEmvReportList(List<TlvNode> tlvList) {
        Hashtable<String, String> emvResultList = new Hashtable<String, String>();
        for (int i = 0; i < tlvList.size(); i++) {
            TlvNode tlvIdx = tlvList.get(i);
            if (tlvIdx.tag.equalsIgnoreCase("FF8240")) {
                List<TlvNode> valueList = tlvIdx.children;
                String reportNameKey = "";
                String reportValue = "";
                for (int j = 0; j < valueList.size(); j++) {
                    TlvNode idx = valueList.get(j);
                    if (idx.tag.equalsIgnoreCase("DF24")) {
                        reportNameKey = idx.value;
                    } else if (idx.tag.equalsIgnoreCase("9F06")) {
                        reportValue = idx.value;
                    }
                }
                emvResultList.put(reportNameKey, reportValue);
            }
        }
        return emvResultList;
    }

    /**
     * Compares contents, allowing for null: two nulls are equal and a single null is not.
     * Otherwise the lengths and every byte must match. It is used for repeat detection and for the
     * audio setting check.
     */
    public final boolean bytesEqual(byte[] a, byte[] b) {
        if (a == null && b == null) {
            return true;
        }
        if (a == null && b != null) {
            return false;
        }
        if (a != null && b == null) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unpacks an FF61 record into hex fields. Byte 1 is the format, bytes 2 and 3 are a big-endian
     * final-message length, and the final message starts at byte 4. After it come one 2-byte
     * length and four 1-byte lengths. Then come the variable blocks in a fixed order, and four
     * fixed fields of 3, 4, 4 and 4 bytes.
     */
    public class EncryptedTrackData {
        public String formatId, finalMessage, encCardData, encCardRandomNumber, ksn, encPan,
                encPanRandomNumber, panSequenceNumber, expiryDate, macData, macRandomNumber;

        public EncryptedTrackData(byte[] data) {
            formatId = CodecUtil.toHexByte(data[1]);

            // Length bytes 0x00 0x10 mean a 16-byte final message at bytes 4 to 19, so the length
            // fields start at byte 20.
            int finalMessageLen = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);

            byte[] bytes = new byte[finalMessageLen];
            System.arraycopy(data, 4, bytes, 0, bytes.length);
            finalMessage = HexUtil.toHexString(bytes);

            // the length fields follow the final message
            int idx = 4 + finalMessageLen;
            int encCardLen = ((data[idx] & 0xFF) << 8) | (data[idx + 1] & 0xFF);

            int encCardRandomLen = data[idx + 2] & 0xFF;

            int encPanLen = data[idx + 3] & 0xFF;

            int ksnLen = data[idx + 4] & 0xFF;

            int encPanRandomLen = data[idx + 5] & 0xFF;

            // Skips the six length bytes. From here the variable blocks are read back to back,
            // each sized by one of the lengths just read.
            idx += 6;

            bytes = new byte[encCardLen];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            encCardData = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[encCardRandomLen];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            encCardRandomNumber = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[ksnLen];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            ksn = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[encPanRandomLen];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            encPan = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[encPanLen];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            encPanRandomNumber = HexUtil.toHexString(bytes);
            idx += bytes.length;

            // The fixed tail fields are a 3-byte PAN sequence number, a 4-byte expiry date, a
            // 4-byte MAC and a 4-byte MAC random number.
            bytes = new byte[3];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            panSequenceNumber = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[4];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            expiryDate = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[4];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            macData = HexUtil.toHexString(bytes);
            idx += bytes.length;

            bytes = new byte[4];
            System.arraycopy(data, idx, bytes, 0, bytes.length);
            macRandomNumber = HexUtil.toHexString(bytes);

        }

        /**
         * Copies the fields into a map under fixed keys; the callers in handleResponse read only
         * finalMessage. A null field makes Hashtable.put throw.
         */
        public static Hashtable<String, String> toHashtable(EncryptedTrackData encryptedTrackData) {
            Hashtable<String, String> result = new Hashtable<String, String>();
            result.put("formatID", encryptedTrackData.formatId);
            result.put("finalMessage", encryptedTrackData.finalMessage);
            result.put("encCardData", encryptedTrackData.encCardData);
            result.put("encCardRandomNumber", encryptedTrackData.encCardRandomNumber);
            result.put("ksn", encryptedTrackData.ksn);
            result.put("encPan", encryptedTrackData.encPan);
            result.put("encPanRandomNumber", encryptedTrackData.encPanRandomNumber);
            result.put("panSequenceNumber", encryptedTrackData.panSequenceNumber);
            result.put("expiryDate", encryptedTrackData.expiryDate);
            result.put("macData", encryptedTrackData.macData);
            result.put("macRandomNumber", encryptedTrackData.macRandomNumber);

            String str = "";
            str += "formatID: " + encryptedTrackData.formatId + "\r\n";
            str += "finalMessage: " + encryptedTrackData.finalMessage + "\r\n";
            str += "encCardData: " + encryptedTrackData.encCardData + "\r\n";
            str += "encCardRandomNumber: " + encryptedTrackData.encCardRandomNumber + "\r\n";
            str += "ksn: " + encryptedTrackData.ksn + "\r\n";

            return result;
        }
    }
}
