/*
 * Declares the job screen contract that the detail, notes and pictures views extend, together with
 * the base presenter. Many view calls take an int statusItem and ask the user something, such as
 * confirmNoDetails or askResetTime. The presenter's onConfirmedStatusButton overloads take a
 * statusItem back, with an optional jobType and string.
 */
package com.bradetia.IServiceBridge.iview;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.servicebridge.contact.data.FakeContactForJobReceiptSending;
import com.bradetia.servicebridge.job.SupervisorJobChange;

import java.time.LocalDate;

import java.util.List;

public interface IJobView {
    void initializePresenter();
    void closeSelf();
    void doCurrentRefresh();
    void confirmSubmitJob(Job wJob, boolean completeJob);
    void confirmSubmitWonLostEstimate();
    void confirmStatusButton(final int statusItem, Job job);
    void confirmNoDetails(final int statusItem);
    void confirmNoPicsBefore(final int statusItem);
    void confirmNoPicsAfter(final int statusItem);
    void confirmNoSignature(final int statusItem);
    void confirmCLCRefresh();
    /**
     * Besides statusItem, this takes showOnStatusesCSV as a single comma-separated string rather
     * than a list, plus the int dateComparisonType and offset.
     */
    void confirmEmptyCustomFieldX(final int statusItem, String showOnStatusesCSV, int dateComparisonType, int offset);
    void confirmNoExtraFields(final int statusItem);
    void setTitleStatusArrows(Job job);
    void setJobData(Job wJob);

    void setSpecialJobView(boolean showPriorityAlert, boolean showRolesArrow, boolean showLastWorkArrow);

    /**
     * Takes four status slots, each an int status followed by its enabled flag, all passed by
     * position. Because the types repeat, swapping two slots still compiles.
     */
    void setJobStatusButtons(int status1, boolean enable1, int status2, boolean enable2, int status3, boolean enable3, int status4, boolean enable4);

    void hideProgress();

    void showProgress();

    void showDownloadProgress();

    void hideDownloadProgress();

    void setJobEditable(boolean b);

    void hideCLCProgress();

    void showCLCProgress();

    void openJobCustomFieldsFragmentOrTab();

    void openJobPicsFragmentOrTab();

    void openJobSignatureFragmentOrTab();

    void openJobDetailFragmentOrTab();

    /**
     * The four booleans are positional; showLastWorkArrowLine is separate from the
     * showLastWorkArrow flag of setSpecialJobView.
     */
    void setJobSpecFuncVisible(boolean showAddNew, boolean showComment, boolean showOnMyWay, boolean showLastWorkArrowLine);

    void showKBReminder(final int statusItem);

    void showNotSubmitedForm(String formName, long jobFormId, String jobLineCode);

    void refreshJobActionButtons();

    void showOffline();

    /**
     * The selector type is a plain int, and the contacts come as a typed List rather than the raw
     * Vector used elsewhere.
     */
    void showContactsSelector(int selectorType, List<FakeContactForJobReceiptSending> fakeContactForJobReceiptSendings);

    /**
     * Takes a java.time LocalDate for the start, while showOtherJobInProgress27 takes a long in
     * that position.
     */
    void showOtherJobInProgress(String workJobPresentationName, LocalDate workJobStartedTime);

    void showOtherJobInProgress27(String workJobPresentationName, long workJobError);

    void showJobNotSaved(int statusItem, Job job);

    void askClientEmail(int statusItem);

    void askResetTime(final int statusItem);

    void askSuspensionReason(int statusItem);

    void askIfSendWorkPrder(int statusItem, Job job);

    void askCancelReason(SupervisorJobChange sjc);

    /**
     * askSuspensionReason has two overloads, one on int statusItem and one on SupervisorJobChange.
     * askCancelReason and askShouldSendJobNotification use the SupervisorJobChange form.
     */
    void askSuspensionReason(SupervisorJobChange sjc);

    void askShouldSendJobNotification(String msg, SupervisorJobChange sjc);

    void showJobCFArrivalReminder(int statusItem, String v);

    void askIfUpdateHourlyServices(int statusItem, Job job);

    void askSendJobFinishedFeedbackEmail(int statusItem, Job job);

    public interface IJobPresenter{
        void onGotoTab(int tabItem);
        void onSaveState();
        void onConfirmedSubmitWonLostEstimate();
        void estimateToEditMode();
        /**
         * The three overloads add jobType and then a String param; a call with two ints selects
         * the two-argument form.
         */
        void onConfirmedStatusButton(int statusItem);
        void onConfirmedStatusButton(int statusItem, int jobType);
        void onConfirmedStatusButton(int statusItem, int jobType, String param);
        /**
         * onSelectContact, onSelectLocation and onSelectCustomer each take the same
         * requestFromNotesFragment flag.
         */
        void onSelectContact(boolean requestFromNotesFragment);
        void onWantsSaveJob();
        void onTakeToJobById(long jobId);
        void restoreCurrentJob();
        void onSelectLocation(boolean requestFromNotesFragment);
        void onSelectCustomer(boolean requestFromNotesFragment);
        void onConfirmedRefreshCLC();

        void onWantsSubmitJob();

        void onWantsSubmitWonLostEstimate();

        void onWantsRefreshCLC();

        void onRestoreState();

        void onRefresh();

        void onJobHistory();

        void onConfirmedEmail(int statusItem, String customValue);

        void onDocumentPreview(String fileName, String title);

        void onWantsStatusButton(int statusItem);
    }
}
