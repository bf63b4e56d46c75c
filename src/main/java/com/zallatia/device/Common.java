/*
 * Builds CrcTable once at class load. Each byte i is placed in the high half of a 16-bit value and
 * put through eight shift steps, XOR-ing 0x1021 whenever the top bit shifts out.
 */
package com.zallatia.device;

public class Common {

	/**
	 * CRC-CCITT (polynomial 0x1021) lookup table.
	 */
	public static final int[] CrcTable = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int crc = i << 8;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xffff : (crc << 1) & 0xffff;
			}
			CrcTable[i] = crc;
		}
	}
}
