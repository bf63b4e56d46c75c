package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.data.entity.CompanyBranch;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomerSubType;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobCategory;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.MarketingCode;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.iservice.IDatabase;
import com.bradetia.IServiceBridge.iservice.IWebService;
import com.bradetia.IServiceBridge.presenter.CustomFormListPresenter;
import com.bradetia.IServiceBridge.presenter.CustomFormPresenter;
import com.bradetia.IServiceBridge.presenter.DashBoardPresenter;
import com.bradetia.IServiceBridge.presenter.EntityNotesPresenter;
import com.bradetia.IServiceBridge.presenter.EquipmentItemsListPresenter;
import com.bradetia.IServiceBridge.presenter.JobListPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.IServiceBridge.presenter.TCBlocksPresenter;
import com.bradetia.IServiceBridge.presenter.TCPresenter;
import com.bradetia.IServiceBridge.presenter.WebServicePresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemCategory;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemModel;
import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.settingstorage.SettingStorage;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.user.SessionState;
import com.bradetia.servicebridge.user.UserService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class GlobalController {

    /**
     * Screen state ids kept in registeredViews. isStateRegistered compares them by value, so every
     * id must stay distinct.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DASHBOARD = 200;
    public static final int STATE_JOB_LIST = 300;
    public static final int STATE_JOB_LIST_HISTORY = 301;
    public static final int STATE_JOB_TO_DO2 = 1301;
    public static final int STATE_JOB_J = 500;
    public static final int STATE_JOB_D = 510;

    public static final int STATE_JOB_FREQUENCY = 1100;
    public static final int STATE_JOB_LocCF = 1401;
    public static final int STATE_JOB_Loc_Attachments = 1402;
    public static final int STATE_WON_ESTIMATE_WORK_ORDER_SCHEDULE = 1403;
    public static final int STATE_JOB_KB_List = 549;
    public static final int STATE_JOB_Loc_Notes = 548;
    public static final int STATE_JOB_CuCF = 546;
    public static final int STATE_JOB_Cu_Attachments = 1400;
    public static final int STATE_JOB_Cu_Notes = 547;
    public static final int STATE_JOB_Attachments = 551;
    public static final int STATE_JOB_TODO_DETAILS = 1500;

    public static final int STATE_JOB_N = 520;
    public static final int STATE_JOB_P = 530;
    public static final int STATE_JOB_S = 540;
    public static final int STATE_JOB_SK = 535;
    public static final int STATE_JOB_CF = 545;
    public static final int STATE_JOB_GD = 541;
    public static final int STATE_JOB_FILTER = 1404;
    public static final int STATE_TC = 700;
    public static final int STATE_TC_BLOCKS = 710;
    public static final int STATE_TC_BLOCK = 720;
    public static final int STATE_JOB_SELECT_CUSTOMER = 800;
    public static final int STATE_JOB_INSERT_PSK = 580;
    public static final int STATE_JOB_SELECT_PS = 570;
    public static final int STATE_EQ_ITEM = 1000;
    public static final int STATE_EQ_SEARCH = 1001;
    public static final int STATE_EQ_LIST = 999;
    public static final int STATE_CUSTOM_FORMS_LIST = 900;
    public static final int STATE_CUSTOM_FORM = 910;
    public static final int STATE_CUSTOM_FORM_CHILD = 911;
    public static final int STATE_CUSTOM_FORM_SUMMARY = 920;
    public static final int STATE_SUPERVISOR_SETTINGS = 1200;
    private static final String ROLE_SORT_BY = "_ROLE_SORT_BY";
    public boolean TM_POPUP_OPENED_4L = false;
    public boolean TM_POPUP_OPENED_4D = false;
    /**
     * These are the values of the BACKEND preference compared by the IsBackend methods.
     */
    public static int Backend_ServiceCEO = 0;
    public static int Backend_PBT = 1;
    public static int Backend_SB360 = 3;
    public static String LinkNotFoundMessage;
    /**
     * Static, so the map is shared by every controller instance.
     */
    public static Map<Long, Job> JobIdToTaskJobMap = new HashMap<Long, Job>();
    public static boolean dontUpdateHistory = false;
    public static boolean AllowAnytimeJobsChanged = true;
    private static boolean AllowAnytimeJobs = false;
    /**
     * null means no job id is set.
     */
    public static Long magicJobId = null;
    public static boolean magicNewJob = false;
    public boolean JobSignatureVisibleNow = true;
    public boolean JobCustomFieldsVisibleNow = false;
    public boolean JobEquipmentVisibleNow = false;
    public boolean JobDrawingVisibleNow = false;
    public boolean JobGenDocVisibleNow = false;
    public boolean JobCustomerCustomFieldsVisibleNow = true;
    public boolean JobCustomerNotesVisibleNow = true;
    public boolean JobLocationCFVisibleNow = true;
    public boolean JobLocationNotesVisibleNow = true;
    public boolean JobKBVisibleNow = true;
    public Vector registeredViews = new Vector();
    public Product selectedPS_Product = null;
    public Service selectedPS_Service = null;
    public Kit selectedPS_Kit = null;
    public Job tempCreatedJob = null;
    public Map<Long, TaskStatus> _taskStatusIdToTaskStatusMap = new HashMap<Long, TaskStatus>();
    /**
     * Collections.emptyList() is immutable, so calling add on this initial value throws
     * UnsupportedOperationException; replace the list rather than adding to it.
     */
    public List<JobCategory> _jobCategories = Collections.emptyList();
    public SettingStorage _globalSettings;
    public JobDurationService _jobDurationService;
    public JobWorkflowSettings _jobWorkflowSettings;
    public UserService _userService;
    public boolean TCREADING__ = false;
    public String LastScreenOnPause = "";
    public String LastFragmentOnPause = "";
    public Vector jobListCache = new Vector();
    public Vector jobsHistoryCache = null;
    public Vector jobLocationGenDocsCache = null;
    public Vector taskListCache = new Vector();
    public Vector tcListWork = new Vector();
    public Vector tcDListWork = new Vector();
    public Vector formsCacheDashboard = new Vector();
    public Vector formsCacheJob = new Vector();
    public Vector EquipmentItemsCurrentCache = new Vector();
    public boolean firstDashboardRefresh = true;
    public boolean closePSList = false;
    public Job lastJobNotesJob = null;
    public IEntityNotes lastEntityNote = null;
    public boolean showTCHistory = false;
    public Calendar bullshitTCFrom = null;
    public Calendar bullshitTCTo = null;
    /**
     * Reassigned by each constructor call, so GCPublic returns null until the first controller is
     * built.
     */
    private static GlobalController _psgc;

    private final DeviceInfoService _deviceInfoService;
    private final IDevice device;
    private final IAppController appController;
    private final WebServicePresenter wsPresenter;
    private final DBService dbService;
    private final DataBaseHelper dbHelper;

    private List<CustomField> _customFields = null;

    private Vector _CForms = new Vector();
    private Vector _CFProd = new Vector();
    private Vector _CFServ = new Vector();

    private Vector _SRTeams = new Vector();
    private List<MarketingCode> _MC = new Vector<MarketingCode>();
    private List<CustomerSubType> _CuST = new Vector<CustomerSubType>();
    private Vector _NTempl = new Vector();
    private List<TaxCode> _TXC = new ArrayList<TaxCode>();

    private Vector _TSSs = new Vector();

    private List<Task> _tasks = new ArrayList<Task>();
    private List<Task> _totalTasks = new ArrayList<Task>();
    private List<Task> _activeTasks = new ArrayList<Task>();
    private List<Task> _completedTasks = new ArrayList<Task>();
    private List<Task> _newTasks = new ArrayList<Task>();

    private Vector _TMs = new Vector();
    private List<Employee> _employees = new ArrayList<Employee>();
    private Vector _TCRs = new Vector();
    private Vector _TCCs = new Vector();

    private Vector _jobsListCash = null;
    private Vector _jobsDueCash = new Vector();
    private Vector _jobsCreatedCash = new Vector();
    private Vector _jobsCreatedEstCash = new Vector();
    private Vector _dashboardJobsCash = new Vector();
    private Vector _CustomerNotesCache = null;
    private Vector _LocationNotesCache = null;
    private Vector __tcBlockCash = null;
    private Vector __tcDaysCash = null;
    private Vector _FormsListCash = null;

    private boolean OnLine = false;
    private boolean APICallError = false;
    private boolean BGRunning = false;

    private EquipmentItemsListPresenter eiListPresenter;
    private JobListPresenter jobLisPresenter;
    public EntityNotesPresenter cuNotesPresenter;

    private List<EquipmentItemCategory> _equipmentItemCategoriesCash;
    private List<EquipmentItemModel> _equipmentItemModelsCash;
    private long LocationEquipmentItemsCacheLocationId;
    private long LocationEquipmentItemsCacheCustomerId;
    private long PBTJobEquipmentItemsCacheJobId;
    private DashBoardPresenter dashbPresenter;
    private JobPresenter jobPresenter;
    private CustomFormListPresenter CFListTPresenter;
    private CustomFormPresenter CFPresenter;
    private TCPresenter tcPresenter;
    private TCBlocksPresenter tcBlocksPresenter;
    private List<CompanyBranch> _companyBranches = null;
    private Vector _companyProfiles = null;

    public IHandlers.InternetStatusHandler isH;
    public IHandlers.JobNotesIndicatorHandler jobNotesIndicatorHandler;
    public IHandlers.JobNotesTabsIndicatorHandler jobNotesTabsIndicatorHandler;

    public GlobalController(DeviceInfoService deviceInfoService, IAppController appController,
                            IWebService webService, IDatabase database) {
        // _deviceInfoService is set before the device wrapper below, which reads it.
        _deviceInfoService = deviceInfoService;

        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

        // The wrapper reads _deviceInfoService on each call rather than copying the platform name,
        // so the device reports whatever the service returns at that moment.
        device = new IDevice() {
            @Override
            public String getPlatformName() {
                return _deviceInfoService.getPlatformName();
            }
        };

        this.appController = appController;
        wsPresenter = new WebServicePresenter(webService);

        dbService = new DBService(database);
        dbHelper = new DataBaseHelper(dbService, this);

        // The most recently created controller is exposed through GCPublic()
        _psgc = this;
    }

    /**
     * Returns the last constructed controller, or null before any exists.
     */
    public static GlobalController GCPublic() {
        return _psgc;
    }

    /**
     * Returns false whenever custom forms are disabled, even if cached forms exist. Otherwise it
     * returns true if any cached form has form type 1; every cache element must be a FormJson or
     * the cast throws.
     */
    public boolean ShowFormsOnJobs() {
        if (CustomFormsEnabled() == false) return false;
        Vector cfJson = get_CustomFormsCash();
        for (int i = 0; i < cfJson.size(); i++) {
            FormJson jfJs = (FormJson) cfJson.elementAt(i);
            if (jfJs.getFormType() == 1) return true;
        }
        return false;
    }

    /**
     * Same as ShowFormsOnJobs, but it looks for form type 2.
     */
    public boolean ShowFormsOnDashboard() {
        if (CustomFormsEnabled() == false) return false;
        Vector cfJson = get_CustomFormsCash();
        for (int i = 0; i < cfJson.size(); i++) {
            FormJson jfJs = (FormJson) cfJson.elementAt(i);
            if (jfJs.getFormType() == 2) return true;
        }
        return false;
    }

    /**
     * Filters on Type() rather than getFormType(), skips hidden forms and does not check
     * CustomFormsEnabled. A new Vector is built and sorted by name on each call, so the caller may
     * change it freely.
     */
    public Vector GetAvailableForms(int formType) {
        Vector ret = new Vector();
        Vector cfJson = get_CustomFormsCash();
        for (int i = 0; i < cfJson.size(); i++) {
            FormJson jfJs = (FormJson) cfJson.elementAt(i);
            if (jfJs.Type() == formType && !jfJs.isHidden()) {
                ret.add(jfJs);
            }
        }
        getAppController().SortCustomFormsJsonByName(ret);
        return ret;
    }

    /**
     * getJobsCash is called for its side effect of refilling the job caches before returning. The
     * live Vector is returned, so changes made by the caller alter the cache.
     */
    public Vector GetJobsCreatedCash() {
        this.getJobsCash();
        return _jobsCreatedCash;
    }

    /**
     * Same refresh-then-return as GetJobsCreatedCash, for the created estimates cache.
     */
    public Vector GetJobsCreatedEstCash() {
        this.getJobsCash();
        return _jobsCreatedEstCash;
    }

    /**
     * Same refresh-then-return as GetJobsCreatedCash, for the dashboard jobs cache.
     */
    public Vector GetDashboardJobsCash() {
        this.getJobsCash();
        return _dashboardJobsCash;
    }

    /**
     * Returns the first form whose id matches, or null when none does.
     */
    public FormJson GetFormJson(String formId) {
        Vector cfJson = get_CustomFormsCash();
        for (int i = 0; i < cfJson.size(); i++) {
            FormJson jfJs = (FormJson) cfJson.elementAt(i);
            if (StringUtilis.strEqual(jfJs.getFormId(), formId)) {
                return jfJs;
            }
        }
        return null;
    }

    /**
     * Vector.indexOf uses equals, so a new Integer matches any stored Integer with the same value.
     */
    private boolean isStateRegistered(int state) {
        return (registeredViews.indexOf(new Integer(state)) > -1);
    }

    /**
     * Duplicates are not filtered, so registering a state twice leaves two entries;
     * clearRegistered removes all of them.
     */
    private void registerState(int state) {
        registeredViews.addElement(new Integer(state));
    }

    private void clearRegistered() {
        registeredViews.removeAllElements();
    }

    public boolean DeviceTeamAssigned() {
        return getPrfBoolean("DEVICE_TEAM_ASSIGNED", false);
    }

    public String DeviceTeamMembers() {
        return getPrfString("DeviceTeamMembers_2_7", "");
    }

    public boolean DeviceEmployeeAssigned() {
        return getPrfBoolean("DEVICE_EMPL_ASSIGNED", false);
    }

    public boolean CeoInventoryEnabled() {
        return getPrfBoolean("INVENTORY_ENABLED", false);
    }

    public boolean CeoTakeWonNotes() {
        return getPrfBoolean("CEO_TAKE_WON_NOTES", false);
    }

    public boolean CeoTakeLossNotes() {
        return getPrfBoolean("CEO_TAKE_LOST_NOTES", false);
    }

    public boolean DocsPrintPreviewEnabled() {
        return getPrfBoolean("DOCS_PRINT_PREVIEW_2_5", false);
    }

    /**
     * On the PBT backend this returns false whatever the stored preference says; the same holds
     * for the other methods that check IsBackendPBT first.
     */
    public boolean KitsEnabled() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("KITS_ENABLED", false);
    }

    public boolean AllowJobLinesCustomFields() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("AllowJobLinesCustomFields_2_7", false);
    }

    public boolean AllowJobHistory() {
        return getPrfBoolean("AllowJobHistory_2_7", false);
    }

    public boolean AllowNewProjectVisits_2_7() {
        return getPrfBoolean("AllowNewProjectVisits_2_7", false);
    }

    public boolean HidePricesAndPaymentForTPBCustomer() {
        return getPrfBoolean("HidePricesAndPaymentForTPBCustomer_2_7", false);
    }

    public boolean DisplayJobEditor() {
        return getPrfBoolean("DisplayJobEditor_2_7", false);
    }

    public boolean DisplayNoProductsServicesReminder() {
        return getPrfBoolean("DisplayNoProductsServicesReminder_2_8", false);
    }

    public boolean DisplayInFieldPayment() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("DisplayInFieldPayment_2_7", false);
    }

    public boolean AllowViewCoworkers() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("AllowViewCoworkers_2_7", false);
    }

    public boolean DisallowArriveAtTwoJobs() {
        return getPrfBoolean("DisallowArriveAtTwoJobs_2_7", false);
    }

    public boolean ShowInvoiceNotes() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("SHOW_INVOICE_NOTE", false);
    }

    public boolean ShowDocumentsHistory() {
        return getPrfBoolean("ShowDocumentsHistory_2_8", false);
    }

    public boolean HideJobPhonesAndEmail() {
        return getPrfBoolean("HideJobPhonesAndEmail_2_8", false);
    }

    public boolean AllowJobDrawings() {
        return getPrfBoolean("AllowJobDrawings_2_7", false);
    }

    /**
     * Both the general new-estimate permission and this flag must be on.
     */
    public boolean AllowCreateEstimateFromJob() {
        return allowNewEstimate() && getPrfBoolean("AllowCreateEstimateFromJob_3_0", false);
    }

    public boolean AllowChangeJobDuration() {
        return getPrfBoolean("AllowChangeJobDuration_2_8", false);
    }

    public boolean AgreementOnSignatureEnabled() {
        return getPrfBoolean("AgreementOnSignatureEnabled_2_7", false);
    }

    public boolean SupervisorRoleEnabled() {
        return getPrfBoolean("SUPERVISOR_ROLE_ENABLED_2_5", false);
    }

    public boolean JobSuspendedNotificationEnabled() {
        return getPrfBoolean("JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", false);
    }

    public boolean DisallowJobTimeBlocksEdit() {
        return getPrfBoolean("DisallowJobTimeBlocksEdit_2_6", false);
    }

    public boolean AllowWOMultipleCustomerEmails() {
        return getPrfBoolean("AllowWOMultipleCustomerEmails_2_6", false);
    }

    private void clearJobNeedDeleteFlag() {
        // Resets the delete mark on every cached job. Every element must be a Job or the cast
        // throws.
        for (int i = 0; i < jobListCache.size(); i++) {
            ((Job) jobListCache.elementAt(i)).set_needDelete(false);
        }
    }

    /**
     * Defaults to 30 when the preference is unset.
     */
    public int MaxOperationsRetries() {
        return getPrfInteger("MaxOperationsRetries", 30);
    }

    /**
     * Only the SB360 backend can enable location custom fields, and only when the flag is also
     * set.
     */
    public boolean LocationCFEnabled() {
        return (IsBackendSB360() && getPrfBoolean("AllowLocationCustomFields", false));
    }

    public boolean LocationNotesEnabled() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("LOCATION_NOTES_ENABLED_2_5", false);
    }

    public boolean CustomerNotesEnabled() {
        if (IsBackendPBT()) return false;
        return getPrfBoolean("CUSTOMER_NOTES_ENABLED_2_5", false);
    }

    /**
     * Always true on SB360; on other backends it follows the flag.
     */
    public boolean KnowledgeBaseEnabled() {
        return (getPrfBoolean("KnowledgeBaseEnabled_2_6", false) || IsBackendSB360());
    }

    public boolean DisplayJobDurationAndPrice() {
        return getPrfBoolean("DISPLAY_JOB_DURATION_AND_PRICE_2_5", false);
    }

    public boolean CustomerCFEnabled() {
        return getPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1", false);
    }

    /**
     * Defaults to 0 when unset.
     */
    public int JobCFArrivalAlert() {
        return getPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1", 0);
    }

    public String JobCustomFieldEmptyOnFinishedPrompt() {
        return getPrfString("JobCustomFieldEmptyOnFinishedPrompt_2_8", "");
    }

    public String JobCustomFieldEmptyOnFinished2Prompt() {
        return getPrfString("JobCustomFieldEmptyOnFinishedPrompt2", "");
    }

    /**
     * The reminder indexes default to 0 when unset.
     */
    public int JobCustomFieldEmptyOnFinishedReminderIndex() {
        return getPrfInteger("JobCustomFieldEmptyOnFinishedReminder_2_8", 0);
    }

    public int JobCustomFieldEmptyOnFinishedReminder2Index() {
        return getPrfInteger("JobCustomFieldEmptyOnFinishedReminder2", 0);
    }

    public boolean EquipmentEnabled() {
        return getPrfBoolean("EQUIPMENT_ENABLED", false);
    }

    public boolean CustomFormsEnabled() {
        return getPrfBoolean("_CUSTOM_FORMS_ENABLED", false);
    }

    public boolean AllowNewJob() {
        return getPrfBoolean("ALLOW_NEWJOB", false);
    }

    /**
     * BACKEND defaults to Backend_ServiceCEO, so an unset preference counts as ServiceCEO. A
     * stored value other than 0, 1 or 3 makes all three checks false.
     */
    public boolean IsBackendServiceCEO() {
        return getPrfLong("BACKEND", Backend_ServiceCEO) == Backend_ServiceCEO;
    }

    public boolean IsBackendPBT() {
        return getPrfLong("BACKEND", Backend_ServiceCEO) == Backend_PBT;
    }

    public boolean IsBackendSB360() {
        return getPrfLong("BACKEND", Backend_ServiceCEO) == Backend_SB360;
    }

    public boolean JobConfirmationEmailsEnabled() {
        return getPrfBoolean("JobConfirmationEmailsEnabled_3_0", false);
    }

    private boolean isCustomerPortalEnabled() {
        return getPrfBoolean("PRF_SHOW_CUSTOMER_PORTAL", false);
    }

    /**
     * A job view counts as displayed exactly while jobPresenter is non-null.
     */
    public boolean SomeJobViewIsDisplayed() {
        return jobPresenter != null;
    }

    /**
     * Reads the flag under this controller's monitor.
     */
    public synchronized boolean TCREADING() {
        return TCREADING__;
    }

    /**
     * Returns 0 when the preference is missing or not a number; the empty default fails parseLong
     * and lands in the catch.
     */
    private long getLastVTime() {
        try {
            return Long.parseLong(getPrfString("VERSION_LAST_CHECK", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores the time as a decimal string, for example 12345 becomes "12345", so getLastVTime can
     * parse it back. Write failures are swallowed.
     */
    private void setLastVTime(long nVTS) {
        try {
            putPrfString("VERSION_LAST_CHECK", "" + nVTS);
        } catch (Exception e) {
        }
    }

    public void CommitPreferencesNow() {
        appController.CommitPreferencesNow();
    }

    public void DoNotCommitPreferences() {
        appController.DoNotCommitPreferences();
    }

    /**
     * Starts addChildren with an empty Vector and 0, and returns whatever it fills in.
     */
    private Vector compileGroups() {
        Vector groups = new Vector();
        addChildren(groups, 0);
        return groups;
    }

    /**
     * The session is checked when the runnable executes on the heavy worker, not when it is
     * posted. If the session is no longer Active by then, sync is stopped and nothing is read from
     * the web.
     */
    public void PSK_ZP_CLC_Refresh(final boolean silent) {
        appController.postHeavyRunnable(new Runnable() {
            @Override
            public void run() {
                if (_userService.getSessionState().getValue() instanceof SessionState.Active) {
                    SysLog.print("GC=> calling dbHelper.readProdsAndServsFromWeb in Heavy Worker!");
                    dbHelper.readProdsServsKitsZPCLCFromWeb(silent, false, false, false);
                    refreshJTScreenAfterUpdates(false);
                } else {
                    CoreApplication.get().requestService(SyncStateService.class).stopSync();
                }
            }
        });
    }

    /**
     * The handler is copied into a local before the null check, so a reassignment of isH to null
     * between the check and the call cannot throw; the callback always runs on the main thread.
     */
    private void isHOnChange() {
        appController.postMainRunnable(new Runnable() {
            @Override
            public void run() {
                IHandlers.InternetStatusHandler handler = isH;
                if (handler != null) {
                    handler.onChange();
                }
            }
        });
    }

    /**
     * The tc caches are read under this controller's monitor, like TCREADING.
     */
    private synchronized Vector _tcBlockCash() {
        return __tcBlockCash;
    }

    private synchronized Vector _tcDaysCash() {
        return __tcDaysCash;
    }

}
