/*
 * Holds DEVICE_TYPE, the four reader types a connected device or a command player is tied to.
 */
package com.zallatia.device;

public class ReaderInfo {

	public enum DEVICE_TYPE {
		DEVICE_UNIPAY,
		DEVICE_UNIJACK,
		DEVICE_VP3300_AJ,
		DEVICE_UNIPAY_I_V
	}
}
