/*
 * Declares the platform-facing operations that shared code calls on the running app: posting
 * Runnables onto separately named queues, starting or waking a background service, and reading and
 * writing named typed preference values. It also covers sorting several raw Vectors and lists of
 * domain objects, deleting or opening files, and switching between screens, most of which receive
 * the GlobalController to work with. Only the signatures are fixed here; threading, storage and
 * sorting behaviour belong to the implementation.
 */
package com.bradetia.IServiceBridge;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;

import java.time.LocalDateTime;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public interface IAppController
{
    /**
     * Each post method takes a Runnable for a differently named queue; callers choose the queue by
     * method, and which thread runs it is up to the implementation.
     */
    void postMainRunnable(Runnable r);
    void postWSRunnable(Runnable r);
    void postHeavyRunnable(Runnable r);
    void postAppGlobalHeavyExecutor(Runnable r);
    void postLogUploadRunnable(Runnable r);
    void postLoginRunnable(Runnable r);
    void postDBRunnable(Runnable r);

    void startBgService();
    void wakeUpBgService( String event );
    /**
     * Both take no arguments and return nothing, so any effect on later preference writes lives
     * entirely in the implementation.
     */
    void CommitPreferencesNow();
    void DoNotCommitPreferences();
    /**
     * Typed getter and setter pairs keyed by the same string name, each getter taking a
     * caller-supplied default; PreferencesHasValue and PreferencesRemove work on those same names.
     */
    Calendar PreferencesGetDate(String name, Calendar DefaultValue);
    void PreferencesPutDate(String name, Calendar value);
    String PreferencesGetString(String name, String DefaultValue);
    void PreferencesPutString(String name, String value);
    int PreferencesGetInteger(String name, int DefaultValue);
    void PreferencesPutInteger(String name, int value);
    long PreferencesGetLong(String name, long defaultValue );
    void PreferencesPutLong(String name, long value);
    LocalDateTime PreferencesGetLocalDateTime(String name, LocalDateTime DefaultValue);
    void PreferencesPutLocalDateTime(String name, LocalDateTime value);
    boolean PreferencesGetBoolean(String name, boolean DefaultValue);
    void PreferencesPutBoolean(String name, boolean value);
    boolean PreferencesHasValue(String name);
    void PreferencesRemove(String name);
    String getAppVersion();

    /**
     * These sort methods take raw Vectors, so the element type is not enforced by the compiler and
     * caller and implementation must agree on what the elements are; results come back only
     * through the argument, since the methods return void.
     */
    void SortCustomFields(Vector CFV);
    void SortJobsSuperVisor(Vector jobs, long SuperVisorID);
    void SortEquipmentItems(Vector jobs);
    void SortEquipmentItemList(List<EquipmentItem> jobs);
    void SortZoneList(Vector jobs);
    /**
     * The boolean selects the sort direction as its name truereverse_falsestandart describes.
     */
    void SortJobsByDate(Vector jobs, boolean truereverse_falsestandart);
    void SortJobsByDateDesc(List<Job> jobs);
    void SortTimeCardDaysByDate(Vector days);
    void SortCustomFormsByDate(Vector forms);
    void SortCustomFormsJsonByName(Vector forms);
    void SortTimeCardsByDate(Vector days);
    void SortGenDocsByDate(Vector days);
    void recreatenotifications();
    void deleteOldSBFiles();
    boolean deleteJobFile( String File );
    void openKnownFile(String ID, int storage );

    /**
     * Screen switches receive the GlobalController; the int arguments are identifiers of the
     * record to show.
     */
    void showJobListView( GlobalController GC, boolean force);
    void showJobView(GlobalController GC, int JobId );
    void showJobFrequency(GlobalController GC);

    void showJobInsertPS(GlobalController GC);

    void showJobSelectCustomer(GlobalController GC);
    void showJobSelectPS(GlobalController GC);
    void showTCView(GlobalController GC, int TCID );
    void showCustomForm(GlobalController GC, int FormID );
    void showCustomFormChild(GlobalController GC);
    void showCustomFormsList( GlobalController _GC, int customFormType );
    void showCustomFormSummary(GlobalController GC);

    void showWonEstimateWorkOrderSchedule(GlobalController GC);

    /**
     * Takes the address as five separate string parts rather than one string.
     */
    void showMap(
            String address1,
            String address2,
            String address3,
            String address4,
            String address5);
    void showDashboardView( GlobalController GC );
    void showEquipmentList(GlobalController GC);
    void showEquipmentItem(GlobalController GC);
    void showEquipmentSearch(GlobalController GC);
    void showSupervisorSettings(GlobalController GC);
}
