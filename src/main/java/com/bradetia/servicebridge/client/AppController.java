/*
 * Serves as the app's implementation of IAppController: a mix of preference storage, list sorting,
 * background work dispatch and screen navigation that shared code calls without knowing the
 * Android UI. Preference reads and writes all go to one private SharedPreferences file through a
 * cached editor, and a commitPreferences flag lets callers batch several puts into one commit.
 * Background work goes to six named single-thread executors, so tasks posted to the same executor
 * run one at a time in submission order, while tasks on different executors can overlap.
 * Navigation methods choose, from AppGlobal's GC.TM() result, between showing a fragment through
 * AppGlobal and starting an activity. The nested comparators define the orderings used by the Sort
 * methods.
 */
package com.bradetia.servicebridge.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IAppController;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.GenDoc;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.data.entity.Zone;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.activity.CustomerAttachmentsActivity;
import com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment;
import com.bradetia.sb.ui.fragment.FragmentFactory;
import com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment;
import com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.backgroundrefresh.BackgroundDownloadService;
import com.bradetia.servicebridge.backgroundrefresh.BackgroundUploadStartWorker;
import com.bradetia.servicebridge.client.screens.FragmentCustomFormDashboard;
import com.bradetia.servicebridge.client.screens.FragmentCustomFormJob;
import com.bradetia.servicebridge.client.screens.FragmentCustomFormListDashboard;
import com.bradetia.servicebridge.client.screens.FragmentCustomFormListJob;
import com.bradetia.servicebridge.client.screens.FragmentCustomFormSummary;
import com.bradetia.servicebridge.client.screens.FragmentEquipmentItemsList;
import com.bradetia.servicebridge.client.screens.FragmentJobAttachments;
import com.bradetia.servicebridge.client.screens.FragmentJobCustomerNotes;
import com.bradetia.servicebridge.client.screens.FragmentJobKBList;
import com.bradetia.servicebridge.client.screens.FragmentJobList;
import com.bradetia.servicebridge.client.screens.FragmentJobListHistory;
import com.bradetia.servicebridge.client.screens.FragmentJobLocationNotes;
import com.bradetia.servicebridge.client.screens.FragmentJobPS;
import com.bradetia.servicebridge.client.screens.FragmentJobPSList;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.client.screens.FragmentSupervisorSettings;
import com.bradetia.servicebridge.client.screens.FragmentTC;
import com.bradetia.servicebridge.client.screens.ScreenCustomForm;
import com.bradetia.servicebridge.client.screens.ScreenCustomFormList;
import com.bradetia.servicebridge.client.screens.ScreenCustomFormSummary;
import com.bradetia.servicebridge.client.screens.ScreenDashboard;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs;
import com.bradetia.servicebridge.client.screens.ScreenEquipmentItem;
import com.bradetia.servicebridge.client.screens.ScreenJobAttachments;
import com.bradetia.servicebridge.client.screens.ScreenJobCustomerNotes;
import com.bradetia.servicebridge.client.screens.ScreenJobFrequency;
import com.bradetia.servicebridge.client.screens.ScreenJobKBList;
import com.bradetia.servicebridge.client.screens.ScreenJobList;
import com.bradetia.servicebridge.client.screens.ScreenJobListHistory;
import com.bradetia.servicebridge.client.screens.ScreenJobLocationNotes;
import com.bradetia.servicebridge.client.screens.ScreenJobPS;
import com.bradetia.servicebridge.client.screens.ScreenJobPSList;
import com.bradetia.servicebridge.client.screens.ScreenSupervisorSettings;
import com.bradetia.servicebridge.client.screens.ScreenTC;
import com.bradetia.servicebridge.client.screens.ScreenTCBlock;
import com.bradetia.servicebridge.client.screens.ScreenTCBlockTM;
import com.bradetia.servicebridge.client.screens.ScreenTCBlocks;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchActivity;
import com.bradetia.servicebridge.customer.ui.customfield.CustomerCustomFieldActivity;
import com.bradetia.servicebridge.customform.ui.CustomFormActivity;
import com.bradetia.servicebridge.customform.ui.DashboardCustomFormFragment;
import com.bradetia.servicebridge.customform.ui.JobCustomFormFragment;
import com.bradetia.servicebridge.equipment.JobEquipmentSearchFragment;
import com.bradetia.servicebridge.equipment.ScreenEquipmentItemSearch;
import com.bradetia.servicebridge.estimate.JobScheduleEstimateWorkOrderFragment;
import com.bradetia.servicebridge.jobtodoitem.TabletJobTodoItemDetailsCanNotDoReasonFragment;
import com.bradetia.servicebridge.location.LocationAttachmentsActivity;
import com.bradetia.servicebridge.location.LocationCustomFieldsActivity;
import com.bradetia.servicebridge.location.LocationCustomFieldsFragment;
import com.bradetia.servicebridge.location.LocationKnowledgeBaseItemsFragment;
import com.bradetia.servicebridge.logs.SysLog;
import com.bradetia.servicebridge.service.notification.JobNotificationCreator;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Implements IAppController; one instance owns the executors and the cached preference editor, so
 * posting to it from several places still serializes work per executor.
 */
public class AppController implements IAppController {

    /**
     * Prefix of every map URI built by getMapIntent; the query after it carries either coordinates
     * with a label or an encoded address.
     */
    private static final String IntentUriBase = "geo:0,0?q=";

    /**
     * Name of the private SharedPreferences file that every preference getter and setter in this
     * class reads or writes.
     */
    final private String MYPREFS = "ServiceCeoPrefs";

    /**
     * Cached editor created once by getPrefEditor and then reused, so puts made while
     * commitPreferences is false pile up in this same editor until a later commit.
     */
    public SharedPreferences.Editor theEditor = null;
    /**
     * When true, each Preferences put/remove commits at once; DoNotCommitPreferences clears it and
     * CommitPreferencesNow sets it again and flushes.
     */
    public Boolean commitPreferences = true;

    /**
     * Context handed to JobNotificationCreator by recreatenotifications; this class does not
     * assign it, so it stays null unless set from outside.
     */
    public Context _context;

    /**
     * Bound to the main looper, so anything posted through postMainRunnable runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only this executor is built with shouldLog true, so only web-service tasks are wrapped and
     * logged by submitExecutorRunnable.
     */
    private final SbExecutorService _webserviceExecutor = new SbExecutorService("WebServiceExecutor", true);
    /**
     * Each of these executors owns one thread; database, heavy, login, log-upload and AppGlobal
     * tasks each queue on their own thread and do not block one another.
     */
    private final SbExecutorService _databaseExecutor = new SbExecutorService("DatabaseExecutor");
    private final SbExecutorService _heavyExecutor = new SbExecutorService("HeavyExecutor");
    private final SbExecutorService _loginExecutor = new SbExecutorService("LoginExecutor");
    private final SbExecutorService _logUploadExecutor = new SbExecutorService("LogUploadExecutor");
    private final SbExecutorService _appGlobalHeavyExecutor = new SbExecutorService("_appGlobalHeavyExecutor");

    /**
     * Asks the application's component to inject this instance, so construction needs the running
     * application to be a ServiceBridgeApplication.
     */
    public AppController() {
        ServiceBridgeApplication application = (ServiceBridgeApplication) CoreApplication.get();
        application.getAppComponent().inject(this);
    }

    /**
     * Orders jobs by ascending display order, e.g. orders 2 and 5 give -1; equal orders give 0 so
     * callers can fall through to another key.
     */
    public static int compareDisplayOrder(Job item1, Job item2) {
        if (item1.getDisplayOrder() < item2.getDisplayOrder())
            return -1;
        if (item1.getDisplayOrder() > item2.getDisplayOrder())
            return 1;
        return 0; // Equal Jobs;
    }

    /**
     * Compares jobs by start date only; invertDate flips the result for dated jobs but not the
     * placement of undated ones, which always sort first.
     */
    public static int compareJobDate(Job item1, Job item2, boolean invertDate) {
        LocalDate date1 = (item1.getStartDate() != null) ? item1.getStartDate() : null;
        LocalDate date2 = (item2.getStartDate() != null) ? item2.getStartDate() : null;

        // A job with no start date but a positive display order is treated as dated today, e.g. a
        // null-date job with order 3 lands among today's jobs while a null-date job with order 0
        // stays undated.
        if (date1 == null && item1.getDisplayOrder() > 0)
            date1 = LocalDate.now();
        if (date2 == null && item2.getDisplayOrder() > 0)
            date2 = LocalDate.now();

        // Undated jobs come before dated ones: date1 null with date2 set returns -1, and this runs
        // before the inversion, so descending sorts still keep undated jobs at the top.
        if (date1 == null && date2 == null)
            return 0;
        if (date1 == null)
            return -1;
        if (date2 == null)
            return 1;

        int res = date1.compareTo(date2);

        // Only the real date comparison is negated, giving newest-first order when invertDate is
        // true.
        if (invertDate)
            res = -res;

        return res;
    }

    /**
     * Builds a geo: ACTION_VIEW intent; with coordinates 1.5 and 2.5 and address Depot the data
     * becomes geo:0,0?q=1.5,2.5(Depot), and without usable coordinates it becomes geo:0,0?q=Depot.
     */
    public static Intent getMapIntent(String txtAddress, String txtLatitude, String txtLongitude, String txtCapturedLatitude, String txtCapturedLongitude) {
        Intent mapIntent = new Intent();
        mapIntent.setAction(Intent.ACTION_VIEW);

        // Captured coordinates take precedence over the stored ones
        if (!StringHelper.isEmptyOrWhiteSpace(txtCapturedLatitude) && !StringHelper.isEmptyOrWhiteSpace(txtCapturedLongitude)) {
            txtLatitude = txtCapturedLatitude;
            txtLongitude = txtCapturedLongitude;
        }
        String uriString = "";
        // The address is URI-encoded because it is embedded in the query and may hold spaces or
        // parentheses, e.g. a space becomes %20; the coordinates are appended as given.
        txtAddress = Uri.encode(txtAddress);
        // Both coordinates must be non-blank to use the coordinate form; if either one is blank
        // the intent falls back to the address search.
        if ((!StringHelper.isEmptyOrWhiteSpace(txtLatitude)) && (!StringHelper.isEmptyOrWhiteSpace(txtLongitude)))
            uriString = IntentUriBase + txtLatitude + ',' + txtLongitude + '(' + txtAddress + ')';
        else
            uriString = IntentUriBase + txtAddress;
        Uri uri = Uri.parse(uriString);
        mapIntent.setData(uri);
        return mapIntent;
    }

    /**
     * Orders jobs by ascending job ID; used as the last tie-breaker so two different jobs never
     * compare equal in JobDateComparator.
     */
    public static int jobIdCompare(Job item1, Job item2) {
        if (item1.getJobID() < item2.getJobID())
            return -1;
        if (item1.getJobID() > item2.getJobID())
            return 1;
        return 0; // Equal Jobs;
    }

    /**
     * Compares start times as seconds of the day, e.g. 09:30 is 34200 and 10:00 is 36000, so 09:30
     * sorts first; jobs with no start time come before timed ones.
     */
    public static int jobTimeCompare(Job item1, Job item2) {
        Integer time1 = (item1.getStartTime() != null) ? (Integer) item1.getStartTime().toSecondOfDay() : null;
        Integer time2 = (item2.getStartTime() != null) ? (Integer) item2.getStartTime().toSecondOfDay() : null;

        if (time1 == null && time2 == null)
            return 0;

        if (time1 == null)
            return -1;
        if (time2 == null)
            return 1;

        return time1.compareTo(time2);
    }

    /**
     * Turns immediate commits back on and synchronously commits whatever puts accumulated in the
     * cached editor while commitPreferences was false.
     */
    @Override
    public void CommitPreferencesNow() {
        this.commitPreferences = true;
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor != null)
            preferenceEditor.commit();
    }

    /**
     * Starts a batch: later puts and removes go into the cached editor without committing until
     * CommitPreferencesNow is called. Reads through getSharedPref do not see these pending edits
     * until then.
     */
    @Override
    public void DoNotCommitPreferences() {
        this.commitPreferences = false;

    }

    /**
     * Reads a boolean; if the preferences file cannot be reached the default is returned instead
     * of failing.
     */
    @Override
    public boolean PreferencesGetBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getSharedPref();
        if (preferences == null)
            return defaultValue;
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Dates are stored as ISO 8601 strings, so the default is formatted into the same form and
     * used as the getString fallback before parsing back to a Calendar.
     */
    @Override
    public Calendar PreferencesGetDate(String key, Calendar defaultValue) {
        SharedPreferences preferences = getSharedPref();
        if (preferences == null)
            return defaultValue;
        String temp = defaultValue != null ? DateUtils.formatISO8601Date(defaultValue) : "";
        temp = preferences.getString(key, temp);
        // When the stored text cannot be parsed, or no usable default was supplied,
        // parseISO8601Date returning null makes the method hand back defaultValue.
        Calendar ret = DateUtils.parseISO8601Date(temp);
        if (ret != null)
            return ret;
        else
            return defaultValue;
    }

    @Override
    public int PreferencesGetInteger(String key, int defaultValue) {
        SharedPreferences preferences = getSharedPref();
        if (preferences == null)
            return defaultValue;
        return preferences.getInt(key, defaultValue);
    }

    /**
     * Reads a value written by PreferencesPutLocalDateTime, whose toString output is the ISO form
     * LocalDateTime.parse accepts.
     */
    @Override
    public LocalDateTime PreferencesGetLocalDateTime(String key, LocalDateTime defaultValue) {
        SharedPreferences preferences = getSharedPref();
        // A missing key returns the default before any parsing, and any parse or type error below
        // also falls back to the default.
        if (preferences == null || !preferences.contains(key))
            return defaultValue;

        try
        {
            String value = preferences.getString(key, "");
            return LocalDateTime.parse(value);
        }
        catch(Exception ex)
        {
            return defaultValue;
        }
    }

    /**
     * Reads a long, tolerating a key that was stored as an int under the same name.
     */
    @Override
    public long PreferencesGetLong(String key, long defaultValue) {
        SharedPreferences preferences = getSharedPref();
        if (preferences == null)
            return defaultValue;

        // getLong throws ClassCastException when the stored value is an int; the retry reads it
        // with getInt, so a stored int 7 comes back as 7L. Any further failure returns the
        // default.
        try {
            return preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return preferences.getInt(key, (int) defaultValue);
            } catch (Exception et) {
                return defaultValue;
            }
        }
    }

    /**
     * Reads a string; returns the default when the key is missing or the preferences file cannot
     * be reached.
     */
    @Override
    public String PreferencesGetString(String key, String defaultValue) {
        SharedPreferences preferences = getSharedPref();
        if (preferences == null)
            return defaultValue;
        return preferences.getString(key, defaultValue);
    }

    /**
     * Reports whether the key exists in the committed preferences; uncommitted edits in the cached
     * editor are not counted.
     */
    @Override
    public boolean PreferencesHasValue(String key) {
        SharedPreferences preferences = getSharedPref();
        if (preferences == null)
            return false;
        return preferences.contains(key);
    }

    /**
     * Each put follows the same pattern: write into the cached editor, then commit only when
     * commitPreferences is true, else wait for CommitPreferencesNow.
     */
    @Override
    public void PreferencesPutBoolean(String key, boolean value) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;
        preferenceEditor.putBoolean(key, value);
        if (commitPreferences)
            preferenceEditor.commit();
    }

    /**
     * Stores the Calendar as an ISO 8601 string so PreferencesGetDate can parse it back.
     */
    @Override
    public void PreferencesPutDate(String key, Calendar value) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;
        preferenceEditor.putString(key, DateUtils.formatISO8601Date(value));
        if (commitPreferences)
            preferenceEditor.commit();
    }

    @Override
    public void PreferencesPutInteger(String key, int value) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;
        preferenceEditor.putInt(key, value);
        if (commitPreferences)
            preferenceEditor.commit();
    }

    /**
     * Stores the value's toString form; value must be non-null since toString is called on it.
     */
    @Override
    public void PreferencesPutLocalDateTime(String key, LocalDateTime value) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;

        preferenceEditor.putString(key, value.toString());
        if (commitPreferences)
            preferenceEditor.commit();
    }

    /**
     * Stores a true long; PreferencesGetLong can also read keys that were saved as ints.
     */
    @Override
    public void PreferencesPutLong(String key, long value) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;
        preferenceEditor.putLong(key, value);
        if (commitPreferences)
            preferenceEditor.commit();
    }

    @Override
    public void PreferencesPutString(String key, String value) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;
        preferenceEditor.putString(key, value);
        if (commitPreferences)
            preferenceEditor.commit();
    }

    /**
     * Removal goes through the same editor and commit rule as the puts, so inside a batch it takes
     * effect only at the next commit.
     */
    @Override
    public void PreferencesRemove(String key) {
        SharedPreferences.Editor preferenceEditor = getPrefEditor();
        if (preferenceEditor == null)
            return;
        preferenceEditor.remove(key);
        if (commitPreferences)
            preferenceEditor.commit();
    }

    /**
     * Returns the cached editor or creates it on first use; a null context or any exception yields
     * null, which makes every put and remove a silent no-op.
     */
    private SharedPreferences.Editor getPrefEditor() {
        if (theEditor != null)
            return theEditor;
        // The first context lookup only guards against a missing context; the editor is then built
        // from a second lookup.
        Context theContext = AppGlobal.getInstance().getContext("AppController.getPrefEditor");
        if (theContext == null)
            return null;
        try {
            Context prefsContext = AppGlobal.getInstance().getContext("AppController.getPrefEditor2");
            SharedPreferences sharedPref = prefsContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
            theEditor = sharedPref.edit();
            return theEditor;
        } catch (Exception e) {
            SysLog.print("getPrefEditor: " + e);
        }

        return null;
    }

    /**
     * Fetches the SharedPreferences on every call with no caching; a missing context or exception
     * gives null, which the getters turn into their defaults.
     */
    private SharedPreferences getSharedPref() {
        Context theContext = AppGlobal.getInstance().getContext("AppController.getSharedPref");
        if (theContext == null)
            return null;
        try {
            Context prefsContext = AppGlobal.getInstance().getContext("AppController.getSharedPref2");
            SharedPreferences sp = prefsContext.getSharedPreferences(MYPREFS, Context.MODE_PRIVATE);
            return sp;
        } catch (Exception e) {
            SysLog.print("ggggggg-->>> getSharedPref: " + e);
        }
        return null;
    }

    /**
     * Sorting methods all skip empty input through OtherUtils.vempty, then sort the passed list in
     * place with the matching comparator.
     */
    @Override
    public void SortCustomFields(Vector customFieldsList) {
        if (OtherUtils.vempty(customFieldsList))
            return;
        Collections.sort(customFieldsList, new CustomFieldsComparator());
    }

    @Override
    public void SortCustomFormsByDate(Vector customFormList) {
        if (OtherUtils.vempty(customFormList))
            return;
        Collections.sort(customFormList, new CustomFormsComparator());
    }

    @Override
    public void SortCustomFormsJsonByName(Vector customFormList) {
        if (OtherUtils.vempty(customFormList))
            return;
        Collections.sort(customFormList, new CustomFormsJsonNameComparator());
    }

    @Override
    public void SortEquipmentItemList(List<EquipmentItem> itemList) {
        if (OtherUtils.vempty(itemList))
            return;
        Collections.sort(itemList, new EquipmentListComparator());
    }

    @Override
    public void SortEquipmentItems(Vector equipmentList) {
        if (OtherUtils.vempty(equipmentList))
            return;
        Collections.sort(equipmentList, new EquimentComparator());
    }

    @Override
    public void SortGenDocsByDate(Vector gendocList) {
        if (OtherUtils.vempty(gendocList))
            return;
        Collections.sort(gendocList, new GenDocDateComparator());
    }

    /**
     * Sorts jobs with JobDateComparator, so ties on date fall through to display order, start time
     * and job ID.
     */
    @Override
    public void SortJobsByDate(Vector jobList, boolean invertDate) {
        if (OtherUtils.vempty(jobList))
            return;
        Collections.sort(jobList, new JobDateComparator(invertDate));
    }

    /**
     * Newest start date first with undated jobs last; within one date, jobs without a start time
     * come first, then earlier times.
     */
    @Override
    public void SortJobsByDateDesc(List<Job> jobList) {
        if (jobList == null || jobList.isEmpty())
            return;
        Collections.sort(jobList, JobHistoryComparator);
    }

    /**
     * reversed applies only to the date key, turning nullsFirst ascending into descending with
     * nulls last; the time key added after it stays ascending with nulls first. Jobs on dates D2
     * after D1 sort D2 first, and on D1 a job at 08:00 precedes one at 14:00.
     */
    private static final Comparator<Job> JobHistoryComparator =
            Comparator
                    .comparing(
                            Job::getStartDate,
                            Comparator.nullsFirst(LocalDate::compareTo)
                    ).reversed()
                    .thenComparing(
                            Job::getStartTime,
                            Comparator.nullsFirst(LocalTime::compareTo)
                    );

    /**
     * sortBy 1 sorts by team then date, 2 by date then team within a day; any other value leaves
     * the list untouched.
     */
    @Override
    public void SortJobsSuperVisor(Vector jobList, long sortBy) {
        if (OtherUtils.vempty(jobList))
            return;
        if (sortBy == 1L)
            Collections.sort(jobList, new JobsTeamDateComparator());
        if (sortBy == 2L)
            Collections.sort(jobList, new JobsDateTeamComparator());
    }

    /**
     * Orders time-card days by ascending time-card date.
     */
    @Override
    public void SortTimeCardDaysByDate(Vector timeCardDaysList) {
        if (OtherUtils.vempty(timeCardDaysList))
            return;
        Collections.sort(timeCardDaysList, new TimeCardDaysDateComparator());
    }

    /**
     * Orders time-card blocks by clock-in time with the tie-breaks in TimeCardsDateComparator.
     */
    @Override
    public void SortTimeCardsByDate(Vector timeCardBlockList) {
        if (OtherUtils.vempty(timeCardBlockList))
            return;
        Collections.sort(timeCardBlockList, new TimeCardsDateComparator());
    }

    /**
     * Recommended zones first, then by zone name.
     */
    @Override
    public void SortZoneList(Vector zoneList) {
        if (OtherUtils.vempty(zoneList))
            return;
        Collections.sort(zoneList, new ZoneListComparator());
    }

    /**
     * Returns AppGlobal's deleteFile result unchanged.
     */
    @Override
    public boolean deleteJobFile(String fileName) {
        if (AppGlobal.getInstance().deleteFile(fileName))
            return true;
        return false;
    }

    /**
     * Errors from the cleanup are logged and swallowed, so a failed cleanup never reaches the
     * caller.
     */
    @Override
    public void deleteOldSBFiles() {
        try {
            SysLog.print(":-: Started deleteOldSBFiles");
            AppGlobal.getInstance().deleteOldSBFiles();
            SysLog.print(":-: Finished deleteOldSBFiles");
        } catch (Exception ex) {
            SysLog.print(":-: deleteOldSBFiles error:" + ex);
        }
    }

    /**
     * Opens a local file in an external viewer through a shared URI from AppGlobal.
     */
    @Override
    public void openKnownFile(String filePath, int requestCode) {
        // A blank path gets a toast instead: an offline message when GC.isOnline() is false,
        // otherwise a no-file message.
        if (StringUtilis.strIsEmptyOrWhiteSpace(filePath)) {
            if (AppGlobal.getInstance().GC.isOnline() == false) {
                Toast.makeText(AppGlobal.getInstance().getContext("AppController.openKnownFile00"), "Unable to download file. Working offline.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AppGlobal.getInstance().getContext("AppController.openKnownFile0"), "No file to open...", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        SysLog.print("openKnownFile: " + filePath);

        // A path pointing to no existing file returns without any message.
        File targetFile = new File(filePath);
        if ( !targetFile.exists() )
            return;

        // The file is exposed through AppGlobal's shared-file URI rather than a raw file path, and
        // the read-permission flag below lets the receiving app open that URI.
        Uri targetUri = AppGlobal.getInstance().getSharedFileUri(targetFile);

        Intent targetShareIntent = new Intent(Intent.ACTION_VIEW);
        targetShareIntent.setData(targetUri);

        targetShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        targetShareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // No installed viewer gives the no-application toast; any other launch error is logged and
        // shown as a generic failure toast.
        try {
            AppGlobal.getInstance().getContext("AppController.openKnownFile").startActivity(targetShareIntent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(AppGlobal.getInstance().getContext("AppController.openKnownFile2"), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            SysLog.print(">> openKnownFile error: " + ex.getMessage());
            Toast.makeText(AppGlobal.getInstance().getContext("AppController.openKnownFile3"), "Unable to open PDF", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each post method queues the runnable on its own single-thread executor, so work posted to
     * one executor runs in order on that executor's thread.
     */
    @Override
    public void postAppGlobalHeavyExecutor(Runnable runnable) {
        submitExecutorRunnable(_appGlobalHeavyExecutor, runnable);
    }

    @Override
    public void postDBRunnable(Runnable runnable) {
        submitExecutorRunnable(_databaseExecutor, runnable);
    }

    @Override
    public void postHeavyRunnable(Runnable runnable) {
        submitExecutorRunnable(_heavyExecutor, runnable);
    }

    @Override
    public void postLogUploadRunnable(Runnable runnable) {
        submitExecutorRunnable(_logUploadExecutor, runnable);
    }

    @Override
    public void postLoginRunnable(Runnable runnable) {
        submitExecutorRunnable(_loginExecutor, runnable);
    }

    /**
     * Runs the runnable later on the UI thread through the main-looper handler.
     */
    @Override
    public void postMainRunnable(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void postWSRunnable(Runnable runnable) {
        submitExecutorRunnable(_webserviceExecutor, runnable);
    }

    /**
     * Calls JobNotificationCreator's onReceive directly with the _context field and a null intent
     * rather than through a broadcast.
     */
    @Override
    public void recreatenotifications() {
        new JobNotificationCreator().onReceive(_context, null);
    }

    /**
     * Stores displayType in VS_CUSTOM_FORMS_DISPLAY_TYPE before choosing a screen, so the opened
     * form screen can read it.
     */
    @Override
    public void showCustomForm(GlobalController gc, int displayType) {
        AppGlobal.getInstance().GC.putPrfInteger("VS_CUSTOM_FORMS_DISPLAY_TYPE", displayType);

        // A form counts as dynamic only when the form stored under VS_CUSTOM_FORMS_HID is found
        // and its engine version is 2; a missing form or any lookup exception keeps the older
        // screens.
        boolean customFormDynamic = false;
        try {
            long customFormId = gc.getPrfLong("VS_CUSTOM_FORMS_HID", 0L);

            FormsDataH form = gc.findForm(customFormId);

            if (form != null) {
                customFormDynamic = form.getEngineVersion() == 2;
            }
        } catch (Exception e) {
            // do nothing
        }

        // When GC.TM() is true the form opens as a detail fragment for the Job or Dashboard type
        // only, so other display types show nothing; otherwise an activity opens whatever the
        // type.
        if (AppGlobal.getInstance().GC.TM()) {
            if (displayType == EnumSB.FormTypes.Job) {
                if (customFormDynamic) {
                    AppGlobal.getInstance().showDetailFragment(new JobCustomFormFragment());
                } else {
                    AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormJob());
                }
            }
            if (displayType == EnumSB.FormTypes.Dashboard) {
                if (customFormDynamic) {
                    AppGlobal.getInstance().showDetailFragment(new DashboardCustomFormFragment());
                } else {
                    AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormDashboard());
                }
            }
        } else {
            Intent intent;
            if (customFormDynamic) {
                intent = new Intent(CoreApplication.get(), CustomFormActivity.class);
            } else {
                intent = new Intent(CoreApplication.get(), ScreenCustomForm.class);
            }
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Marks the child form as shown in preferences, then opens the form screen with its child flag
     * set.
     */
    @Override
    public void showCustomFormChild(GlobalController gc) {
        AppGlobal.getInstance().GC.putPrfBoolean("VS_CUSTOM_FORM_CHILD_SHOWN", true);

        if (AppGlobal.getInstance().GC.TM()) {
            FragmentCustomFormJob frag = new FragmentCustomFormJob();
            Bundle args = new Bundle();
            // The child flag travels as a fragment argument on one path and as an intent extra on
            // the other, under different keys that each target screen reads.
            args.putBoolean("com.bradetia.ServiceBridge.client.screens.FragmentCustomFormX.isChildArg", true);
            frag.setArguments(args);
            AppGlobal.getInstance().showDetailFragment(frag);
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenCustomForm.class);
            intent.putExtra("com.bradetia.ServiceBridge.client.screens.ScreenCustomForm.EXTRA_IS_CHILD_FORM", true);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Opens the form summary as a detail fragment or as its own activity, depending on GC.TM().
     */
    @Override
    public void showCustomFormSummary(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormSummary());
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenCustomFormSummary.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Only the activity path stores displayType in preferences; the fragment path picks the Job or
     * Dashboard list directly and ignores other types.
     */
    @Override
    public void showCustomFormsList(GlobalController gc, int displayType) {
        if (AppGlobal.getInstance().GC.TM()) {
            if (displayType == EnumSB.FormTypes.Job) {
                AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormListJob());
            }
            if (displayType == EnumSB.FormTypes.Dashboard) {
                AppGlobal.getInstance().showDetailFragment(new FragmentCustomFormListDashboard());
            }
        } else {
            AppGlobal.getInstance().GC.putPrfInteger("VS_CUSTOM_FORMS_DISPLAY_TYPE", displayType);
            Intent intent = new Intent(CoreApplication.get(), ScreenCustomFormList.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Always starts an activity; GC.TM() only chooses which dashboard class.
     */
    @Override
    public void showDashboardView(GlobalController gc) {
        Intent intent = new Intent();
        if (AppGlobal.getInstance().GC.TM()) {
            intent.setClass(CoreApplication.get(), ScreenDashboardJobs.class);
        } else {
            intent.setClass(CoreApplication.get(), ScreenDashboard.class);
        }
        AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
    }

    /**
     * Opens the equipment item as a detail fragment or an activity depending on GC.TM().
     */
    @Override
    public void showEquipmentItem(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().showDetailFragment(new JobEquipmentItemTabFragment());
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenEquipmentItem.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * This screen exists only as a fragment, so calling it when GC.TM() is false throws a
     * RuntimeException.
     */
    @Override
    public void showEquipmentList(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM() == false)
            throw new RuntimeException("AppController::showEquipmentList() non tablet");
        AppGlobal.getInstance().showDetailFragment(new FragmentEquipmentItemsList());
    }

    /**
     * On the fragment path the search fragment needs its GC field set before being shown.
     */
    @Override
    public void showEquipmentSearch(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM()) {
            JobEquipmentSearchFragment frag = new JobEquipmentSearchFragment();
            frag.GC = AppGlobal.getInstance().GC;
            AppGlobal.getInstance().showDetailFragment(frag);
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenEquipmentItemSearch.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Always opens the frequency screen as an activity.
     */
    @Override
    public void showJobFrequency(GlobalController gc) {
        Intent intent = new Intent(CoreApplication.get(), ScreenJobFrequency.class);
        AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
    }

    /**
     * Opens the product or service insert screen as a detail fragment or an activity depending on
     * GC.TM().
     */
    @Override
    public void showJobInsertPS(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().showDetailFragment(new FragmentJobPS());
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenJobPS.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * forceOnlyClosed picks the history list over the normal job list; with GC.TM() true it is
     * shown as a list fragment, otherwise as an activity.
     */
    @Override
    public void showJobListView(GlobalController gc, boolean forceOnlyClosed) {
        if (AppGlobal.getInstance().GC.TM()) {
            if (forceOnlyClosed) {
                FragmentJobListHistory jlhFrag = new FragmentJobListHistory();
                AppGlobal.getInstance().showListFragment(jlhFrag);
            } else {
                FragmentJobList jlFrag = new FragmentJobList();
                AppGlobal.getInstance().showListFragment(jlFrag);
            }
        } else {
            Intent intent;
            if (forceOnlyClosed) {
                intent = new Intent(CoreApplication.get(), ScreenJobListHistory.class);
            } else {
                intent = new Intent(CoreApplication.get(), ScreenJobList.class);
            }
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Always opens customer search as an activity.
     */
    @Override
    public void showJobSelectCustomer(GlobalController gc) {
        Intent intent = new Intent(CoreApplication.get(), JobCustomerSearchActivity.class);
        AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
    }

    /**
     * Opens the product or service selection list as a detail fragment or activity depending on
     * GC.TM().
     */
    @Override
    public void showJobSelectPS(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().showDetailFragment(new FragmentJobPSList());
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenJobPSList.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * The view IDs are local constants that callers must pass as the same numbers; every listed ID
     * is routed to a specific screen, and any other ID opens FragmentScreenJobView.
     */
    @Override
    public void showJobView(GlobalController gc, int viewID) {
        final int EXTRA_LOCATION_NOTES = 548;
        final int EXTRA_CUSTOMER_NOTES = 547;
        final int EXTRA_KB = 549;
        final int EXTRA_CUSTOMER_CUSTOM_FIELDS = 546;
        final int EXTRA_ATTACHMENTS = 551;
        final int EXTRA_TODO = 1500;

        final int EXTRA_CUSTOMER_KNOWLEDGE_BASE = 1400;
        final int EXTRA_CUSTOMER_CUSTOM_FIELD = 1401;
        final int EXTRA_CUSTOMER_ATTACHMENTS = 1402;

        // All listed IDs share one branch so the GC.TM() check happens once; the inner switch then
        // picks the fragment.
        switch (viewID) {
            case EXTRA_LOCATION_NOTES:
            case EXTRA_CUSTOMER_NOTES:
            case EXTRA_KB:
            case EXTRA_CUSTOMER_CUSTOM_FIELDS:
            case EXTRA_ATTACHMENTS:
            case EXTRA_TODO:
            case EXTRA_CUSTOMER_KNOWLEDGE_BASE:
            case EXTRA_CUSTOMER_CUSTOM_FIELD:
            case EXTRA_CUSTOMER_ATTACHMENTS:
                if (AppGlobal.getInstance().GC.TM()) {
                    switch (viewID) {
                        case EXTRA_CUSTOMER_CUSTOM_FIELDS:
                            // TABLET
                            final String CUSTOMER_ID_KEY = "com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment.CustomerCustomFieldsFragment.ARG_KEY_CUSTOMER_ID";
                            // Customer and location custom-field fragments read the selected job
                            // from gc to get the customer or location ID and pass it in the
                            // fragment's arguments bundle.
                            Job job = gc.findJob(gc.getSelectedJobId());
                            long customerId = job.getCustomerID();

                            Bundle bundle = new Bundle();
                            bundle.putLong(CUSTOMER_ID_KEY, customerId);

                            CustomerCustomFieldsFragment frag = FragmentFactory.get().create(CustomerCustomFieldsFragment.class, null, bundle);
                            AppGlobal.getInstance().showDetailFragment(frag);
                            break;
                        case EXTRA_CUSTOMER_NOTES:
                            AppGlobal.getInstance().showDetailFragment(new FragmentJobCustomerNotes());
                            break;
                        case EXTRA_LOCATION_NOTES:
                            AppGlobal.getInstance().showDetailFragment(new FragmentJobLocationNotes());
                            break;
                        case EXTRA_KB:
                            AppGlobal.getInstance().showDetailFragment(new FragmentJobKBList());
                            break;
                        case EXTRA_ATTACHMENTS:
                            AppGlobal.getInstance().showDetailFragment(new FragmentJobAttachments());
                            break;
                        case EXTRA_CUSTOMER_KNOWLEDGE_BASE:
                            // Knowledge-base and attachment fragments from FragmentFactory are
                            // created with no arguments.
                            CustomerKnowledgeBaseItemsFragment knowledgeBaseItemsFragment = FragmentFactory.get().create(CustomerKnowledgeBaseItemsFragment.class, null, null);
                            AppGlobal.getInstance().showDetailFragment(knowledgeBaseItemsFragment);
                            break;
                        case EXTRA_CUSTOMER_CUSTOM_FIELD:
                            // TABLET
                            final String LOCATION_KEY = "com.bradetia.ServiceBridge.location.LocationCustomFieldsFragment.LocationCustomFieldsFragment.ARG_KEY_LOCATION_ID";
                            job = gc.findJob(gc.getSelectedJobId());
                            long locationId = job.getLocationId();

                            Bundle locationArgs = new Bundle();
                            locationArgs.putLong(LOCATION_KEY, locationId);

                            LocationCustomFieldsFragment locationCustomFieldsFragment = FragmentFactory.get().create(LocationCustomFieldsFragment.class, null, locationArgs);
                            AppGlobal.getInstance().showDetailFragment(locationCustomFieldsFragment);
                            break;
                        case EXTRA_CUSTOMER_ATTACHMENTS:
                            LocationKnowledgeBaseItemsFragment locationKnowledgeBaseItemsFragment = FragmentFactory.get().create(LocationKnowledgeBaseItemsFragment.class, null, null);
                            AppGlobal.getInstance().showDetailFragment(locationKnowledgeBaseItemsFragment);
                            break;
                        case EXTRA_TODO:
                            TabletJobTodoItemDetailsCanNotDoReasonFragment fragment = new TabletJobTodoItemDetailsCanNotDoReasonFragment();
                            AppGlobal.getInstance().showDetailFragment(fragment);
                            break;
                    }
                } else {
                    // Without GC.TM(), four IDs map straight to activities built from the current
                    // context; the rest fall to the class chosen below.
                    if (viewID == EXTRA_CUSTOMER_KNOWLEDGE_BASE) {
                        Context context = AppGlobal.getInstance().getContext("AppController.show...View");
                        context.startActivity(new Intent(context, CustomerAttachmentsActivity.class));
                    } else if (viewID == EXTRA_CUSTOMER_CUSTOM_FIELD) {
                        Context context = AppGlobal.getInstance().getContext("AppController.show...View");
                        context.startActivity(new Intent(context, LocationCustomFieldsActivity.class));
                    } else if (viewID == EXTRA_CUSTOMER_ATTACHMENTS) {
                        Context context = AppGlobal.getInstance().getContext("AppController.show...View");
                        context.startActivity(new Intent(context, LocationAttachmentsActivity.class));
                    } else if (viewID == EXTRA_CUSTOMER_CUSTOM_FIELDS) {
                        Context context = AppGlobal.getInstance().getContext("AppController.show...View");
                        context.startActivity(new Intent(context, CustomerCustomFieldActivity.class));
                    } else {
                        // PHONE
                        Intent intent = new Intent();
                        if (viewID == EXTRA_CUSTOMER_NOTES) {
                            intent.setClass(CoreApplication.get(), ScreenJobCustomerNotes.class);
                        } else if (viewID == EXTRA_LOCATION_NOTES) {
                            intent.setClass(CoreApplication.get(), ScreenJobLocationNotes.class);
                        } else if (viewID == EXTRA_KB) {
                            intent.setClass(CoreApplication.get(), ScreenJobKBList.class);
                        } else if (viewID == EXTRA_ATTACHMENTS) {
                            intent.setClass(CoreApplication.get(), ScreenJobAttachments.class);
                        } else {
                            // Reached with GC.TM() false for any listed ID not mapped above, which
                            // includes EXTRA_TODO, so that ID throws here.
                            throw new RuntimeException("Going to unknown state " + viewID);
                        }
                        AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
                    }


                }
                break;
            // Any ID outside the listed set opens the full job view activity, whatever GC.TM()
            // returns.
            default: {
                Intent intent = new Intent(CoreApplication.get(), FragmentScreenJobView.class);
                AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
            }
        }
    }

    /**
     * Builds the intent through getMapIntent; a launch failure such as no map app is only logged
     * with its stack trace, and the caller gets no error.
     */
    @Override
    public void showMap(String txtAddress, String txtLatitude, String txtLongitude, String txtCapturedLatitude, String txtCapturedLongitude) {
        try {
            Intent mapIntent = getMapIntent(txtAddress, txtLatitude, txtLongitude, txtCapturedLatitude, txtCapturedLongitude);
            AppGlobal.getInstance().getContext("AppController.showMap").startActivity(mapIntent);
        } catch (Exception ex) {
            String errorMessage = "Unable to open map: " + CFUtils.printStackTrace(ex);
            SysLog.print(errorMessage);
        }
    }

    /**
     * Supervisor settings show as a list fragment, not a detail fragment, when GC.TM() is true.
     */
    @Override
    public void showSupervisorSettings(GlobalController gc) {
        if (AppGlobal.getInstance().GC.TM()) {
            AppGlobal.getInstance().showListFragment(new FragmentSupervisorSettings());
        } else {
            Intent intent = new Intent(CoreApplication.get(), ScreenSupervisorSettings.class);
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Routes time-card view IDs 700, 710 and 720 to their screens, handled differently depending
     * on GC.TM().
     */
    @Override
    public void showTCView(GlobalController gc, int viewID) {
        final int EXTRA_TC_LIST = 700;
        final int EXTRA_TC_BLOCK_LIST = 710;
        final int EXTRA_TC_BLOCK = 720;

        if (AppGlobal.getInstance().GC.TM()) {
            switch (viewID) {
                case EXTRA_TC_LIST:
                    AppGlobal.getInstance().showListFragment(new FragmentTC());
                    break;
                // With GC.TM() true this ID, like any unknown ID, does nothing.
                case EXTRA_TC_BLOCK_LIST:
                    // Not implemented
                    break;
                case EXTRA_TC_BLOCK:
                    // Both popup flags on GC are set before the block activity starts, so that
                    // screen and others reading the flags see it as open.
                    AppGlobal.getInstance().GC.TM_POPUP_OPENED_4L = true;
                    AppGlobal.getInstance().GC.TM_POPUP_OPENED_4D = true;
                    Intent intent = new Intent(CoreApplication.get(), ScreenTCBlockTM.class);
                    AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
                    break;
                default:
                    break;
            }
        } else {
            Intent intent = new Intent();
            if (viewID == EXTRA_TC_LIST) {
                intent.setClass(CoreApplication.get(), ScreenTC.class);
            } else if (viewID == EXTRA_TC_BLOCK_LIST) {
                intent.setClass(CoreApplication.get(), ScreenTCBlocks.class);
            } else if (viewID == EXTRA_TC_BLOCK) {
                intent.setClass(CoreApplication.get(), ScreenTCBlock.class);
            } else {
                // Without GC.TM(), an unknown ID throws instead of being ignored.
                throw new RuntimeException("Going to unknown state " + viewID);
            }
            AppGlobal.getInstance().getContext("AppController.show...View").startActivity(intent);
        }
    }

    /**
     * Always shown as a detail fragment, with no GC.TM() check.
     */
    @Override
    public void showWonEstimateWorkOrderSchedule(GlobalController gc) {
        JobScheduleEstimateWorkOrderFragment frag = new JobScheduleEstimateWorkOrderFragment();
        AppGlobal.getInstance().showDetailFragment(frag);
    }

    /**
     * Schedules the next background download run and the next upload worker; it does not run
     * either one now.
     */
    @Override
    public void startBgService() {
        BackgroundDownloadService.scheduleNextRun();
        BackgroundUploadStartWorker.scheduleNext(CoreApplication.get());
    }

    /**
     * Sends pending requests through BGUpdater using the global GC; the argument is not read.
     */
    @Override
    public void wakeUpBgService(String PrfNgointId) {
        BGUpdater.getInstance().sendPendingRequests(AppGlobal.getInstance().GC);
    }

    /**
     * Returns a fixed version literal from code rather than reading it from the package.
     */
    @Override
    public String getAppVersion() {
        return "4.18.3";
    }

    /**
     * Logging wraps the runnable so its hashCode in hex ties the submit log line to the run logs;
     * the wrapper is what gets submitted, so the key matches the object that logs later.
     */
    private void submitExecutorRunnable(SbExecutorService executor, Runnable runnable) {
        if (executor.shouldLog) {
            ServiceBridgeExecutorRunnable sbExecutorRunnable = new ServiceBridgeExecutorRunnable(runnable);
            String serviceBridgeExecutorRunnableKey = Integer.toHexString(sbExecutorRunnable.hashCode());
            SysLog.print(this, "beforeExecutorSubmit" + "::" + "executor" + "|" + executor.name + "::" + "runnable" + "|" + serviceBridgeExecutorRunnableKey);
            runnable = sbExecutorRunnable;
        }
        // submit queues the task on the executor's single thread; nothing here waits for it or
        // reads the returned Future.
        executor.executor.submit(runnable);
    }

    /**
     * Recommended zones sort before others; zones with the same recommended flag sort by zoneName
     * string order.
     */
    public class ZoneListComparator implements Comparator {
        public int compare(Object zone1, Object zone2) {
            boolean recommended1 = ((Zone) zone1).isRecommended;
            boolean recommended2 = ((Zone) zone2).isRecommended;
            if (recommended1 && !recommended2)
                return -1;
            if (!recommended1 && recommended2)
                return 1;
            return ((Zone) zone1).getZoneName().compareTo(((Zone) zone2).getZoneName());
        }
    }

    /**
     * Wraps a task so a beforeRun line is logged, then afterRun on success or afterRun with a
     * failure message when it throws. Any Throwable from the task is caught and ends the run, and
     * any error in logging is ignored so logging never changes the task's outcome.
     */
    public static class ServiceBridgeExecutorRunnable implements Runnable {
        private final Runnable _runnable;

        private ServiceBridgeExecutorRunnable(Runnable runnable) {
            _runnable = runnable;
        }

        @Override
        public void run() {
            try {
                String action = "beforeRun";
                SysLog.print(this, action);
            } catch (Throwable e) {
                // Do nothing
            }
            try {
                _runnable.run();
            } catch (Throwable e) {
                try {
                    String action = "afterRun";
                    String message = "::" + "failure" + "|" + e.getMessage();
                    String filter = "";
                    SysLog.print(this, action + filter + message);
                } catch (Throwable ex) {
                    // Do nothing
                }
                return;
            }
            try {
                String action = "afterRun";
                String filter = "";
                SysLog.print(this, action + filter);
            } catch (Throwable ex) {
                // Do nothing
            }
        }
    }

    /**
     * Sorts time-card blocks by clock-in; on equal clock-in a block whose parent type counts as
     * top-level comes first, and if still tied the earlier clock-out wins. Both in and out times
     * must be set.
     */
    public class TimeCardsDateComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            Calendar c1 = ((TimeCardBlock) o1).getDateTimeIn();
            Calendar c2 = ((TimeCardBlock) o2).getDateTimeIn();
            Calendar d1 = ((TimeCardBlock) o1).getDateTimeOut();
            Calendar d2 = ((TimeCardBlock) o2).getDateTimeOut();

            // Clock-in time is the primary key, so blocks starting at 08:00 precede those at 09:00
            // whatever their parent type.
            int x = c1.compareTo(c2);
            if (x != 0)
                return x;

            boolean parent1 = GlobalController.PrefNames.TCIsTopParentType(((TimeCardBlock) o1).getParentType());
            boolean parent2 = GlobalController.PrefNames.TCIsTopParentType(((TimeCardBlock) o2).getParentType());

            int y = 0;
            if (parent1 && !parent2)
                y = -1;
            if (!parent1 && parent2)
                y = 1;

            if (y != 0)
                return y;

            // Reached only when clock-in and top-level status match; e.g. two top-level blocks
            // both starting at 08:00 order by their clock-out times.
            return d1.compareTo(d2);
        }
    }

    /**
     * Pairs a name, a logging switch and a single-thread executor; the name both labels log lines
     * and names the worker thread.
     */
    public static class SbExecutorService {
        private final String name;
        private final boolean shouldLog;
        private final ExecutorService executor;

        private SbExecutorService(String name) {
            this(name, false);
        }

        private SbExecutorService(String name, boolean shouldLog) {
            this.name = name;
            this.shouldLog = shouldLog;
            // newSingleThreadExecutor keeps one worker and an unbounded queue, so tasks run
            // strictly one after another in submission order.
            this.executor = Executors.newSingleThreadExecutor(new SbExecutorServiceThreadFactory(name));
        }

        /**
         * Names each thread by appending Thread to the executor name, e.g. DatabaseExecutorThread,
         * while keeping the default factory's other settings.
         */
        public static class SbExecutorServiceThreadFactory implements ThreadFactory {
            private static final ThreadFactory threadFactory = Executors.defaultThreadFactory();
            private final String threadName;

            public SbExecutorServiceThreadFactory(String threadName) {
                this.threadName = threadName;
            }

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = threadFactory.newThread(runnable);
                thread.setName(threadName + "Thread");
                return thread;
            }
        }
    }

    /**
     * Orders time-card days by ascending time-card date.
     */
    public class TimeCardDaysDateComparator implements Comparator {
        public int compare(Object a, Object b) {
            return ((TimeCardDay) a).getTimeCardDate().compareTo(((TimeCardDay) b).getTimeCardDate());
        }
    }

    /**
     * Groups jobs by team name, then orders within a team by JobDateComparator's ascending date
     * rule with its time and ID tie-breaks.
     */
    public class JobsTeamDateComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            Job j1 = (Job) o1;
            Job j2 = (Job) o2;

            String t1 = j1.getTeamName();
            String t2 = j2.getTeamName();
            int cmp = t1.compareTo(t2);
            if (cmp != 0)
                return cmp;

            // The no-argument JobDateComparator keeps ascending date order.
            JobDateComparator jdc = new JobDateComparator(); // not sorted in desc order
            return jdc.compare(j1, j2);
        }
    }

    /**
     * Sorts jobs by start date and time, but jobs on the same calendar day are grouped by team
     * name before time.
     */
    public class JobsDateTeamComparator implements Comparator {

        public int compare(Object j1, Object j2) {
            String t1 = ((Job) j1).getTeamName();
            String t2 = ((Job) j2).getTeamName();

            // Start date and time are combined; a job with a date but no time uses the start of
            // that day, and one with no date stays null here.
            LocalDateTime dt3 = (((Job) j1).getStartDate() != null) ? (((Job) j1).getStartTime() != null ? ((Job) j1).getStartDate().atTime(((Job) j1).getStartTime()) : ((Job) j1).getStartDate().atStartOfDay()) : null;
            LocalDateTime dt4 = (((Job) j2).getStartDate() != null) ? (((Job) j2).getStartTime() != null ? ((Job) j2).getStartDate().atTime(((Job) j2).getStartTime()) : ((Job) j2).getStartDate().atStartOfDay()) : null;
            // As in compareJobDate, an undated job with a positive display order is treated as
            // today at the start of the day.
            if (dt3 == null && ((Job) j1).getDisplayOrder() > 0)
                dt3 = LocalDate.now().atStartOfDay();
            if (dt4 == null && ((Job) j2).getDisplayOrder() > 0)
                dt4 = LocalDate.now().atStartOfDay();

            // When both jobs are undated, team name decides first, then start time with missing
            // times first.
            if (dt3 == null && dt4 == null) {
                if (!t1.equals(t2))
                    return t1.compareTo(t2);

                Integer v1 = (((Job) j1).getStartTime() != null) ? (Integer) ((Job) j1).getStartTime().toSecondOfDay() : null;
                Integer v2 = (((Job) j2).getStartTime() != null) ? (Integer) ((Job) j2).getStartTime().toSecondOfDay() : null;

                if (v1 == null && v2 == null)
                    return 0;
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                return v1.compareTo(v2);
            }

            // An undated job sorts before a dated one.
            if (dt3 == null && dt4 != null)
                return -1;
            if (dt3 != null && dt4 == null)
                return 1;

            int dt3Year = dt3.getYear();
            int dt3Month = dt3.getMonthValue();
            int dt3Day = dt3.getDayOfMonth();

            int dt4Year = dt4.getYear();
            int dt4Month = dt4.getMonthValue();
            int dt4Day = dt4.getDayOfMonth();

            // On the same calendar day team name wins over time, e.g. team A at 15:00 comes before
            // team B at 09:00; on different days the full date-time decides.
            if (dt3Year == dt4Year && dt3Month == dt4Month && dt3Day == dt4Day) {
                if (!t1.equals(t2))
                    return t1.compareTo(t2);
            }

            // Also reached on the same day with equal team names, where the start times set the
            // order.
            return dt3.compareTo(dt4);
        }
    }

    /**
     * Orders jobs by start date, then by display order when any-time jobs are allowed, then start
     * time, then job ID. invertDate is fixed at construction and only flips the date key.
     */
    public static class JobDateComparator implements Comparator {
        private boolean _invertDate = false;

        public JobDateComparator() {

        }

        public JobDateComparator(boolean invertDate) {
            _invertDate = invertDate;
        }

        /**
         * Each later key is consulted only when all earlier keys tie; the job ID step makes
         * distinct jobs compare unequal.
         */
        public int compare(Object j1, Object j2) {
            int res = compareJobDate((Job) j1, (Job) j2, _invertDate);
            if (res == 0) {
                // Display order is used only when GC.allowAnyTimeJobs() is true; otherwise jobs on
                // the same date go straight to start time.
                if (AppGlobal.getInstance().GC.allowAnyTimeJobs())
                    res = compareDisplayOrder((Job) j1, (Job) j2);
                if (res == 0) {
                    res = jobTimeCompare((Job) j1, (Job) j2);
                    if (res == 0)
                        res = jobIdCompare((Job) j1, (Job) j2);
                }
            }
            return res;
        }
    }

    /**
     * Orders generated documents newest first.
     */
    public class GenDocDateComparator implements Comparator {
        public int compare(Object gd1, Object gd2) {
            Calendar d1 = ((GenDoc) gd1).getDate();
            Calendar d2 = ((GenDoc) gd2).getDate();
            // Arguments are swapped relative to the usual order to give a descending sort by date.
            return d2.compareTo(d1);
        }
    }

    /**
     * Orders equipment items by their toCompareString text; used for typed lists.
     */
    public class EquipmentListComparator implements Comparator<EquipmentItem> {
        public int compare(EquipmentItem item1, EquipmentItem item2) {
            return (item1.toCompareString().compareTo(item2.toCompareString()));
        }
    }

    /**
     * Same ordering as EquipmentListComparator, for untyped Vector input.
     */
    public class EquimentComparator implements Comparator {
        public int compare(Object item1, Object item2) {
            return (((EquipmentItem) item1).toCompareString().compareTo(((EquipmentItem) item2).toCompareString()));
        }
    }

    /**
     * Orders form definitions by form name in string order.
     */
    public class CustomFormsJsonNameComparator implements Comparator {
        public int compare(Object first, Object second) {
            return (((FormJson) first).getFormName().compareTo(((FormJson) second).getFormName()));
        }
    }

    /**
     * Forms are compared by fdate1 only when both have one; if either lacks it, the pair is
     * compared by name instead.
     */
    public class CustomFormsComparator implements Comparator {
        public int compare(Object cf1, Object cf2) {
            if (((FormsDataH) cf1).getFdate1() != null && ((FormsDataH) cf2).getFdate1() != null)
                return (((FormsDataH) cf1).getFdate1().compareTo(((FormsDataH) cf2).getFdate1()));
            return (((FormsDataH) cf1).getName().compareTo(((FormsDataH) cf2).getName()));
        }
    }

    /**
     * Orders custom fields by header1, then header2 when header1 is equal; both headers must be
     * non-null.
     */
    public class CustomFieldsComparator implements Comparator {
        public int compare(Object cf1, Object cf2) {
            String s1 = ((CustomField) cf1).getHeader1();
            String s2 = ((CustomField) cf2).getHeader1();
            String t1 = ((CustomField) cf1).getHeader2();
            String t2 = ((CustomField) cf2).getHeader2();
            int ret = s1.compareTo(s2);
            if (ret != 0)
                return ret;
            return t1.compareTo(t2);
        }
    }
}
