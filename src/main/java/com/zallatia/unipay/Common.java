/*
 * Static helpers for the audio link to a reader: hex and byte conversion, file and storage checks,
 * and the building of the audio command streams. makeCommand and makeSetBaudAndLevelCommand wrap a
 * hex command in a frame of STX, a two-byte length, an XOR checksum, an additive checksum and ETX.
 * They then pad the frame with runs of 'p', '0' and 's' characters and turn each character into
 * one byte through toHalfByteArray. Both append timing text to the static strTimeCost, measured
 * from beginTimeEachCmd. PUSType sorts received byte arrays by ASCII markers and frame layout, and
 * a static block fills a CRC-CCITT lookup table.
 */
package com.zallatia.unipay;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;

import com.zallatia.unipaysdk.UMLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Common {

	/**
	 * The frequency counts as supported only when both the mono 16-bit record buffer query and the
	 * stereo 8-bit playback buffer query return something other than ERROR_BAD_VALUE.
	 */
	public static boolean checkInputFrequencySupported(final int inputFrequency) {
		int recBufSize = AudioRecord.getMinBufferSize(inputFrequency, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if (AudioRecord.ERROR_BAD_VALUE == recBufSize) {
			return false;
		}
		int playBufSize = AudioTrack.getMinBufferSize(inputFrequency, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
		if (AudioRecord.ERROR_BAD_VALUE == playBufSize) {
			return false;
		}
		return true;
	}

	/**
	 * Copies in direct-buffer chunks of at most 2 MiB and forces each chunk to disk; for example,
	 * a 5 MiB file goes over as 2, 2 and 1 MiB. Any IOException returns false, and the streams are
	 * closed in finally either way.
	 */
	public static boolean copyFile(String strSource, String strTarget) {
		File fSource = new File(strSource);
		File fTarget = new File(strTarget);
		FileInputStream streamIn = null;
		FileOutputStream streamOut = null;
		FileChannel channelIn = null;
		FileChannel channelOut = null;
		try {
			streamIn = new FileInputStream(fSource);
			streamOut = new FileOutputStream(fTarget);
			channelIn = streamIn.getChannel();
			channelOut = streamOut.getChannel();
			int size = 2048 * 1024;

			while (channelIn.position() != channelIn.size()) {
				if ((channelIn.size() - channelIn.position()) < size) {
					size = (int) (channelIn.size() - channelIn.position());
				} else {
					size = 2048 * 1024;
				}
				ByteBuffer buff = ByteBuffer.allocateDirect(size);
				channelIn.read(buff);
				buff.flip();
				channelOut.write(buff);
				channelOut.force(false);
			}
			channelIn.close();
			channelOut.close();
			return true;
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		} finally {
			if (streamIn != null) {
				try {
					streamIn.close();
				} catch (IOException e) {
				}
			}
			if (streamOut != null) {
				try {
					streamOut.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/*
	 * @return the path of the app's internal files directory
	 */
	public static String getApplicationPath(Context context) {
		File filesDir = context.getFilesDir();
		return filesDir.getParent() + File.separator + filesDir.getName();
	}

	/**
	 * Shows the length, the first two bytes, "..." when there are at least four bytes, and the
	 * last byte when there are at least three; {02,10,20,03} gives "4 bytes: [0210...03]" and
	 * {02,10,03} gives "3 bytes: [021003]".
	 */
	public static String getByteArrDesc(byte[] arr) {
		if (arr == null) {
			return "(null)";
		}
		int len = arr.length;
		return String.format(Locale.US, "%d bytes: [%s%s%s%s]", len, len >= 1 ? String.format(Locale.US, "%02X", arr[0]) : "",
				len >= 2 ? String.format(Locale.US, "%02X", arr[1]) : "", (len >= 4) ? "..." : "", (len >= 3) ? String.format(Locale.US, "%02X", arr[len - 1]) : "");
	}

	/**
	 * Reads two characters per byte, so an odd trailing character is dropped; a non-hex character
	 * gives Character.digit -1 and ends up as nibble F. Only null throws, and an empty string
	 * yields an empty array.
	 */
	public static byte[] getByteArray(final String hexString) {
		if (hexString == null) {
			throw new IllegalArgumentException("this hexString must not be empty");
		}
		final String str = hexString.toLowerCase();
		byte[] bArray = new byte[str.length() / 2];
		for (int i = 0; i < bArray.length; i++) {
			byte high = (byte) (Character.digit(str.charAt(2 * i), 16) & 0xff);
			byte low = (byte) (Character.digit(str.charAt(2 * i + 1), 16) & 0xff);
			bArray[i] = (byte) (high << 4 & 0xF0 | low & 0x0F);
		}
		return bArray;
	}

	/**
	 * Produces two uppercase hex digits per byte, for example {0x0A, 0xFF} gives "0AFF"; a null
	 * array throws NullPointerException at b.length.
	 */
	public static String getHexStringFromBytes(final byte[] b) {
		final String HEX = "0123456789ABCDEF";
		int len = b.length;
		char[] hexChars = new char[2 * len];
		int cnt = 0;
		for (int i = 0; i < b.length; ++i) {
			hexChars[cnt++] = HEX.charAt((b[i] >> 4) & 0x0F);
			hexChars[cnt++] = HEX.charAt((b[i] & 0x0F));
		}
		return String.copyValueOf(hexChars);
	}

	/**
	 * Returns null when external storage is not mounted, so callers must check before building
	 * paths from the result.
	 */
	public static String getSDRootFilePath() {
		String sdRootPath = null;
		boolean sdExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdExit) {
			sdRootPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdRootPath;
	}

	/**
	 * Formats the elapsed seconds with the default six decimals, for example 1500 ms gives
	 * "1.500000".
	 */
	public static String getTimeInfoMs(long timeStart) {
		long costTimeMs = System.currentTimeMillis() - timeStart;
		float costTimeS = (float) costTimeMs / 1000;
		return String.format(Locale.US, "%03f", costTimeS);
	}

	/**
	 * @param fileFullPath
	 *            path of the file to check
	 * @return true if the file exists
	 */
	public static boolean isFileExist(String fileFullPath) {
		if (fileFullPath == null)
			return false;
		File dir = new File(fileFullPath);
		if (!dir.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * @return true is storage exist, else not
	 */
	public static boolean isStorageExist() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = true;
		}
		return mExternalStorageAvailable;
	}

	/**
	 * Every makeCommand and toHalfByteArray call appends to this text, and nothing in this class
	 * clears it.
	 */
	public static String strTimeCost = "";
	public static boolean coverAllBaudRate = false;
	public static double commandTime = 5;

	/**
	 * cmd must be a non-empty hex string, since cmdBytes[0] is read without a check. For "0102"
	 * the length field is "0200" and both checksums are 03, so the frame is "020200010203" + "03"
	 * + "03" + "03".
	 */
	public static byte[] makeCommand(String cmd, int baudRate) {
		byte[] retCommand;

		strTimeCost += ("\r\nbefore makeCommand time = " + getTimeInfoMs(beginTimeEachCmd) + " s. ");

		byte[] cmdBytes = Common.getByteArray(cmd);

		// compute CRC
		byte[] crc16 = new byte[1];
		byte[] crc8 = new byte[1];
		// Both checksums start from the first byte: crc8 XORs in the rest, and crc16 adds them
		// modulo 256, so it is a one-byte sum despite its name.
		crc16[0] = crc8[0] = cmdBytes[0];
		for (int i = 1; i < cmdBytes.length; i++) {
			crc8[0] ^= cmdBytes[i];
			crc16[0] += cmdBytes[i];
		}
		String crc16Str = getHexStringFromBytes(crc16);
		String crc8Str = getHexStringFromBytes(crc8);
		List<String> crcCollection = new ArrayList<String>();
		crcCollection.add(crc16Str);
		crcCollection.add(crc8Str);

		crc16Str = crcCollection.get(0);
		crc8Str = crcCollection.get(1);

		byte[] bytLen = new byte[2];
		// The length is the hex character count halved and is written low byte first, so a 38-byte
		// command gives "2600".
		short cmdLen = (short) (cmd.length() / 2);
		bytLen[0] = (byte) (cmdLen & 0xff);
		bytLen[1] = (byte) ((cmdLen >> 8) & 0xff);
		String strLen = getHexStringFromBytes(bytLen);

		String cmdTLV = "02" + strLen + cmd + crc8Str + crc16Str + "03";

		cmdTLV += "5555555555";

		String cmdInAudio = "";
		String toneCmd = "";
		String cmdTailTone = "";
		// The zero run is 20 characters unless baudRate exceeds 200, in which case its length
		// equals baudRate. At 9600 with the "0102" example, the stream is 10 'p' + 9600 '0' + 's'
		// + 52 'p' + the 26 frame-and-trailer characters + 's' + 800 'p' = 10490 bytes.
		int addZerosLen = 20;
		if (baudRate > 200) {
			addZerosLen = baudRate;
		}
		for (int i = 0; i < 10; i++) {
			cmdInAudio += "p";
		}
		String zeros = "";
		for (int i = 0; i < addZerosLen; i++) {
			zeros += "0";
		}
		for (int i = 0; i < 52; i++) {
			toneCmd += "p";
		}
		for (int i = 0; i < 400; i++) {
			cmdTailTone += "pp";
		}
		cmdInAudio += (zeros + "s" + toneCmd + cmdTLV);
		cmdInAudio += "s" + cmdTailTone;
		// The log shows only the bare frame, without padding or trailer.
		UMLog.i("~~~COMMAND~~~", "COMMAND=" + "02" + strLen + cmd + crc8Str + crc16Str + "03");
		retCommand = toHalfByteArray(cmdInAudio);

		return retCommand;
	}

	/**
	 * shuttleChannel 0x00, 0x20 and 0x08 map to channels 1, 2 and 4, and anything else maps to 3;
	 * volumeLevel = 2^(channel-1) gives 1, 2, 8 or 4. Appended after "0", that becomes a single
	 * hex byte such as "08".
	 */
	public static byte[] makeSetBaudAndLevelCommand(StructConfigParameters params, int baudRate) {
		int leftRight = params.shuttleChannel;
		int channel = 1;
		switch (leftRight) {
		case 0x00:
			channel = 1;
			break;
		case 0x08:
			channel = 4;
			break;
		case 0x20:
			channel = 2;
			break;
		default:
			channel = 3;
			break;
		}
		int tempAudioLeverl = (int) Math.pow(2, (channel - 1));
		int volumeLevel = tempAudioLeverl;

		String cmd = "7D53014102";
		String strBaudRate = Integer.toString(params.baudRate);
		// The baud byte is chosen from the decimal string of params.baudRate, and any rate not
		// listed falls back to the last branch. The baudRate argument is used only to scale the
		// padding.
		if (strBaudRate.compareTo("38400") == 0) {
			cmd += String.format("%02x", (byte)0x34);
		} else if (strBaudRate.compareTo("19200") == 0) {
			cmd += String.format("%02x", (byte)0x06);
		} else if (strBaudRate.compareTo("9600") == 0) {
			cmd += String.format("%02x", (byte)0x34);
		} else if (strBaudRate.compareTo("4800") == 0) {
			cmd += String.format("%02x", (byte)0x33);
		} else if (strBaudRate.compareTo("2400") == 0) {
			cmd += String.format("%02x", (byte)0x32);
		} else {
			cmd += String.format("%02x", (byte)0x34);
		}
		cmd += "0";
		cmd += volumeLevel;
		byte[] cmdBytes = Common.getByteArray(cmd);
		byte[] crc = new byte[1];
		crc[0] = cmdBytes[0];
		for (int i = 1; i < cmdBytes.length; i++) {
			crc[0] += cmdBytes[i];
		}
		String CRCStr = getHexStringFromBytes(crc);

		cmdBytes = Common.getByteArray(cmd);
		crc = new byte[1];
		crc[0] = cmdBytes[0];
		for (int i = 1; i < cmdBytes.length; i++) {
			crc[0] ^= cmdBytes[i];
		}
		String CSStr = getHexStringFromBytes(crc);

		// The fixed length "0700" matches the command built above: five bytes of prefix, one baud
		// byte and one volume byte. CSStr is the XOR checksum and CRCStr the additive one, in the
		// same order as in makeCommand.
		String cmdTLV = "020700" + cmd + CSStr + CRCStr + "03";
		cmdTLV += "5555555555";
		int addZerosLen_1 = 20;
		int addZerosLen_2 = 360;
		int addZerosLen_3 = 52;
		int addZerosLen_4 = 400;

		// When coverAllBaudRate is set, each run length scales by baudRate/9600 with integer
		// truncation; 4800 gives 10, 180, 26 and 200.
		if (Common.coverAllBaudRate) {
			addZerosLen_1 = 1 * baudRate * 20 / 9600;
			addZerosLen_2 = 1 * baudRate * 360 / 9600;
			addZerosLen_3 = 1 * baudRate * 52 / 9600;
			addZerosLen_4 = 1 * baudRate * 400 / 9600;
		}

		String syncCommand = "";
		String toneCmd = "";
		String cmdTailTone = "";
		String zeros = "";
		for (int i = 0; i < addZerosLen_1; i++) {
			syncCommand += "pp";
		}
		for (int i = 0; i < addZerosLen_2; i++) {
			zeros += "0";
		}
		for (int i = 0; i < addZerosLen_3; i++) {
			cmdTailTone += "p";
		}
		for (int i = 0; i < addZerosLen_4; i++) {
			toneCmd += "pp";
		}
		String cmdInAudio = "";
		// The run built in cmdTailTone comes before the frame and the run in toneCmd comes after
		// the final 's', so the loop counts n3 and n4 land in the opposite order from their names.
		cmdInAudio = syncCommand + zeros + "s" + cmdTailTone + cmdTLV;
		cmdInAudio += "s" + toneCmd;
		byte[] retCommand = toHalfByteArray(cmdInAudio);

		return retCommand;
	}

	/**
	 * Produces one byte per character: a hex digit gives 0x00 to 0x0F, 's' gives 0x6F and 'p'
	 * gives 0x7F. For those two letters Character.digit returns -1, which masks to 0x0F, and any
	 * other character gives 0xFF. Every call also appends to strTimeCost.
	 */
	public static byte[] toHalfByteArray(final String hexString) {
		if (hexString == null) {
			throw new IllegalArgumentException("this hexString must not be empty");
		}
		final String str = hexString.toLowerCase();
		byte[] bArray = new byte[str.length()];
		for (int i = 0; i < bArray.length; i++) {
			byte halfByte = (byte) (Character.digit(str.charAt(i), 16) & 0x0F);
			if (str.charAt(i) >= '0' && str.charAt(i) <= '9' || str.charAt(i) >= 'a' && str.charAt(i) <= 'f') {
				bArray[i] = halfByte;
			} else if (str.charAt(i) == 's') {
				bArray[i] = (byte) (halfByte | 0x60);
			} else if (str.charAt(i) == 'p') {
				bArray[i] = (byte) (halfByte | 0x70);
			} else {
				bArray[i] = (byte) (halfByte | 0xf0);
			}
		}
		strTimeCost += ("\r\nafter makeCommand time = " + getTimeInfoMs(beginTimeEachCmd) + " s. ");
		return bArray;
	}

	/**
	 * Entries above 0x7FFF read back negative as a short, so they must be masked with 0xFFFF when
	 * widened to int.
	 */
	public static final short[] crc_tabccitt = new short[256];

	// CRC-CCITT (polynomial 0x1021) lookup table
	static {
		// Each entry is built from its index shifted into the high byte and processed MSB first
		// over 8 bits from zero; entry 1 becomes 0x1021. Bits above 16 left by the unmasked branch
		// do not reach the low 16 bits kept by the short cast.
		for (int i = 0; i < 256; i++) {
			int c = i << 8;
			int crcValue = 0;
			for (int j = 0; j < 8; j++) {
				if (((crcValue ^ c) & 0x8000) != 0) {
					crcValue = (crcValue << 1) ^ 0x1021;
				} else {
					crcValue = (crcValue << 1) & 0xffff;
				}
				c = (c << 1) & 0xffff;
			}
			crc_tabccitt[i] = (short) crcValue;
		}
	}

	/**
	 * getTimeInfoMs measures from this value, so until it is set the timing text counts from the
	 * epoch.
	 */
	public static long beginTimeEachCmd = 0;

	/**
	 * Each char of str is cut to its low byte and searched for by a naive scan. An empty str
	 * matches any array, and a str longer than tlvData never matches.
	 */
	public static boolean containsStr(byte[] tlvData, String str) {
		char[] strChars = str.toCharArray();
		byte[] strBytes = new byte[strChars.length];
		for (int i = 0; i < strChars.length; i++) {
			strBytes[i] = (byte) (strChars[i] & 0x00FF);
		}

		boolean result = false;

		int i = 0;
		while (i < tlvData.length - strBytes.length + 1) {
			boolean allEquals = true; // next
			for (int j = 0; j < strBytes.length; j++) {
				if (tlvData[i + j] != strBytes[j]) {
					allEquals = false;
					break;
				}
			}
			if (allEquals) {
				result = true;
				break;
			} else {
				i++;
			}
		}

		return result;
	}

	public enum PUSType {
		INVALID(false, "invalid", null, 0),
		BLM(true, "blm", null, 0),
		BAUD(true, "chan", null, 0),
		MSR1xx(false, "1", UniPayReader.ReaderType.UM_OR_PRO, 1),
		MSR2xx(true, "2", UniPayReader.ReaderType.UM_II, 2),
		MSR3xx(true, "3", UniPayReader.ReaderType.SHUTTLE, 4),
		UniPay(true, "4", UniPayReader.ReaderType.UNIPAY, 10);

		public final String name;
		public final UniPayReader.ReaderType readerType;

		PUSType(boolean supported, String name, UniPayReader.ReaderType readerType, int code) {
			this.name = name;
			this.readerType = readerType;
		}

		/**
		 * The order of checks matters: "SPPMSR1" and "SPPMSR2" are tested before the shorter
		 * "SPPMSR", which would also match them. Framed data must start with 2, end with 3 and be
		 * exactly respLength + 6 bytes long; for example {02,01,00,06,x,y,03} is BAUD.
		 */
		public static PUSType parse(byte[] data) {
			if (data == null || data.length == 0) {
				return INVALID;
			}

			// SPPMSR1C Model1 Gen1 00 00 00 00000000!^E>03R00606
			if (containsStr(data, "SPPMSR1")) {
				return MSR1xx;
			}
			// sample, any parts not set correctly
			// SPPMSR2C Model2 Gen1 00 00 00 00000000!^E>03R00321
			if (containsStr(data, "SPPMSR2")) {
				return MSR2xx;
			}
			// in fact it is not MSR 200
			// SPPMSR Model3 Gen1 00 00 00 00000000!^E>03R00006
			if (containsStr(data, "SPPMSR")) {
				return MSR3xx;
			}

			// BLM notification
			if (15 == data.length && 6 == data[0] && 86 == data[1]) {
				return BLM;
			}
			if (1 == data.length && 6 == data[0]) {
				return BAUD;
			}

			final int startIdx = 0; // inclusive
			final int endIdx = data.length - 1; // inclusive

			boolean hasValidSTX_ETX = (2 == data[startIdx] && 3 == data[endIdx]);

			int leastLength = 6;// STX, 2 length bytes, CS, CRC, ETX
			if (hasValidSTX_ETX && data.length > leastLength) {
				final int respLengthOffsetInclusiveStart = startIdx + 1;
				// RespLength is 2 bytes at indexes 1, 2, low byte first, e.g. 0x26, 0x00 -> 0x26
				final short respLength = (short) ((data[respLengthOffsetInclusiveStart + 1] << 8) & 0xFF00 | data[respLengthOffsetInclusiveStart] & 0xFF);
				if (data.length == respLength + leastLength) {
					if (respLength == 1 && (data[startIdx + 3] == 6 || data[startIdx + 3] == 21)) {// only ACK
						return BAUD;
					}
					if (containsStr(data, "UniPay V")) {
						return UniPay;
					}
				}
			}

			return INVALID;
		}

		/**
		 * @param dataListLen
		 *            the received data chunks
		 * @return the first type other than INVALID, else INVALID
		 */
		public static PUSType parse(List<byte[]> dataListLen) {
			// An empty list returns INVALID, and a null list throws NullPointerException in the
			// for loop.
			PUSType pusType = INVALID;

			for (byte[] arr : dataListLen) {
				pusType = parse(arr);
				if (pusType != PUSType.INVALID) {
					break;
				}
			}
			return pusType;
		}
	}

}
