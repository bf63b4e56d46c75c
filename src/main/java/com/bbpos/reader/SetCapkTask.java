/*
 * Hands a CAPK record to the reader once waitForFirmwareVersion returns true. USB mode copies the
 * Capk fields into a DeviceCapk, or passes null, for device.setCapk. Audio mode checks field
 * lengths and hex content, and compares the checksum with a SHA-1 over rid, index, modulus and
 * exponent. It then chains the fields as hex TLVs, converts them to bytes and sends them block by
 * block through sendNextBlock.
 */
package com.bbpos.reader;

import com.bbpos.device.DeviceCapk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SetCapkTask implements Runnable {
	public final DeviceController outer;
	public final Capk capk;

	public SetCapkTask(DeviceController outer, Capk capk) {
		this.outer = outer;
		this.capk = capk;
	}

	@Override
	public void run() {
		if (!outer.waitForFirmwareVersion()) {
			return;
		}
		if (DeviceController.usbMode) {
			DeviceCapk deviceCapk;
			// On this path a null capk is forwarded as null rather than rejected.
			if (capk == null) {
				deviceCapk = null;
			} else {
				deviceCapk = new DeviceCapk();
				deviceCapk.checksum = capk.checksum;
				deviceCapk.exponent = capk.exponent;
				deviceCapk.index = capk.index;
				deviceCapk.location = capk.location;
				deviceCapk.modulus = capk.modulus;
				deviceCapk.rid = capk.rid;
				deviceCapk.size = capk.size;
			}
			DeviceController.device.setCapk(deviceCapk);
			return;
		}
		// Every CAPK field has a fixed length (modulus excepted) and must be hex
		boolean isValidCapk = capk != null && capk.location.length() == 2 && capk.rid.length() == 10
				&& (capk.exponent.length() == 2 || capk.exponent.length() == 6) && capk.checksum.length() == 40
				&& capk.size.length() == 4 && capk.index.length() == 2 && HexUtil.isHexString(capk.location)
				&& HexUtil.isHexString(capk.rid) && HexUtil.isHexString(capk.exponent)
				&& HexUtil.isHexString(capk.checksum) && HexUtil.isHexString(capk.size)
				&& HexUtil.isHexString(capk.index) && HexUtil.isHexString(capk.modulus);
		if (!isValidCapk) {
			outer.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, "Invalid input. CAPK format error");
			return;
		}
		// The hash input is rid, index, the modulus with a leading 0 when its length is odd, then
		// the exponent. Example: modulus "ABC" and exponent "03" hash the bytes of rid + index +
		// "0ABC03".
		String stringForHashing = capk.rid + capk.index + (capk.modulus.length() % 2 != 0 ? "0" : "")
				+ capk.modulus + capk.exponent;
		String expectedChecksum = stringForHashing;
		// If SHA-1 is unavailable, the raw concatenation stays as the expected value, and the
		// comparison below uses that string.
		try {
			byte[] hashBytes = MessageDigest.getInstance("SHA-1").digest(HexUtil.hexToBytes(stringForHashing));
			expectedChecksum = HexUtil.bytesToHex(hashBytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Case is ignored, so upper- and lower-case hex checksums both match.
		if (!expectedChecksum.equalsIgnoreCase(capk.checksum)) {
			outer.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, "Invalid input. CAPK checksum error");
			return;
		}
		// Encode each field as a TLV, padding odd-length values with a leading zero
		String location = capk.location;
		// After the length checks every fixed field already has an even length, so of all these
		// pads only the modulus one can change a value.
		if (capk.location.length() % 2 != 0) {
			location = 0 + location;
		}
		// Each part is a tag, then encodeLength of the byte count, then the value. Parts are
		// appended in order: location, rid, index, exponent, size, modulus, checksum.
		String locationStr = "DF824A" + TlvUtils.encodeLength(location.length() / 2) + location;

		String rid = capk.rid;
		if (capk.rid.length() % 2 != 0) {
			rid = 0 + rid;
		}
		String ridStr = locationStr + "DF824B" + TlvUtils.encodeLength(rid.length() / 2) + rid;

		String index = capk.index;
		if (capk.index.length() % 2 != 0) {
			index = 0 + index;
		}
		String indexStr = ridStr + "9F22" + TlvUtils.encodeLength(index.length() / 2) + index;

		String exponent = capk.exponent;
		if (capk.exponent.length() % 2 != 0) {
			exponent = 0 + exponent;
		}
		String exponentStr = indexStr + "DF824D" + TlvUtils.encodeLength(exponent.length() / 2) + exponent;

		String size = capk.size;
		if (capk.size.length() % 2 != 0) {
			size = 0 + size;
		}
		String sizeStr = exponentStr + "DF8250" + TlvUtils.encodeLength(size.length() / 2) + size;

		String modulus = capk.modulus;
		if (capk.modulus.length() % 2 != 0) {
			modulus = 0 + modulus;
		}
		// Example: modulus "ABC" becomes "0ABC", so its length field encodes 2 bytes.
		String modulusStr = sizeStr + "DF824E" + TlvUtils.encodeLength(modulus.length() / 2) + modulus;

		String checksum = capk.checksum;
		if (capk.checksum.length() % 2 != 0) {
			checksum = 0 + checksum;
		}
		String checksumStr = modulusStr + "DF824F" + TlvUtils.encodeLength(checksum.length() / 2) + checksum;
		// Checks the whole chained string, including the tags and encoded lengths, before it is
		// converted to bytes.
		if (!HexUtil.isHexString(checksumStr)) {
			outer.notifyErrorCode(DeviceController2.CommandError.INPUT_INVALID, "Invalid HEX string");
			return;
		}
		// Both statics are set before sendNextBlock is called, so the call sees this record with a
		// block index of 0.
		DeviceController.updateData = HexUtil.hexToBytes(checksumStr);
	    DeviceController.blockIndex = 0;
	    outer.sendNextBlock();
	}
}
