/*
 * Customer notes requests come in two forms. An instance fetches notes as RetrieveCustomersNotes:
 * getRequestParams builds the query string and getBody sends the set customer IDs as a form field.
 * The static postUpdateCustomerNotes builds a separate UpdateCustomerNotes request string through
 * PosRequestHeader.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

public class CeoCustomerNotesWSParam extends WSParam implements IPostRequest {

    /**
     * These are the typeOfNotes values for postUpdateCustomerNotes, which appends the number
     * unchanged.
     */
    public static final int MainNotesToUpdate = 0;
    public static final int PrivateNotesToUpdate = 1;

    public CeoCustomerNotesWSParam() {
        super("RetrieveCustomersNotes");
    }

    //***********************************************************
    // setters getters start
    //***********************************************************

    private String _customerIds = "";

    /**
     * Until this is called, the body carries an empty CustomerIds value.
     */
    public void setCustomerIds(String customerIds) {
        _customerIds = customerIds;
    }

    //***********************************************************
    // setters getters end
    //***********************************************************

    public static String postUpdateCustomerNotes(CeoCustomerNotes customerNote, int typeOfNotes){
        StringBuilder sb = new StringBuilder("{{THEURL}}");

        sb.append("?Method=").append("UpdateCustomerNotes");
        sb.append("&Version=");
        PosRequestHeader.appendRequestHeader(sb, "&_cn=", "&_cv=", "&SessionKey=XXX");

        sb.append(JobsWSParam.strCustomerId).append(customerNote.getCustomerID());
        sb.append("&NotesToUpdate=").append(typeOfNotes);

        sb.append(WSParam.newUUID());
        return sb.toString();
    }

    @Override
    public byte[] getBody() {
        // The IDs are URL-encoded as one value, so a list like "4,9" arrives as a single
        // CustomerIds field.
        String names = "CustomerIds=" + URLUTF8Encoder.encode(this._customerIds);
        return names.getBytes();
    }

    @Override
    public String getRequestParams(GlobalController GC) {
        // Platform, app version and session key come from GlobalController.GCPublic(), not from
        // the GC argument.
        return getUrlGET()
                + "?Method=" + getMethod()
                + "&Version=" + version()
                + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName()
                + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=" + GlobalController.GCPublic().getSessionKey();
    }
}
