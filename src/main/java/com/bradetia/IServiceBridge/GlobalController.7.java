package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.sb.ui.fragment.job.OnlineJobFragment;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

// Controls app state, navigation between screens and cached data.
public class GlobalController {

    /**
     * Orders tasks by due date, earliest first, with undated tasks ahead of dated ones.
     */
    public class TaskComparator implements Comparator<Task> {

        /**
         * Private, so only GlobalController can create it.
         */
        private TaskComparator() {}

        @Override
        public int compare(final Task lhs, final Task rhs) {
            return compareDueDates(lhs.getDueDate(), rhs.getDueDate());
        }

        // Tasks without a due date come first.
        private int compareDueDates(final org.joda.time.LocalDate firstDueDate, final org.joda.time.LocalDate secondDueDate) {
            if (firstDueDate == null && secondDueDate == null) {
                return 0;
            }

            if (firstDueDate == null && secondDueDate != null) {
                return -1;
            }

            if (firstDueDate != null && secondDueDate == null) {
                return 1;
            }

            // Every case with a null is handled above, so both dates are non-null here.
            return firstDueDate.compareTo(secondDueDate);
        }


    }

    /**
     * Customer, location and job ids that the current equipment cache was built for;
     * filterEquipmentItems sets the first two and zeroes the job id.
     */
    private long LocationEquipmentItemsCacheCustomerId;
    private long LocationEquipmentItemsCacheLocationId;
    private long PBTJobEquipmentItemsCacheJobId;
    private Vector _jobsListCash = null;
    private Vector __tcBlockCash = null;
    private Vector __tcDaysCash = null;
    public boolean TCREADING__ = false;

    private Vector _FormsListCash = null;
    public Vector jobsHistoryCache = null;
    public Vector EquipmentItemsCurrentCache = new Vector<>();

    /**
     * Static, so the map is shared by every instance; findJob consults it for history jobs.
     */
    public static Map<Long, Job> JobIdToTaskJobMap = new HashMap<Long, Job>();
    public static boolean dontUpdateHistory = false;

    private boolean OnLine = false;
    private boolean APICallError = false;

    private final DataBaseHelper dbHelper;
    private final IAppController appController;

    /**
     * Same as showState(s, 0).
     */
    public void showState(final int s) {
        showState(s, 0);
    }

    /**
     * False when the preference has never been stored.
     */
    public boolean timeSheetCustomerRequired() {
        return getPrfBoolean("TimesheetCustomerRequired", false);
    }

    // Marks every cached job for creation deletion, and the jobs with the given ids for deletion.
    public void markCashJobsForDeletion(final List<Long> jobIdsToMark) {
        Set<Long> jobIds;

        // Null and empty input both give an empty id set, so only the creation deletion mark is
        // applied.
        if (jobIdsToMark != null && jobIdsToMark.size() > 0) {
            // A copy, so removing ids below leaves the caller's list unchanged.
            jobIds = new HashSet<>(jobIdsToMark);
        } else {
            // The empty set is immutable, but remove is never reached on it because contains is
            // always false first.
            jobIds = Collections.emptySet();
        }

        // With no job cache nothing is marked, not even for creation deletion.
        if (_jobsListCash == null) {
            return;
        }
        for (int i = 0; i < _jobsListCash.size(); i++) {
            Job j = (Job) _jobsListCash.elementAt(i);
            // Every cached job gets this mark, whether or not its id was passed in.
            j.markForCreationDeletion();
            long jobID = j.getJobID();
            if (jobIds.contains(jobID)) {
                j.markForDeletion();
                // Removing the id means a second cached job with the same id is only marked for
                // creation deletion, not for deletion.
                jobIds.remove(jobID);
            }
        }
    }

    public void updateCachedForm(FormsDataH f) {
        // A null or empty cache is replaced by a new list holding only this form.
        if (_FormsListCash == null || _FormsListCash.size() == 0) {
            _FormsListCash = new Vector();
            _FormsListCash.add(f);
        } else {
            boolean found = false;
            for (int i = 0; i < _FormsListCash.size(); ++i) {
                FormsDataH ff = (FormsDataH) _FormsListCash.get(i);
                // Forms match by HID and only the first match is replaced; a later duplicate keeps
                // its old data.
                if (ff.getHID() == f.getHID()) {
                    _FormsListCash.set(i, f);
                    found = true;
                    break;
                }
            }

            // A form with a new HID is appended at the end.
            if (!found)
                _FormsListCash.add(f);
        }
    }

    /**
     * False when the preference has never been stored.
     */
    public boolean useEquipmentModelList() {
        return getPrfBoolean("UseEquipmentModelList", false);
    }

    /**
     * Always false, whatever any stored preference holds.
     */
    public boolean HelpGuideEnabled() {
        return false;
    }

    public boolean wasLastScreenOnPause(Class ActivityClass, Class FragmentClass, boolean TMButOnActivity) {
        // Matches on simple class names, so two classes with the same simple name in different
        // packages compare equal.
        if (TM() && !TMButOnActivity) {
            String lastPausedFragment = getLastFragmentOnPause();
            return lastPausedFragment.equals(FragmentClass.getSimpleName());
        } else {
            String lastPausedScreen = getLastScreenOnPause();
            return lastPausedScreen.equals(ActivityClass.getSimpleName());
        }
    }

    /**
     * Replaces the whole reference under the instance lock; the list itself is not copied.
     */
    private synchronized void _tcBlockCash(final Vector tcLayouts) {
        __tcBlockCash = tcLayouts;
    }

    private synchronized void _tcDaysCash(final Vector tcDates) {
        __tcDaysCash = tcDates;
    }

    public synchronized void TCREADING(boolean b) {
        TCREADING__ = b;
    }

    public void TM(final boolean v) {
        // Logged before being stored under THIS_RUNS_ON_TABLET.
        SysLog.print("set TM: THIS_RUNS_ON_TABLET = " + v);
        putPrfBoolean("THIS_RUNS_ON_TABLET", v);
    }

    public void setOnline(final boolean online, final boolean startSendingOperations) {
        // This is true for a change in either direction, but the block below needs OnLine, so it
        // acts on going online or while APICallError is set.
        final boolean wasOFFLine = OnLine != online;
        OnLine = online;

        if (OnLine && (wasOFFLine || APICallError)) {
            // Delayed work is cleared and the service woken only when asked; isHOnChange runs
            // either way.
            if (startSendingOperations) {
                BGUpdater.getInstance().clearDelayed();
                getAppController().wakeUpBgService("From GlobalController.setOnline");
            }
            isHOnChange();
        }
    }

    public void showState(int s, int param) {

        // A zero or negative state refreshes jobs, tasks and settings, starts the background
        // service and then shows the dashboard as state 200.
        if (s <= 0) { // falls back to the dashboard
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(this, true);
            appController.startBgService();
            s = 200;
        }
        // The requested state is registered before the screens below it are pushed, so a check for
        // the state itself is already true in the cases below.
        registerState(s);

        // On phones the screens below the requested one are pushed first, so that back navigation works.
        switch (s) {
            case 200:
                appController.showDashboardView(this);
                return;
            case 300:
                if (!TM() && !isStateRegistered(200)) {
                    registerState(200);
                    appController.showDashboardView(this);
                }
                appController.showJobListView(this, false);
                return;
            case 301:
                if (!TM()) {
                    if (!this.isStateRegistered(200)) {
                        registerState(200);
                        appController.showDashboardView(this);
                    }

                    if (!this.isStateRegistered(300)) {
                        registerState(300);
                        appController.showJobListView(this, false);
                    }

                    if (!this.isStateRegistered(500)) {
                        registerState(500);
                        appController.showJobView(this, 500);
                    }
                }
                // The true flag separates this job list from the one pushed for state 300.
                appController.showJobListView(this, true);
                return;
            case 500:
            case 510:
            case 520:
            case 530:
            case 535:
            case 540:
            case 541:
            case 545:
            case 546:
            case 547:
            case 548:
            case 549:
            case 551:
            case 1400:
            case 1401:
            case 1402:
            case 1500:
                if (!TM()) {
                    // dontUpdateHistory only stops the dashboard and job list from being pushed
                    // under these job screens; the 500 screen is still pushed.
                    if (!this.isStateRegistered(200) && !dontUpdateHistory) {
                        registerState(200);
                        appController.showDashboardView(this);
                    }

                    if (!this.isStateRegistered(300) && !dontUpdateHistory) {
                        registerState(300);
                        appController.showJobListView(this, false);
                    }

                    // The job view for 500 itself is shown once, below, rather than also as its
                    // own parent.
                    if (s != 500 && !this.isStateRegistered(500)) {
                        registerState(500);
                        appController.showJobView(this, 500);
                    }
                }

                appController.showJobView(this, s);
                return;
            case 580:
                if (!TM()) {
                    if (!this.isStateRegistered(200)) {
                        registerState(200);
                        appController.showDashboardView(this);
                    }
                    if (!this.isStateRegistered(300)) {
                        registerState(300);
                        appController.showJobListView(this, false);
                    }
                    if (!this.isStateRegistered(500)) {
                        registerState(500);
                        appController.showJobView(this, 500);
                    }
                    // The product selection screen (570) goes under the insert screen only when
                    // VS_JOB_PS_NEW_RECORD is set.
                    if (this.getPrfBoolean("VS_JOB_PS_NEW_RECORD", false)) {
                        if (!this.isStateRegistered(570)) {
                            registerState(570);
                            appController.showJobSelectPS(this);
                        }
                    }
                }
                appController.showJobInsertPS(this);
                return;
            case 800:
                appController.showJobSelectCustomer(this);
                return;
            case 570:
                if (!TM()) {
                    if (!this.isStateRegistered(200)) {
                        registerState(200);
                        appController.showDashboardView(this);
                    }
                    if (!this.isStateRegistered(300)) {
                        registerState(300);
                        appController.showJobListView(this, false);
                    }
                    if (!this.isStateRegistered(500)) {
                        registerState(500);
                        appController.showJobView(this, 500);
                    }
                }
                appController.showJobSelectPS(this);
                return;
            case 700:
                appController.showTCView(this, 700);
                return;
            // On phones the time card screen 700 is pushed below 710 first.
            case 710:
                if (!TM()) {
                    if (!this.isStateRegistered(700)) {
                        registerState(700);
                        appController.showTCView(this, 700);
                    }
                }
                appController.showTCView(this, 710);
                return;
            // On phones 700 and 710 are pushed below 720, in that order.
            case 720:
                if (!TM()) {
                    if (!this.isStateRegistered(700)) {
                        registerState(700);
                        appController.showTCView(this, 700);
                    }
                    if (!this.isStateRegistered(710)) {
                        registerState(710);
                        appController.showTCView(this, 710);
                    }
                }
                appController.showTCView(this, 720);
                return;
            case 1200:
                appController.showSupervisorSettings(this);
                return;
            case 1100:
                appController.showJobFrequency(this);
                return;
            case 910:
                appController.showCustomForm(this, param);
                return;
            case 911:
                appController.showCustomFormChild(this);
                return;
            case 900:
                appController.showCustomFormsList(this, param);
                return;
            case 920:
                appController.showCustomFormSummary(this);
                return;
            case 999:
                appController.showEquipmentList(this);
                return;
            case 1000:
                appController.showEquipmentItem(this);
                return;
            case 1001:
                appController.showEquipmentSearch(this);
                return;
            case 1403:
                appController.showWonEstimateWorkOrderSchedule(this);
                return;
        }

        // Every handled state returns, so only an unlisted state code reaches logout.
        logout();
    }


    public Job findJob(final long jobid, final boolean includeHistoryJobs) {
        // An id of 0 means no job and returns null without searching.
        if (jobid == 0) {
            return null;
        }


        // The active job cache is searched first, so its copy of a job wins over any history copy.
        final Vector jl = getJobsCash();
        for (int i = 0; i < jl.size(); i++) {
            Job j = (Job) jl.elementAt(i);

            if (j.getJobID() == jobid) {
                return j;
            }
        }

        // History sources are searched in order: history cache, task job map, then the online
        // fragment's history list.
        if (includeHistoryJobs) {
            final Vector _2cl = getJobsHistoryCache();
            if (!OtherUtils.vempty(_2cl)) {
                for (int i = 0; i < _2cl.size(); i++) {
                    Job j = (Job) _2cl.elementAt(i);
                    if (j.getJobID() == jobid) {
                        return j;
                    }
                }
            }
            Job n = JobIdToTaskJobMap.get(jobid);
            if (n != null) {
                return n;
            }
            for (int i = 0; i < OnlineJobFragment.HistoryJobs.size(); i++) {
                Job j = (Job) OnlineJobFragment.HistoryJobs.get(i);
                if (j.getJobID() == jobid) {
                    return j;
                }
            }
        }

        return null;
    }

    public void filterEquipmentItems(long customerId, long locationId) {
        Vector dbEquipmentItems = dbHelper.getEquipmentItemsFromDB(customerId, locationId);
        // The cache is emptied and keyed to this customer and location before the database result
        // is checked, so an empty result still leaves an empty cache for these ids.
        this.EquipmentItemsCurrentCache = new Vector();
        this.LocationEquipmentItemsCacheCustomerId = customerId;
        this.LocationEquipmentItemsCacheLocationId = locationId;
        // Zeroing the job key means the cache no longer belongs to any job.
        this.PBTJobEquipmentItemsCacheJobId = 0;

        if (OtherUtils.vempty(dbEquipmentItems)) {
            return;
        }

        for (int i = 0; i < dbEquipmentItems.size(); i++) {
            EquipmentItem basicj = (EquipmentItem) dbEquipmentItems.elementAt(i);

            EquipmentItemsCurrentCache.addElement(basicj);
        }

        // Items are sorted before grouping; the cache ends up as the list returned by
        // compileGroups.
        getAppController().SortEquipmentItems(EquipmentItemsCurrentCache);
        EquipmentItemsCurrentCache = compileGroups();
    }

    /**
     * Preference keys; the string values are what gets stored, so changing one loses values saved
     * under the old key.
     */
    public static class PrefNames {
        public static final String PRF_BACKEND = "BACKEND";
        public static final String PRF_DAILY_ROUTE = "DAILY_ROUTE";

        public static final String PRF_EQ_NEW = "PRF_EQ_NEW";
        public static final String PRF_EQ_MANUF = "PRF_EQ_MANUF";
        public static final String PRF_EQ_PARTNO = "PRF_EQ_PARTNO";
        public static final String PRF_EQ_SEARCH = "PRF_EQ_SEARCH";

        public static final String PRF_DeviceTeamId="DEVICE_TEAM_ID";
        public static final String PRF_DeviceTeamAssigned="DEVICE_TEAM_ASSIGNED";
        public static final String PRF_DeviceEmployeeAssigned="DEVICE_EMPL_ASSIGNED";
        public static final String PRF_DB_VERSION = "DB_VERSION";

        public static final String PRF_AGREEMENT_TEXTS_LAST_REFRESH = "AGREEMENT_TEXTS_LAST_REFRESH";
        public static final String PRF_AGREEMENT_TEXT_EST = "AGREEMENT_TEXT_EST";
        public static final String PRF_AGREEMENT_TEXT_WO = "AGREEMENT_TEXT_WO";

        public static final String PRF_CFORMS_LAST_REFRESH     = "CFORMS_LAST_REFRESH";      // Custom Forms

        public static final String PRF_CF_LAST_REFRESH         = "CF_LAST_REFRESH";          // Custom Fields

        public static final String PRF_EQS_LAST_REFRESH        = "EQS_LAST_REFRESH";         // Equipment refresh

        /**
         * The trailing space is part of the stored key and must be kept, or values saved under it
         * are no longer found.
         */
        public static final String PRF_EqCon_LAST_REFRESH      = "EqCon_LAST_REFRESH ";

        public static final String PRF_CUSTOMER_SUBTYPES_LAST_REFRESH = "CUSTOMER_SUBTYPES_LAST_REFRESH";

        /**
         * The trailing space is part of the stored key, as above.
         */
        public static final String PRF_EqFN_LAST_REFRESH       = "EqFN_LAST_REFRESH ";

        public static final String PRF_AllowTimeCards = "TC_ENABLED";       // Time Cards enabled
        public static final String PRF_HideThirdPartyResponsibility = "HIDE_TPB";       // Hide THIRD PARTY BILLING responsibility
        public static final String PRF_HideJobPrices = "HIDE_PRICES";       // Hide Job Prices

        /**
         * The stored key is this value, not the constant's name.
         */
        public static final String PRF_CARD_CONNECT_SUBDOMAIN = "CCIndustryType_2_8";

        public static final String PRF_HidePaymentCapture = "HIDE_CAPTURE_PAYMENT"; // Hide Payment Capture Info
        public static final String PRF_AllowCompleteWorkOrders = "AllowCompleteWorkOrders";
        public static final String PRF_HidePricesAndPaymentForTPBCustomer_2_7 = "HidePricesAndPaymentForTPBCustomer_2_7";
        public static final String PRF_AllowTaskCreation = "ALLOW_TASK_CREATION"; // Allow Task creation
        public static final String PRF_AllowPricingChanges = "CAN_CHANGE_PS_PRICE"; // Allow Pricing Changes
        public static final String PRF_AllowProductRemoval = "CAN_DELETE_PS";      // Allow Product removal
        public static final String PRF_DisallowAssignedJobEdit = "KITS_ASSIGNED_NOT_EDITABLE";      // Diallow job editing if assigned
        public static final String PRF_AllowInvoiceNoteChanges = "CAN_CHANGE_INVOICE_NOTE"; // Allow Invoice Note Changes

        public static final String PRF_CeoTakeWonNotes = "CEO_TAKE_WON_NOTES"; // CEO Take Won Notes
        public static final String PRF_ChangeJobStatusWhenTeamChanges = "ChangeJobStatusWhenTeamChanges";

        public static final String PRF_CeoTakeLossNotes = "CEO_TAKE_LOST_NOTES";    // CEO Take Loss Notes

        public static final String PRF_JT_LAST_REFRESH_DATE = "JT_LAST_REFRESH_DATE";

        /**
         * A number of minutes, not a key.
         */
        public static final int    PRF_JT_REFRESH_RATE_MIN = 15;                      // Frequency in minutes to refresh JT

        // Filters in Jobs list
        public static final String PRF_JOBS_FILTER_ASSIGNED  = "PRF_JOBS_FILTER_ASSIGNED";
        public static final String PRF_JOBS_FILTER_INPROGRESS = "PRF_JOBS_FILTER_INPROGRESS";
        public static final String PRF_JOBS_FILTER_DATE_RANGE_ENABLED = "PRF_JOBS_FILTER_DATE_RANGE_ENABLED";
        public static final String PRF_JOBS_FILTER_ANYTIME = "PRF_JOBS_FILTER_ANYTIME";
        public static final String PRF_JOBS_FILTER_COMPLETED = "PRF_JOBS_FILTER_COMPLETED";
        public static final String PRF_JOBS_FILTER_FINISHED = "PRF_JOBS_FILTER_FINISHED";
        public static final String PRF_JOBS_FILTER_SUSPENDED = "PRF_JOBS_FILTER_SUSPENDED";
        public static final String PRF_JOBS_FILTER_DATE_RANGE_FROM = "PRF_JOBS_FILTER_DATE_RANGE_FROM";
        public static final String PRF_JOBS_FILTER_DATE_RANGE_TO = "PRF_JOBS_FILTER_DATE_RANGE_TO";

        /**
         * A page size, not a key.
         */
        public static final int PRF_JOB_LIST_PAGE_SIZE = 100; // jobs per page in the job list
        public static final String PRF_AllowCustomerNotes_2_5 = "CUSTOMER_NOTES_ENABLED_2_5";  // customer notes tabs and edit functionality
        public static final String PRF_AllowLocationNotes_2_5 = "LOCATION_NOTES_ENABLED_2_5";    // location notes tabs and edit functionality
        public static final String PRF_DisplayJobDurationAndPriceE_2_5 = "DISPLAY_JOB_DURATION_AND_PRICE_2_5"; // job duration and price display
        public static final String PRF_AllowDocsPrintPreview_2_5 = "DOCS_PRINT_PREVIEW_2_5";
        /**
         * This key is stored as HELP_GUIDE; HelpGuideEnabled does not read it.
         */
        public static final String PRF_BulletProofEnabled_2_2_1 = "HELP_GUIDE_2_2_1"; // Help Guide is enabled or not
        public static final String PRF_AllowCustomerCustomFields_2_2_1 = "ALLOW_CUSTOMER_CF_2_2_1";
        public static final String PRF_AllowSignatureName = "ALLOW_SIGNATURE_NAME"; // Allow job view sign section name
        public static final String PRF_AllowNewJob_2_0 = "ALLOW_NEWJOB";
        public static final String PRF_AllowNewEstimate_2_2 = "ALLOW_NEWESTIMATES";
        public static final String PRF_BulletProofEnabled_LAST_WAS_JOB_LIST = "HELP_GUIDE_LAST_WAS_JOB_LIST";
        public static final String PRF_DeviceTeamMembers_2_7 = "DeviceTeamMembers_2_7";
        public static final String PRF_DisplayJobEditor_2_7 = "DisplayJobEditor_2_7";
        public static final String PRF_JobConfirmationEmailsEnabled_3_0 = "JobConfirmationEmailsEnabled_3_0";

        /**
         * The key starts with an underscore, unlike the others.
         */
        public static final String PRF_AllowCustomForms_2_1 = "_CUSTOM_FORMS_ENABLED"; // Allow Custom Forms
        public static final String PRF_AllowCreateEstimateFromJob_3_0 = "AllowCreateEstimateFromJob_3_0";

        public static final String PRF_AllowJobHistory_2_7 = "AllowJobHistory_2_7";
        public static final String PRF_AllowJobDrawings_2_7 = "AllowJobDrawings_2_7";
        public static final String PRF_DisallowJobTimeBlocksEdit_2_6 = "DisallowJobTimeBlocksEdit_2_6";
        public static final String PRF_DisallowArriveAtTwoJobs_2_7 = "DisallowArriveAtTwoJobs_2_7";
        public static final String PRF_AllowNewProjectVisits_2_7 = "AllowNewProjectVisits_2_7";
        public static final String PRF_AllowViewCoworkers_2_7 = "AllowViewCoworkers_2_7";
        public static final String PRF_AllowWOMultipleCustomerEmails_2_6 = "AllowWOMultipleCustomerEmails_2_6";
        public static final String PRF_JobCustomFieldArrivalReminder_2_1= "JOB_CF_ARRIVAL_ALERT_2_1";
        public static final String PRF_CustomWorkOrder = "CustomWorkOrder";

        public static final String PRF_AgreementOnSignatureEnabled_2_7 = "AgreementOnSignatureEnabled_2_7";

        public static final String PRF_CeoInventoryEnabled = "INVENTORY_ENABLED";
        public static final String PRF_AllowLocationCustomFields = "AllowLocationCustomFields";

        public static final String PRF_CeoKitsEnabled = "KITS_ENABLED";
        public static final String PRF_CeoEquipmentEnabled = "EQUIPMENT_ENABLED";

        public static final String PRF_DisplayInFieldPayment_2_7 = "DisplayInFieldPayment_2_7";

        public static final String PRF_EstimatesCustomEstimates = "EstimatesCustomEstimates";
        public static final String PRF_EstimatesPrintJobPictures = "EstimatesPrintJobPictures";
        public static final String PRF_HideJobPhonesAndEmail_2_8 = "HideJobPhonesAndEmail_2_8";
        public static final String PRF_DisplayNoProductsServicesReminder_2_8 = "DisplayNoProductsServicesReminder_2_8";

        public static final String PRF_JobCustomFieldEmptyOnFinishedPrompt_2_8 = "JobCustomFieldEmptyOnFinishedPrompt_2_8";
        public static final String PRF_JobCustomFieldEmptyOnFinishedPrompt2 = "JobCustomFieldEmptyOnFinishedPrompt2";

        /**
         * Private, so only code inside PrefNames can use this key.
         */
        private static final String PRF_IsTimeLoggingEnabled              = "TIME_LOGGING_ENABLED";

        /**
         * Feature Flag Advanced Commissions Module
         */
        public static final String AdvancedCommissionsModuleEnabled = "AdvancedCommissionsModuleEnabled";

        public static final String PRF_AllowJobCustomFields = "ALLOW_CUSTOM_FIELDS";
        public static final String EnableZipCodeSuggest = "EnableZipCodeSuggest";
        public static final String PRF_AllowJobLinesCustomFields_2_7 = "AllowJobLinesCustomFields_2_7";
        public static final String AllowCustomerSMSNotification = "AllowCustomerSMSNotification";
        public static final String JobCustomerSMSNotificationTemplate = "JobCustomerSMSNotificationTemplate";
        public static final String CustomFormsEngineVersion = "CustomFormsEngineVersion";
        public static final String CompanyId = "CompanyId";
        public static final String IsMarketingCampaignRequired = "isMarketingCampaignRequired";
        public static final String LostCancelReasonRequired = "LostCancelReasonRequired";
        public static final String IsEquipmentCategoryRequired = "IsEquipmentCategoryRequired";
        public static final String IsEquipmentModelRequired = "IsEquipmentModelRequired";
        public static final String AllowTimeLoggingForAllCustomers = "AllowTimeLoggingForAllCustomers";
        public static final String DisallowQuantityChanges = "DisallowQuantityChanges";
        public static final String AllowEquipmentFrequencyManagement = "AllowEquipmentFrequencyManagement";
        public static final String PRF_ALLOW_CUSTOMERS_GROUP = "PRF_ALLOW_CUSTOMERS_GROUP";
        public static final String PRF_ALLOW_CUSTOM_TIME_CARDS_PERIOD = "PRF_ALLOW_CUSTOM_TIME_CARDS_PERIOD";
        public static final String PRF_ALLOW_ANYTIME_JOB = "PRF_ALLOW_ANYTIME_JOB";
        public static final String PRF_ALLOW_HOURLY_SERVICE_QUANTITIES_UPDATE_ON_JOB_FINISH = "PRF_ALLOW_HOURLY_SERVICE_QUANTITIES_UPDATE_ON_JOB_FINISH";
        public static final String PRF_AllowChangeJobDuration_2_8 = "AllowChangeJobDuration_2_8";
    }

}
