/*
 * Declares the view and presenter contracts of a custom form screen. The presenter receives user
 * actions such as submit, signature capture, field edits and adding or removing sections. The view
 * answers through progress, confirmation and validation calls. Most signature calls identify a
 * field by formId, formRTId and fieldId together, but onSignatureDeleted passes only fieldId.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;

public interface ICustomFormView {
    void initializePresenter();
    void closeSelf();
    void showSubmitProgress();
    void hideSubmitProgress();
    void showDownloadProgress();
    void hideDownloadProgress();
    void setFormData(FormsDataH formData, boolean editable, Job workJob, String jobFormName);
    void showSubmited();
    void doCurrentRefresh();
    void showAgreement(long formId, String formRTId, String fieldId, String oldValue, String title);
    void onSignatureSavedToDB(String value, long formId, String formRTId, String fieldId);
    void onSignatureDeleted(String fieldId);
    void onShowSignatureDrawingScreen(boolean showText);
    void confirmDeleteSignature(long formId, String formRTId, String fieldId, String fieldName, String title);
    void confirmSubmit(boolean closeForm, boolean complete);
    void showFormIsNotValid(String errorMessage);
    /**
     * Child-form errors also carry the child's formId and name, while showFormIsNotValid takes
     * only the message.
     */
    void showChildFormIsNotValid(String errorMessage, long formId, String formName);

    /**
     * As a member of an interface, this nested interface is implicitly public and static, so
     * implementing it needs no ICustomFormView instance.
     */
    public interface ICustomFormPresenter{
        /**
         * Marking a parameter final in an interface binds no implementation; only the implementing
         * method's own declaration counts. The same holds for removeSignatureFromDB.
         */
        void saveFormChangesAfterSectionInsertPlain(final String formName);
                void onWantsSubmit();
                void onConfirmedSubmit(boolean isFinal, boolean isAutoSubmit);
                void onTakeNewSignature(long formId, String formRTId, String fieldId, String oldValue, String fieldName);
                void onSaveSignatureToDB(long formId, String formRTId, String fieldId);
                void onConfirmedDeleteSignature(long formId, String formRTId, String fieldId, String oldValue, String fieldName);
                void onRefresh();
                void onOpenPrintPreview();
                void saveFieldValuePlain(long formId, String formRTId, String fieldId, String oldValue);
                void onChanged(long formId, String formRTId, String fieldId, String newValue);
                void onSaveState();
                void onRestoreState();
                void removeSignatureFromDB(final long formId, final String formRTId, final String fieldId);
                /**
                 * Sections are added by class name and removed either singly by instance id or all
                 * at once by class name.
                 */
                String addSectionPlain(String className);
                String justAddSectionPlain(String className);
                void removeSectionPlain(String instanceId);
                void removeAllSectionInstancesPlain(String className);
    }
}
