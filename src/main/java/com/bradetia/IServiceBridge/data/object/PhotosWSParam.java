/*
 * Carries a photo's file name, image type, job id and job number texts, and builds POST URLs for
 * three picture web methods from them. The upload, notes-update and delete URLs share the same
 * file, image and job parameters. Only the upload URL adds the notes and, when a source job id is
 * set, the old job id and old file name. Text values are URL-encoded before they are appended,
 * while numbers are appended as decimal text.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

public class PhotosWSParam extends WSParam {

    private long jobId;
    private String WorkOrderNumber;
    private String JobNumText;
    private String EstimateNr;
    private int imageType;
    private String fileName;

    public PhotosWSParam() {
        // UploadPicture is read through getMethod only by postUploadPicture. The other two
        // builders write their method names directly.
        super("UploadPicture");
    }

    public String getEstimateNr() {
        return EstimateNr;
    }

    public String getFileName() {
        return fileName;
    }

    public int getImageType() {
        return imageType;
    }

    public long getJobId() {
        return jobId;
    }

    public String getJobNumText() {
        return JobNumText;
    }

    public String getWorkOrderNumber() {
        return WorkOrderNumber;
    }

    /**
     * Sends the same identifying parameters as the upload but without notes or source fields, so
     * the service must locate the picture by file name, image type and job.
     */
    public String postDeletePicture() {
        return getUrlPOST() + "?Method=DeletePicture&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX&FileName=" + URLUTF8Encoder.encode(getFileName()) + "&ImageType=" + getImageType() + JobsWSParam.strJobId + getJobId() + JobsWSParam.strJobNumber + URLUTF8Encoder.encode(getWorkOrderNumber())
                + JobsWSParam.strJobNumText + URLUTF8Encoder.encode(getJobNumText()) + JobsWSParam.strEstimateNr + URLUTF8Encoder.encode(getEstimateNr()) + WSParam.newUUID();
    }

    /**
     * Builds the UpdatePictureNotes URL with the same parameters as the delete URL. Notes are not
     * part of this URL.
     */
    public String postUpdatePictureNotes() {
        return getUrlPOST() + "?Method=UpdatePictureNotes&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX&FileName=" + URLUTF8Encoder.encode(getFileName()) + "&ImageType=" + getImageType() + JobsWSParam.strJobId + getJobId() + JobsWSParam.strJobNumber + URLUTF8Encoder.encode(getWorkOrderNumber())
                + JobsWSParam.strJobNumText + URLUTF8Encoder.encode(getJobNumText()) + JobsWSParam.strEstimateNr + URLUTF8Encoder.encode(getEstimateNr()) + WSParam.newUUID();
    }

    /**
     * OldJobId and OldFileName are both added only when sourceJobId is not null. sourceFileName
     * has no null check of its own.
     */
    public String postUploadPicture() {
        return getUrlPOST() + "?Method=" + getMethod() + "&Version=" + WSParam.version() + "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion()
                + "&SessionKey=XXX&FileName=" + URLUTF8Encoder.encode(getFileName()) + "&ImageType=" + getImageType() + JobsWSParam.strJobId + getJobId() + JobsWSParam.strJobNumber + URLUTF8Encoder.encode(getWorkOrderNumber())
                + JobsWSParam.strJobNumText + URLUTF8Encoder.encode(getJobNumText()) + JobsWSParam.strEstimateNr + URLUTF8Encoder.encode(getEstimateNr())
                + "&Notes=" + URLUTF8Encoder.encode(_notes) + WSParam.newUUID() 
                + (sourceJobId != null ? "&OldJobId=" + sourceJobId : "") 
                + (sourceJobId != null ? "&OldFileName=" + URLUTF8Encoder.encode(sourceFileName) : "");
    }

    public void setEstimateNr(String estimateNr) {
        EstimateNr = estimateNr;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public void setJobNumText(String jobNumText) {
        JobNumText = jobNumText;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        WorkOrderNumber = workOrderNumber;
    }
    
    /**
     * Starts as empty text, so an upload without notes sends an empty Notes value.
     */
    public String _notes = "";
    /**
     * Boxed so that null can mean no source job. When it is set, the upload URL also carries
     * sourceFileName.
     */
    public Long sourceJobId;
    public String sourceFileName;
}
