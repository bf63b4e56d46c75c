package com.bbpos.reader;

/**
 * Forwards a device-reset event to the static DeviceController listener.
 */
public class DeviceResetTask implements Runnable {
  public DeviceResetTask(DeviceController outer) {
  }

  @Override
  public void run() {
    DeviceController.listener.onDeviceReset();
  }
}
