/*
 * Location notes requests come in two forms: an instance fetches notes as RetrieveLocationsNotes,
 * with the location IDs sent as a form body, and the static postUpdateLocationNotes builds an
 * UpdateLocationNotes request string.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

public class CeoLocationNotesWSParam extends WSParam implements IPostRequest{

    public CeoLocationNotesWSParam(String locationIds)
    {
        // Chaining to this() sets the method name before the IDs are stored.
        this();
        this._locationIds = locationIds;
    }

    public CeoLocationNotesWSParam() {
        super("RetrieveLocationsNotes");
    }

    public static final int MainNotesToUpdate = 0;
    public static final int PrivateNotesToUpdate = 1;

    private String _locationIds = "";

    public static String postUpdateLocationNotes(CeoLocationNotes locationNote, int typeOfNotes){
        StringBuilder sb = new StringBuilder("{{THEURL}}");

        sb.append("?Method=").append("UpdateLocationNotes");
        sb.append("&Version=");
        PosRequestHeader.appendRequestHeader(sb, "&_cn=", "&_cv=", "&SessionKey=XXX");

        // typeOfNotes is appended as a plain number, as with the MainNotesToUpdate and
        // PrivateNotesToUpdate constants.
        sb.append(JobsWSParam.strLocationId).append(locationNote.getLocationID());
        sb.append("&NotesToUpdate=").append(typeOfNotes);
        sb.append(WSParam.newUUID());

        return sb.toString();
    }

    @Override
    public byte[] getBody() {
        // The IDs are URL-encoded together as one LocationIds field.
        String names = "LocationIds=" + URLUTF8Encoder.encode(this._locationIds);
        return names.getBytes();
    }

    @Override
    public String getRequestParams(GlobalController GC) {
        return getUrlGET()
                + "?Method=" + getMethod()
                + "&Version=" + version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=" + GlobalController.GCPublic().getSessionKey();
    }
}
