/*
 * Keeps the running action in preference keys through one shared instance. The time code id
 * doubles as the on/off flag, with -1 meaning idle. setTracking stores the name, empty notes and
 * the start time before the id, then refreshes the dashboard. stopStracking reads everything,
 * clears the id at once and saves the blocks in a runnable posted through the app controller.
 */
package com.bradetia.sb.timetracker;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.TimeCardBlock;
import com.bradetia.IServiceBridge.utils.DateUtils;

import java.util.Calendar;
import java.util.Vector;

/**
 * The clock-in time code running on the dashboard. The running action is kept in the preferences,
 * so it survives a restart; stopping it writes one time card block per team member.
 */
public class TimeTracker {
    private static final String PRF_TT_TIME_CODE_ID = "TT_TIME_CODE_ID";
    private static final String PRF_TT_ACTION_NAME = "TT_ACTION_NAME";
    private static final String PRF_TT_ACTION_NOTES = "TT_ACTION_NOTES";
    private static final String PRF_TT_ACTION_START = "TT_ACTION_START";

    private static TimeTracker _instance;

    /**
     * Lazy single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized TimeTracker get() {
        if (_instance == null) {
            _instance = new TimeTracker();
        }
        return _instance;
    }

    private GlobalController GC() {
        return GlobalController.GCPublic();
    }

    public boolean isTracking() {
        // A missing key also reads as -1, so when nothing is stored the tracker reports not
        // tracking.
        return GC().getPrfLong(PRF_TT_TIME_CODE_ID, -1) != -1;
    }

    public void setTracking(long timeCodeId, String actionName) {
        GlobalController GC = GC();
        GC.putPrfString(PRF_TT_ACTION_NAME, actionName);
        GC.putPrfString(PRF_TT_ACTION_NOTES, "");
        GC.putPrfDate(PRF_TT_ACTION_START, Calendar.getInstance());
        // The id is written last, so isTracking turns true only after the name, notes and start
        // are stored.
        GC.putPrfLong(PRF_TT_TIME_CODE_ID, timeCodeId);
        GC.refreshDashboardData();
    }

    public String getActionName() {
        return GC().getPrfString(PRF_TT_ACTION_NAME, "");
    }

    public String getActionNotes() {
        return GC().getPrfString(PRF_TT_ACTION_NOTES, "");
    }

    public void setActionNotes(String notes) {
        GC().putPrfString(PRF_TT_ACTION_NOTES, notes);
    }

    public Calendar getActionStart() {
        // With no stored start, the current time is returned.
        return GC().getPrfDate(PRF_TT_ACTION_START, Calendar.getInstance());
    }

    public synchronized void stopStracking() {
        if (!isTracking()) return;
        final GlobalController GC = GC();
        final long timeCodeId = GC.getPrfLong(PRF_TT_TIME_CODE_ID, -1);
        final String actionName = getActionName();
        final String actionNotes = getActionNotes();
        final Calendar timeIn = getActionStart();
        final Calendar timeOut = Calendar.getInstance();
        // Clearing the id before posting makes a repeated call return early at the isTracking
        // check, so one stop posts one save.
        GC.putPrfLong(PRF_TT_TIME_CODE_ID, -1);
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // The same block is saved once per team member, with only the employee id changed
                // between saves. timeIn and timeOut are the values captured before posting.
                TimeCardBlock block = new TimeCardBlock(true, true);
                block.setTimeBlockId(-1 * DateUtils.getTimeAsInt()); // negative id for locally created blocks
                block.setTimeCodeId(timeCodeId);
                block.setTimeCodeName(actionName);
                block.setDateTimeIn(timeIn);
                block.setDateTimeOut(timeOut);
                block.setNotes(actionNotes);
                for (EmployeeMyTeam emt : (Vector<EmployeeMyTeam>) GC.get_TeamMembersCash()) {
                    block.setEmployeeId(emt.getEmployeeID());
                    GC.getDBHelper().saveTimeBlock360(block);
                }
                // The dashboard refresh comes only after every member's save has run.
                GC.refreshDashboardData();
            }
        });
    }
}
