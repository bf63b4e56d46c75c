/*
 * Builds the request string for the UpdateContactEmail method: the shared header, then the contact
 * ID, then the URL-encoded email, then WSParam.newUUID().
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

public class CeoContactWSParam {

    public static String posUpdateContactEmail(long contactId, String email) {
        StringBuilder sb = new StringBuilder("{{THEURL}}");

        sb.append("?Method=").append("UpdateContactEmail");
        sb.append("&Version=");
        // The final argument places a literal SessionKey value at the end of the header.
        PosRequestHeader.appendRequestHeader(sb, "&_cn=", "&_cv=", "&SessionKey=XXX");

        sb.append(JobsWSParam.strContactId).append(contactId);

        sb.append("&Email=").append(URLUTF8Encoder.encode(email));
        sb.append(WSParam.newUUID());
        return sb.toString();
    }
}
