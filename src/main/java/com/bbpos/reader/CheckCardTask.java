/*
 * Starts a card check once waitForFirmwareVersion returns true; a false result ends the task with
 * nothing sent or reported. USB mode gathers the arguments into a table for device.checkCard.
 * Audio mode resets the transport and sends frame 122, whose payload is the mode byte, the
 * two-byte command code and two length-prefixed hex fields. The key and amount arguments are used
 * only on the USB path.
 */
package com.bbpos.reader;

import com.bbpos.bbdevice001.Device;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public class CheckCardTask implements Runnable {
  public final DeviceController outer;
	public final Device.CheckCardMode checkMode;
	public final String checkTimeout;
	public final String orderId;
	public final String randomNumber;
  public final String encPinKey;
  public final String encDataKey;
  public final String encMacKey;
  public final String amount;
  public final Hashtable params;
	public final int commandCode;

	public CheckCardTask(DeviceController outer, Device.CheckCardMode checkMode,
                       String checkTimeout, String orderId, String randomNumber, 
                       String encPinKey, String encDataKey, String encMacKey, 
                       String amount, Hashtable params, int cmd) {
		this.outer = outer;
		this.checkMode = checkMode;
		this.checkTimeout = checkTimeout;
		this.orderId = orderId;
		this.randomNumber = randomNumber;
    this.encPinKey = encPinKey;
    this.encDataKey = encDataKey;
    this.encMacKey = encMacKey;
    this.amount = amount;
    this.params = params;
		this.commandCode = cmd;
	}

	@Override
	public void run() {
		if (!outer.waitForFirmwareVersion()) {
			return;
		}
		if (DeviceController.usbMode) {
			// Null arguments are left out rather than stored because Hashtable rejects null
			// values.
			Hashtable<String,Object> chkFinal = new Hashtable<>();
			if (checkMode != null)
				chkFinal.put("checkCardMode", checkMode);
			if (checkTimeout != null)
				chkFinal.put("checkCardTimeout", checkTimeout);
			if (orderId != null)
				chkFinal.put("orderID", orderId);
			if (randomNumber != null)
				chkFinal.put("randomNumber", randomNumber);
			if (encPinKey != null)
				chkFinal.put("encPinKey", encPinKey);
			if (encDataKey != null)
				chkFinal.put("encDataKey", encDataKey);
			if (encMacKey != null)
				chkFinal.put("encMacKey", encMacKey);
			if (amount != null)
				chkFinal.put("amount", amount);
			// params must be non-null here, since containsKey is called on it whatever the mode or
			// other arguments.
			if (params.containsKey("qrCodeData"))
				chkFinal.put("qrCodeData", params.get("qrCodeData"));
			DeviceController.device.checkCard(chkFinal);
			return;
		}
    DeviceController.transport.reset();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    baos.write(AudioConfig.modeByte);
    // The command code goes high byte first, so 0x1234 writes 0x12 then 0x34; bits above the low
    // 16 are dropped.
    baos.write((byte) (commandCode >> 8));
    baos.write((byte) (commandCode & 0xff));

    // orderId must be hex, or the task reports INPUT_INVALID and sends nothing. Example: "A1B2"
    // writes 02 A1 B2, and null writes a lone 00.
    if (orderId != null) {
      if (!HexUtil.isHexString(orderId)) {
        outer.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, "Invalid HEX string");
        return;
      }
      byte[] orderIdData = HexUtil.hexToBytes(orderId);
      // The length prefix is a single byte, because ByteArrayOutputStream.write(int) keeps only
      // the low 8 bits.
      baos.write(orderIdData.length);
      baos.write(orderIdData, 0, orderIdData.length);
    } else {
      baos.write(0);
    }

    // randomNumber uses the same layout of one length byte then the value bytes, with null written
    // as 00.
    if (randomNumber != null) {
      byte[] randomNumberTemp = HexUtil.hexToBytes(randomNumber);
      baos.write(randomNumberTemp.length);
      baos.write(randomNumberTemp, 0, randomNumberTemp.length);
    } else {
      baos.write(0);
    }

    // A false result from sendCommand is reported to the caller as DEVICE_BUSY.
    boolean isSuccess = outer.sendCommand(new Frame((byte) 122, baos.toByteArray()));

		if (!isSuccess) {
			outer.notifyErrorCode(DeviceController2.CommandError.DEVICE_BUSY, "");
		}
	}
}
