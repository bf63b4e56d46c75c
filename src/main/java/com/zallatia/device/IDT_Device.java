package com.zallatia.device;

public class IDT_Device {

	/**
	 * The type of the reader that is connected, or null.
	 */
	public static ReaderInfo.DEVICE_TYPE connectedDevice;

	/**
	 * Hands the IO manager's work on to the device's task processor.
	 */
	public interface TaskExport {
	}
}
