/*
 * Keeps one app-wide object that loads database lists into memory on first use, gives typed access
 * to preferences, tracks the online and background flags, and drives screen navigation. Cache
 * getters fill a list from DBService when it is empty or null, and each recash method empties its
 * list and calls the getter again. Filter methods such as filterCashJobs, filterTCBlocksCarsh and
 * filterEquipmentItems turn those caches into the lists that screens show (jobListCache,
 * tcListWork, EquipmentItemsCurrentCache). showState records each screen code in registeredViews,
 * and on phones it opens parent screens first. Saves and refreshes go to the app controller's DB,
 * heavy-worker and main-thread runnables, and the registered presenters are then told to redraw.
 */
package com.bradetia.IServiceBridge;

import android.content.Context;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.CompanyBranch;
import com.bradetia.IServiceBridge.data.entity.CompanyProfile;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.CustomerSubType;
import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobCategory;
import com.bradetia.IServiceBridge.data.entity.JobSubStatus;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.MarketingCode;
import com.bradetia.IServiceBridge.data.entity.NotesTemplate;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskStatus;
import com.bradetia.IServiceBridge.data.entity.TaskTaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink;
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.entity.Team;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardCode;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.data.entity.TimeCardRole;
import com.bradetia.IServiceBridge.data.object.EnumSB;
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
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.network.NetworkService;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.job.OnlineJobFragment;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.BaseScreen;
import com.bradetia.servicebridge.customer.data.Customer;
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService;
import com.bradetia.servicebridge.entity.PagedEntityHelper;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemCategory;
import com.bradetia.servicebridge.equipment.entity.EquipmentItemModel;
import com.bradetia.servicebridge.job.JobWorkflowSettings;
import com.bradetia.servicebridge.helper.DateTimeHelper;
import com.bradetia.servicebridge.jobduration.JobDurationService;
import com.bradetia.servicebridge.taskreminder.TaskReminder;
import com.bradetia.servicebridge.taskreminder.TaskReminderService;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.settingstorage.SettingStorage;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.user.SessionState;
import com.bradetia.servicebridge.user.UserService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

// Controls app state, navigation between screens and cached data.
/**
 * Holds the app-wide state: lazily filled lookup caches, online and background flags, and typed
 * access to preference values. The caches are plain fields with no locking, and only the Vector or
 * list references are swapped.
 * <p>
 * Holds in-memory caches of lookup lists, jobs, notes, time cards and equipment. It also holds the
 * presenters and handlers that get refresh calls, and passes preference writes on to the app
 * controller.
 */
public class GlobalController {

    /**
     * Screen codes passed to showState and stored in registeredViews. A code at or below 0 makes
     * showState refresh data and open the dashboard. A code that showState's switch does not list
     * ends in logout.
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
     * Values of the BACKEND preference that IsBackendServiceCEO, IsBackendPBT and IsBackendSB360
     * compare against. An unset BACKEND reads as Backend_ServiceCEO (0), because those checks use
     * it as the default.
     */
    public static int Backend_ServiceCEO = 0;
    public static int Backend_PBT = 1;
    public static int Backend_SB360 = 3;
    public static String LinkNotFoundMessage;
    /**
     * If includeHistoryJobs is true and a job is in neither the job cache nor the history cache,
     * findJob looks up the id in this static map before it scans OnlineJobFragment.HistoryJobs.
     */
    public static Map<Long, Job> JobIdToTaskJobMap = new HashMap<Long, Job>();
    /**
     * When true, showState does not open the dashboard and job list under a job screen on phones.
     * It still opens the main job screen (STATE_JOB_J) under a job sub-screen.
     */
    public static boolean dontUpdateHistory = false;
    /**
     * allowAnyTimeJobs copies PRF_ALLOW_ANYTIME_JOB into AllowAnytimeJobs and reads the preference
     * again only while AllowAnytimeJobsChanged is true. The flag starts true so that the first
     * call reads it. Whoever changes that preference must set the flag to true again, or the old
     * value stays in use.
     */
    public static boolean AllowAnytimeJobsChanged = true;
    private static boolean AllowAnytimeJobs = false;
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
    /**
     * Integer screen codes already opened in the current navigation stack. showState adds to it
     * and checks it so that each parent screen is opened once. In this class only logout, through
     * clearRegistered, empties it.
     */
    public Vector registeredViews = new Vector();
    public Product selectedPS_Product = null;
    public Service selectedPS_Service = null;
    public Kit selectedPS_Kit = null;
    /**
     * A job that was just built but is not in the job cache yet. findJob(long) returns it when the
     * id matches and no cache holds the job.
     */
    public Job tempCreatedJob = null;
    /**
     * Filled by recashTaskStatuses from the TaskStatus table and keyed by status id. refreshTasks
     * reads status names from it to sort tasks on the Backend_SB360 backend.
     */
    public Map<Long, TaskStatus> _taskStatusIdToTaskStatusMap = new HashMap<Long, TaskStatus>();
    /**
     * Starts as the immutable empty list. getJobCategoriesCashe reloads it whenever it is empty,
     * so a table with no categories is queried again on every call.
     */
    public List<JobCategory> _jobCategories = Collections.emptyList();
    public SettingStorage _globalSettings;
    public JobDurationService _jobDurationService;
    public JobWorkflowSettings _jobWorkflowSettings;
    public UserService _userService;
    /**
     * Read and written through the synchronized TCREADING() and TCREADING(boolean) methods, so
     * threads see the latest value.
     */
    public boolean TCREADING__ = false;
    /**
     * Simple class names of the last paused activity and the last paused fragment. They are set
     * and read only through the synchronized accessors, and wasLastScreenOnPause compares them
     * with class names.
     */
    public String LastScreenOnPause = "";
    public String LastFragmentOnPause = "";
    /**
     * Output of filterCashJobs: the jobs the current list screen shows. Each filter call builds a
     * new Vector. For the draft filters it is instead the same Vector as the created-jobs cache.
     * refreshJobInMemory swaps updated jobs into it.
     */
    public Vector jobListCache = new Vector();
    /**
     * History jobs that addJobsToHistoryCache appends page by page and that findJob searches. It
     * is null until first use and is replaced with a new Vector when it is empty.
     */
    public Vector jobsHistoryCache = null;
    public Vector jobLocationGenDocsCache = null;
    public Vector taskListCache = new Vector();
    /**
     * tcListWork holds the blocks of one day and one employee, built by filterTCBlocksCarsh.
     * tcDListWork holds one employee's days, built by filterTCDaysCash. refreshTCInMemory swaps
     * synced entries into both.
     */
    public Vector tcListWork = new Vector();
    public Vector tcDListWork = new Vector();
    /**
     * Rebuilt by filterCashForms: dashboard forms, and the forms of the job passed there. Each
     * filter call replaces the Vector for its type.
     */
    public Vector formsCacheDashboard = new Vector();
    public Vector formsCacheJob = new Vector();
    /**
     * Equipment of the job or location last passed to filterEquipmentItems. The location variant
     * stores it in parent-then-children order.
     */
    public Vector EquipmentItemsCurrentCache = new Vector();
    public boolean firstDashboardRefresh = true;
    public boolean closePSList = false;
    public Job lastJobNotesJob = null;
    public IEntityNotes lastEntityNote = null;
    public boolean showTCHistory = false;
    public Calendar bullshitTCFrom = null;
    public Calendar bullshitTCTo = null;
    public double currentStateTax = 0;
    public boolean useRemoteAuthorizationToValidateSavedCard = false;
    /**
     * Set by every constructor call and returned by GCPublic, so it points to the controller built
     * last.
     */
    private static GlobalController _psgc;

    private final DeviceInfoService _deviceInfoService;
    private final IDevice device;
    private final IAppController appController;
    private final WebServicePresenter wsPresenter;
    private final DBService dbService;
    private final DataBaseHelper dbHelper;

    /**
     * Null means not loaded. Because get_CustomFieldsCash checks for null and not for empty, an
     * empty result stays cached until clearCash or recash_CustomFieldsCash sets the field to null
     * again.
     */
    private List<CustomField> _customFields = null;

    /**
     * Lookup caches that their getters fill from the database while OtherUtils.vempty reports them
     * empty. clearCash and the recash methods empty them in place.
     */
    private Vector _CForms = new Vector();
    private Vector _CFProd = new Vector();
    private Vector _CFServ = new Vector();

    private Vector _SRTeams = new Vector();
    private List<MarketingCode> _MC = new Vector<MarketingCode>();
    private List<CustomerSubType> _CuST = new Vector<CustomerSubType>();
    private Vector _NTempl = new Vector();
    private List<TaxCode> _TXC = new ArrayList<TaxCode>();

    private Vector _TSSs = new Vector();

    /**
     * Replaced as a whole by refreshTasks. _tasks is sorted by due date, and the four other lists
     * are subsets of it built in the same pass. The public getters return copies.
     */
    private List<Task> _tasks = new ArrayList<Task>();
    private List<Task> _totalTasks = new ArrayList<Task>();
    private List<Task> _activeTasks = new ArrayList<Task>();
    private List<Task> _completedTasks = new ArrayList<Task>();
    private List<Task> _newTasks = new ArrayList<Task>();

    private Vector _TMs = new Vector();
    private List<Employee> _employees = new ArrayList<Employee>();
    private Vector _TCRs = new Vector();
    private Vector _TCCs = new Vector();

    /**
     * The full job list that getJobsCash reads from the database. recountJobs derives the created,
     * estimate-draft, due and dashboard lists below from it.
     */
    private Vector _jobsListCash = null;
    private Vector _jobsDueCash = new Vector();
    private Vector _jobsCreatedCash = new Vector();
    private Vector _jobsCreatedEstCash = new Vector();
    private Vector _dashboardJobsCash = new Vector();
    /**
     * Notes caches. They are null until first use and are loaded by getCustomerNotesCash and
     * getLocationNotesCash.
     */
    private Vector _CustomerNotesCache = null;
    private Vector _LocationNotesCache = null;
    /**
     * Time-card blocks and days. They are read and replaced only through the synchronized
     * _tcBlockCash and _tcDaysCash accessors. The lock covers the reference, not what is inside
     * the Vector.
     */
    private Vector __tcBlockCash = null;
    private Vector __tcDaysCash = null;
    private Vector _FormsListCash = null;

    /**
     * OnLine follows connectivity and APICallError marks failed API calls. isOnlineNoErrors needs
     * OnLine true and APICallError false. Changes that matter are passed to the
     * InternetStatusHandler on the main thread.
     */
    private boolean OnLine = false;
    private boolean APICallError = false;
    private boolean BGRunning = false;

    /**
     * Presenters of the screens now shown, or null. Each set method replaces the earlier one, and
     * the refresh methods call only the presenters that are set.
     */
    private EquipmentItemsListPresenter eiListPresenter;
    private JobListPresenter jobLisPresenter;
    public EntityNotesPresenter cuNotesPresenter;

    private List<EquipmentItemCategory> _equipmentItemCategoriesCash;
    private List<EquipmentItemModel> _equipmentItemModelsCash;
    /**
     * Customer and location ids, or the job id, used by the last equipment filter.
     * recashEquipmentItems runs the filter again with them. Each filterEquipmentItems variant sets
     * its own ids and sets the others to 0.
     */
    private long LocationEquipmentItemsCacheLocationId;
    private long LocationEquipmentItemsCacheCustomerId;
    private long PBTJobEquipmentItemsCacheJobId;
    private DashBoardPresenter dashbPresenter;
    private JobPresenter jobPresenter;
    private CustomFormListPresenter CFListTPresenter;
    private CustomFormPresenter CFPresenter;
    private TCPresenter tcPresenter;
    private TCBlocksPresenter tcBlocksPresenter;
    /**
     * Null means not loaded. getCompanyBranches and getCompanyProfiles load these only while they
     * are null, and clearCompanyBranches and clearCompanyProfiles set them back to null.
     */
    private List<CompanyBranch> _companyBranches = null;
    private Vector _companyProfiles = null;

    /**
     * Callbacks that get status changes. They are always invoked through postMainRunnable, and
     * each is read again when the runnable runs.
     */
    public IHandlers.InternetStatusHandler isH;
    public IHandlers.JobNotesIndicatorHandler jobNotesIndicatorHandler;
    public IHandlers.JobNotesTabsIndicatorHandler jobNotesTabsIndicatorHandler;

    /**
     * Builds the helpers in order: the device wrapper reads from the device info service,
     * WebServicePresenter wraps the web service, and DataBaseHelper gets both the new DBService
     * and this controller.
     */
    public GlobalController(DeviceInfoService deviceInfoService, IAppController appController,
                            IWebService webService, IDatabase database) {
        _deviceInfoService = deviceInfoService;

        ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(this);

        // IDevice view of _deviceInfoService that reports the platform name.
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
        // The online flag follows the device's connectivity: its state now, then each change.
        OnLine = CoreApplication.get().requestService(NetworkService.class).addConnectivityListener(this::setOnline);
    }

    /**
     * Returns null until a GlobalController has been built, and after that the one built last.
     */
    public static GlobalController GCPublic() {
        return _psgc;
    }

    /**
     * True only when custom forms are enabled and at least one cached form definition has the Job
     * form type. Reading the definitions may load them from the database.
     */
    public boolean ShowFormsOnJobs() {
        if (CustomFormsEnabled() == false) return false;
        Vector cfJson = get_CustomFormsCash();
        for (int i = 0; i < cfJson.size(); i++) {
            FormJson jfJs = (FormJson) cfJson.elementAt(i);
            if (jfJs.getFormType() == EnumSB.FormTypes.Job) return true;
        }
        return false;
    }

    /**
     * Same test as ShowFormsOnJobs, for the Dashboard form type.
     */
    public boolean ShowFormsOnDashboard() {
        if (CustomFormsEnabled() == false) return false;
        Vector cfJson = get_CustomFormsCash();
        for (int i = 0; i < cfJson.size(); i++) {
            FormJson jfJs = (FormJson) cfJson.elementAt(i);
            if (jfJs.getFormType() == EnumSB.FormTypes.Dashboard) return true;
        }
        return false;
    }

    /**
     * Copies the definitions whose Type() equals formType and that are not hidden into a new
     * Vector and sorts that copy by name. The order of the cache is left as it is.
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
     * Each of these three getters calls getJobsCash first. When the job cache is empty, that loads
     * it and runs recountJobs, so the derived list is filled before it is returned.
     */
    public Vector GetJobsCreatedCash() {
        this.getJobsCash();
        return _jobsCreatedCash;
    }

    public Vector GetJobsCreatedEstCash() {
        this.getJobsCash();
        return _jobsCreatedEstCash;
    }

    public Vector GetDashboardJobsCash() {
        this.getJobsCash();
        return _dashboardJobsCash;
    }

    /**
     * Linear search of the form definitions by form id with StringUtilis.strEqual. Returns null
     * when no definition matches.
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
     * Vector.indexOf compares with equals, so a new Integer with the same value finds the stored
     * code.
     */
    private boolean isStateRegistered(int state) {
        return (registeredViews.indexOf(new Integer(state)) > -1);
    }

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
     * Forced off on the Backend_PBT backend whatever the stored preference says.
     * AllowJobLinesCustomFields, DisplayInFieldPayment, AllowViewCoworkers, ShowInvoiceNotes,
     * LocationNotesEnabled, CustomerNotesEnabled and TimeCardsEnabled follow the same rule.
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
     * True only when ALLOW_NEWESTIMATES and AllowCreateEstimateFromJob_3_0 are both on.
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

    /**
     * Clears the need-delete flag of every job now in jobListCache. filterCashJobs calls it after
     * it rebuilds that list.
     */
    private void clearJobNeedDeleteFlag() {
        for (int i = 0; i < jobListCache.size(); i++) {
            ((Job) jobListCache.elementAt(i)).set_needDelete(false);
        }
    }

    /**
     * Falls back to PRF_OPQ_RETRIES_MAX_def (30) when no value is stored.
     */
    public int MaxOperationsRetries() {
        return getPrfInteger("MaxOperationsRetries", PrefNames.PRF_OPQ_RETRIES_MAX_def);
    }

    /**
     * True only on the Backend_SB360 backend with AllowLocationCustomFields on.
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
     * On the Backend_SB360 backend this is true whatever KnowledgeBaseEnabled_2_6 holds.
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

    public int JobCFArrivalAlert() {
        return getPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1", 0);
    }

    public String JobCustomFieldEmptyOnFinishedPrompt() {
        return getPrfString("JobCustomFieldEmptyOnFinishedPrompt_2_8", "");
    }

    public String JobCustomFieldEmptyOnFinished2Prompt() {
        return getPrfString("JobCustomFieldEmptyOnFinishedPrompt2", "");
    }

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
     * BACKEND defaults to Backend_ServiceCEO. With no stored value, IsBackendServiceCEO is
     * therefore true and the other two checks are false.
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
     * True while a JobPresenter is registered through setJobPresenter and has not been replaced
     * with null.
     */
    public boolean SomeJobViewIsDisplayed() {
        return jobPresenter != null;
    }

    public synchronized boolean TCREADING() {
        return TCREADING__;
    }

    /**
     * An unset or non-numeric VERSION_LAST_CHECK makes parseLong throw, and the method then
     * returns 0. That makes needCheckVersion true at once.
     */
    private long getLastVTime() {
        try {
            return Long.parseLong(getPrfString("VERSION_LAST_CHECK", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores the epoch milliseconds as a decimal string, which getLastVTime parses back.
     */
    private void setLastVTime(long nVTS) {
        try {
            putPrfString("VERSION_LAST_CHECK", "" + nVTS);
        } catch (Exception e) {
        }
    }

    /**
     * lastPreferences, resetListRetrievals and resetPrivilegies call DoNotCommitPreferences before
     * a batch of writes and CommitPreferencesNow after it.
     */
    public void CommitPreferencesNow() {
        appController.CommitPreferencesNow();
    }

    public void DoNotCommitPreferences() {
        appController.DoNotCommitPreferences();
    }

    /**
     * Rebuilds the equipment list in tree order: each item with parent id 0, followed depth-first
     * by its descendants. For A (id 1, parent 0), B (id 2, parent 1) and C (id 3, parent 0) the
     * result is A, B, C. Items whose parent chain never reaches 0 are left out.
     */
    private Vector compileGroups() {
        Vector groups = new Vector();
        addChildren(groups, 0);
        return groups;
    }

    /**
     * Runs on the heavy worker. With an active session it calls readProdsServsKitsZPCLCFromWeb,
     * passing silent and three false flags, and then posts a refresh of the screens. Without an
     * active session it stops syncing instead.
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
     * Posts to the main thread and reads isH only when the runnable runs. A handler that is set or
     * cleared in the meantime is therefore honoured, and a null handler is skipped.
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
     * These getters share this object's lock with the setters near the end of the class, so every
     * thread sees the latest Vector reference.
     */
    private synchronized Vector _tcBlockCash() {
        return __tcBlockCash;
    }

    private synchronized Vector _tcDaysCash() {
        return __tcDaysCash;
    }



    /**
     * THIS_RUNS_ON_TABLET. When true, showState skips opening parent screens, and
     * wasLastScreenOnPause compares fragment names instead of activity names.
     */
    public boolean TM() {
        return getPrfBoolean("THIS_RUNS_ON_TABLET", false);
    }

    public boolean TimeCardsEnabled() {
        if (IsBackendPBT()) {
            return false;
        }
        return getPrfBoolean("TC_ENABLED", false);
    }

    public boolean WonLostEditEstimates() {
        return getPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4", false);
    }

    public boolean assignedJobEditingDisabled() {
        return getPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE", false);
    }

    /**
     * Depth-first walk: each item whose parent id equals structureId is appended, and its own
     * children follow it at once. The whole cache is scanned once for every id looked at.
     */
    public void addChildren(Vector parentList, long structureId) {
        EquipmentItem item;
        for (int i = 0; i < EquipmentItemsCurrentCache.size(); i++) {
            item = (EquipmentItem) EquipmentItemsCurrentCache.elementAt(i);
            if (item.getParentID() == structureId) {
                parentList.addElement(item);
                addChildren(parentList, item.getOSEquipID());
            }
        }
    }

    /**
     * True only while the user service reports a SessionState.Active session.
     */
    public boolean checkSession() {
        return _userService.getSessionState().getValue() instanceof SessionState.Active;
    }

    /**
     * Returns the cached static value and reads the preference again only after
     * AllowAnytimeJobsChanged has been set to true.
     */
    public boolean allowAnyTimeJobs() {
        if (AllowAnytimeJobsChanged) {
            AllowAnytimeJobs = getPrfBoolean("PRF_ALLOW_ANYTIME_JOB", false);
            AllowAnytimeJobsChanged = false;
        }
        return AllowAnytimeJobs;
    }

    public boolean allowCustomTimeCardsPeriod() {
        return getPrfBoolean("PRF_ALLOW_CUSTOM_TIME_CARDS_PERIOD", false);
    }

    public boolean allowCustomersGroup() {
        return getPrfBoolean("PRF_ALLOW_CUSTOMERS_GROUP", false);
    }

    public boolean allowEquipmentFrequencyManagement() {
        return getPrfBoolean("AllowEquipmentFrequencyManagement", false);
    }

    public boolean allowHourlyServicQuantitiessUpdateOnJobFinish() {
        return getPrfBoolean("PRF_ALLOW_HOURLY_SERVICE_QUANTITIES_UPDATE_ON_JOB_FINISH", false);
    }

    public boolean allowNewEstimate() {
        return getPrfBoolean("ALLOW_NEWESTIMATES", false);
    }

    public boolean allowTaskCreation() {
        return getPrfBoolean("ALLOW_TASK_CREATION", false);
    }

    /**
     * Defaults to true, unlike most flags here, so time logging is open for all customers until
     * the preference says otherwise.
     */
    public boolean allowTimeLoggingForAllCustomers() {
        return getPrfBoolean("AllowTimeLoggingForAllCustomers", true);
    }

    public boolean advancedCommissionsModuleEnabled() {
        return IsBackendSB360() && getPrfBoolean("AdvancedCommissionsModuleEnabled", false);
    }

    public boolean disallowQuantityChanges() {
        return getPrfBoolean("DisallowQuantityChanges", false);
    }

    public boolean checkVersion() {
        setLastVTime(Calendar.getInstance().getTime().getTime());

        String serverVersion = getPrfString("NEWEST_VERSION", "");
        String currentVersion = getAppController().getAppVersion();
        SysLog.print("CheckVersion: current=" + currentVersion + " newest=" + serverVersion);

        if (!StringUtilis.strIsEmpty(serverVersion) &&
                !StringUtilis.strIsEmpty(currentVersion) &&
                !StringUtilis.strEqual(serverVersion, currentVersion)) {
            Double serverMajor = 0d;
            Double serverMinor = 0d;
            Double serverRevision = 0d;
            Double serverBuild = 0d;
            try {
                String[] sVers = StringUtilis.split(serverVersion, ".");
                serverVersion = sVers[0] + "." + sVers[1]; // Major . Minor

                String[] cVers = StringUtilis.split(currentVersion, ".");
                currentVersion = cVers[0] + "." + cVers[1];

                Double currentMajor, currentMinor, currentRevision, currentBuild;
                currentMajor = Double.valueOf(cVers[0]);
                currentMinor = Double.valueOf(cVers[1]);
                currentRevision = cVers.length > 2 ? Double.valueOf(cVers[2]) : 0d;
                currentBuild = cVers.length > 3 ? Double.valueOf(cVers[3]) : 0d;

                serverMajor = Double.valueOf(sVers[0]);
                serverMinor = Double.valueOf(sVers[1]);
                serverRevision = sVers.length > 2 ? Double.valueOf(sVers[2]) : 0d; //Revision
                serverBuild = sVers.length > 3 ? Double.valueOf(sVers[3]) : 0d;

                // Compared in order: major, then minor only when the majors are equal, then
                // revision only when both are equal, then build only when the revisions are equal.
                if (serverMajor > currentMajor || (serverMajor.doubleValue() == currentMajor.doubleValue() && serverMinor > currentMinor)) {
                    return true;
                } else if (serverMajor.doubleValue() == currentMajor.doubleValue() && serverMinor.doubleValue() == currentMinor.doubleValue() && serverRevision > currentRevision) {
                    return true;
                } else if (serverMajor.doubleValue() == currentMajor.doubleValue() && serverMinor.doubleValue() == currentMinor.doubleValue() && serverRevision.doubleValue() == currentRevision.doubleValue() && serverBuild > currentBuild) {
                    return true;
                }
            } catch (Exception e) {
                SysLog.print("GC=> checkVersion ERROR: " + e.getMessage());
                setLastVTime(0);
            }
        }
        return false;
    }

    /**
     * Appends only if the list does not already contain the job (by equals), so counting the same
     * job twice adds it once. add_jobsCreatedEstCash and add_jobsDueCash work the same way.
     */
    public void add_jobsCreatedCash(Job job) {
        if (!_jobsCreatedCash.contains(job)) {
            _jobsCreatedCash.addElement(job);
        }
    }

    public void add_jobsCreatedEstCash(Job job) {
        if (!_jobsCreatedEstCash.contains(job)) {
            _jobsCreatedEstCash.addElement(job);
        }
    }

    public void add_jobsDueCash(Job job) {
        if (!_jobsDueCash.contains(job)) {
            _jobsDueCash.addElement(job);
        }
    }

    /**
     * Adds one page of history jobs. A null page is ignored, and an empty or missing cache is
     * replaced with a new Vector before the append.
     */
    public void addJobsToHistoryCache(Vector jl) {
        if (jl == null) {
            return;
        }
        if (OtherUtils.vempty(jobsHistoryCache)) {
            jobsHistoryCache = new Vector();
        }
        jobsHistoryCache.addAll(jl);
    }

    /**
     * Same append rule as addJobsToHistoryCache, for generated location documents.
     * clearJobLocationGenDocsCache supplies the new Vector.
     */
    public void addToJobLocationGenDocsCache(Vector jl) {
        if (jl == null) {
            return;
        }
        if (OtherUtils.vempty(jobLocationGenDocsCache)) {
            clearJobLocationGenDocsCache();
        }
        jobLocationGenDocsCache.addAll(jl);
    }

    /**
     * Empties the time-card caches and work lists in place. The next getTCBlocksCash or
     * getTCDaysCash then reads from the database again, and any screen holding the same Vectors
     * sees them empty.
     */
    public void cleanTCCash() {
        SysLog.print("GC. cleanTCCash executed ==");
        clearCollection(_tcDaysCash());
        clearCollection(_tcBlockCash());
        clearCollection(tcListWork);
        clearCollection(tcDListWork);
    }

    /**
     * Empties each cache in place rather than replacing it, so a caller still holding one of these
     * lists sees it empty. _customFields is also set to null because its getter reloads only on
     * null. Job categories get the immutable empty list.
     */
    public void clearCash() {
        clearCollection(_customFields);
        _customFields = null;
        clearCollection(_TSSs);
        clearCollection(_TMs);
        clearCollection(_employees);
        clearCollection(_TCCs);
        clearCollection(_TCRs);
        clearCollection(_CForms);
        clearCollection(_SRTeams);
        clearCollection(_MC);
        clearCollection(_CuST);
        clearCollection(_NTempl);
        clearCollection(_TXC);
        clearCollection(_CFProd);
        clearCollection(_CFServ);
        clearCollection(_dashboardJobsCash);
        clearCollection(_jobsListCash);
        clearCollection(_jobsDueCash);
        clearCollection(_jobsCreatedCash);
        clearCollection(_jobsCreatedEstCash);
        clearCollection(jobListCache);
        clearCollection(taskListCache);
        clearCollection(EquipmentItemsCurrentCache);
        clearCollection(_tcDaysCash());
        clearCollection(_tcBlockCash());
        clearCollection(tcListWork);
        clearCollection(tcDListWork);
        clearCollection(_FormsListCash);
        clearCollection(formsCacheDashboard);
        clearCollection(formsCacheJob);
        _jobCategories = Collections.emptyList();
    }

    /**
     * Null-safe clear, so caches that were never loaded can be passed.
     */
    public void clearCollection(Collection<?> vec) {
        if (vec != null) {
            vec.clear();
        }
    }

    public void clearCompanyBranches() {
        _companyBranches = null;
    }

    public void clearCompanyProfiles() {
        _companyProfiles = null;
    }

    public void clearJobCategoriesCashe() {
        _jobCategories = Collections.emptyList();
    }

    /**
     * Replaces the Vector instead of emptying it, so a caller holding the old one keeps its
     * contents.
     */
    public void clearJobLocationGenDocsCache() {
        jobLocationGenDocsCache = new Vector();
    }

    public void clearJobsHistoryCache() {
        jobsHistoryCache = new Vector();
    }

    public void clearLocationNotesCash() {
        clearCollection(_LocationNotesCache);
    }

    /**
     * True only when a cached time-card day has exactly the same instant as calendar, because
     * Calendar.compareTo compares milliseconds. Callers must pass the date in the same form as the
     * stored days. Returns false when the days cache is empty, and does not load it.
     */
    public boolean dayBelongsToThisWeek(Calendar calendar) {
        if (calendar == null) {
            return false;
        }

        Vector vec = _tcDaysCash();
        if (OtherUtils.vempty(vec)) {
            return false;
        }

        for (int i = 0; i < vec.size(); i++) {
            TimeCardDay day = (TimeCardDay) vec.elementAt(i);
            if (calendar.compareTo(day.getTimeCardDate()) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * findJob may load the job cache or return a job from a history source. In that case remove
     * finds nothing in _jobsListCash and the cache is unchanged.
     */
    public void deleteCacheJob(long jobId) {
        if (_jobsListCash == null) {
            return;
        }

        Job job = findJob(jobId);
        if (job != null) {
            _jobsListCash.remove(job);
        }
    }

    /**
     * Removes every note whose getDelete() is positive. After each removal the scan starts again
     * at index 0, so shifted elements are never skipped. The cost grows with the number of
     * removals times the list length.
     */
    public void deleteCashCustomerNotesMarkedForDeletion() {
        if (_CustomerNotesCache == null) {
            return;
        }

        boolean found;

        do {
            found = false;
            for (int i = 0; i < _CustomerNotesCache.size(); i++) {
                CeoCustomerNotes note = (CeoCustomerNotes) _CustomerNotesCache.elementAt(i);
                if (note.getDelete() > 0) {
                    _CustomerNotesCache.remove(note);
                    found = true;
                    break;
                }
            }
        } while (found);
    }

    /**
     * Same restart-after-removal scan as for customer notes. Each job is reported to the job
     * duration service by id before it leaves the cache.
     */
    public void deleteCashJobsMarkedForDeletion() {
        if (_jobsListCash == null) {
            return;
        }

        boolean found;

        do {
            found = false;
            for (int i = 0; i < _jobsListCash.size(); i++) {
                Job job = (Job) _jobsListCash.elementAt(i);
                if (job.getDelete() > 0) {
                    SysLog.print("Del job " + job.print());
                    _jobDurationService.onJobDelete(job.getJobID());
                    _jobsListCash.remove(job);
                    found = true;
                    break;
                }
            }
        } while (found);
    }

    /**
     * Same restart-after-removal scan, for location notes.
     */
    public void deleteCashLocationNotesMarkedForDeletion() {
        if (_LocationNotesCache == null) {
            return;
        }

        boolean found;

        do {
            found = false;
            for (int i = 0; i < _LocationNotesCache.size(); i++) {
                CeoLocationNotes note = (CeoLocationNotes) _LocationNotesCache.elementAt(i);
                if (note.getDelete() > 0) {
                    _LocationNotesCache.remove(note);
                    found = true;
                    break;
                }
            }
        } while (found);
    }

    /**
     * Sets parentId on every definition and copies in the value of the saved field with the same
     * ID. If several saved fields share an ID, the last one wins. For definitions [A, B] and saved
     * [B=5], A keeps its loaded value and B becomes 5.
     */
    public void fillSavedCustomFieldsValues(Vector allFields, Vector savedFields, long parentId) {
        CustomField allField;
        CustomField searchingField;

        if (OtherUtils.vempty(allFields)) {
            return;
        }

        for (int i = 0; i < allFields.size(); i++) {
            allField = (CustomField) allFields.elementAt(i);
            allField.setParentId(parentId);

            for (int j = 0; j < savedFields.size(); j++) {
                searchingField = (CustomField) savedFields.elementAt(j);
                if (StringUtilis.strEqual(allField.getID(), searchingField.getID())) {
                    allField.setValue(searchingField.getValue());
                }
            }
        }
    }

    /**
     * Rebuilds the list for one form location type: for Job, only the forms of jobID; for
     * Dashboard, all of them. The target list is replaced with a new Vector before it is filled
     * and is sorted by date at the end. Entries of other types fail the type check and are
     * skipped.
     */
    public void filterCashForms(int _locationID, long jobID) {
        if (_locationID == EnumSB.FormTypes.Job) {
            formsCacheJob = new Vector();
        }
        if (_locationID == EnumSB.FormTypes.Dashboard) {
            formsCacheDashboard = new Vector();
        }

        FormsDataH dataH;
        Vector forms = getFormsCash();

        Vector fIds = new Vector();

        for (int i = 0; i < forms.size(); i++) {
            dataH = (FormsDataH) forms.elementAt(i);
            if (dataH.getType() != _locationID) {
                continue;
            }
            if (dataH.getType() == EnumSB.FormTypes.Job) {
                // show forms related to current job only
                if (dataH.getJobID() == jobID) {
                    formsCacheJob.addElement(dataH);
                    if (fIds.indexOf(dataH.getFID()) < 0) {
                        fIds.add(dataH.getFID());
                    }
                } else {
                    continue;
                }
            } else {
                formsCacheDashboard.addElement(dataH);
            }
        }
        if (_locationID == EnumSB.FormTypes.Job) {
            getAppController().SortCustomFormsByDate(formsCacheJob);
        }
        if (_locationID == EnumSB.FormTypes.Dashboard) {
            getAppController().SortCustomFormsByDate(formsCacheDashboard);
        }
    }

    // 4 - jobs list, 8 - estimates list, 9 - supervisor list, 5 / 7 - created jobs / estimates.
    public void filterCashJobs(LocalDateTime now, int _dashboardIndex) {
        // The default time window is today's working hours, from work start to work end. When
        // work-day hours are off it runs from 00:00 to 23:59:59 today. The supervisor list
        // replaces it with its stored range further down.
        LocalDate nowDate = now.toLocalDate();
        LocalDateTime bwStart = getWorkStartLocalDateTime(nowDate);
        LocalDateTime bwEnd = getWorkEndLocalDateTime(now);
        // The due-today filter uses the due list only inside working hours. Outside them it uses
        // the full job list and the time window check.
        final boolean working_now = getIsWorkingNow(now);

        jobListCache = new Vector();
        Job job;

        Vector jobs;
        final boolean supervisorRoleEnabled = SupervisorRoleEnabled();

        final PrefNames.JobsFilterSettings wo_filter = new PrefNames.JobsFilterSettings(this, "WO_");

        if (working_now && _dashboardIndex == EnumSB.JobsFilter.DueToday) {
            jobs = getJobsDueCash();
        } else if (_dashboardIndex == EnumSB.JobsFilter.WorkOrderDrafts) {
            // Draft lists skip every date and status filter. jobListCache then refers to the same
            // Vector as the created-jobs cache, so sorting it also reorders that cache.
            jobListCache = GetJobsCreatedCash();
            clearJobNeedDeleteFlag();
            getAppController().SortJobsByDate(jobListCache, false);
            return;
        } else if (_dashboardIndex == EnumSB.JobsFilter.EstimateDrafts) {
            jobListCache = GetJobsCreatedEstCash();
            clearJobNeedDeleteFlag();
            getAppController().SortJobsByDate(jobListCache, false);
            return;
        } else {
            jobs = getJobsCash();
        }

        // Both preference filters are read once per call, so the values in force at this moment
        // apply to every job in the loop.
        final PrefNames.IFilter est_filter = new PrefNames.JobsFilterSettings(this, "EST_");

        final PrefNames.SpecialJobFilterRoleSettings sf;
        if (_dashboardIndex == EnumSB.JobsFilter.Supervisor) {
            sf = new PrefNames.SupervisorRoleSettings(this);
        } else {
            sf = null;
        }

        final String teams = sf == null ? "" : sf.getTeams();
        final String substatuses = sf == null ? "" : sf.getSubstatuses();
        if (_dashboardIndex == EnumSB.JobsFilter.Supervisor) {
            // The stored supervisor range is cut to whole days, from 00:00 of the first day to
            // 23:59:59 of the last. A To value of 14:30 on day D gives D at 23:59:59.
            bwStart = LocalDateTime.ofInstant(sf.getRangeFrom().toInstant(), ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
            bwEnd = LocalDateTime.ofInstant(sf.getRangeTo().toInstant(), ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS).plusDays(1).minusSeconds(1);
        }

        for (int i = 0; i < jobs.size(); i++) {
            job = (Job) jobs.elementAt(i);

            // The work order and estimate lists ignore the time window. A job must have a positive
            // sub status and the right kind (regular or estimate). It must be the user's own job
            // when the supervisor role is on. A job created on the device must be synced with a
            // real id. It must also pass the WO_ or EST_ preference filter.
            if ((_dashboardIndex == EnumSB.JobsFilter.WorkOrders || _dashboardIndex == EnumSB.JobsFilter.Estimates) && _dashboardIndex != EnumSB.JobsFilter.Supervisor) {
                // Jobs and Estimates list

                if (_dashboardIndex == EnumSB.JobsFilter.WorkOrders) {
                    if (job.getSubStatusID() <= 0 || !job.isRegular() || (supervisorRoleEnabled && !job.isMyJob())) {
                        continue;
                    }
                    if (job.isCreated()) {
                        if (!job.isSynced() || job.getJobID() <= 0) {
                            continue;
                        }
                    }
                    if (!wo_filter.jobFitsInFilter(job)) {
                        continue;
                    }
                    jobListCache.addElement(job);
                } else {
                    if (job.getSubStatusID() <= 0 || !job.isEstimate() || (supervisorRoleEnabled && !job.isMyJob())) {
                        continue;
                    }
                    if (job.isCreated()) {
                        if (!job.isSynced() || job.getJobID() <= 0) {
                            continue;
                        }
                    }
                    if (!est_filter.jobFitsInFilter(job)) {
                        continue;
                    }
                    jobListCache.addElement(job);
                }
                continue;
            }


            // The other lists drop jobs whose sub status is not positive. The supervisor list
            // keeps them.
            if (_dashboardIndex != EnumSB.JobsFilter.Supervisor && job.getSubStatusID() <= 0) {
                continue;
            }

            // Start date plus start time, or midnight of the start date when the time is missing.
            // A job with no start date passes the window check.
            final LocalDateTime startIndDT;
            if (job.getStartDate() != null) {
                if (job.getStartTime() != null) {
                    startIndDT = job.getStartDate().atTime(job.getStartTime());
                } else {
                    startIndDT = job.getStartDate().atStartOfDay();
                }
            } else {
                startIndDT = null;
            }

            // Both bounds are inclusive: a job starting exactly at bwStart or bwEnd is kept.
            if (startIndDT == null || (startIndDT.compareTo(bwStart) >= 0 && startIndDT.compareTo(bwEnd) <= 0)) {
            } else {
                // Filter out all jobs not fitting into current working time
                continue;
            }

            if (job.isCreated()) {
                // created jobs are shown only once synced with a real id
                if (!job.isSynced() || job.getJobID() <= 0) {
                    continue;
                }
            }

            // Sub statuses and teams are id-tag strings from SupervisorRoleSettings. A job is kept
            // only if hasIdTagIn finds its sub status and its team.
            if (_dashboardIndex == EnumSB.JobsFilter.Supervisor) {
                // apply only supervisor job list filter
                if (!StringUtilis.hasIdTagIn(substatuses, job.getSubStatusIDStrict())) {
                    continue;
                }
                if (!StringUtilis.hasIdTagIn(teams, job.getTeamId())) {
                    continue;
                }
            }

            // In the supervisor list a job may be a supervised job or the user's own. In every
            // other list it must be the user's own.
            boolean okayFor_2_19 =
                    _dashboardIndex == EnumSB.JobsFilter.Supervisor && job.isSupervisorJob()
                            ||
                            job.isMyJob();

            if (!okayFor_2_19) {
                // Own jobs only, or supervised jobs in the supervisor list.
                continue;
            }

            // The supervisor list shows estimates only while isOpenEstimate() is true.
            if (_dashboardIndex == EnumSB.JobsFilter.Supervisor &&
                    job.isEstimate() &&
                    !job.isOpenEstimate()) {
                continue;
            }

            jobListCache.addElement(job);
        }
        // After filtering, the need-delete flags of the listed jobs are cleared. The list is then
        // sorted by the supervisor's chosen order, or by date for the other lists.
        clearJobNeedDeleteFlag();

        if (_dashboardIndex == EnumSB.JobsFilter.Supervisor) {
            getAppController().SortJobsSuperVisor(jobListCache, sf.getSortBy());
        } else {
            getAppController().SortJobsByDate(jobListCache, false);
        }
    }

    /**
     * Job-scoped variant: loads the equipment of jobId, keeps the id for recashEquipmentItems and
     * sets the location ids to 0. The result is sorted but not put in tree order, unlike the
     * location variant.
     */
    public void filterEquipmentItems(long jobId) {
        Vector equipmentItems;

        equipmentItems = dbHelper.getEquipmentItemsFromDB(jobId);

        EquipmentItemsCurrentCache = new Vector();
        LocationEquipmentItemsCacheCustomerId = 0;
        LocationEquipmentItemsCacheLocationId = 0;
        PBTJobEquipmentItemsCacheJobId = jobId;

        if (OtherUtils.vempty(equipmentItems)) {
            return;
        }

        EquipmentItem item;
        for (int i = 0; i < equipmentItems.size(); i++) {
            item = (EquipmentItem) equipmentItems.elementAt(i);
            EquipmentItemsCurrentCache.addElement(item);
        }

        getAppController().SortEquipmentItems(EquipmentItemsCurrentCache);
    }

    /**
     * Builds tcListWork from the blocks with the same date instant and employee. An empty block
     * cache is loaded first. If it is still empty, or currData is null, tcListWork stays a new
     * empty Vector. Otherwise it is sorted and the days' saved flags are computed again.
     */
    public void filterTCBlocksCarsh(Calendar currData, long employeeId) {
        tcListWork = new Vector();
        if (OtherUtils.vempty(_tcBlockCash())) {
            getTCBlocksCash();
        }
        if (OtherUtils.vempty(_tcBlockCash())) {
            return;
        }
        if (currData == null) {
            return;
        }

        TimeCardBlock cb;
        // a block is listed once, also when the cache holds it twice (loaded with the day's first new block, then added by its screen)
        Set<Long> listed = new HashSet<>();
        for (int i = 0; i < _tcBlockCash().size(); i++) {
            cb = (TimeCardBlock) _tcBlockCash().elementAt(i);
            if (cb.getTimeBlockDate().compareTo(currData) == 0 &&
                    cb.getEmployeeId() == employeeId && listed.add(cb.getTimeBlockId())) {
                tcListWork.addElement(cb);
            }
        }

        getAppController().SortTimeCardsByDate(tcListWork);
        recalcTCDaySubmited();
    }

    /**
     * Builds tcDListWork from the cached days of one employee. An empty days cache is loaded
     * first, and if it stays empty the list stays empty. Otherwise the list is sorted by date and
     * recalcTCDaySubmited runs.
     */
    public void filterTCDaysCash(long employee) {
        TimeCardDay cd;
        tcDListWork = new Vector();
        if (OtherUtils.vempty(_tcDaysCash())) {
            getTCDaysCash();
        }
        if (OtherUtils.vempty(_tcDaysCash())) {
            return;
        }
        for (int i = 0; i < _tcDaysCash().size(); i++) {
            cd = (TimeCardDay) _tcDaysCash().elementAt(i);
            if (cd.getEmployeeId() == employee) {
                tcDListWork.addElement(cd);
            }
        }
        getAppController().SortTimeCardDaysByDate(tcDListWork);
        recalcTCDaySubmited();
    }

    /**
     * Linear search of the branch cache, which is loaded on first use. Returns null when no branch
     * has the id.
     */
    public CompanyBranch findCompanyBranch(long id) {
        for (CompanyBranch b : getCompanyBranches()) {
            if (b.getId() == id) {
                return b;
            }
        }
        return null;
    }

    /**
     * Returns the customer sub type with this id from the cache, which is loaded when empty, or
     * null.
     */
    public CustomerSubType findCustomerCategory(long id) {
        for (CustomerSubType st : getCustomerCategoriesCash()) {
            if (st.getCustSubTypeId() == id) {
                return st;
            }
        }
        return null;
    }

    /**
     * Returns the first cached note whose customer id matches, or null. The notes cache is loaded
     * when empty.
     */
    public CeoCustomerNotes findCustomerNotes(long customerID) {
        Vector cache = getCustomerNotesCash();
        for (int i = 0; i < cache.size(); i++) {
            CeoCustomerNotes cn = (CeoCustomerNotes) cache.elementAt(i);
            if (cn.getCustomerID() == customerID) {
                return cn;
            }
        }
        return null;
    }

	public IAppController getAppController()
	{
		return appController;
	}

	public IDevice getDevice()
	{
		return device;
	}

	public DataBaseHelper getDBHelper()
	{
		return dbHelper;
	}

	public WebServicePresenter getWSP()
	{
		return wsPresenter;
	}

	/**
	 * Loaded on first use and whenever the list is empty. A failed load is logged and stores an
	 * empty list, so the next call tries again.
	 */
	public List<MarketingCode> getMarketingCodeCash()
	{
		if (OtherUtils.vempty(_MC))
		{
			try {
				_MC = (List<MarketingCode>)getDBHelper().dbService().getEnitiesDB(MarketingCode.getSelectSQL(), MarketingCode.class,null);
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_MarketingCodeCash "+e.getMessage());
				_MC = new Vector<>();
			}
		}
		
		return _MC;
	}

	
	public List<CustomerSubType> getCustomerCategoriesCash()
	{		
		if (OtherUtils.vempty(_CuST))
		{
			// load customer sub types from DB
			try {
				_CuST = getDBHelper().dbService().getEnityList(CustomerSubType.class, CustomerSubType.getSelectSQL(), null);
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_CustomerSubTypesCash "+e.getMessage());
				_CuST = new ArrayList<CustomerSubType>();
			}
		}
		
		return _CuST;
	}

	/**
	 * Loaded only while the field is null, so an empty table result stays cached until
	 * clearCompanyBranches. A failed load leaves the field null, and null is returned.
	 */
	public List<CompanyBranch> getCompanyBranches()
	{
		if (_companyBranches == null)
		{
			try {
				_companyBranches = getDBHelper().dbService().getEnityList(CompanyBranch.class, CompanyBranch.getSelectSQL(), null);
			} catch (Exception e) {
			}
		}

		return _companyBranches;
	}

	/**
	 * Same null-based loading as getCompanyBranches. A failed load returns null.
	 */
	public Vector getCompanyProfiles()
	{
		if (_companyProfiles == null)
		{
			try {
				_companyProfiles = getDBHelper().dbService().getEnitiesDB(CompanyProfile.getSelectSQL(), CompanyProfile.class, null);
			} catch (Exception e) {
			}
		}

		return _companyProfiles;
	}

	/**
	 * A failed load prints the stack trace and keeps the earlier empty list, so the next call
	 * queries again.
	 */
	public List<JobCategory> getJobCategoriesCashe()
	{
		if (_jobCategories.isEmpty())
		{
			try {
				_jobCategories = getDBHelper().dbService().getEnitiesDB(JobCategory.getSelectSQL(), JobCategory.class, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _jobCategories;
	}

	/**
	 * Name of the job custom field (type 2 definitions) whose field index equals index. Returns an
	 * empty string when none matches.
	 */
	public String getCustomFieldTitle(int index)
	{
		for (CustomField field : get_CustomFieldsCash())
		{
			if (field.getFieldIndex() == index)
				return field.getFieldName();
		}
		return "";
	}

	/**
	 * Loads the type 10 field definitions, then the saved values selected with type -10 and
	 * customerId, and copies the values in with customerId as parent. Any failure is logged and
	 * null is returned, so callers must check for null.
	 */
	public Vector getCustomerCustomFields(long customerId)
	{
		Vector customFields = null;
		try
		{
			Vector fields = getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeSQL(10), CustomField.class, null);
			// customer values are stored under the negated customer id
			fillSavedCustomFieldsValues(fields,
					getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(-10, customerId), CustomField.class, null),
					customerId);
			customFields = fields;
		}
		catch (Exception e)
		{
			SysLog.print("getCustomerCustomFields " + e.getMessage());
		}
		return customFields;
	}

	/**
	 * Loads customer notes from the database whenever the cache is empty. getLocationNotesCash and
	 * getFormsCash below follow the same rule.
	 */
	public Vector getCustomerNotesCash()
	{
		if (OtherUtils.vempty(_CustomerNotesCache))
		{
			_CustomerNotesCache = dbHelper.getCustomerNotesFromDB();
		}
		return _CustomerNotesCache;
	}

	public Vector getLocationNotesCash()
	{
		if (OtherUtils.vempty(_LocationNotesCache))
		{
			_LocationNotesCache = dbHelper.getLocationNotesFromDB();
		}
		return _LocationNotesCache;
	}

	public Vector getFormsCash()
	{
		if (OtherUtils.vempty(_FormsListCash))
		{
			_FormsListCash = dbHelper.getFormDataFromDB();
		}
		return _FormsListCash;
	}

	/**
	 * Loads the jobs only when the cache is empty, then runs recountJobs. That rebuilds the
	 * created, estimate, due and dashboard lists from the fresh data.
	 */
	public Vector getJobsCash()
	{
		if (OtherUtils.vempty(_jobsListCash))
		{
			_jobsListCash = dbHelper.getJobsFromDB();
			recountJobs();
		}
		return _jobsListCash;
	}

	public Vector getJobsDueCash()
	{
		// makes sure the jobs and their due list are loaded
		getJobsCash();
		return _jobsDueCash;
	}

	/**
	 * Never returns null. An empty or missing history cache is replaced with a new Vector before
	 * it is returned.
	 */
	public Vector getJobsHistoryCache()
	{
		if (OtherUtils.vempty(jobsHistoryCache))
		{
			jobsHistoryCache = new Vector<>();
		}
		return jobsHistoryCache;
	}

	public Vector getJobLocationGenDocsCache()
	{
		if (OtherUtils.vempty(jobLocationGenDocsCache))
		{
			clearJobLocationGenDocsCache();
		}
		return jobLocationGenDocsCache;
	}

	/**
	 * Loads the blocks through the synchronized setter when the cache is empty, then returns the
	 * current reference.
	 */
	public Vector getTCBlocksCash()
	{
		if (OtherUtils.vempty(_tcBlockCash()))
		{
			_tcBlockCash(dbHelper.getTimeCardsFromDB());
		}
		return _tcBlockCash();
	}

	/**
	 * Both Calendars start at now. adjustTCPeriod moves them to the bounds of the current
	 * time-card period before the query, and the whole period's days are cached. Any failure
	 * stores an empty Vector.
	 */
	public Vector getTCDaysCash()
	{
		if (OtherUtils.vempty(_tcDaysCash()))
		{
			try
			{
				// load the days of the current time card period
				Calendar periodStart = Calendar.getInstance();
				Calendar periodEnd = Calendar.getInstance();
				getDBHelper().adjustTCPeriod(periodStart, periodEnd);
				_tcDaysCash(dbHelper.dbService().getEnitiesDB(TimeCardDay.getSelectSQL(periodStart, periodEnd), TimeCardDay.class, null));
			}
			catch (Exception e)
			{
				_tcDaysCash(new Vector());
			}
		}
		return _tcDaysCash();
	}

	
	/**
	 * Linear search of the marketing code cache. Returns null when no code has the id.
	 */
	public MarketingCode findMarketingCode(long marketingCodeID)
	{
		List<MarketingCode> codes = getMarketingCodeCash();
		for (MarketingCode cc : codes)
		{
			if (cc.getMarketingCodeId() == marketingCodeID)
				return cc;
		}
		return null;
	}

	/**
	 * Searches only the equipment list of the last filter call. Returns null when that list is
	 * empty or holds no item with this OSEquipID.
	 */
	public EquipmentItem findEquipmentItemInCache(long OSEquipID)
	{
		if (OtherUtils.vempty(EquipmentItemsCurrentCache))
			return null;

		Vector items = EquipmentItemsCurrentCache;
		for (int i=0;i<items.size();i++)
		{
			EquipmentItem item = (EquipmentItem)items.elementAt(i);
			if (item.getOSEquipID() == OSEquipID)
				return item;
		}
		return null;
	}

	/**
	 * Finds cached form data by HID, loading the forms cache when it is empty. Returns null when
	 * none matches.
	 */
	public FormsDataH findForm(long HID)
	{
		Vector forms = getFormsCash();
		for (int i=0;i<forms.size();i++)
		{
			FormsDataH h = (FormsDataH)forms.elementAt(i);
			if (h.getHID() == HID)
				return h;
		}
		return null;
	}

	/**
	 * Searches the job cache (loading it when empty) and the history sources through
	 * findJob(jobid, true). If that finds nothing, it falls back to the job built on this device
	 * and not yet cached.
	 */
	public Job findJob(long jobid)
	{
		Job job = findJob(jobid, true);
		// fall back to a job created but not yet cached
		if (job == null && tempCreatedJob != null && tempCreatedJob.getJobID() == jobid)
		{
			job = tempCreatedJob;
		}
		return job;
	}

	/**
	 * First cached location note with this location id, or null. The notes cache is loaded when
	 * empty.
	 */
	public CeoLocationNotes findLocationNotes(long LocationId)
	{
		Vector notesList = getLocationNotesCash();
		for (int i=0;i<notesList.size();i++)
		{
			CeoLocationNotes notes = (CeoLocationNotes)notesList.elementAt(i);
			if (notes.getLocationID() == LocationId)
				return notes;
		}
		return null;
	}

	public TaxCode findTaxCode(long taxCodeId)
	{
		List<TaxCode> codes = get_TaxCodeCash();
		for (int i=0;i<codes.size();i++)
		{
			TaxCode code = codes.get(i);
			if (code.getTaxCodeId() == taxCodeId)
				return code;
		}
		return null;
	}

	/**
	 * Rate of the cached tax code with this id, or 0.0 when none matches, so an unknown code means
	 * no tax.
	 */
	public Double getTaxRate(long taxCodeId)
	{
		List<TaxCode> codes = get_TaxCodeCash();
		for (int i=0;i<codes.size();i++)
		{
			TaxCode code = codes.get(i);
			if (code.getTaxCodeId() == taxCodeId)
				return code.getTaxRate();
		}
		return 0.0;
	}

	
	/**
	 * Needs an exact match on the day's instant and on the employee. A null operDate gives null,
	 * and the days cache is loaded when empty.
	 */
	public TimeCardDay findTimeCardDay(Calendar operDate, long employeeId)
	{
		if (operDate == null)
			return null;
		
		Vector tcdays = getTCDaysCash();
		
		for (int i=0;i<tcdays.size();i++)
		{
			TimeCardDay td = (TimeCardDay)tcdays.elementAt(i);
			
			if (td.getTimeCardDate().compareTo(operDate) == 0 && td.getEmployeeId() == employeeId)
				return td;
		}
		return null;
	}

	
	/**
	 * Searches the block cache, loading it when empty. Returns null when no block has the id.
	 */
	public TimeCardBlock findTimeCardBlock(long timeBlockID)
	{
		Vector tcblocks = getTCBlocksCash();
		
		for (int i=0;i<tcblocks.size();i++)
		{
			TimeCardBlock tcb = (TimeCardBlock)tcblocks.elementAt(i);
			if (tcb.getTimeBlockId() == timeBlockID)
				return tcb;
		}
		return null;
	}

	/**
	 * Sub type id of the employee's role flagged as default, or -1 when the employee has none.
	 */
	public long getDefaultRoleCodeCash(long emplId)
	{
		Vector roles = get_TimeCardRolesCash();
		for (int i=0;i<roles.size();i++)
		{
			TimeCardRole role = (TimeCardRole)roles.elementAt(i);
			if (role.getEmployeeId() == emplId && role.isDefault())
				return role.getSubTypeId();
		}
		return -1;
	}

	/**
	 * Role name by employee and sub type id, or an empty string when the pair is not cached.
	 */
	public String getRoleNameCash(long roleId, long emplId)
	{
		Vector roles = get_TimeCardRolesCash();
		for (int i=0;i<roles.size();i++)
		{
			TimeCardRole role = (TimeCardRole)roles.elementAt(i);
			if (role.getEmployeeId() == emplId && role.getSubTypeId() == roleId)
				return role.getSubType();
		}
		return "";
	}

	/**
	 * First team member with this employee id, or null. getTeamMemeberNameCash below returns that
	 * member's name, or an empty string.
	 */
	public EmployeeMyTeam getTeamMemeberCash(long emplId)
	{
		Vector members = get_TeamMembersCash();
		for (int i=0;i<members.size();i++)
		{
			EmployeeMyTeam team = (EmployeeMyTeam)members.elementAt(i);
			if (team.getEmployeeID() == emplId)
				return team;
		}
		return null;
	}

	public String getTeamMemeberNameCash(long emplId)
	{
		Vector members = get_TeamMembersCash();
		for (int i=0;i<members.size();i++)
		{
			EmployeeMyTeam team = (EmployeeMyTeam)members.elementAt(i);
			if (team.getEmployeeID() == emplId)
				return team.getEmployeeName();
		}
		return "";
	}

	/**
	 * Finds the cached time code with this id that belongs to the employee and returns its name,
	 * or an empty string.
	 */
	public String getTimeCodeNameCash(long codeId, long emplId)
	{
		Vector codes = get_TimeCardCodesCash();
		for (int i=0;i<codes.size();i++)
		{
			TimeCardCode code = (TimeCardCode)codes.elementAt(i);
			// SB360 time codes are not bound to an employee
			if ((code.getEmployeeId() == emplId || IsBackendSB360()) && code.getTimeCodeId() == codeId)
				return code.getCodeName();
		}
		return "";
	}

	
	/**
	 * Empty string while the user service has no company name. The team name and employee name
	 * getters below use the same null-to-empty rule, and the employee id falls back to 0.
	 */
	public String getCompanyName()
	{
		String result = _userService.getCompanyName().getValue();
		return result == null ? "" : result;
	}

	
	/**
	 * Defaults to 0 when nothing is stored. findJob treats 0 as no job.
	 */
	public long getSelectedJobId() 
	{
		long jobId = getPrfLong("VS_JOB_SELECTED_JOBID", 0);
		
		return jobId; 
	}

	public long getLastNormalSelectedJobId() 
	{
		long jobId = getPrfLong("VS_JOB_LAST_SELECTED_NORMAL_JOBID", 0);
		
		return jobId; 
	}

	
	public long getDeviceTeamId()
	{
		return getPrfLong("DEVICE_TEAM_ID",0); 
	}

	public String getDeviceTeamName()
	{
		String result = _userService.getTeamName().getValue();
		return result == null ? "" : result;
	}

	public long getCompanyId() 
	{
		long companyId = getPrfLong("CompanyId", 0);
		
		return companyId;
	}

	public long getDeviceEmployeeId()
	{
		Long result = _userService.getEmployeeId().getValue();
		return result == null ? 0 : result.longValue();
	}

	public String getDeviceEmployeeName()
	{
		String result = _userService.getEmployeeName().getValue();
		return result == null ? "" : result;
	}

	/**
	 * Empty string unless the session is SessionState.Active, in which case its key is returned.
	 */
	public String getSessionKey()
	{
		String result = "";
		SessionState sessionState = _userService.getSessionState().getValue();
		if (sessionState instanceof SessionState.Active) {
			result = ((SessionState.Active)sessionState).getSessionKey();
		}
		return result;
	}

	public synchronized String getLastScreenOnPause()
	{
		return LastScreenOnPause;
	}

	public synchronized String getLastFragmentOnPause()
	{
		return LastFragmentOnPause;
	}

	/**
	 * Defaults to 7 days forward; getJobDaysBack defaults to 2 days back.
	 * SpecialJobFilterRoleSettings uses both values for its default date range.
	 */
	public int getJobDaysForward()
	{
		int jobdaysf = 7;
		
		jobdaysf = getPrfInteger("JobDaysFoward_2_7", 7);
		return jobdaysf;
	}

	
	public int getJobDaysBack()
	{
		int jobdaysf = 2;
		
		jobdaysf = getPrfInteger("JobDaysBack_2_7", 2);
		return jobdaysf;
	}

	
	/**
	 * Returns 1 unless UseLegacyFullJobSync is true, in which case it returns 0.
	 */
	public int getJobSyncMethod()
	{
		boolean isFullSync = !getPrfBoolean("UseLegacyFullJobSync", false);
		
		return isFullSync ? 1 : 0;
		
	}

	
	public long getLastJobDeltaSyncMs()
	{
		long lastsynctime = getPrfLong("LastJobDeltaSyncMS", 0);
		
		return lastsynctime;
	}

	
	
	public String getCustomerJobSMSNotificationTemplate()
	{
		String jobsms = "";
		
		jobsms = getPrfString("JobCustomerSMSNotificationTemplate", "");
		
		return jobsms;
	}

	
	public boolean getChangeJobStatusWhenTeamChanges()
	{
		boolean changeStatus = false;
		
		changeStatus = getPrfBoolean("ChangeJobStatusWhenTeamChanges", false);

		return changeStatus;
	}

	
	public String getCardConnectSubdomain()
	{
		String ccSubdomain = "";
		
		ccSubdomain = getPrfString("CCIndustryType_2_8", "");
		
		return ccSubdomain;
	}

	public int getPaymentProcessorType()
	{
		int ppType = 0;
		
		ppType = getPrfInteger("CCPaymentType_2_8", 0);

		return ppType;
	}

	
	public int getCustomFormEngineVersion()
	{
		int version = 1;
		
		version = getPrfInteger("CustomFormsEngineVersion", 1);

		return version;
	}

	/**
	 * The Backend_SB360 backend maps to SB360, and both other backends map to CEO.
	 */
	public StateFragment.Backend getBackend()
	{
		return IsBackendSB360() ? StateFragment.Backend.SB360 : StateFragment.Backend.CEO;
	}

	/**
	 * Loads the statuses when the map is empty and returns a copy, so callers cannot change the
	 * cached map.
	 */
	public Map<Long,TaskStatus> getTaskStatusMap()
	{
		if (_taskStatusIdToTaskStatusMap.isEmpty()) {
			recashTaskStatuses();
		}

		return new HashMap<>(_taskStatusIdToTaskStatusMap);
	}

	/**
	 * Each task getter returns a new ArrayList, so callers may change their copy without touching
	 * the lists refreshTasks built.
	 */
	public List<Task> getTasks()
	{
		return new ArrayList<>(_tasks);
	}

	public List<Task> getTasksTotal()
	{
		return new ArrayList<>(_totalTasks);
	}

	public List<Task> getTasksActive()
	{
		return new ArrayList<>(_activeTasks);
	}

	public List<Task> getTasksCompleted()
	{
		return new ArrayList<>(_completedTasks);
	}

	public List<Task> getTasksNew()
	{
		return new ArrayList<>(_newTasks);
	}

	/**
	 * Linear search of _tasks by id. Returns null when the id is not loaded.
	 */
	public Task getTask(long taskId)
	{
		for (int i = 0; i < _tasks.size(); i++)
		{
			Task curTask = _tasks.get(i);

			if (curTask.getId() == taskId)
			{
				return curTask;
			}
		}

		return null;
	}

	public Employee findEmployee(long employeeId)
	{
		for (Employee employee : getEmployees()) {
			if (employee.getEmployeeID() == employeeId)
				return employee;
		}

		return null;
	}

	/**
	 * Loaded while the list is empty. A failed load stores the immutable empty list, which is
	 * still empty, so the next call tries again.
	 */
	public List<Employee> getEmployees()
	{
		if (_employees.isEmpty()) {
			try {
				_employees = getDBHelper().dbService().getEnityList(Employee.class, Employee.getSelectSQL());
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_EmployeesCash " + e.getMessage());
				_employees = Collections.emptyList();
			}
		}

		return _employees;
	}

	/**
	 * All typed preference reads and writes in this class go through these helpers to the app
	 * controller.
	 */
	public boolean getPrfBoolean(String code, boolean def) {
		return appController.PreferencesGetBoolean(code, def);
	}

	public int getPrfInteger(String code, int def) {
		return appController.PreferencesGetInteger(code, def);
	}

	public long getPrfLong(String code, long def) {
		return appController.PreferencesGetLong(code, def);
	}

	public String getPrfString(String code, String def) {
		return appController.PreferencesGetString(code, def);
	}

	public Calendar getPrfDate(String code, Calendar def) {
		return appController.PreferencesGetDate(code, def);
	}

	public LocalDateTime getPrfLocalDateTime(String code, LocalDateTime def) {
		return appController.PreferencesGetLocalDateTime(code, def);
	}

	/**
	 * A stored 1 means Refuse and a stored 2 means Hide. 0, or any other value, gives Warn.
	 */
	public Customer.PastDuePolicy getPastDuePolicy() {
		// default to warning
		final int result = getPrfInteger("PastDuePolicy", 0);
		if (result == 1) {
			return Customer.PastDuePolicy.Refuse.INSTANCE;
		}
		if (result == 2) {
			return Customer.PastDuePolicy.Hide.INSTANCE;
		}
		return Customer.PastDuePolicy.Warn.INSTANCE;
	}

	public EquipmentItemCategory getEquipmentItemCategory(long id) {
		for (EquipmentItemCategory eic : getEquipmentItemCategories()) {
			if (eic.getId() == id) return eic;
		}
		return null;
	}

	/**
	 * Loads the categories when the field is null, then returns a copy. getEquipmentItemModels
	 * works the same way.
	 */
	public List<EquipmentItemCategory> getEquipmentItemCategories() {
		if (_equipmentItemCategoriesCash == null) {
			recashEquipmentItemCategories();
		}
		return new ArrayList<>(_equipmentItemCategoriesCash);
	}

	public EquipmentItemModel getEquipmentItemModel(long id) {
		for (EquipmentItemModel eim : getEquipmentItemModels()) {
			if (eim.getId() == id) return eim;
		}
		return null;
	}

	public List<EquipmentItemModel> getEquipmentItemModels() {
		if (_equipmentItemModelsCash == null) {
			recashEquipmentItemModels();
		}
		return new ArrayList<>(_equipmentItemModelsCash);
	}

	/**
	 * Both values are in seconds. The work start and end methods divide them by 3600 for hours and
	 * take the remainder over 60 for minutes.
	 */
	public int getWorkDayHoursDuration() {
		return getPrfInteger("WORK_DAY_HOURS_DURATION", 0);
	}

	public int getWorkDayHoursStartOffset() {
		return getPrfInteger("WORK_DAY_HOURS_START_OFFSET", 0);
	}

	/**
	 * Always true when work-day hours are off. Otherwise it is working time when start <=
	 * forDateTime < end. With hours 08:00 to 17:00, 08:00 counts as working and 17:00 does not.
	 */
	public boolean getIsWorkingNow(LocalDateTime forDateTime) {
		boolean workDayHoursEnabled = isWorkDayHoursEnabled();
		boolean isWorking = true;
		if (workDayHoursEnabled) {
			LocalDateTime startWork = getWorkStartLocalDateTime(forDateTime.toLocalDate());
			LocalDateTime endWork = getWorkEndLocalDateTime(forDateTime);
			if (forDateTime.compareTo(startWork) <= -1 || forDateTime.compareTo(endWork) >= 0) {
				isWorking = false;
			}
		}
		return isWorking;
	}

	/**
	 * Without work-day hours the day ends at 23:59:59. Otherwise the end is midnight plus offset
	 * plus duration, in whole minutes. Offset 28800 s and duration 32400 s add up to 61200 s,
	 * which is 17:00.
	 */
	public LocalDateTime getWorkEndLocalDateTime(LocalDateTime reportedNow) {
		if (!isWorkDayHoursEnabled()) {
			return reportedNow.toLocalDate().plusDays(1).atStartOfDay().minusSeconds(1);
		}

		LocalDateTime now = reportedNow;
		LocalDateTime startWork = getWorkStartLocalDateTime(now.toLocalDate());

		int offsetSec = getWorkDayHoursStartOffset();
		int durationSec = getWorkDayHoursDuration();
		LocalDateTime endWork = now.toLocalDate().atStartOfDay()
				.withHour((offsetSec + durationSec) / 3600)
				.withMinute(((offsetSec + durationSec) % 3600) / 60);

		// When the work day runs past midnight, endWork falls before startWork.
		// If reportedNow is already past endWork and not before startWork, the work day ends tomorrow.
		if (startWork.isAfter(endWork) && now.isAfter(endWork) && !now.isBefore(startWork)) {
			endWork = endWork.plusDays(1);
		}

		return endWork;
	}


	//------------------------------ Background process flag --------------------------------------------------------
	public boolean isBGRunning()                     { return BGRunning;       }


	//--------------------------------------------------------------------------------------------------------------
	public boolean isJobCacheReady()                 { return !OtherUtils.vempty(_jobsListCash); }

	//--------------------------------------------------------------------------------------------------------------

	public List<CustomField>     get_CustomFieldsCash()       {
		// Loaded only while null, using the type 2 definitions. A failed load returns a fresh
		// empty list without caching it, so the next call tries again.
		if(_customFields == null) {
			try {
				_customFields = getDBHelper().dbService().getEnityList(CustomField.class, CustomField.getSelectByTypeSQL( 2) );
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_CustomFieldsCash " + e.getMessage());
				return new ArrayList<CustomField>();
			}
		}

		return _customFields;
	}

	/**
	 * Form definitions, loaded whenever the cache is empty. A failed load stores an empty Vector.
	 */
	public Vector                get_CustomFormsCash(){
		if (OtherUtils.vempty(_CForms) ){ 
			try { 
				_CForms = getDBHelper().dbService().getEnitiesDB( FormJson.getSelectSQL(), FormJson.class, null    ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_CustomFormsCash " + e.getMessage() );
				_CForms = new Vector(); }
		}

		return _CForms;
	}


	/**
	 * Type 5 custom field definitions. The service variant below uses type 6, and both reload
	 * whenever they are empty.
	 */
	public Vector                get_CustomFieldsProdCash()   {  if(OtherUtils.vempty(_CFProd) ) { try {
				_CFProd = getDBHelper().dbService().getEnitiesDB( CustomField.getSelectByTypeSQL( 5), CustomField.class, null    ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_CustomFieldsProdCash " + e.getMessage() );
				_CFProd = new Vector(); }
		}

		return _CFProd;
	}

	public Vector                get_CustomFieldsServCash() { 
		if (OtherUtils.vempty(_CFServ) ) {
			try {
				_CFServ = getDBHelper().dbService().getEnitiesDB( CustomField.getSelectByTypeSQL( 6), CustomField.class, null);
			} catch (Exception e) {
				SysLog.print("LIST CASH ERROR get_CustomFieldsServCash " + e.getMessage());
				_CFServ = new Vector();
			}
		}

		return _CFServ;
	}

	public Vector                get_NotesTemplatesCash()     { 
		if ( OtherUtils.vempty(_NTempl) ) {
			try { 
				_NTempl = getDBHelper().dbService().getEnitiesDB( NotesTemplate.getSelectSQL(), NotesTemplate.class, null  ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_NotesTemplatesCash " + e.getMessage() );
				_NTempl = new Vector(); }
		}

		return _NTempl;
	}

	/**
	 * When the template cache is empty, the cache Vector itself is returned. Otherwise a new
	 * Vector holds only the templates of the given type.
	 */
	public Vector                get_notesTemplatesCashByType(int type)  {
		Vector veTmp = get_NotesTemplatesCash();
		if (OtherUtils.vempty(veTmp) )
			return veTmp;

		Vector vRet = new Vector();
		for (int i = 0; i < veTmp.size(); i++) {
			NotesTemplate tmp = (NotesTemplate) veTmp.elementAt(i);
			if(tmp.getType() == type)   vRet.add(tmp);
		}

		return vRet;

	}

	public Vector                get_TeamsCash()              { 
		if ( OtherUtils.vempty(_SRTeams) ){ 
			try { 
				_SRTeams = getDBHelper().dbService().getEnitiesDB( Team.getSelectSQL(), Team.class, null     ); }
			catch ( Exception e) { SysLog.print("LIST CASH ERROR get_TeamsCash " + e.getMessage() );
				_SRTeams = new Vector(); }
		}

		return _SRTeams;
	}

	/**
	 * New Vector holding only the cached teams for which isSupervisorTeam() is true. The teams
	 * cache is loaded when empty.
	 */
	public Vector              get_TeamsCashSupervisor() { Vector vAll = get_TeamsCash(); Vector vRez = new Vector();

		for ( int i=0; i < vAll.size(); i++ ) {
			Team tt = (Team) vAll.elementAt(i);
			if (tt.isSupervisorTeam() )   vRez.add(tt);
		}

		return vRez;       
	}


	/**
	 * Tax codes, loaded whenever the list is empty. A failed load stores an empty ArrayList.
	 */
	public List<TaxCode>         get_TaxCodeCash()            { 
		if ( OtherUtils.vempty(_TXC) ) { 
			try{   _TXC = getDBHelper().dbService().getEnityList( TaxCode.class, TaxCode.getSelectSQL(), null    );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TaxCodeCash " + e.getMessage() );
				_TXC = new ArrayList<>();
			}
		}

		return   _TXC;
	}


	public Vector                get_TaskSubStatuses()        { 
		if ( OtherUtils.vempty(_TSSs) ) { 
			try { 
				_TSSs = getDBHelper().dbService().getEnitiesDB( JobSubStatus.getSelectSQL(), JobSubStatus.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TaskSubStatuses " + e.getMessage() );
				_TSSs = new Vector(); }
		}

		return _TSSs;

	}


	public Vector                get_TeamMembersCash()        { 
		if ( OtherUtils.vempty(_TMs) ) { 
			try { 
				_TMs = getDBHelper().dbService().getEnitiesDB( EmployeeMyTeam.getSelectSQL(), EmployeeMyTeam.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TeamMembersCash " + e.getMessage() );
				_TMs = new Vector(); }
		}

		return _TMs;
	}



	public Vector                get_TimeCardRolesCash()      { 
		if ( OtherUtils.vempty(_TCRs) ) { 
			try {_TCRs = getDBHelper().dbService().getEnitiesDB( TimeCardRole.getSelectSQL(), TimeCardRole.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TimeCardRolesCash " + e.getMessage() );
				_TCRs = new Vector(); }
		}

		return _TCRs;
	}

	public Vector                get_TimeCardCodesCash()      { 
		if ( OtherUtils.vempty(_TCCs) ) { 
			try {_TCCs = getDBHelper().dbService().getEnitiesDB( TimeCardCode.getSelectSQL(), TimeCardCode.class, null   );  }
			catch (Exception e) { SysLog.print("LIST CASH ERROR get_TimeCardCodesCash " + e.getMessage() );
				_TCCs = new Vector(); }
		}

		return _TCCs;
	}

	//--------------------------------------------------------------------------------------------------------------
	public boolean hasPrfValue(String key) {
		return appController.PreferencesHasValue(key);
	}

	public boolean isMarketingCampaignRequired()     { return getPrfBoolean("isMarketingCampaignRequired", false);    }

	/**
	 * True while either time-card presenter is registered.
	 */
	public boolean isTCScreenActive()               {
		if ( tcPresenter != null )       return true;
		if ( tcBlocksPresenter != null ) return true;

		return false;

	}


	public boolean isTimeSheetsEnabled()             { return getPrfBoolean("TimeSheetsEnabled", false);              }

	public boolean isCurrentJobHistory()             { return getPrfBoolean("VS_CurrentJobHistory", false);           }

	public boolean isSelectedJobIdFirstFormToday()   { return getPrfBoolean("VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY", false);}

	public boolean isCompanyBranchesEnabled()        { return getPrfBoolean("ShowCompanyDivisions", false);           }

	public boolean isGlobalTodosActive()             { return getPrfBoolean("isGlobalTodosActive", false);            }

	public boolean isJobStartTimeUpdateEnabled()     { return getPrfBoolean("TIME_LOGGING_ENABLED", false);           }

	public boolean isCompletedWorkOrderEnabled()     { return (getPrfBoolean("AllowCompleteWorkOrders", false));      }

	public boolean isPhotoLibraryDisabled()          { return getPrfBoolean("PhotoLibraryDisabled", false);           }

	public boolean isEquipmentItemCategoryRequired() { return getPrfBoolean("IsEquipmentCategoryRequired", false);    }

	public boolean isEquipmentItemModelRequired()    { return getPrfBoolean("IsEquipmentModelRequired", false);       }

	public boolean isSalesRepRequiredForEstimates()  { return getPrfBoolean("SalesRepRequiredForEstimates", false);   }

	public boolean isLostCancelReasonRequired()      { return getPrfBoolean("LostCancelReasonRequired", false);       }

	public boolean isZipCodeSuggestEnabled()         { return getPrfBoolean("EnableZipCodeSuggest", false) && IsBackendSB360();    }

	public boolean isCustomerJobSMSNotificationAllowed()      { return getPrfBoolean("AllowCustomerSMSNotification", false);     }

	public boolean hideJobPrice()                    { return getPrfBoolean("HIDE_PRICES", false);                    }

	// ----------------------------- Online status --------------------------------------------------------------

	public boolean isOnline()                        { return OnLine;                                                 }

	public boolean isOnlineNoErrors()                { return (OnLine && !APICallError);                              }


	/**
	 * Uses -1 as the default, so an unset BACKEND gives false here. IsBackendServiceCEO treats an
	 * unset BACKEND as Backend_ServiceCEO and gives true.
	 */
	public boolean isSyncedBackendCEO()     {
		long bck = getPrfLong("BACKEND", -1);

		return (bck == Backend_ServiceCEO);
	}

	/**
	 * A missing date defaults to ten years ago, so it counts as old. True while the stored time
	 * plus minutesGap minutes is at or after now. A stored 10:00 with a gap of 15 counts as young
	 * until 10:15.
	 */
	public boolean isDateYoungEnough(String sDatePRFName, int minutesGap) {

		Calendar  dNow    = Calendar.getInstance();

		Calendar dt = Calendar.getInstance();
		dt.add(Calendar.YEAR, -10);

		dt = getPrfDate( sDatePRFName, dt);

		long lest = dt.getTime().getTime();

		lest += minutesGap*60*1000;

		return (lest >= dNow.getTime().getTime());
	}

	//-----------------------------------------------------------
	// Work day hours

	public LocalDateTime getWorkStartLocalDateTime(LocalDate dWorkDay) {
		// The offset is in seconds. 30600 s gives hour 8 and minute 30, so 08:30, and leftover
		// seconds below a minute are dropped.
		LocalDateTime dtWDStart = dWorkDay.atStartOfDay();     // 00:00

		if ( isWorkDayHoursEnabled() ) {
			int secondsOffset = getWorkDayHoursStartOffset();

			dtWDStart = dtWDStart.withHour(secondsOffset/3600);
			dtWDStart = dtWDStart.withMinute((secondsOffset%3600)/60);
		}

		return dtWDStart;
	}

	public boolean isWorkDayHoursEnabled()    { return getPrfBoolean("WORK_DAY_HOURS_ENABLED", false);   }


	//-------------------------------------------------------------------------------------------------
	public void lastPreferences() { DoNotCommitPreferences();  // forget all changes and commit known values.

		// Copies each value from its LAST_-prefixed key into the live key, using the same defaults
		// that resetPrivilegies writes. KITS_ENABLED, INVENTORY_ENABLED and EQUIPMENT_ENABLED are
		// read from their own keys, so they keep their current values.
		putPrfBoolean("CAN_CHANGE_PS_PRICE",           getPrfBoolean("LAST_CAN_CHANGE_PS_PRICE", false) );
		putPrfBoolean("CAN_DELETE_PS",                 getPrfBoolean("LAST_CAN_DELETE_PS", false) );
		putPrfBoolean("TIME_LOGGING_ENABLED",          getPrfBoolean("LAST_TIME_LOGGING_ENABLED", false)  );
		putPrfBoolean("SENDING_RECIEPT_ENABLED",       getPrfBoolean("LAST_SENDING_RECIEPT_ENABLED", false)  );
		putPrfBoolean("SHOW_INVOICE_NOTE",             getPrfBoolean("LAST_SHOW_INVOICE_NOTE", false)  );
		putPrfBoolean("CAN_CHANGE_INVOICE_NOTE",       getPrfBoolean("LAST_CAN_CHANGE_INVOICE_NOTE", false) );
		putPrfBoolean("HIDE_TPB",                      getPrfBoolean("LAST_HIDE_TPB", false) );
		putPrfBoolean("SplitBillingEnabled",           getPrfBoolean("LAST_SplitBillingEnabled", false) );
		putPrfBoolean("ALLOW_SIGNATURE_NAME",          getPrfBoolean("LAST_ALLOW_SIGNATURE_NAME", false) );
		putPrfBoolean("ALLOW_CUSTOM_FIELDS",           getPrfBoolean("LAST_ALLOW_CUSTOM_FIELDS", false) );
		putPrfBoolean("ALLOW_TASK_CREATION",           getPrfBoolean("LAST_ALLOW_TASK_CREATION", false) );
		putPrfBoolean("DEVICE_TEAM_ASSIGNED",          getPrfBoolean("LAST_DEVICE_TEAM_ASSIGNED", false) );
		putPrfBoolean("DEVICE_EMPL_ASSIGNED",          getPrfBoolean("LAST_DEVICE_EMPL_ASSIGNED", false) );
		putPrfBoolean("SHOW_JOB_CAMPAIGN",             getPrfBoolean("LAST_SHOW_JOB_CAMPAIGN", false) );
		putPrfBoolean("TC_ENABLED",                    getPrfBoolean("LAST_TC_ENABLED", false) );
		putPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE",    getPrfBoolean("LAST_KITS_ASSIGNED_NOT_EDITABLE", false) );
		putPrfBoolean("HIDE_PRICES",                   getPrfBoolean("LAST_HIDE_PRICES", false) );
		putPrfBoolean("HIDE_CAPTURE_PAYMENT",          getPrfBoolean("LAST_HIDE_CAPTURE_PAYMENT", false) );
		putPrfBoolean("KITS_ENABLED",                  getPrfBoolean("KITS_ENABLED", false) );
		putPrfBoolean("INVENTORY_ENABLED",             getPrfBoolean("INVENTORY_ENABLED", false) );
		putPrfBoolean("EQUIPMENT_ENABLED",             getPrfBoolean("EQUIPMENT_ENABLED", false) );

		putPrfBoolean("CEO_TAKE_WON_NOTES",            getPrfBoolean("LAST_CEO_TAKE_WON_NOTES", false) );

		putPrfBoolean("CEO_TAKE_LOST_NOTES",           getPrfBoolean("LAST_CEO_TAKE_LOST_NOTES", false) );

		putPrfBoolean("ALLOW_NEWJOB",                  getPrfBoolean("LAST_ALLOW_NEWJOB", false) );

		putPrfBoolean("_CUSTOM_FORMS_ENABLED",         getPrfBoolean("LAST__CUSTOM_FORMS_ENABLED", false) );

		putPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1",      getPrfInteger("LAST_JOB_CF_ARRIVAL_ALERT_2_1", 0) );

		putPrfBoolean("ALLOW_NEWESTIMATES",            getPrfBoolean("LAST_ALLOW_NEWESTIMATES", false) );
		putPrfBoolean("SENDING_ESTIMATES_ENABLED",     getPrfBoolean("LAST_SENDING_ESTIMATES_ENABLED", false) );
		putPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1",       getPrfBoolean("LAST_ALLOW_CUSTOMER_CF_2_2_1", false) );

		putPrfBoolean("HELP_GUIDE_2_2_1",              getPrfBoolean("LAST_HELP_GUIDE_2_2_1", false) );

		putPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4",    getPrfBoolean("LAST_WON_LOST_EDIT_ESTIMATE_2_4", false) );

		putPrfBoolean("DISPLAY_JOB_DURATION_AND_PRICE_2_5",       getPrfBoolean("LAST_DISPLAY_JOB_DURATION_AND_PRICE_2_5", false) );
		putPrfBoolean("JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5",   getPrfBoolean("LAST_JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", false) );
		putPrfBoolean("SUPERVISOR_ROLE_ENABLED_2_5",              getPrfBoolean("LAST_SUPERVISOR_ROLE_ENABLED_2_5", false) );
		putPrfBoolean("CUSTOMER_NOTES_ENABLED_2_5",               getPrfBoolean("LAST_CUSTOMER_NOTES_ENABLED_2_5", false) );
		putPrfBoolean("LOCATION_NOTES_ENABLED_2_5",               getPrfBoolean("LAST_LOCATION_NOTES_ENABLED_2_5", false) );
		putPrfBoolean("DOCS_PRINT_PREVIEW_2_5",                   getPrfBoolean("LAST_DOCS_PRINT_PREVIEW_2_5", false));

		putPrfBoolean("DisallowJobTimeBlocksEdit_2_6",            getPrfBoolean("LAST_DisallowJobTimeBlocksEdit_2_6",false));

		putPrfBoolean("KnowledgeBaseEnabled_2_6",                 getPrfBoolean("LAST_KnowledgeBaseEnabled_2_6",false));

		putPrfBoolean("AllowWOMultipleCustomerEmails_2_6",        getPrfBoolean("LAST_AllowWOMultipleCustomerEmails_2_6",false));

		putPrfBoolean("DisallowArriveAtTwoJobs_2_7",              getPrfBoolean("LAST_DisallowArriveAtTwoJobs_2_7",false));

		putPrfBoolean("AllowJobHistory_2_7",                      getPrfBoolean("LAST_AllowJobHistory_2_7",false));
		putPrfBoolean("AllowNewProjectVisits_2_7",                getPrfBoolean("LAST_AllowNewProjectVisits_2_7",false));
		putPrfBoolean("AllowViewCoworkers_2_7",                   getPrfBoolean("LAST_AllowViewCoworkers_2_7",false));
		putPrfBoolean("AllowJobLinesCustomFields_2_7",            getPrfBoolean("LAST_AllowJobLinesCustomFields_2_7",false));
		putPrfBoolean("AgreementOnSignatureEnabled_2_7",          getPrfBoolean("LAST_AgreementOnSignatureEnabled_2_7",false));
		putPrfBoolean("DisplayJobEditor_2_7",                     getPrfBoolean("LAST_DisplayJobEditor_2_7",false));
		putPrfString("DeviceTeamMembers_2_7",                     getPrfString("LAST_DeviceTeamMembers_2_7",""));
		putPrfBoolean("DisplayInFieldPayment_2_7",                getPrfBoolean("LAST_DisplayInFieldPayment_2_7",false));
		// MaxOperationsRetries falls back to 30, the same value resetPrivilegies writes.
		putPrfInteger("MaxOperationsRetries",                     getPrfInteger("LAST_MaxOperationsRetries", 30));
		putPrfBoolean("AllowJobDrawings_2_7",                     getPrfBoolean("LAST_AllowJobDrawings_2_7",false));
		putPrfBoolean("HidePricesAndPaymentForTPBCustomer_2_7",   getPrfBoolean("LAST_HidePricesAndPaymentForTPBCustomer_2_7",false));

		putPrfBoolean("DisplayNoProductsServicesReminder_2_8",             getPrfBoolean("LAST_DisplayNoProductsServicesReminder_2_8",false));
		putPrfInteger("JobCustomFieldEmptyOnFinishedReminder_2_8",         getPrfInteger("LAST_JobCustomFieldEmptyOnFinishedReminder_2_8", 0));
		putPrfString("JobCustomFieldEmptyOnFinishedPrompt_2_8",            getPrfString("LAST_JobCustomFieldEmptyOnFinishedPrompt_2_8", ""));
		putPrfInteger("JobCustomFieldEmptyOnFinishedReminder2",            getPrfInteger("LAST_JobCustomFieldEmptyOnFinishedReminder2", 0));
		putPrfString("JobCustomFieldEmptyOnFinishedPrompt2",               getPrfString("LAST_JobCustomFieldEmptyOnFinishedPrompt2", ""));
		putPrfBoolean("AllowChangeJobDuration_2_8",                        getPrfBoolean("LAST_AllowChangeJobDuration_2_8",false));
		putPrfBoolean("HideJobPhonesAndEmail_2_8",                         getPrfBoolean("LAST_HideJobPhonesAndEmail_2_8",false));
		putPrfBoolean("ShowDocumentsHistory_2_8",                          getPrfBoolean("LAST_ShowDocumentsHistory_2_8",false));

		putPrfBoolean("AllowCreateEstimateFromJob_3_0", getPrfBoolean("LAST_AllowCreateEstimateFromJob_3_0",false));
		putPrfBoolean("JobConfirmationEmailsEnabled_3_0", getPrfBoolean("LAST_JobConfirmationEmailsEnabled_3_0",false));

		putPrfBoolean("WORK_DAY_HOURS_ENABLED", getPrfBoolean("LAST_WORK_DAY_HOURS_ENABLED", false));
		putPrfInteger("WORK_DAY_HOURS_START_OFFSET", getPrfInteger("LAST_WORK_DAY_HOURS_START_OFFSET", 0));       // seconds from 00:00
		putPrfInteger("WORK_DAY_HOURS_DURATION", getPrfInteger("LAST_WORK_DAY_HOURS_DURATION", 0));

		CommitPreferencesNow();  // do save!
	}

	/**
	 * Ends the session and clears the navigation record, so the next showState opens parent
	 * screens again. It then sets every list's last-refresh date far in the past through
	 * resetListRetrievals.
	 */
	public void logout() {
		_userService.logout();

		clearRegistered();
		resetListRetrievals();
	}


    /**
     * Marks every cached customer note. deleteCashCustomerNotesMarkedForDeletion later removes the
     * notes whose getDelete() is positive. The job and location variants below work the same way.
     */
    public void markCashCustomerNotesForDeletion() {
        if (_CustomerNotesCache == null)
            return;

        for (int i=0;i<_CustomerNotesCache.size();i++) {
            CeoCustomerNotes N = (CeoCustomerNotes) _CustomerNotesCache.elementAt(i);
            N.markForDeletion();
        }
    }

    public void markCashJobsForDeletion() {
        if (_jobsListCash == null)
            return;

        for (int i=0;i<_jobsListCash.size();i++) {
            Job J = (Job) _jobsListCash.elementAt(i);
            J.markForDeletion();
        }
    }

    public void markCashLocationNotesForDeletion() {
        if (_LocationNotesCache == null)
            return;

        for (int i=0;i<_LocationNotesCache.size();i++) {
            CeoLocationNotes N = (CeoLocationNotes) _LocationNotesCache.elementAt(i);
            N.markForDeletion();
        }
    }


    // check version every 1 hour
    public boolean needCheckVersion() {


        // True when more than 3600000 ms (one hour) have passed since the stored check time, or at
        // once when none is stored, because getLastVTime then returns 0.
        long n = Calendar.getInstance().getTime().getTime();
        long time = getLastVTime();
        return time + 3600000 < n;

    }

    /**
     * The handler is checked again inside the runnable because it may be cleared before the main
     * thread runs it.
     */
    public void notifyJobNotesIndicatorHandler(boolean withIndicator) {

        if (jobNotesIndicatorHandler!=null) {

            final boolean _withIndicator = withIndicator;
            getAppController().postMainRunnable(new Runnable(){
                @Override
                public void run() {
                    if (jobNotesIndicatorHandler!=null) {
                        jobNotesIndicatorHandler.onChange(_withIndicator);
                    }
                }
            });

        }
    }

    /**
     * Passes all three tab indicators to the handler in one main-thread runnable, so the work
     * order, private and invoice tabs change together.
     */
    public void notifyJobNotesTabsIndicatorHandler(boolean withIndicatorWO,boolean withIndicatorPr,boolean withIndicatorInv) {

        if (jobNotesTabsIndicatorHandler!=null) {

            final boolean _withIndicatorWO = withIndicatorWO;
            final boolean _withIndicatorPr = withIndicatorPr;
            final boolean _withIndicatorInv = withIndicatorInv;
            getAppController().postMainRunnable(new Runnable(){
                @Override
                public void run() {
                    if (jobNotesTabsIndicatorHandler!=null) {
                        jobNotesTabsIndicatorHandler.onChangeWorkOrder(_withIndicatorWO);
                        jobNotesTabsIndicatorHandler.onChangePrivate(_withIndicatorPr);
                        jobNotesTabsIndicatorHandler.onChangeInvoice(_withIndicatorInv);
                    }
                }
            });

        }
    }

    /**
     * Does nothing unless the private or main notes changed, and afterSave is not run in that
     * case. The modified flag is cleared at once on the calling thread. The save runs later on the
     * DB worker, which then calls setPrivateNotes and setMainNotes with true and posts afterSave
     * to the main thread.
     */
    public void onSaveEntityNotes(final IEntityNotes _entityNotes, final Runnable afterSave) {


        if (_entityNotes == null)
            return;

        if (_entityNotes.isPrivateNotesChanged() || _entityNotes.isMainNotesChanged()) {
        } else {

            return;
        }

        _entityNotes.notesModified(false);

        SysLog.print("GC.onSaveEntityNotes=> EntityNotes modifications saved");

        getAppController().postDBRunnable(new Runnable(){
            public void run() {

                // The entity type picks the save method. Customer notes and location notes have
                // separate tables, and any other type is not saved here.
                if (_entityNotes.getType() == EnumSB.EntityNotesType.Customer)// customerNotes
                {
                    GlobalController.this.getDBHelper().saveJobCustomerNotes((CeoCustomerNotes) _entityNotes);
                }

                if (_entityNotes.getType() == EnumSB.EntityNotesType.Location)// CeoLocationNotes
                {
                    GlobalController.this.getDBHelper().saveJobLocationNotes((CeoLocationNotes) _entityNotes);
                }


                _entityNotes.setPrivateNotes(_entityNotes.getPrivateNotes(), true);
                _entityNotes.setMainNotes(_entityNotes.getMainNotes(), true);

                if (afterSave == null)
                    return;

                getAppController().postMainRunnable(afterSave);

            }

        });

    }

    /**
     * Saves only if the private, work order or invoice notes changed. The flag is cleared at once,
     * and the DB worker saves the job, calls the three notes setters with true and posts afterSave
     * to the main thread.
     */
    public void onSaveJobNotes(final Job _job, final Runnable afterSave) {

        if (_job == null)
            return;

        if (_job.isPrivateNotesChanged() || _job.isWorkOrderNotesChanged() || _job.isInvoiceNotesChanged()) {
        } else {

            return;
        }

        _job.notesModified = false;

        SysLog.print("GC.onSaveJobNotes=> JobNotes modifications saved");

        getAppController().postDBRunnable(new Runnable() {
            public void run() {


                GlobalController.this.getDBHelper().saveJobNotes(_job);

                _job.setPrivateNotes(_job.getPrivateNotes(), true);
                _job.setWorkOrderNotes(_job.getWorkOrderNotes(), true);
                _job.setInvoiceNotes(_job.getInvoiceNotes(), true);

                if (afterSave == null)
                    return;

                getAppController().postMainRunnable(afterSave);

            }

        });

    }


    /**
     * Cancel path: restores the old private and main notes and runs afterSaveNot at once on the
     * calling thread, while the save path posts its callback. SetDirtyUpdate(-1) is applied only
     * when the notes had been modified.
     */
    public void onSaveNotEntityNotes(final IEntityNotes _entityNotes, Runnable afterSaveNot) {
        if (_entityNotes == null)
            return;

        // Cancel all modifications

        if (_entityNotes.notesModified()) {
            _entityNotes.SetDirtyUpdate(-1);
            SysLog.print("GC.onSaveNotEntityNotes=> CustomerNotes modifications canceled");
        }
        _entityNotes.notesModified(false);


        _entityNotes.setPrivateNotes(_entityNotes.get_privateNotes_old(), true);
        _entityNotes.setMainNotes(_entityNotes.get_mainNotes_old(), true);


        if (afterSaveNot != null)
            afterSaveNot.run();

    }

    /**
     * Cancel path for job notes. It restores the old private, work order and invoice notes and
     * runs afterSaveNot on the calling thread. SetDirtyNotes(-1) is applied only when
     * notesModified was set.
     */
    public void onSaveNotJobNotes(final Job _job, Runnable afterSaveNot) {

        if (_job == null)
            return;


        // Cancel all modifications
        if (_job.notesModified) {
            _job.SetDirtyNotes(-1);
            SysLog.print("JobNotesPresenter=> JobNotes modifications canceled");
        }
        _job.notesModified = false;

        _job.setPrivateNotes(_job.get_privateNotes_old(), true);
        _job.setWorkOrderNotes(_job.get_workOrderNotes_old(), true);
        _job.setInvoiceNotes(_job.get_invoiceNotes_old(), true);


        if (afterSaveNot != null)
            afterSaveNot.run();

    }




    /**
     * New time-card block for employeeId on selectedDate that starts at fromDate and lasts diff
     * milliseconds, cast to int. It gets time code 5 (PRF_TC_TRAVEL_CODE), the employee's default
     * role with that role's billing rate and payment type, and the names found in the caches.
     */
    public  TimeCardBlock produceNewBlock(long id,long employeeId, Calendar selectedDate, Calendar fromDate, long diff) {
        TimeCardBlock tmp = new TimeCardBlock(true, true);
        tmp.setTimeBlockId(id);
        tmp.setEmployeeId(employeeId);

        tmp.setTimeBlockDate(DateUtils.produceNewCal(selectedDate));

        tmp.setDateTimeIn(DateUtils.produceNewCal(fromDate));

        Calendar tmpToDate = DateUtils.produceNewCal(fromDate);
        tmpToDate.add(Calendar.MILLISECOND, (int) diff);

        tmp.setDateTimeOut(tmpToDate);

        tmp.setTimeCodeId(5);
        tmp.setSubTypeId(getDefaultRoleCodeCash(tmp.getEmployeeId()));
        setRoleParamsOnTCBlock(tmp);

        tmp.setNotes("");

        tmp.setTimeCodeName(getTimeCodeNameCash(tmp.getTimeCodeId(), tmp.getEmployeeId()));
        tmp.setRoleName(getRoleNameCash(tmp.getSubTypeId(), tmp.getEmployeeId()));
        tmp.setParentDesc("");

        return tmp;
    }

    /**
     * Starts the new block where the block with afterBlockId ends, or where the last block of
     * tcListWork ends if that id is not found, with seconds dropped. The block lasts 30 minutes,
     * or less when 23:59 of the selected day comes sooner: an end at 10:15 gives 10:15 to 10:45,
     * and 23:40 gives 23:40 to 23:59. With no blocks it makes 08:00 to 08:30. The id is the
     * negated DateUtils.getTimeAsInt().
     */
    public  TimeCardBlock produceNewBlockAfter(Calendar selectedDate, long employeeId, long afterBlockId) {

        // Sorting first makes the last list entry the latest block, which is used when
        // afterBlockId is not found.
        getAppController().SortTimeCardsByDate(tcListWork);
        TimeCardBlock tmp = null;

        Calendar prevIsDate, tmpToDate, tmpFrom;
        Calendar endOfDay;
        for (int i = 0; i < tcListWork.size(); i++) {
            tmp = null;
            TimeCardBlock prevTB = (TimeCardBlock) tcListWork.elementAt(i);

            // new block follows the given block, or the last one when it is not found
            if (prevTB.getTimeBlockId() == afterBlockId || i == tcListWork.size() - 1) {
                prevIsDate = DateUtils.produceNewCal(prevTB.getDateTimeOut());
                prevIsDate.set(Calendar.SECOND, 0);
                prevIsDate.set(Calendar.MILLISECOND, 0);

                // get() makes the Calendar recompute its fields after the set() calls. The
                // returned value is not used.
                prevIsDate.get(Calendar.MINUTE);

                endOfDay = DateUtils.produceNewCal(selectedDate);
                endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                endOfDay.set(Calendar.MINUTE, 59);
                endOfDay.set(Calendar.SECOND, 0);
                endOfDay.set(Calendar.MILLISECOND, 0);

                endOfDay.get(Calendar.MINUTE);

                long diff = (endOfDay.getTimeInMillis() - prevIsDate.getTimeInMillis());

                // In this branch the arithmetic gives back diff, so the block ends at 23:59
                // exactly.
                if (diff < 1800000) // 30 min
                {
                    diff = 1800000 - (1800000 - diff);
                } else {
                    diff = 1800000;
                }

                // Create block
                tmp = produceNewBlock(-1 * DateUtils.getTimeAsInt(), employeeId, selectedDate, prevIsDate, diff);


                // The block generated here is given time code 1 (PRF_TC_AVAILABLE_CODE) instead of
                // the 5 set by produceNewBlock. The role and the names are then looked up again
                // for that code.
                tmp.setTimeCodeId(1);
                tmp.setSubTypeId(getDefaultRoleCodeCash(tmp.getEmployeeId()));
                setRoleParamsOnTCBlock(tmp);

                tmp.setNotes("");

                tmp.setTimeCodeName(getTimeCodeNameCash(tmp.getTimeCodeId(), tmp.getEmployeeId()));
                tmp.setRoleName(getRoleNameCash(tmp.getSubTypeId(), tmp.getEmployeeId()));

                return tmp;
            }
        }

        if (tmp == null) {

            prevIsDate = Calendar.getInstance();
            prevIsDate.setTimeInMillis(selectedDate.getTimeInMillis());

            prevIsDate.set(Calendar.HOUR_OF_DAY, 8);
            prevIsDate.set(Calendar.MINUTE, 0);
            prevIsDate.set(Calendar.SECOND, 0);
            prevIsDate.set(Calendar.MILLISECOND, 0);


            // Adding and then taking away one second leaves the start at 08:00:00.
            prevIsDate.add(Calendar.SECOND, 1);
            prevIsDate.add(Calendar.SECOND, -1);

            long diff = 30 * 60 * 1000; // 30 min

            // Create block
            tmp = produceNewBlock(-1 * DateUtils.getTimeAsInt(), employeeId, selectedDate, prevIsDate, diff);


            tmp.setTimeCodeId(1);
            tmp.setSubTypeId(getDefaultRoleCodeCash(tmp.getEmployeeId()));
            tmp.setNotes("");

            tmp.setTimeCodeName(getTimeCodeNameCash(tmp.getTimeCodeId(), tmp.getEmployeeId()));
            tmp.setRoleName(getRoleNameCash(tmp.getSubTypeId(), tmp.getEmployeeId()));

        }
        return tmp;
    }

    /**
     * PURGE_DB is stored before the database is closed, and PURGE_UPLOADS_DB after it. Both are
     * written before createOrOpenDatabase opens the database again. Failures are only logged.
     */
    public void purgeDatabaseNow() {

        putPrfBoolean("PURGE_DB",true);

        try {

            dbHelper.dbService().closeDB();
            putPrfBoolean("PURGE_UPLOADS_DB",true);
            dbHelper.createOrOpenDatabase();

        }catch(Exception e){
            SysLog.print("GC=>  purgeDatabaseNow error:"+e);
            }
    }

    public void putLastNormalSelectedJobId(long jid) {
        putPrfLong("VS_JOB_LAST_SELECTED_NORMAL_JOBID",jid);
    }

    public void putPrfBoolean(String key, boolean value){
        appController.PreferencesPutBoolean(key,value);
    }

    public void putPrfDate(String key, Calendar value){
        appController.PreferencesPutDate(key,value);
    }

    public void putPrfInteger(String key, int value){
        appController.PreferencesPutInteger(key,value);
    }

    public void putPrfLocalDateTime(String key, LocalDateTime value){
        appController.PreferencesPutLocalDateTime(key,value);
    }

    /**
     * Storing Backend_ServiceCEO under BACKEND first calls roadblockCeo on the current screen, if
     * that context is a BaseScreen. The value is stored in every case.
     */
    public void putPrfLong(String key, long value){

        if ("BACKEND".equals(key) && value == Backend_ServiceCEO){
            Context ctx= AppGlobal.getInstance().getContext("Setting backendto ceo");
            if (ctx instanceof BaseScreen)
                ((BaseScreen) ctx).roadblockCeo();
        }

        appController.PreferencesPutLong(key,value);
    }

    public void putPrfString(String key, String value){
        appController.PreferencesPutString(key,value);
    }

    /**
     * Hands the job id to the application for its to-do items before storing it as the selected
     * job.
     */
    public void putSelectedJobId(long jid){
        ((ServiceBridgeApplication) CoreApplication.get()).setJobTodoItemsJobId(jid);
        putPrfLong("VS_JOB_SELECTED_JOBID",jid);
    }

    /**
     * Reloads the lookup caches one after another. Each recash call empties its list and calls the
     * getter, which then finds it empty and queries the database.
     */
    public  void recacheLists(){

        SysLog.print("Reading cache list end");

        recash_CustomFieldsCash();
        recash_TaskSubStatuses();
        recash_TeamMembersCash();

        recash_TimeCardCodesCash();
        recash_TimeCardRolesCash();


        recash_CustomFormsCash();
        recash_CustomFieldsProdCash();
        recash_CustomFieldsServCash();
        recash_MarketingCodeCash();
        recashCustomerCategoriesCash();
        recash_TaxCodeCash();

        SysLog.print("Read cache list start");


    }

    /**
     * For each day in tcDListWork, allSaved ends false if some cached block with the same employee
     * and date has dirty 0 and a non-positive id, and true otherwise. Setting i to the size stops
     * the inner loop at the first such block. Errors are logged and leave the flags as far as they
     * got.
     */
    public void recalcTCDaySubmited() {
        try {

            for (int k = 0; k < tcDListWork.size(); k++) {
                TimeCardDay tmp = (TimeCardDay) tcDListWork.elementAt(k);
                tmp.allSaved = true;
                TimeCardBlock mtmp = null;
                for (int i = 0; i < getTCBlocksCash().size(); i++) {
                    mtmp = (TimeCardBlock) getTCBlocksCash().elementAt(i);
                    if (tmp.getEmployeeId() == mtmp.getEmployeeId() && tmp.getTimeCardDate().compareTo(mtmp.getTimeBlockDate()) == 0) {

                        if (mtmp.getDirty() == 0 && mtmp.getTimeBlockId() <= 0) {
                            tmp.allSaved = false;
                            i = getTCBlocksCash().size();
                        }
                    }
                }

            }

        } catch (Exception ex) {

            SysLog.print("Error on recalcTCDaySubmited(): " + ex);
        }
    }


    /**
     * Empties the list in place and reloads it. The other recash methods below follow the same
     * pattern for their caches.
     */
    public  void recashCustomerCategoriesCash(){
        clearCollection(_CuST);
        getCustomerCategoriesCash();
    }

    public  void recashCustomerNotes(){
        SysLog.print("GC> recashCustomerNotes");
        clearCollection(_CustomerNotesCache);
        getCustomerNotesCash();
    }



        /**
         * Empties the employee list and reloads it from the database.
         */
        public void recashEmployees(){

        _employees.clear();
        getEmployees();
    }

    /**
     * Replaces the list only when the query succeeds. A failure keeps the previous list, or null
     * if none was loaded.
     */
    public  void recashEquipmentItemCategories(){

        try {
            _equipmentItemCategoriesCash = getDBHelper().dbService().getEnityList(EquipmentItemCategory.class, EquipmentItemCategory.getSelectSQL());
        }catch (Exception e) {

        }
    }

    public  void recashEquipmentItemModels(){

        try {
            _equipmentItemModelsCash = getDBHelper().dbService().getEnityList(EquipmentItemModel.class, EquipmentItemModel.getSelectSQL());
        }catch (Exception e) {

        }
    }

    /**
     * Reruns the last equipment filter with the ids it stored: the job id on the Backend_PBT
     * backend, the customer and location ids otherwise.
     */
    public  void recashEquipmentItems(){
        SysLog.print("GC> recashEquipmentItems");
        clearCollection(EquipmentItemsCurrentCache);
        if( IsBackendPBT())
            filterEquipmentItems(PBTJobEquipmentItemsCacheJobId);
        else
            filterEquipmentItems(LocationEquipmentItemsCacheCustomerId,LocationEquipmentItemsCacheLocationId);
    }

    public  void recashLocationNotes(){
        SysLog.print("GC> recashLocationNotes");
        clearCollection(_LocationNotesCache);
        getLocationNotesCash();
    }

    /**
     * A failed query keeps the previous map, because the new map is built only after the query
     * returns. If two statuses share an id, the one read last is kept.
     */
    public  void recashTaskStatuses(){
         try {
                String sql = TaskStatus.getSelectSQL();
                List v1 = getDBHelper().dbService().getEnitiesDB(sql, TaskStatus.class, null);

                _taskStatusIdToTaskStatusMap = new HashMap<Long, TaskStatus>();
                for (TaskStatus t : (List<TaskStatus>)v1) {
                    _taskStatusIdToTaskStatusMap.put(t.getId(), t);
                }
            }catch (Exception e) {
            }
    }

    /**
     * _customFields must be set to null as well as emptied, because get_CustomFieldsCash reloads
     * only on null.
     */
    public  void recash_CustomFieldsCash(){
        clearCollection(_customFields);
        _customFields = null;
        get_CustomFieldsCash();
    }

    public  void recash_CustomFieldsProdCash(){
        clearCollection(_CFProd);
        get_CustomFieldsProdCash();
    }

    public  void recash_CustomFieldsServCash(){
        clearCollection(_CFServ);
        get_CustomFieldsServCash();
    }


    public  void recash_CustomFormsCash(){
        clearCollection(_CForms);
        get_CustomFormsCash();
    }



    public  void recash_CustomerNotesCash(){
        clearCollection(_CustomerNotesCache);
        getCustomerNotesCash();
    }

    public  void recash_LocationNotesCash(){
        clearCollection(_LocationNotesCache);
        getLocationNotesCash();
    }

    public  void recash_MarketingCodeCash(){
        clearCollection(_MC);
        getMarketingCodeCash();
    }


    public  void recash_NotesTemplatesCash(){
        clearCollection(_NTempl);
        get_NotesTemplatesCash();
    }

    public  void recash_TCBlocksCash(){
        clearCollection(_tcBlockCash());
        getTCBlocksCash();
    }


    public  void recash_TCDaysCash(){
        clearCollection(_tcDaysCash());
        getTCDaysCash();
    }

    public  void recash_TaskSubStatuses(){
        clearCollection(_TSSs);
        get_TaskSubStatuses();
    }

    public  void recash_TaxCodeCash(){
        clearCollection(_TXC);
        get_TaxCodeCash();
    }

    public  void recash_TeamMembersCash(){
        clearCollection(_TMs);

        get_TeamMembersCash();
    }

    public void recash_TeamsCash(){
        clearCollection(_SRTeams);
        get_TeamsCash();
    }

    public  void recash_TimeCardCodesCash(){


        clearCollection(_TCCs);

        get_TimeCardCodesCash();
    }

    public  void recash_TimeCardRolesCash(){
        clearCollection(_TCRs);

        get_TimeCardRolesCash();
    }

    /**
     * Resets the created, estimate-draft and due lists so that nothing from an earlier count
     * carries over. It then sorts the full list by date and lets JTHelper.countJobs build the
     * dashboard list, passing this controller.
     */
    public  void recountJobs()
    {
        _jobsCreatedCash = new Vector();
        _jobsCreatedEstCash = new Vector();
        _jobsDueCash = new Vector();
        getAppController().SortJobsByDate(_jobsListCash, false);

        _dashboardJobsCash = JTHelper.countJobs(_jobsListCash,this );
    }

    /**
     * Refreshes only if a custom form list presenter is registered. refreshCFView below does the
     * same for the single-form presenter.
     */
    public  void refreshCFListView()
    {
        SysLog.print(":: GC.refreshCFListView CFListTPresenter=" + CFListTPresenter);
        if (CFListTPresenter != null)
            CFListTPresenter.refreshList();
    }

    public  void refreshCFView()
    {
        SysLog.print(":: GC.refreshCFView CFPresenter=" + CFPresenter);
        if (CFPresenter != null)
            CFPresenter.initiateScreenDataRefresh();
    }



    /**
     * refreshDashboardData asks the dashboard presenter for a full refresh (true).
     * refreshJobListView passes false to the same call.
     */
    public void refreshDashboardData() {
        if (dashbPresenter != null) {
            dashbPresenter.onRefreshInUIThread(true);
        }
    }

    public void refreshDashboardList() {
        if (dashbPresenter != null) {
            dashbPresenter.refreshList();
        }
    }

    public  void refreshEquipmentInMemory(){
        SysLog.print(":: GC.refreshEquipmentInMemory eiListPresenter=" + this.eiListPresenter);
        if (eiListPresenter != null) {
            eiListPresenter.refreshList();
        };
    }

	
	/**
	 * Posts to the main thread and refreshes the dashboard, job and job list presenters that are
	 * set. magic is passed to the dashboard only. Exceptions are swallowed so that one failing
	 * presenter does not crash the main thread.
	 */
	public void refreshJTScreenAfterUpdates(final boolean magic){
		getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				try{
					if(dashbPresenter!=null)
						dashbPresenter.onRefresh(false, magic);
					if(jobPresenter!=null)
						jobPresenter.initiateScreenDataRefresh();					
					if(jobLisPresenter!=null)
						jobLisPresenter.onRefresh(false);
				}catch (Exception e) {
				}
			}
		});
	}


	
	/**
	 * Replaces the list entry with the job findJob returns for the id, then asks the job presenter
	 * to refresh on the calling thread. A job in estimate or notes edit mode is left alone and no
	 * refresh happens. Ids of 0 or less do nothing.
	 */
	public void refreshJobInMemory(long jobID){ //refresh internal cache list of jobs after the job is synced in the background

		if (this.jobListCache!=null && jobID>0){
			for(int i=0; i<jobListCache.size(); i++){
				Job J = ((Job)jobListCache.elementAt(i));
				if (J.getJobID()== jobID){
					//now before the refresh we need to check whether the job is in edit mode in this particular installation.
					if (J.inEstimateEditMode){
						SysLog.print("GC=> refreshJobInMemory job.inEstimateEditMode=true return");
						return;
					}
					if (J.inNotesEditMode){ //preventing refresh when job is in notes EDITING mode - to prevent override user input
						SysLog.print("GC=> refreshJobInMemory job.inNotesEditMode=true return");
						return;
					}
					Job uJ = findJob(jobID);
					if (uJ!=null)
						jobListCache.setElementAt(uJ, i);
					// Setting i past the size ends the loop after the first match.
					i=jobListCache.size()+1;
				}
			}			
			
			if (jobPresenter==null) {
				SysLog.print("GC=> refreshJobInMemory jobPresenter==null return");
				return;
			}
			try{
				SysLog.print("GC=> refreshJobInMemory");
				jobPresenter.initiateScreenDataRefresh(); //no runnable here - it is just called in this thread
			}catch(Exception j){
			}
		}
	}

	/**
	 * Refreshes the job list presenter and the dashboard on the calling thread, unlike
	 * refreshJTScreenAfterUpdates, which posts its work.
	 */
	public void refreshJobListView() {
		SysLog.print(":: GC.refreshJobListView jobLisPresenter="+jobLisPresenter);
		if (jobLisPresenter!=null){
			jobLisPresenter.refreshList();
		}
		if (dashbPresenter!=null){
			dashbPresenter.onRefreshInUIThread(false);
		}
	}

	/**
	 * forceJobRefresh goes to the job presenter and the equipment list presenter, if each is set.
	 */
	public void refreshJobView(){
		if (jobPresenter!=null){
			jobPresenter.forceJobRefresh();
		}
		if (eiListPresenter!=null){
			eiListPresenter.forceJobRefresh();		
		}		
	}

	
	/**
	 * Blocks: the first list entry whose id equals the old or the new id is replaced with the
	 * cached block found by the new id, and the blocks presenter refreshes. Days: the entry for
	 * tcDay and emplId is replaced from the days cache, and the time-card presenter refreshes.
	 * Both presenter calls run on the calling thread.
	 */
	public void refreshTCInMemory(long tNewBlockID, long tOldBlockID, Calendar tcDay, long emplId){ //refresh internal cache list of TC records after the blocks are synced in the background
		if (tcListWork!=null){
			for(int i=0; i<tcListWork.size(); i++){
				TimeCardBlock T = ((TimeCardBlock)tcListWork.elementAt(i));
				
				if (T.getTimeBlockId()== tOldBlockID || T.getTimeBlockId()== tNewBlockID ){
					TimeCardBlock uT = findTimeCardBlock(tNewBlockID);
					if (uT!=null){
						tcListWork.setElementAt(uT, i);
						SysLog.print("GC=> refreshTCInMemory TimeCardBlock found. replaced in tcListWork");
					}	
					
					i=tcListWork.size()+1;
				}
			}
			if (tcBlocksPresenter==null) {
				SysLog.print("GC=> refreshTCInMemory tcBlocksPresenter==null return");
			} else {
				try{
					SysLog.print("GC=> refreshTCInMemory tcBlocksPresenter");
					tcBlocksPresenter.initiateScreenDataRefresh(); //no runnable here - it is just called in this thread
				}catch(Exception j){
				}
			}
		}
		
		if (tcDListWork!=null && tcDay!=null){
			for(int i=0; i<tcDListWork.size(); i++){
				TimeCardDay T = ((TimeCardDay)tcDListWork.elementAt(i));
				if (T.getTimeCardDate().compareTo(tcDay)==0 && T.getEmployeeId()==emplId){
					TimeCardDay uT = findTimeCardDay(tcDay, emplId);
					if (uT!=null){
						tcDListWork.setElementAt(uT, i);
						SysLog.print("GC=> refreshTCInMemory TimeCardDay found. replaced in tcDListWork");
					}	
					
					i=tcDListWork.size()+1;
				}
			}
			if (tcPresenter==null) {
				SysLog.print("GC=> refreshTCInMemory tcPresenter==null return");
				return;
			}
			try{
				SysLog.print("GC=> refreshTCInMemory tcPresenter");
				tcPresenter.initiateScreenDataRefresh(); //no runnable here - it is just called in this thread
			}catch(Exception j){
			}		
		}		
	}

	
	/**
	 * Posts the time-card presenters' refresh to the main thread and swallows any exception.
	 */
	public void refreshTCScreenAfterUpdates(){
		getAppController().postMainRunnable(new Runnable() {
			@Override
			public void run() {
				try{					
					if(tcPresenter!=null)
						tcPresenter.onRefresh(false, false);
					if(tcBlocksPresenter!=null)
						tcBlocksPresenter.onRefresh();
				}catch(Exception e){
				}
			}
		});
	}

	
	/**
	 * Reloads the task statuses and the task tables, sorts the tasks by due date and builds the
	 * active, completed, new and total lists in one pass. It joins each task's assignees, job
	 * links and customer links, then replaces the reminder schedule.
	 */
	public void refreshTasks(){
		try{
			recashTaskStatuses();

			List<TaskAssignee> 	taskAssignees 	    = getDBHelper().dbService().getEnitiesDB(TaskAssignee.getSelectSQL(), TaskAssignee.class, null);
			List<TaskTaskAssignee> taskTaskAssignees = getDBHelper().dbService().getEnitiesDB(TaskTaskAssignee.getSelectSQL(), TaskTaskAssignee.class, null);
			List<TaskToJobLink> taskToJobLinks 		= getDBHelper().dbService().getEnitiesDB(TaskToJobLink.getSelectSQL(), TaskToJobLink.class, null);
			List<TaskToCustomerLink> taskToCustomerLinks = getDBHelper().dbService().getEnitiesDB(TaskToCustomerLink.getSelectSQL(), TaskToCustomerLink.class, null);

			this._tasks  = getDBHelper().dbService().getEnitiesDB(Task.getSelectSQL(), Task.class, null);

			this._totalTasks = new ArrayList<Task>();
			this._activeTasks = new ArrayList<Task>();
			this._completedTasks = new ArrayList<Task>();
			this._newTasks = new ArrayList<Task>();
			
			// Sorting comes before the pass, so every derived list keeps due-date order, with
			// undated tasks first.
			Collections.sort(this._tasks, new TaskComparator());
	
			List<TaskTaskAssignee> 	      cTaskTaskAssignees	;
			
			org.joda.time.LocalDate today = org.joda.time.LocalDate.now();
			for (Task task : this._tasks) {
				// Only synced tasks due today can be active or completed. On Backend_ServiceCEO
				// this is decided by status ids 9 and 10, on Backend_SB360 by the status names in
				// the status map.
				if(today.equals(task.getDueDate())&& task.getSyncStatus() == IEntity.SyncStatus.Synced) { 
					//add to active
					if(IsBackendServiceCEO()&& task.getStatusId() == 9) {
						_activeTasks.add(task);
					}
					//add to completed
					if(IsBackendServiceCEO() && task.getStatusId() == 10){
						_completedTasks.add(task);
					}
					if (IsBackendSB360()){
						TaskStatus taskStatus = this._taskStatusIdToTaskStatusMap.get(task.getStatusId());
						String statusName = taskStatus == null ? null : taskStatus.getName();
						//add to active
						if ("Assigned".equals(statusName) || "In Progress".equals(statusName) || "Suspended".equals(statusName)){
							_activeTasks.add(task);
						}
						//add to completed
						if ("Finished".equals(statusName)){
							_completedTasks.add(task);
						}
					}
				}
				
				// A negative id together with the Created sync status marks a task made on this
				// device and not yet sent.
				if( task.getId() < 0 && task.getSyncStatus() == IEntity.SyncStatus.Created) {
					_newTasks.add(task);
				}
				
				if(task.getSyncStatus() == IEntity.SyncStatus.Synced) {
					_totalTasks.add(task);
				}
				
				// Assignees are joined through the link rows by task id, then by assignee id and
				// type, and the owner flag comes from the link. The nested scans cost tasks times
				// links.
				cTaskTaskAssignees = new ArrayList<TaskTaskAssignee>();
				for (TaskTaskAssignee tta : taskTaskAssignees) {
					if(tta.getTaskId() == task.getId()) {
						cTaskTaskAssignees.add(tta);
					}
				}
				
				for (TaskTaskAssignee tta : cTaskTaskAssignees) {
					for (TaskAssignee taskAssignee : taskAssignees) {
						if(taskAssignee.getId() == tta.getTaskAssigneeId() && 
								taskAssignee.getType() == tta.getTaskAssigneeType()) {
							task.addAssignee(taskAssignee, tta.isOwner());
						}				
					}
				}
			
				
				// Job and customer links are attached by task id. A task may receive several of
				// each.
				for (TaskToJobLink taskToJobLink : taskToJobLinks) {
					
					if(taskToJobLink.getTaskId() == task.getId()) {
						
						task.addJobLink(taskToJobLink);
					}				
				}
				
				for (TaskToCustomerLink taskToCustomerLink : taskToCustomerLinks) {
					if(taskToCustomerLink.getTaskId() == task.getId()) {
						task.addCustomerLink(taskToCustomerLink);
					}				
				}

			}
			// A task with a due date and time is reminded of at that time.
			List<TaskReminder> reminders = new ArrayList<TaskReminder>();
			for (Task task : this._tasks) {
				if (task.getDueDate() == null || task.getDueTime() == null) continue;
				TaskReminder reminder = new TaskReminder(true);
				reminder.setTaskId(task.getId());
				reminder.setReminderDateTime(task.getDueDate().toLocalDateTime(task.getDueTime()));
				reminder.setReminderMessage("Due at " + DateTimeHelper.formatTime(CoreApplication.get(), task.getDueTime()));
				reminders.add(reminder);
			}
			// setReminders receives the whole reminder list on every refresh.
			CoreApplication.get().requestService(TaskReminderService.class).setReminders(reminders);
		}catch(final Exception e){
		}
	}

	
	public synchronized void setLastScreenOnPause(String pLastScreenOnPause){
		this.LastScreenOnPause = pLastScreenOnPause;		
	}	

	public synchronized void setLastFragmentOnPause(String pLastFragmentOnPause){
		this.LastFragmentOnPause = pLastFragmentOnPause;		
	}

	
	
	
	
	public void removePrf(String key) {
		appController.PreferencesRemove(key);
	}


	/**
	 * Notifies the internet status handler on every call, even if the value did not change.
	 */
	public void setBGRunning(boolean bgRunning) {
		this.BGRunning = bgRunning;
		this.isHOnChange();
	}

	public void resetLargeListsRetrievals(){
		SysLog.print("-- resetLargeListsRetrievals");
		PagedEntityHelper.clear();
	}

	
	/**
	 * Sets each list's last-refresh date 100 years back and clears the agreement texts, all in one
	 * uncommitted batch that is committed at the end. Keys with a trailing space match the
	 * PrefNames constants that carry the same space, such as PRF_EqFN_LAST_REFRESH, so they must
	 * stay exactly as written.
	 */
	public void resetListRetrievals(){
		SysLog.print("-- resetListRetrievals");
		this.DoNotCommitPreferences();
		Calendar longAgo = Calendar.getInstance();
		longAgo.add(Calendar.YEAR, -100);
		putPrfDate("TSS_LAST_REFRESH", longAgo); 
		putPrfDate("CF_LAST_REFRESH", longAgo); 
		putPrfDate("TM_LAST_REFRESH", longAgo); 
		putPrfDate("TCS_LAST_REFRESH", longAgo);
		putPrfDate("CFORMS_LAST_REFRESH", longAgo);				
		putPrfDate("EQS_LAST_REFRESH", longAgo);
		putPrfDate("NOTE_CODES_LAST_REFRESH", longAgo);
		putPrfDate("CUSTOMER_SUBTYPES_LAST_REFRESH", longAgo);
		putPrfDate("TAX_CODES_LAST_REFRESH", longAgo);
		
		
		putPrfDate("AGREEMENT_TEXTS_LAST_REFRESH", longAgo);
		
		putPrfString("AGREEMENT_TEXT_WO", "");
		putPrfString("AGREEMENT_TEXT_EST", "");
		
		putPrfDate("OT_LAST_REFRESH", longAgo);
		putPrfDate("NT_LAST_REFRESH", longAgo);
		putPrfDate("EqFN_LAST_REFRESH ", longAgo);
		putPrfDate("EqCon_LAST_REFRESH ", longAgo);
		putPrfDate("Slots_LAST_REFRESH ", longAgo);
		putPrfDate("TC_LAST_REFRESH", longAgo);
				

		// The job-time refresh date is written as null rather than backdated.
		putPrfDate("JT_LAST_REFRESH_DATE", null);
		
		this.CommitPreferencesNow();
	}

	
	/**
	 * Turns off every privilege flag, restores MaxOperationsRetries to 30, resets the delta-sync
	 * time to 0, clears the global settings and purges the user service. It then commits
	 * everything as one batch.
	 */
	public void resetPrivilegies() {
		SysLog.print("-- resetPrivilegies");
		this.DoNotCommitPreferences();
		putPrfBoolean("CAN_CHANGE_PS_PRICE", false);
		putPrfBoolean("CAN_DELETE_PS", false);
		putPrfBoolean("TIME_LOGGING_ENABLED", false);
		putPrfBoolean("SENDING_RECIEPT_ENABLED", false);
		putPrfBoolean("SHOW_INVOICE_NOTE", false);
		putPrfBoolean("CAN_CHANGE_INVOICE_NOTE", false);
		putPrfBoolean("HIDE_TPB", false);
		putPrfBoolean("SplitBillingEnabled", false);
		putPrfBoolean("ALLOW_SIGNATURE_NAME", false);
		putPrfBoolean("ALLOW_CUSTOM_FIELDS", false);
		putPrfBoolean("ALLOW_TASK_CREATION", false);
                
		putPrfBoolean("DEVICE_TEAM_ASSIGNED", false);
		putPrfBoolean("DEVICE_EMPL_ASSIGNED", false);
        
		putPrfBoolean("SHOW_JOB_CAMPAIGN", false);
        
		putPrfBoolean("TC_ENABLED", false);        
        
		putPrfBoolean("KITS_ASSIGNED_NOT_EDITABLE", false);
        
		putPrfBoolean("HIDE_PRICES", false);
        putPrfBoolean("HIDE_CAPTURE_PAYMENT", false);
        
		putPrfBoolean("KITS_ENABLED", false);
		putPrfBoolean("INVENTORY_ENABLED", false);       
		putPrfBoolean("EQUIPMENT_ENABLED", false);
		
		putPrfBoolean("CEO_TAKE_WON_NOTES", false);
		putPrfBoolean("CEO_TAKE_LOST_NOTES", false);
		putPrfBoolean("ALLOW_NEWJOB", false);		
		
		putPrfBoolean("_CUSTOM_FORMS_ENABLED", false);
		putPrfInteger("JOB_CF_ARRIVAL_ALERT_2_1", 0);
		putPrfBoolean("ALLOW_NEWESTIMATES", false);
		putPrfBoolean("SENDING_ESTIMATES_ENABLED", false);
		putPrfBoolean("ALLOW_CUSTOMER_CF_2_2_1", false);
		putPrfBoolean("HELP_GUIDE_2_2_1", false); //HelpGuide feature
		
		putPrfBoolean("WON_LOST_EDIT_ESTIMATE_2_4", false); //edit documents for won and lost job statuses
		putPrfBoolean("DISPLAY_JOB_DURATION_AND_PRICE_2_5", false);
		putPrfBoolean("JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5", false);
		putPrfBoolean("SUPERVISOR_ROLE_ENABLED_2_5", false);
		putPrfBoolean("CUSTOMER_NOTES_ENABLED_2_5", false);
		putPrfBoolean("LOCATION_NOTES_ENABLED_2_5", false);
		putPrfBoolean("DOCS_PRINT_PREVIEW_2_5", false);
		putPrfBoolean("DisallowJobTimeBlocksEdit_2_6", false);
		putPrfBoolean("KnowledgeBaseEnabled_2_6", false);
		putPrfBoolean("AllowWOMultipleCustomerEmails_2_6", false);
		
		putPrfBoolean("DisallowArriveAtTwoJobs_2_7", false);
		putPrfBoolean("AllowJobHistory_2_7", false);
		putPrfBoolean("AllowNewProjectVisits_2_7", false);
		putPrfBoolean("AllowViewCoworkers_2_7", false);
		putPrfBoolean("AllowJobLinesCustomFields_2_7", false);
		putPrfBoolean("AgreementOnSignatureEnabled_2_7", false);
		putPrfBoolean("DisplayJobEditor_2_7", false); //Job editor
		
		putPrfString("DeviceTeamMembers_2_7", "");
		putPrfBoolean("DisplayInFieldPayment_2_7", false);
		putPrfInteger("MaxOperationsRetries", 30);
		
		putPrfBoolean("AllowJobDrawings_2_7", false);
		putPrfBoolean("HidePricesAndPaymentForTPBCustomer_2_7", false);
		
		setLastJobDeltaSyncMs(0);
		
		_globalSettings.clear();
		_userService.onPurge();
		
		
		this.CommitPreferencesNow();		
	}	

	/**
	 * Notifies the handler only when the flag actually changes.
	 */
	public void setAPICallError(boolean APICallError) {
		boolean APICallErrorPrev = this.APICallError;
		this.APICallError = APICallError;
		if (APICallErrorPrev!=APICallError)
			this.isHOnChange();
	}

	public void setInternetStatusHandler(IHandlers.InternetStatusHandler isH) {
		this.isH = isH;
	}

	
	
	public void setJobNotesIndicatorHandler(IHandlers.JobNotesIndicatorHandler jobNotesIndicatorHandler) {
		this.jobNotesIndicatorHandler = jobNotesIndicatorHandler;
	}

	public void setJobNotesTabsIndicatorHandler(IHandlers.JobNotesTabsIndicatorHandler jobNotesTabsIndicatorHandler) {
		this.jobNotesTabsIndicatorHandler = jobNotesTabsIndicatorHandler;
	}

	
	public void setJobToDoItemsCompletionRequired(boolean enable){ 
		this._jobWorkflowSettings.setJobToDoItemCompletionRequired(enable);
	}	


	public void setJobStartTimeUpdateEnabled(boolean enable) {
		putPrfBoolean("TIME_LOGGING_ENABLED", enable);
	}

	public void setSelectedJobIdFirstFormToday(boolean val){
		putPrfBoolean("VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY", val);
	}

	public void setLastJobDeltaSyncMs(long pSystemMillis){
		putPrfLong("LastJobDeltaSyncMS", pSystemMillis);
	}

	public void setCurrentJobHistory(boolean enable){
		putPrfBoolean("VS_CurrentJobHistory", enable);
	}

	public void setChangeJobStatusWhenTeamChanges(boolean val){
		putPrfBoolean("ChangeJobStatusWhenTeamChanges", val);
	}

	/**
	 * Shortcut that also restarts queued operations when the connection comes back.
	 */
	public void setOnline(boolean online){
		this.setOnline(online, true);
	}


    public void setCustomFormListPresenter(CustomFormListPresenter P) {
		this.CFListTPresenter = P;
    	
    }

    public void setJobListPresenter(JobListPresenter P, String J) {
		this.jobLisPresenter = P;
    	
    }    

    public void setCeoCustomerNotesPresenter(EntityNotesPresenter P) {
		this.cuNotesPresenter = P;
    	
    }

    public void setEquipmentItemsListPresenter(EquipmentItemsListPresenter P) {
		this.eiListPresenter = P;    	
    }    

    public void setJobPresenter(JobPresenter jobp) {
    	this.jobPresenter = jobp;
    }   

    
    public void setTCBlocksPresenter(TCBlocksPresenter P) {
		this.tcBlocksPresenter = P;    	
    }    	

    public void setCustomFormPresenter(CustomFormPresenter P) {
		this.CFPresenter = P;
    	
    }

    public void setDashBoardPresenter(DashBoardPresenter P) {
		this.dashbPresenter = P;
    	
    }

    public void setTCPresenter(TCPresenter P){
    	tcPresenter = P;
    }

    /**
     * Copies the billing rate and payment type from the first cached role with the block's
     * employee and sub type. With no match the block is left as it was.
     */
    public void setRoleParamsOnTCBlock(TimeCardBlock tcBlock){
		Vector roleCash = this.get_TimeCardRolesCash();
		for (int i=0; i<roleCash.size(); i++){
			TimeCardRole tcR = (TimeCardRole)roleCash.elementAt(i);
			if (
				tcR.getEmployeeId()==tcBlock.getEmployeeId() &&
				tcR.getSubTypeId()==tcBlock.getSubTypeId()){
				//copy next data:
				tcBlock.setBaseRate(tcR.getBillingRate());
				tcBlock.setPaymentTypeID(tcR.getPaymentTypeId());
				return;
			}
		}
	}

    
	/**
	 * Inverse of hideJobPrice: both read HIDE_PRICES with default false.
	 */
	public boolean showJobPrices() {
		return !getPrfBoolean("HIDE_PRICES", false);
	}     

    
    /**
     * Needs the customer portal flag as well as PRF_SHOW_PROMT_FOR_FINAL_VISIT.
     */
    public boolean showPromtForFinalVisit(){
    	if (!this.isCustomerPortalEnabled()) return false;
    	return getPrfBoolean("PRF_SHOW_PROMT_FOR_FINAL_VISIT", false);
    }

    public void setPaymentProcessorType(int val){
        this.putPrfInteger("CCPaymentType_2_8", val);
    }

    /**
     * Orders tasks by ascending due date. As an inner class with a private constructor it can only
     * be built from this class, and refreshTasks does so.
     */
    public class TaskComparator implements Comparator<Task> {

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

            return firstDueDate.compareTo(secondDueDate);
        }


    }

    /**
     * Same as showState(s, 0). Only the custom form screens use the second argument.
     */
    public void showState(final int s) {
        showState(s, 0);
    }

    public boolean timeSheetCustomerRequired() {
        return getPrfBoolean("TimesheetCustomerRequired", false);
    }

    // Marks every cached job for creation deletion, and the jobs with the given ids for deletion.
    public void markCashJobsForDeletion(final List<Long> jobIdsToMark) {
        // With ids [5, 7] and cached jobs 5, 6 and 7, all three are marked for creation deletion,
        // and 5 and 7 also for deletion. Each id leaves the set after its first match, so a second
        // cached job with the same id is not marked for deletion.
        Set<Long> jobIds;

        if (jobIdsToMark != null && jobIdsToMark.size() > 0) {
            jobIds = new HashSet<>(jobIdsToMark);
        } else {
            jobIds = Collections.emptySet();
        }

        if (_jobsListCash == null) {
            return;
        }
        for (int i = 0; i < _jobsListCash.size(); i++) {
            Job j = (Job) _jobsListCash.elementAt(i);
            j.markForCreationDeletion();
            long jobID = j.getJobID();
            if (jobIds.contains(jobID)) {
                j.markForDeletion();
                jobIds.remove(jobID);
            }
        }
    }

    /**
     * Replaces the cached form with the same HID, or appends it. If the cache is empty or null, it
     * becomes a new one-element list holding this form.
     */
    public void updateCachedForm(FormsDataH f) {
        if (_FormsListCash == null || _FormsListCash.size() == 0) {
            _FormsListCash = new Vector();
            _FormsListCash.add(f);
        } else {
            boolean found = false;
            for (int i = 0; i < _FormsListCash.size(); ++i) {
                FormsDataH ff = (FormsDataH) _FormsListCash.get(i);
                if (ff.getHID() == f.getHID()) {
                    _FormsListCash.set(i, f);
                    found = true;
                    break;
                }
            }

            if (!found)
                _FormsListCash.add(f);
        }
    }

    public boolean useEquipmentModelList() {
        return getPrfBoolean("UseEquipmentModelList", false);
    }

    public boolean HelpGuideEnabled() {
        return false;
    }

    /**
     * On a tablet the fragment name is compared, unless TMButOnActivity asks for the activity. On
     * a phone the activity name is always compared.
     */
    public boolean wasLastScreenOnPause(Class ActivityClass, Class FragmentClass, boolean TMButOnActivity) {
        if (TM() && !TMButOnActivity) {
            String lastPausedFragment = getLastFragmentOnPause();
            return lastPausedFragment.equals(FragmentClass.getSimpleName());
        } else {
            String lastPausedScreen = getLastScreenOnPause();
            return lastPausedScreen.equals(ActivityClass.getSimpleName());
        }
    }

    /**
     * Synchronized setters for the time-card caches. They pair with the getters above so that a
     * swap is seen by every thread.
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
        SysLog.print("set TM: THIS_RUNS_ON_TABLET = " + v);
        putPrfBoolean("THIS_RUNS_ON_TABLET", v);
    }

    /**
     * wasOFFLine is true when the value changes. Going online, or staying online while an API
     * error is flagged, clears delayed work and wakes the background service (if
     * startSendingOperations) and notifies the handler. Going offline sends no notification, and
     * online to online with no error does nothing.
     */
    public void setOnline(final boolean online, final boolean startSendingOperations) {
        final boolean wasOFFLine = OnLine != online;
        OnLine = online;

        if (OnLine && (wasOFFLine || APICallError)) {
            if (startSendingOperations) {
                BGUpdater.getInstance().clearDelayed();
                getAppController().wakeUpBgService("From GlobalController.setOnline");
            }
            isHOnChange();
        }
    }

    public void showState(int s, int param) {

        // A code at or below 0 starts a refresh of jobs, tasks and settings and the background
        // service, then falls back to the dashboard.
        if (s <= 0) { // falls back to the dashboard
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(this, true);
            appController.startBgService();
            s = STATE_DASHBOARD;
        }
        // The requested code is recorded before its parents, so the parent checks below never open
        // the same screen again.
        registerState(s);

        // On phones the screens below the requested one are pushed first, so that back navigation works.
        switch (s) {
            case STATE_DASHBOARD:
                appController.showDashboardView(this);
                return;
            case STATE_JOB_LIST:
                // On phones the dashboard is opened under the job list once.
                if (!TM() && !isStateRegistered(STATE_DASHBOARD)) {
                    registerState(STATE_DASHBOARD);
                    appController.showDashboardView(this);
                }
                appController.showJobListView(this, false);
                return;
            // On phones the history list is opened on top of the dashboard, the job list and the
            // main job screen, each opened only if not yet recorded.
            case STATE_JOB_LIST_HISTORY:
                if (!TM()) {
                    if (!this.isStateRegistered(STATE_DASHBOARD)) {
                        registerState(STATE_DASHBOARD);
                        appController.showDashboardView(this);
                    }

                    if (!this.isStateRegistered(STATE_JOB_LIST)) {
                        registerState(STATE_JOB_LIST);
                        appController.showJobListView(this, false);
                    }

                    if (!this.isStateRegistered(STATE_JOB_J)) {
                        registerState(STATE_JOB_J);
                        appController.showJobView(this, STATE_JOB_J);
                    }
                }
                appController.showJobListView(this, true);
                return;
            case STATE_JOB_J:
            case STATE_JOB_D:
            case STATE_JOB_N:
            case STATE_JOB_P:
            case STATE_JOB_SK:
            case STATE_JOB_S:
            case STATE_JOB_GD:
            case STATE_JOB_CF:
            case STATE_JOB_CuCF:
            case STATE_JOB_Cu_Notes:
            case STATE_JOB_Loc_Notes:
            case STATE_JOB_KB_List:
            case STATE_JOB_Attachments:
            case STATE_JOB_Cu_Attachments:
            case STATE_JOB_LocCF:
            case STATE_JOB_Loc_Attachments:
            case STATE_JOB_TODO_DETAILS:
                if (!TM()) {
                    // dontUpdateHistory stops only the dashboard and job list from being opened.
                    // The main job screen is still opened under any job sub-screen.
                    if (!this.isStateRegistered(STATE_DASHBOARD) && !dontUpdateHistory) {
                        registerState(STATE_DASHBOARD);
                        appController.showDashboardView(this);
                    }

                    if (!this.isStateRegistered(STATE_JOB_LIST) && !dontUpdateHistory) {
                        registerState(STATE_JOB_LIST);
                        appController.showJobListView(this, false);
                    }

                    if (s != STATE_JOB_J && !this.isStateRegistered(STATE_JOB_J)) {
                        registerState(STATE_JOB_J);
                        appController.showJobView(this, STATE_JOB_J);
                    }
                }

                appController.showJobView(this, s);
                return;
            case STATE_JOB_INSERT_PSK:
                if (!TM()) {
                    if (!this.isStateRegistered(STATE_DASHBOARD)) {
                        registerState(STATE_DASHBOARD);
                        appController.showDashboardView(this);
                    }
                    if (!this.isStateRegistered(STATE_JOB_LIST)) {
                        registerState(STATE_JOB_LIST);
                        appController.showJobListView(this, false);
                    }
                    if (!this.isStateRegistered(STATE_JOB_J)) {
                        registerState(STATE_JOB_J);
                        appController.showJobView(this, STATE_JOB_J);
                    }
                    // The product and service picker is opened under the insert screen only when
                    // VS_JOB_PS_NEW_RECORD is true.
                    if (this.getPrfBoolean("VS_JOB_PS_NEW_RECORD", false)) {
                        if (!this.isStateRegistered(STATE_JOB_SELECT_PS)) {
                            registerState(STATE_JOB_SELECT_PS);
                            appController.showJobSelectPS(this);
                        }
                    }
                }
                appController.showJobInsertPS(this);
                return;
            // Customer selection and the screens below it are opened without parents.
            case STATE_JOB_SELECT_CUSTOMER:
                appController.showJobSelectCustomer(this);
                return;
            case STATE_JOB_SELECT_PS:
                if (!TM()) {
                    if (!this.isStateRegistered(STATE_DASHBOARD)) {
                        registerState(STATE_DASHBOARD);
                        appController.showDashboardView(this);
                    }
                    if (!this.isStateRegistered(STATE_JOB_LIST)) {
                        registerState(STATE_JOB_LIST);
                        appController.showJobListView(this, false);
                    }
                    if (!this.isStateRegistered(STATE_JOB_J)) {
                        registerState(STATE_JOB_J);
                        appController.showJobView(this, STATE_JOB_J);
                    }
                }
                appController.showJobSelectPS(this);
                return;
            case STATE_TC:
                appController.showTCView(this, STATE_TC);
                return;
            case STATE_TC_BLOCKS:
                if (!TM()) {
                    if (!this.isStateRegistered(STATE_TC)) {
                        registerState(STATE_TC);
                        appController.showTCView(this, STATE_TC);
                    }
                }
                appController.showTCView(this, STATE_TC_BLOCKS);
                return;
            case STATE_TC_BLOCK:
                if (!TM()) {
                    if (!this.isStateRegistered(STATE_TC)) {
                        registerState(STATE_TC);
                        appController.showTCView(this, STATE_TC);
                    }
                    if (!this.isStateRegistered(STATE_TC_BLOCKS)) {
                        registerState(STATE_TC_BLOCKS);
                        appController.showTCView(this, STATE_TC_BLOCKS);
                    }
                }
                appController.showTCView(this, STATE_TC_BLOCK);
                return;
            case STATE_SUPERVISOR_SETTINGS:
                appController.showSupervisorSettings(this);
                return;
            case STATE_JOB_FREQUENCY:
                appController.showJobFrequency(this);
                return;
            case STATE_CUSTOM_FORM:
                appController.showCustomForm(this, param);
                return;
            case STATE_CUSTOM_FORM_CHILD:
                appController.showCustomFormChild(this);
                return;
            case STATE_CUSTOM_FORMS_LIST:
                appController.showCustomFormsList(this, param);
                return;
            case STATE_CUSTOM_FORM_SUMMARY:
                appController.showCustomFormSummary(this);
                return;
            case STATE_EQ_LIST:
                appController.showEquipmentList(this);
                return;
            case STATE_EQ_ITEM:
                appController.showEquipmentItem(this);
                return;
            case STATE_EQ_SEARCH:
                appController.showEquipmentSearch(this);
                return;
            case STATE_WON_ESTIMATE_WORK_ORDER_SCHEDULE:
                appController.showWonEstimateWorkOrderSchedule(this);
                return;
        }

        // Reached only for a code the switch does not handle, which ends the session.
        logout();
    }


    /**
     * An id of 0 means no job. The main cache is searched first and is loaded from the database
     * when empty, so a job that is both there and in a history list comes from the cache. History
     * sources are searched only when includeHistoryJobs is true: the history cache,
     * JobIdToTaskJobMap, then OnlineJobFragment.HistoryJobs.
     */
    public Job findJob(final long jobid, final boolean includeHistoryJobs) {
        if (jobid == 0) {
            return null;
        }


        final Vector jl = getJobsCash();
        for (int i = 0; i < jl.size(); i++) {
            Job j = (Job) jl.elementAt(i);

            if (j.getJobID() == jobid) {
                return j;
            }
        }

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

    /**
     * Location variant: loads the equipment of the customer and location, stores those ids for
     * recashEquipmentItems and sets the job id to 0.
     */
    public void filterEquipmentItems(long customerId, long locationId) {
        Vector dbEquipmentItems = dbHelper.getEquipmentItemsFromDB(customerId, locationId);
        this.EquipmentItemsCurrentCache = new Vector();
        this.LocationEquipmentItemsCacheCustomerId = customerId;
        this.LocationEquipmentItemsCacheLocationId = locationId;
        this.PBTJobEquipmentItemsCacheJobId = 0;

        if (OtherUtils.vempty(dbEquipmentItems)) {
            return;
        }

        for (int i = 0; i < dbEquipmentItems.size(); i++) {
            EquipmentItem basicj = (EquipmentItem) dbEquipmentItems.elementAt(i);

            EquipmentItemsCurrentCache.addElement(basicj);
        }

        getAppController().SortEquipmentItems(EquipmentItemsCurrentCache);
        // Sorting first means siblings keep the sorted order inside the parent-then-children order
        // compileGroups builds.
        EquipmentItemsCurrentCache = compileGroups();
    }

    /**
     * Preference key names and fixed numeric settings, plus the job-list filter helpers that read
     * and write them.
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
         * The trailing space is part of the stored key. resetListRetrievals writes the same spaced
         * string, and PRF_EqFN_LAST_REFRESH and PRF_Slots_LAST_REFRESH carry one too.
         */
        public static final String PRF_EqCon_LAST_REFRESH      = "EqCon_LAST_REFRESH ";

        public static final String PRF_CUSTOMER_SUBTYPES_LAST_REFRESH = "CUSTOMER_SUBTYPES_LAST_REFRESH";

        public static final String PRF_EqFN_LAST_REFRESH       = "EqFN_LAST_REFRESH ";

        public static final String PRF_AllowTimeCards = "TC_ENABLED";       // Time Cards enabled
        public static final String PRF_HideThirdPartyResponsibility = "HIDE_TPB";       // Hide THIRD PARTY BILLING responsibility
        public static final String PRF_HideJobPrices = "HIDE_PRICES";       // Hide Job Prices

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

        public static final int PRF_JOB_LIST_PAGE_SIZE = 100; // jobs per page in the job list
        public static final String PRF_AllowCustomerNotes_2_5 = "CUSTOMER_NOTES_ENABLED_2_5";  // customer notes tabs and edit functionality
        public static final String PRF_AllowLocationNotes_2_5 = "LOCATION_NOTES_ENABLED_2_5";    // location notes tabs and edit functionality
        public static final String PRF_DisplayJobDurationAndPriceE_2_5 = "DISPLAY_JOB_DURATION_AND_PRICE_2_5"; // job duration and price display
        public static final String PRF_AllowDocsPrintPreview_2_5 = "DOCS_PRINT_PREVIEW_2_5";
        public static final String PRF_BulletProofEnabled_2_2_1 = "HELP_GUIDE_2_2_1"; // Help Guide is enabled or not
        public static final String PRF_AllowCustomerCustomFields_2_2_1 = "ALLOW_CUSTOMER_CF_2_2_1";
        public static final String PRF_AllowSignatureName = "ALLOW_SIGNATURE_NAME"; // Allow job view sign section name
        public static final String PRF_AllowNewJob_2_0 = "ALLOW_NEWJOB";
        public static final String PRF_AllowNewEstimate_2_2 = "ALLOW_NEWESTIMATES";
        public static final String PRF_BulletProofEnabled_LAST_WAS_JOB_LIST = "HELP_GUIDE_LAST_WAS_JOB_LIST";
        public static final String PRF_DeviceTeamMembers_2_7 = "DeviceTeamMembers_2_7";
        public static final String PRF_DisplayJobEditor_2_7 = "DisplayJobEditor_2_7";
        public static final String PRF_JobConfirmationEmailsEnabled_3_0 = "JobConfirmationEmailsEnabled_3_0";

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

        public static final int PRF_PICTURE_JPEG_COMPRESSION_defValue = 80;
        public static final String PRF_PICTURE_JPEG_COMPRESSION = "PICTURE_JPEG_COMPRESSION";
        public static final String PRF_VS_JOB_LAST_SELECTED_JOBID_BEFORE_NEW = "VS_JOB_LAST_SELECTED_JOBID_BEFORE_NEW";
        public static final String PRF_VS_JOB_LAST_SELECTED_NORMAL_JOBID = "VS_JOB_LAST_SELECTED_NORMAL_JOBID";

        public static final String PRF_JobDaysBack_2_7 = "JobDaysBack_2_7";
        public static final String PRF_JobDaysFoward_2_7 = "JobDaysFoward_2_7";

        // === ESTIMATES === //
        public static final String PRF_SHOW_PROMT_FOR_FINAL_VISIT = "PRF_SHOW_PROMT_FOR_FINAL_VISIT";
        public static final String PRF_WonLostEditEstimatesEnabled_2_4 = "WON_LOST_EDIT_ESTIMATE_2_4";
        public static final String PRF_SendingEstimatesEnabled_2_2 = "SENDING_ESTIMATES_ENABLED";
        // === ESTIMATES === //

        public static final String PRF_SendingRecieptEnabled = "SENDING_RECIEPT_ENABLED";

        /**
         * Semicolon-terminated id list checked by TCCEditable. PRF_TC_TOP_PARENT_TYPES below has
         * the same form and is checked by TCIsTopParentType.
         */
        public static final String PRF_TC_NOT_EDITABLE_CODES = "3;4;";
        public static final String PRF_TC_LAST_REFRESH = "TC_LAST_REFRESH";
        public static final String PRF_TC_LAST_REFRESH_SHOW =  "TC_LAST_REFRESH_SHOW";
        public static final String PRF_TC_SELECTED_ID = "TC_SELECTED_ID";
        //prf for selected date for list
        public static final String PRF_TC_LIST_DATE = "TC_LIST_DATE";


        public static final String PRF_OT_LAST_REFRESH =  "OT_LAST_REFRESH";
        public static final String PRF_NT_LAST_REFRESH = "NT_LAST_REFRESH";
        public static final String PRF_TM_LAST_REFRESH = "TM_LAST_REFRESH";

        public static final String PRF_TC_ACTIVE_EMPLOYEE_ID = "TC_ACTIVE_EMPLOYEE_ID";
		/* write tot table
		 TC_JOB_SELECTED_CODE_ID = 3
		 TC_AVAILABLE_CODE_ID = 1
		 TC_TRAVEL_CODE_ID = 5
		 */
        public static final int PRF_TC_JOB_CODE = 3;
        public static final int PRF_TC_AVAILABLE_CODE = 1;
        public static final int PRF_TC_TRAVEL_CODE = 5;
        public static final String PRF_TC_NEW_BLOCK = "TC_NEW_BLOCK";

        public static final String PRF_TSS_LAST_REFRESH = "TSS_LAST_REFRESH";
        public static final String PRF_TCS_LAST_REFRESH = "TCS_LAST_REFRESH";

        public static final String PRF_PAYMENT_PROCESSOR_TYPE = "CCPaymentType_2_8";

        public static final String PRF_TC_TOP_PARENT_TYPES = "15;16;";

        //mode of the  Customer List
        public static final String PRF_VS_JOB_CUSTOMER_LIST_MODE = "VS_JOB_CUSTOMER_LIST_MODE";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_CUSTOMER_ID = "VS_JOB_CUSTOMER_LIST_CUSTOMER_ID";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_LOCATION_ID = "VS_JOB_CUSTOMER_LIST_LOCATION_ID";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_CONTACT_ID = "VS_JOB_CUSTOMER_LIST_CONTACT_ID";
        public static final String PRF_VS_JOB_CUSTOMER_LIST_TYPE = "VS_JOB_CUSTOMER_LIST_TYPE";

        public static final String PRF_VS_EQ_SELECTED_ID = "VS_EQ_SELECTED_ID";
        public static final String PRF_VS_GD_LIST_FILTER_PAGE = "PRF_VS_GD_LIST_FILTER_PAGE";
        public static final String PRF_VS_JT_LIST_FILTER = "VS_JT_LIST_FILTER";
        public static final String PRF_VS_JT_LIST_FILTER_LOC_ID = "PRF_VS_JT_LIST_FILTER_LOC_ID";


        public static final String PRF_VS_JT_LIST_FILTER_PAGE = "PRF_VS_JT_LIST_FILTER_PAGE";
        // DATE & TIME FROM LIST JOB TIME
        public static final String PRF_VS_JT_LIST_DATE_TIME = "PRF_VS_JT_LIST_DATE_TIME";
        public static final String PRF_VS_JT_FROM_LIST_TO_ADD_NEW = "VS_JT_FROM_LIST_TO_ADD_NEW";

        // EQUIPMENTS / PARTS
        public static final String PRF_VS_JOB_SELECTED_EQID = "VS_JOB_SELECTED_EQID";
        public static final String PRF_VS_JOB_PSK_TYPE = "VS_JOB_PS_TYPE_INT";
        public static final String PRF_VS_JOB_PSK_SELECT_TYPE = "VS_JOB_PS_SELECT_TYPE_INT";
        public static final String PRF_VS_JOB_PSK_NEW_RECORD = "VS_JOB_PS_NEW_RECORD";
        public static final String PRF_VS_JOB_PS_LIST_FILTER = "VS_JOB_PS_LIST_FILTER";


        public static final String PRF_VS_JOB_PHOTO_FILTER = "VS_JOB_PHOTO_FILTER_TYPE";
        public static final String PRF_VS_JOB_SELECTED_JOBITEMID = "VS_JOB_SELECTED_JOBLINEID";
        public static final String PRF_VS_JOB_SELECTED_JOBID = "VS_JOB_SELECTED_JOBID";
        public static final String PRF_VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY = "VS_JOB_SELECTED_JOBID_IS_FIRST_FROM_TODAY";
        public static final String PRF_VS_JOB_SELECTED_PHOTO = "VS_JOB_SELECTED_PHOTO";
        /* write if Show New Option */
        public static final String PRF_VS_JOB_SHOW_NEW = "VS_JOB_SHOW_NEW";
        public static final String PRF_VS_JOB_SHOW_NEW_ESTIMATE = "VS_JOB_SHOW_NEW_ESTIMATE";
        public static final String PRF_VS_JOB_SHOW_SUPERVISOR = "VS_JOB_SHOW_SUPERVISOR";

        // CUSTOM FORMS
        public static final String PRF_VS_CUSTOM_FORMS_HID = "VS_CUSTOM_FORMS_HID";
        public static final String PRF_VS_CUSTOM_FORMS_FID = "VS_CUSTOM_FORMS_FID";
        // FOR DISPLAY TYPE
        public static final String PRF_VS_CUSTOM_FORMS_DISPLAY_TYPE = "VS_CUSTOM_FORMS_DISPLAY_TYPE";
        // FOR DISPLAY CHILD CUSTOM FORM
        public static final String PRF_VS_CUSTOM_FORMS_CHILD_HID = "VS_CUSTOM_FORMS_CHILD_HID";
        // FOR CUSTOM FORM SID SELECTED FOR SUMMAR PAGE
        public static final String PRF_VS_CUSTOM_FORM_SUMMAR_SID = "VS_CUSTOM_FORM_SUMMAR_SID";
        public static final String PRF_VS_CUSTOM_FORM_CHILD_SHOWN = "VS_CUSTOM_FORM_CHILD_SHOWN";

        public static final String PRF_MaxOperationsRetries = "MaxOperationsRetries";
        public static final int PRF_OPQ_RETRIES_EXPONENT = 9;
        public static final int PRF_OPQ_STUCK_OPS_RATE_MIN = 20;
        public static final int PRF_OPQ_RETRIES_WITOUT_DELAY = 3;
        public static final int PRF_OPQ_RETRIES_MAX_def = 30;
        public final static String SalesRepRequiredForEstimates = "SalesRepRequiredForEstimates";
        public final static String PastDuePolicy = "PastDuePolicy";
        public final static String ShowCompanyDivisions = "ShowCompanyDivisions";
        public final static String TimesheetCustomerRequired = "TimesheetCustomerRequired";
        public final static String PhotoLibraryDisabled = "PhotoLibraryDisabled";
        public final static String TimeSheetsEnabled = "TimeSheetsEnabled";
        public final static String UseEquipmentModelList = "UseEquipmentModelList";
        public static final String PRF_PrintJobPictures = "PrintJobPictures";
        public static final String PRF_UPDATE_JOB_START_ON_RESUME = "UPDATE_JOB_START_ON_RESUME";
        public static final String PRF_ShowInvoiceNote = "SHOW_INVOICE_NOTE";
        public static final String PRF_ShowJobCampaign = "SHOW_JOB_CAMPAIGN";
        public static final String PRF_WORK_DAY_HOURS_ENABLED = "WORK_DAY_HOURS_ENABLED";
        public static final String PRF_WORK_DAY_HOURS_START_OFFSET = "WORK_DAY_HOURS_START_OFFSET";
        public static final String PRF_WORK_DAY_HOURS_DURATION = "WORK_DAY_HOURS_DURATION";
        public static final String PRF_PURGE_DB = "PURGE_DB";
        public static final String PRF_PURGED_DB = "PURGED_DB";
        public static final String PRF_PURGE_UPLOADS_DB = "PURGE_UPLOADS_DB";
        public static final String PRF_SUPERVISOR_ROLE_TEAMS = "SUPERVISOR_ROLE_TEAMS_v2";
        public static final String PRF_SUPERVISOR_ROLE_SUBSTATUSES = "SUPERVISOR_ROLE_SUBSTATUSES";
        public static final String PRF_LAST_OLD_FILES_CLEAR = "LAST_OLD_FILES_CLEAR";
        public static final String PRF_TAX_CODES_LAST_REFRESH = "TAX_CODES_LAST_REFRESH";
        public static final String PRF_NOTE_CODES_LAST_REFRESH = "NOTE_CODES_LAST_REFRESH";

        public static final String PRF_NEWEST_VERSION = "NEWEST_VERSION";
        public static final String PRF_VERSION_LAST_CHECK = "VERSION_LAST_CHECK";

        //Signature settings
        public static final String PRF_SIGNATURE_JPEG_COMPRESSION = "SIGNATURE_JPEG_COMPRESSION";
        public static final int PRF_SIGNATURE_JPEG_COMPRESSION_defValue = 70;

        //Slots
        public static final String PRF_Slots_LAST_REFRESH = "Slots_LAST_REFRESH ";

        public static final String PRF_UPLOADS_VERSION = "UPLOADS_VERSION";
        public static final String PRF_SHOW_CUSTOMER_PORTAL = "PRF_SHOW_CUSTOMER_PORTAL";
        //Page size of the job history list
        public static final int jobHistoryPageSize = 10;
        //Page size of the job location generated docs list
        public static final int jobLocationGenDocsPageSize = 10;

        /**
         * Returns false when codeid is a ";"-delimited entry of the list, e.g. 3 gives ";3;", which
         * is found in ";3;4;", so code 3 is not editable.
         */
        public static boolean TCCEditable(long codeid) {
            return !(";" + PRF_TC_NOT_EDITABLE_CODES).contains(";" + codeid + ";");
        }

        /**
         * Looks up ";"-delimited entries in "15;16;", e.g. 16 gives ";16;", which is found in
         * ";15;16;".
         */
        public static boolean TCIsTopParentType(int codeid) {
            return (";" + PRF_TC_TOP_PARENT_TYPES).contains(";" + codeid + ";");
        }

        /**
         * Reads one filter's settings once, in the constructor, under a key prefix: filterCashJobs
         * uses WO_ for work orders and EST_ for estimates. A new instance is needed to pick up
         * later changes. Status flags default to on and the date range to off.
         */
        public static class JobsFilterSettings implements IFilter {
            public GlobalController GC;
            private String _settingPrefix = "";

            private boolean isAnytimeFilter;
            private boolean isAssignedFilter;
            private boolean isInProgressFilter;
            private boolean isFinishedFilter;
            private boolean isCompletedFilter;
            private boolean isSuspendedFilter;

            private boolean _dateRangeEnabled;
            private LocalDate _dateRangeStart;
            private LocalDate _dateRangeEnd;

            public JobsFilterSettings(GlobalController gc, String settingPrefix) {
                super();
                GC = gc;
                _settingPrefix = settingPrefix;

                isAnytimeFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_ANYTIME", true);
                isAssignedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_ASSIGNED", true);
                isInProgressFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_INPROGRESS", true);
                isFinishedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_FINISHED", true);
                // The completed flag is read only for WO_. For other prefixes it stays false, so
                // completed jobs never pass those filters.
                if (settingPrefix.equals("WO_"))
                    isCompletedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_COMPLETED", true);
                isSuspendedFilter = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_SUSPENDED", true);

                _dateRangeEnabled = GC.getPrfBoolean(settingPrefix + "PRF_JOBS_FILTER_DATE_RANGE_ENABLED", false);
                String strDateFrom = GC.getPrfString(settingPrefix + "PRF_JOBS_FILTER_DATE_RANGE_FROM", null);
                String strDateTo = GC.getPrfString(settingPrefix + "PRF_JOBS_FILTER_DATE_RANGE_TO", null);
                // LocalDate.parse expects ISO dates such as 2020-01-31. A malformed stored string
                // throws from the constructor.
                _dateRangeStart = strDateFrom != null ? LocalDate.parse(strDateFrom) : null;

                _dateRangeEnd = strDateTo != null ? LocalDate.parse(strDateTo) : null;
            }

            /**
             * Counts active restrictions, at most three. One is added when any status is off;
             * completed counts only for WO_ with completed work orders enabled. One is added when
             * anytime jobs are allowed but hidden, and one when the date range is on. All statuses
             * on, anytime hidden while allowed and the range on gives 2.
             */
            public int getEnabledFilterCount() {
                int result = 0;
                result += (isAssignedFilter && isInProgressFilter && isFinishedFilter &&
                        (!_settingPrefix.equals("WO_") || isCompletedFilter || !GC.isCompletedWorkOrderEnabled())
                        && isSuspendedFilter) ? 0 : 1;
                result += GC.allowAnyTimeJobs() && !isAnytimeFilter ? 1 : 0;
                result += _dateRangeEnabled ? 1 : 0;
                return result;
            }

            /**
             * A job passes only if its sub status is one whose flag is on, it is not a hidden
             * anytime job and its start date is in range. Sub statuses not listed here fail, and
             * so do completed jobs while completed work orders are disabled.
             */
            @Override
            public boolean jobFitsInFilter(Job job) {
                boolean result = false;
                boolean typeMatch = false;

                // sub statuses: 1 assigned, 4 in progress, 3 finished, 6 completed, 2 suspended
                if (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Assigned) {
                    typeMatch = isAssignedFilter ? true : false;
                } else if (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_InProgress) {
                    typeMatch = isInProgressFilter ? true : false;
                } else if (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Finished) {
                    typeMatch = isFinishedFilter ? true : false;
                } else if ((GC.isCompletedWorkOrderEnabled() && job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Completed)) {
                    typeMatch = isCompletedFilter ? true : false;
                } else if (job.getSubStatusID() == EnumSB.JobTaskStatuses.JobSubStatus_Suspended) {
                    typeMatch = isSuspendedFilter ? true : false;
                }
                //Anytime
                boolean anyTimeMatch = true;
                // An anytime job here is one with display order 0 and no start date. It is hidden
                // only when anytime jobs are allowed and the anytime filter is off.
                if (GC.allowAnyTimeJobs() && job.getDisplayOrder() == 0 && job.getStartDate() == null && !isAnytimeFilter)
                    anyTimeMatch = false;
                //date range
                boolean dateRangeMatch = true;
                // Both bounds are inclusive, so a start on either bound passes. If the range is on
                // but a bound is missing, every job with a start date fails. Jobs without a start
                // date skip this check.
                if (job.getStartDate() != null && _dateRangeEnabled) {

                    if (_dateRangeStart == null || _dateRangeEnd == null)
                        dateRangeMatch = false;
                    else if (_dateRangeStart.compareTo(job.getStartDate()) >= 1 || _dateRangeEnd.compareTo(job.getStartDate()) <= -1) {
                        dateRangeMatch = false;
                    }
                }

                result = typeMatch && anyTimeMatch && dateRangeMatch;
                return result;
            }
        }


        /**
         * Reads and writes one role's list settings under Prefix plus a suffix, such as
         * SUPERVISOR_ROLE_RANGE_FROM for the supervisor subclass.
         */
        public static class SpecialJobFilterRoleSettings {
            public String Prefix = "";
            public GlobalController GC;

            public SpecialJobFilterRoleSettings(GlobalController gc) {
                super();
                GC = gc;
            }

            /**
             * Defaults to today minus getJobDaysBack() days. getRangeTo defaults to today plus
             * getJobDaysForward() days.
             */
            public Calendar getRangeFrom() {
                Calendar defValue = Calendar.getInstance();
                defValue.add(Calendar.DAY_OF_YEAR, -GC.getJobDaysBack());
                return GC.getPrfDate(Prefix + "_ROLE_RANGE_FROM", defValue);
            }

            public Calendar getRangeTo() {
                Calendar defValue = Calendar.getInstance();
                defValue.add(Calendar.DAY_OF_YEAR, GC.getJobDaysForward());
                return GC.getPrfDate(Prefix + "_ROLE_RANGE_TO", defValue);
            }

            public long getSortBy() {
                return GC.getPrfLong(Prefix + "_ROLE_SORT_BY", 1L);
            }

            public String getTeams() {
                // "xxx" marks a missing value, which is replaced by the id tag of 0 from
                // StringUtilis.dressIdTag. A stored empty string is returned as it is.
                String teamsInputTypePhrase = GC.getPrfString(Prefix + "_ROLE_TEAMS_v2", "xxx");
                teamsInputTypePhrase = teamsInputTypePhrase.equals("xxx") ? StringUtilis.dressIdTag(0L) : teamsInputTypePhrase;
                return teamsInputTypePhrase;
            }

            public String getSubstatuses() {
                return GC.getPrfString(Prefix + "_ROLE_SUBSTATUSES", "");
            }

            /**
             * Writes all five settings with no commit. Whether they are committed at once depends
             * on the app controller's preference batching.
             */
            public void onSave(Calendar rangeFrom, Calendar rangeTo, String teamIDs, long sortByID, String subStatuses) {
                GC.putPrfDate(Prefix + "_ROLE_RANGE_FROM", rangeFrom);
                GC.putPrfDate(Prefix + "_ROLE_RANGE_TO", rangeTo);
                GC.putPrfString(Prefix + "_ROLE_TEAMS_v2", teamIDs);
                GC.putPrfLong(Prefix + "_ROLE_SORT_BY", sortByID);
                GC.putPrfString(Prefix + "_ROLE_SUBSTATUSES", subStatuses);
            }
        }

        /**
         * Sets Prefix in its constructor, before any getter can run, so every key starts with
         * SUPERVISOR.
         */
        public static class SupervisorRoleSettings extends SpecialJobFilterRoleSettings {
            public SupervisorRoleSettings(GlobalController gc) {
                super(gc);
                Prefix = "SUPERVISOR";
            }
        }

        /**
         * Test that filterCashJobs applies to each job. JobsFilterSettings implements it.
         */
        public interface IFilter {
            public boolean jobFitsInFilter(Job job);
        }

        public static final String PRF_JobCustomFieldEmptyOnFinishedReminder_2_8 = "JobCustomFieldEmptyOnFinishedReminder_2_8";
        public static final String PRF_JobCustomFieldEmptyOnFinishedReminder2 = "JobCustomFieldEmptyOnFinishedReminder2";

        public static final String PRF_SplitBillingEnabled = "SplitBillingEnabled";
        public static final String PRF_KnowledgeBaseEnabled_2_6 = "KnowledgeBaseEnabled_2_6";
        public static final String PRF_UseLegacyFullJobSync = "UseLegacyFullJobSync";


        //show all generated existing docs
        public static final String PRF_ShowDocumentsHistory_2_8 = "ShowDocumentsHistory_2_8";

        //supervisor role
        public static final String PRF_SupervisorRoleEnabled_2_5 = "SUPERVISOR_ROLE_ENABLED_2_5";
        public static final String PRF_JobSuspendedNotificationEnabled_2_5 = "JOB_SUSPENDED_NOTIFICATION_ENABLED_2_5";
        //timestamp for delta sync
        public static final String PRF_LastJobDeltaSyncMS = "LastJobDeltaSyncMS";

        public static final String PRF_isGlobalTodosActive = "isGlobalTodosActive";
    }

}
