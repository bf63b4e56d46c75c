/*
 * Holds a latitude and longitude pair and builds the POST URL for the RecordLocations web method.
 * The constructor asks the application's component to inject the device info service. That
 * service's identifier is URL-encoded into the URL, so postRecordLocations depends on the
 * injection done at construction.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;

import javax.inject.Inject;

public class LocationWSParam extends WSParam {
    private String Latitude;
    private String Longitude;

    @Inject
    public DeviceInfoService _deviceInfoService;

    public LocationWSParam() {
        // The name passed to WSParam is RecordLocation. postRecordLocations writes its own method
        // name into the URL rather than reading it.
        super("RecordLocation");
        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String postRecordLocations() {

        return getUrlPOST() + "?Method=RecordLocations&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX" + "&Identifier=" + URLUTF8Encoder.encode(_deviceInfoService.getIdentifier()) + WSParam.newUUID();
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
