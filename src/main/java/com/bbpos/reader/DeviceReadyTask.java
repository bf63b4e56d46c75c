package com.bbpos.reader;

import com.bbpos.bbdevice001.Device;

import java.util.Hashtable;

/**
 * Runs on the controller's handler once the reader has told its device info: it opens the device
 * with the forwarder as its listener and passes the info on.
 */
public class DeviceReadyTask implements Runnable {
    public final DeviceController controller;
    public final EventForwarder forwarder;
    public final Hashtable<String, String> deviceInfo;

    public DeviceReadyTask(DeviceController controller, EventForwarder forwarder, Hashtable<String, String> deviceInfo) {
        this.controller = controller;
        this.forwarder = forwarder;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void run() {
        Device device = new Device(DeviceController.appContext, forwarder);
        device.prepare();
        DeviceController.device = device;
        controller.onReturnDeviceInfo(deviceInfo);
    }
}
