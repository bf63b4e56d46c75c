/*
 * Restarts the audio link. It stops the current audio, builds a new Device bound to the stored
 * forwarder with audio enabled, and starts it in AUDIO mode with the given parameters. It then
 * resends any config payload that SendCommandTask saved earlier.
 */
package com.bbpos.reader;

import com.bbpos.bbdevice001.Device;

import java.util.Hashtable;

public class AudioStartTask implements Runnable {

    public final DeviceController controller;
    public final Hashtable params;
    public final EventForwarder forwarder;

    public AudioStartTask(DeviceController controller, final EventForwarder forwarder, final Hashtable params) {
        super();
        this.controller = controller;
        this.forwarder = forwarder;
        this.params = params;
    }

    @Override
    public void run() {
        Object configLock = AudioConfig.LOCK;
        // keepAlive is true only while stopAudio runs and is cleared before the new Device is
        // built.
        DeviceController.keepAlive = true;
        controller.stopAudio();
        DeviceController.keepAlive = false;
        // With usbMode true, SendCommandTask only stores new settings and skips its stream-volume
        // and recorder restart.
        DeviceController.usbMode = true;
        (DeviceController.device = new Device(DeviceController.appContext, forwarder)).setAudioEnabled(true);
        Device device = DeviceController.device;
        Hashtable startParams = this.params;
        Device.Function audioFunction = Device.Function.AUDIO;
        device.prepare();
        // Audio is started only from the NONE mode, and a failed start is reported as
        // FAIL_TO_START_AUDIO instead of being thrown.
        if (device.activeMode.getCurrentMode() == Device.Function.NONE) {
            try {
                device.activeMode.start(audioFunction, null, null, null, null, false, null, startParams, null, null, null, null);
            } catch (Exception e) {
                device.reportError(Device.Error.FAIL_TO_START_AUDIO, "");
            }
        } else if (device.activeMode.getCurrentMode() != audioFunction) {
            device.reportError(Device.Error.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
        // A non-empty payload is the encrypted config that SendCommandTask stores after applying
        // it, so the new device gets the same settings again.
        if (!AudioConfig.payload.equals("")) {
            DeviceController.device.sendCommand(AudioConfig.payload);
        }
    }
}
