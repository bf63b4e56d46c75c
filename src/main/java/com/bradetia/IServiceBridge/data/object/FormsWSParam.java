/*
 * Builds the request strings for the forms web service: one for retrieving forms and static ones
 * for uploading a form picture and saving a form. Each request carries the version, platform name
 * and app version from GlobalController.GCPublic(), and the two static builders end with
 * WSParam.newUUID().
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

public class FormsWSParam extends WSParam {


    public static String strHId = "&Id=";

    public FormsWSParam(){
        super("RetrieveForms");
    }

    /**
     * When FormsDataD says FieldId holds a section id, the text is split at '.': the first two
     * parts become SectionId and the third becomes FieldId, so "S.1.F" sends SectionId "S.1" and
     * FieldId "F". Such an id must have at least three parts. SectionId is only appended when it
     * is not blank.
     */
    public static String postUploadFormPicture(long HId, String FieldId, boolean Generate, String FileName, int ImageType) {
        String sectionId = "";
        if (FormsDataD.isFieldIdSectionId(FieldId)) {
            String[] fieldIdParts = StringUtilis.split(FieldId, ".");
            sectionId = fieldIdParts[0] + "." + fieldIdParts[1];
            FieldId = fieldIdParts[2];
        }

        String data = "{{THEURL}}?Method=UploadFormPicture&Version=" + version() +
                "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=XXX" +
                strHId + HId +
                "&FieldId=" + URLUTF8Encoder.encode(FieldId) +
                "&Generate=" + Generate +
                "&FileName=" + URLUTF8Encoder.encode(FileName) +
                "&ImageType=" + ImageType +
                ((!StringUtilis.strIsEmptyOrWhiteSpace(sectionId)) ? "&SectionId=" + URLUTF8Encoder.encode(sectionId) : "") +
                newUUID();
        return data;
    }

    /**
     * Calls the full overload with empty job-number and estimate-number text.
     */
    public static String postSaveForm(FormsDataH HData, boolean Generate, boolean SendToOffice, boolean SendToClient) {
        return postSaveForm(HData,Generate,SendToOffice,SendToClient,"","");
    }

    /**
     * Sends the form header: the FID becomes FormId, the HID becomes TempId, both form dates are
     * in ISO 8601, and the job and estimate numbers are URL-encoded. ParentId is added only when
     * the header has a parent.
     */
    public static String postSaveForm(FormsDataH HData, boolean Generate, boolean SendToOffice, boolean SendToClient,String JobNumText, String EstimateNr){
        StringBuilder sb = new StringBuilder();
        sb.append("{{THEURL}}?Method=" + "SaveForm");
        sb.append("&Version=" + WSParam.version());
        sb.append("&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName());
        sb.append("&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion());
        sb.append("&SessionKey=XXX");
        sb.append("&FormId=" + URLUTF8Encoder.encode(HData.getFID()));
        sb.append("&Generate=" + Generate);
        sb.append("&SendToOffice=" + SendToOffice);
        sb.append("&SendToClient=" + SendToClient);
        sb.append("&JobId=" + HData.getJobID());
        sb.append("&TeamId=" + HData.getTeamID());
        sb.append("&EmployeeId=" + HData.getEmployeeID());
        sb.append("&FormDate=" + DateUtils.formatISO8601Date(HData.getFdate1()));
        sb.append("&FormDate2=" + DateUtils.formatISO8601Date(HData.getFdate2()));
        sb.append(JobsWSParam.strJobNumText + URLUTF8Encoder.encode(JobNumText));
        sb.append(JobsWSParam.strEstimateNr + URLUTF8Encoder.encode(EstimateNr));
        sb.append("&TempId=" + HData.getHID());

        if (HData.getParentHID() != null)
            sb.append("&ParentId=" + HData.getParentHID());

        sb.append(WSParam.newUUID());
        return sb.toString();

    }

    /**
     * Sends only the common parameters and the session key, so no filters go with the
     * RetrieveForms call.
     */
    @Override
    public String getRequestParams(GlobalController GC) {
        String data;
        data = getUrlGET() + "?Method=" + getMethod() +
                "&Version=" + WSParam.version() +
                "&_cn=" +  GlobalController.GCPublic().getDevice().getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion() +
                "&SessionKey=" + GC.getSessionKey();
        return data;
    }
}
