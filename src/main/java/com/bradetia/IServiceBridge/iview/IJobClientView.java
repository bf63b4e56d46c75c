/*
 * Pairs a view contract of show toggles and setters for one job tab with a nested presenter
 * contract of user actions and field edits. Both extend the IJobView contracts, so an
 * implementation also carries those methods.
 */
package com.bradetia.IServiceBridge.iview;

import java.util.Vector;

/**
 * Client tab of a job view: customer, location, job editor and estimate actions.
 */
public interface IJobClientView extends IJobView {
    void setMap(boolean map);

    /**
     * Both lists are raw Vectors, so the compiler does not check what they hold.
     */
    void setReasons(Vector wonReasons, Vector lostReasons);

    void showJobCampaign(boolean show);

    void showJobServCon(boolean show);

    void showNewJobVisit(boolean show);

    void showJobEditor(boolean show);

    void showAddNewEstimate(boolean show);

    void onJobSubmited();

    void showCopyProgress();

    void hideCopyProgress();

    void copyJobPictures();

    public interface IJobClienPresenter extends IJobView.IJobPresenter {
        void onMap();

        void onNewJob(int newJobType, boolean copyAll);

        void deleteJob();

        void reopenEstimate();

        void onSelectFrequency();

        void onJobForms();

        void onJobKB();

        void onJobAttachments();

        void onJobCustomerNotes();

        void onJobLocationNotes();

        void onJobCustomerCustomFields();

        void onOpenJobEstimatePrintPreview();

        void onChangeDuration(int jobEstimatedDurationSeconds);

        void onClientEmailChange(String newEmail);

        /**
         * Equipment changes pass only the new id, while the region, district and store changes
         * below pass the location id plus the new name.
         */
        void onEquipmentChange(long newOSEquipId);

        void onRegionChange(long locationId, String newRegionName);

        void onDistrictChange(long locationId, String newDistrictName);

        void onStoreChange(long locationId, String newStoreName);

        void onMarketingCampaignChange(long newMarketingCodeId, String newMarketingCode);
    }
}
