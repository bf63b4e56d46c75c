/*
 * Maps one task row between the local "Task" table, server JSON and the app's in-memory model. A
 * task is filled either from a cursor row, using each column descriptor's idx, or from a server
 * JSON object. It goes back to the table through an insert statement, a ContentValues set, or
 * pairs of single-column UPDATE SQL and matching binder vectors. Static builders produce the
 * select, clear and delete SQL; they move rows through the SyncStatus states Created, Submited and
 * Synced. Assignees, owner flags and job and customer links live only in the object; none of the
 * SQL here covers them.
 */
package com.bradetia.IServiceBridge.data.entity;

import android.content.ContentValues;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.Binder;
import com.bradetia.IServiceBridge.data.Endesc;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.iservice.ICursor;
import com.bradetia.IServiceBridge.iservice.IStatement;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.fragment.task.TaskPriorityAdapter;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.joda.time.DateTimeFieldType;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.field.FieldUtils;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONObject;

public class Task extends IEntity {

    /**
     * Each descriptor holds a column position, name and SQL type. DB_TABLE_SCHEMA declares the
     * columns in idx order, so "SELECT *" and "Task.*" rows put each column at the idx that
     * inflateFromCursor reads.
     */
    public static Endesc col_id = new Endesc(0, "id", "INTEGER");
    public static Endesc col_statusId = new Endesc(1, "statusId", "INTEGER");
    public static Endesc col_substatusId = new Endesc(2, "subsstatusId", "INTEGER");
    public static Endesc col_dueDate = new Endesc(3, "dueDate", "Text");
    public static Endesc col_dueTime = new Endesc(4, "dueTime", "INTEGER");
    public static Endesc col_summary = new Endesc(5, "summary", "Text");
    public static Endesc col_originator = new Endesc(6, "originator", "Text");
    public static Endesc col_notes = new Endesc(7, "notes", "Text");
    public static Endesc col_notesAvailable = new Endesc(8, "notesAvailable", "INTEGER");
    public static Endesc col_duration = new Endesc(9, "duration", "INTEGER");
    public static Endesc col_priorityId = new Endesc(10, "priorityId", "INTEGER");
    public static Endesc col_syncStatusId = new Endesc(11, "syncStatusId", "INTEGER");
    public static Endesc col_number = new Endesc(12, "number", "Text");
    public static Endesc col_locationId = new Endesc(13, "locationId", "INTEGER");
    public static Endesc col_contactId = new Endesc(14, "contactId", "INTEGER");
    public static Endesc col_isSummaryEditedByUser = new Endesc(15, "isSummaryEditedByUser", "INTEGER");

    public static final String DEFAULT_TASK_SUMMARY = "New Task";

    public static String DB_TABLE_NAME = "Task";

    /**
     * Builds the CREATE TABLE statement from the descriptors, in idx order. IF NOT EXISTS lets it
     * run on every start without failing. Any new column must be added here, in
     * getPrepareInsertSQL, in bindInsertStatement and in getUpdateValues, at the same position in
     * each.
     */
    public static String DB_TABLE_SCHEMA() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(DB_TABLE_NAME).append(" (");
        sb.append(col_id.name).append(" ").append(col_id.attr).append(",");
        sb.append(col_statusId.name).append(" ").append(col_statusId.attr).append(",");
        sb.append(col_substatusId.name).append(" ").append(col_substatusId.attr).append(",");
        sb.append(col_dueDate.name).append(" ").append(col_dueDate.attr).append(",");
        sb.append(col_dueTime.name).append(" ").append(col_dueTime.attr).append(",");
        sb.append(col_summary.name).append(" ").append(col_summary.attr).append(",");
        sb.append(col_originator.name).append(" ").append(col_originator.attr).append(",");
        sb.append(col_notes.name).append(" ").append(col_notes.attr).append(",");
        sb.append(col_notesAvailable.name).append(" ").append(col_notesAvailable.attr).append(",");
        sb.append(col_duration.name).append(" ").append(col_duration.attr).append(",");
        sb.append(col_priorityId.name).append(" ").append(col_priorityId.attr).append(",");
        sb.append(col_syncStatusId.name).append(" ").append(col_syncStatusId.attr).append(",");
        sb.append(col_number.name).append(" ").append(col_number.attr).append(",");
        sb.append(col_locationId.name).append(" ").append(col_locationId.attr).append(",");
        sb.append(col_contactId.name).append(" ").append(col_contactId.attr).append(",");
        sb.append(col_isSummaryEditedByUser.name).append(" ").append(col_isSummaryEditedByUser.attr).append(" )");
        return sb.toString();
    }

    /**
     * A -1 id or status means nothing was loaded or set. New local tasks from create() get a
     * negative id, which getUpdateIdSQL later replaces.
     */
    private long _id = -1;
    private long _statusId = -1;
    private long _substatusId = -1;
    private LocalDate _dueDate = null;
    /**
     * Kept as a time of day. Stored as its second-of-day count, so 09:30 is written as 34200.
     */
    private LocalTime _dueTime = null;
    private String _summary = "";
    private String _originator = "";
    private String _notes = "";
    private boolean _notesAvaialble = true;
    /**
     * Null means no duration. When stored, it is a whole number of seconds.
     */
    private Duration _duration = null;
    private long _priorityId = 0;
    /**
     * Objects built in code start as Created. inflateJSON marks server tasks Synced.
     */
    private SyncStatus _syncStatus = SyncStatus.Created;
    private String _number = "";
    private Long _locationId = null;
    private Long _contactId = null;
    private boolean _isSummaryEditedByUser;

    /**
     * One list per TaskAssigneeType. The private constructor fills both maps for every enum value,
     * so get(type) never returns null for a real type.
     */
    private Map<TaskAssignee.TaskAssigneeType, List<TaskAssignee>> _assignees = new HashMap<>();
    /**
     * Owner flags per type, keyed by assignee id. This map is separate from _assignees, so a flag
     * can exist for an assignee that is not in the list.
     */
    private Map<TaskAssignee.TaskAssigneeType, Map<Long, Boolean>> _taskOwners = new HashMap<>();
    private List<TaskToJobLink> _jobLinks = new ArrayList<>();
    private List<TaskToCustomerLink> _customerLinks = new ArrayList<>();

    /**
     * Pre-fills the assignee and owner maps for every type. Every public constructor chains here
     * before it loads any data.
     */
    private Task() {
        for (TaskAssignee.TaskAssigneeType assigneeType : TaskAssignee.TaskAssigneeType.values()) {
            _assignees.put(assigneeType, new ArrayList<TaskAssignee>());
            _taskOwners.put(assigneeType, new HashMap<Long, Boolean>());
        }
    }

    /**
     * The flag is ignored. This constructor gives an empty task with the field defaults, and
     * create() builds on it.
     */
    public Task(boolean dummy) {
        this();
    }

    public Task(ICursor cursor) {
        this();
        inflateFromCursor(cursor);
    }

    public Task(JSONObject jsonObj) {
        this();
        inflateJSON(jsonObj);
    }

    public Long getContactId() { return _contactId;}

    public long getSubstatusId() { return _substatusId;}

    public void setSubstatusId(long _substatusId) { this._substatusId = _substatusId;}

    public LocalDate getDueDate() {
        return _dueDate;
    }

    public LocalTime getDueTime() {
        return _dueTime;
    }

    public Duration getDuration() {
        return _duration;
    }

    /**
     * Returns a copy, so callers can't change the task's links without addJobLink or
     * removeJobLink.
     */
    public List<TaskToJobLink> getJobLinks() {
        return new ArrayList<>(_jobLinks);
    }

    public List<TaskToCustomerLink> getCustomerLinks() {
        return new ArrayList<>(_customerLinks);
    }

    /**
     * Joins the per-type lists into one new list. The order of the types follows the HashMap's
     * iteration order.
     */
    public List<TaskAssignee> getAssignees() {
        List<TaskAssignee> list = new ArrayList<>();
        for (List<TaskAssignee> listByAssigneType : _assignees.values()) {
            list.addAll(listByAssigneType);
        }
        return list;
    }

    public List<TaskAssignee> getAssignees(TaskAssignee.TaskAssigneeType assigneType) {
        // Returns a copy of one type's list. The map is pre-filled for every enum value, so a
        // valid type never fails here.
        return new ArrayList<>(_assignees.get(assigneType));
    }

    /*
     * Looks up in _taskOwners whether the assignee was added as an owner of this Task.
     */
    public boolean isOwner(TaskAssignee taskAssignee) {
        Boolean value = _taskOwners.get(taskAssignee.getType()).get(taskAssignee.getId());
        // A missing entry means the assignee was added without an owner flag, so it counts as not
        // an owner.
        return value == null ? false : value.booleanValue();
    }

    /**
     * The list accepts duplicates. Adding the same assignee twice stores it twice, and remove()
     * takes out only the first match.
     */
    public void addAssignee(TaskAssignee taskAssignee) {
        _assignees.get(taskAssignee.getType()).add(taskAssignee);
    }

    public void addAssignee(TaskAssignee taskAssignee, boolean isOwner) {
        // The flag is stored by assignee id before the list entry is added. Calling this again for
        // the same id overwrites the flag.
        _taskOwners.get(taskAssignee.getType()).put(taskAssignee.getId(), isOwner);
        addAssignee(taskAssignee);
    }

    /**
     * Only the list entry is removed. Any owner flag stored for this id stays in _taskOwners.
     */
    public void removeAssignee(TaskAssignee taskAssignee) {
        _assignees.get(taskAssignee.getType()).remove(taskAssignee);
    }

    public void addJobLink(TaskToJobLink taskToJobLink) {
        _jobLinks.add(taskToJobLink);
    }

    public void removeJobLink(TaskToJobLink taskToJobLink) {
        _jobLinks.remove(taskToJobLink);
    }

    public void addCustomerLink(TaskToCustomerLink taskToCustomerLink) {
        _customerLinks.add(taskToCustomerLink);
    }

    public void removeCustomerLink(TaskToCustomerLink taskToCustomerLink) {
        _customerLinks.remove(taskToCustomerLink);
    }

    public long getPriorityId() {
        return _priorityId;
    }

    public boolean areNotesAvailable() {
        return _notesAvaialble;
    }

    public String getOriginator() {
        return _originator;
    }

    public String getNumber() {
        return _number;
    }

    /**
     * Reads every column by the descriptor idx. This relies on the cursor coming from a "SELECT *"
     * or "Task.*" query over this table. Nullable columns are checked first, so their fields keep
     * their defaults when the column is SQL NULL. Any exception is only printed, which leaves the
     * fields read before the failure set and the rest at their previous values.
     */
    public void inflateFromCursor(ICursor cursor) {
        try {
            super.inflateFromCursor(cursor);
            //----- basic ---------
            _id = cursor.getLong(col_id.idx);
            _statusId = cursor.getLong(col_statusId.idx);
            _substatusId = cursor.getLong(col_substatusId.idx);
            if (!cursor.isNull(col_dueDate.idx)) {
                _dueDate = new LocalDate(cursor.getString(col_dueDate.idx));
            }
            if (!cursor.isNull(col_dueTime.idx)) {
                // The stored value is seconds of the day. It is turned into milliseconds for Joda,
                // so 34200 becomes 34200000 ms, which is 09:30.
                _dueTime = LocalTime.fromMillisOfDay(cursor.getInteger(col_dueTime.idx) * 1000);
            }

            _summary = cursor.getString(col_summary.idx);
            _originator = cursor.getString(col_originator.idx);
            _notes = cursor.getString(col_notes.idx);
            // Any value above zero counts as true, matching the 1/0 written by bindInsertStatement
            // and getUpdateValues.
            _notesAvaialble = cursor.getInteger(col_notesAvailable.idx) > 0;

            if (!cursor.isNull(col_duration.idx)) {
                // Reverses the getStandardSeconds() storage. For example, 5400 becomes a 90-minute
                // duration.
                _duration = Duration.standardSeconds(cursor.getLong(col_duration.idx));
            }
            _priorityId = cursor.getLong(col_priorityId.idx);
            _syncStatus = SyncStatus.fromId(cursor.getInteger(col_syncStatusId.idx));
            _number = cursor.getString(col_number.idx);
            if (!cursor.isNull(col_locationId.idx)) {
                _locationId = cursor.getLong(col_locationId.idx);
            }

            if (!cursor.isNull(col_contactId.idx)) {
                _contactId = cursor.getLong(col_contactId.idx);
            }
            _isSummaryEditedByUser = cursor.getBoolean2(col_isSummaryEditedByUser.idx);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public long getId() {
        return _id;
    }

    /**
     * Missing TaskId and RealStatusId keys give -1, like the field defaults. A missing SubstatusId
     * or Priority gives optLong's 0. Nullable keys are checked with isNull, which is also true
     * when the key is absent. Every task read from JSON is marked Synced and treated as having a
     * user-edited summary.
     */
    public void inflateJSON(JSONObject jsonObj) {
        _id = jsonObj.optLong("TaskId", -1);
        _statusId = jsonObj.optLong("RealStatusId", -1);
        _substatusId = jsonObj.optLong("SubstatusId");
        if (!jsonObj.isNull("DueISO")) {
            String dueDate = jsonObj.optString("DueISO");
            if (!StringHelper.isEmptyOrWhiteSpace(dueDate)) {
                // Keeps only the first ten characters, the yyyy-MM-dd part of an ISO date-time.
                // The value must therefore have at least ten characters, or substring throws.
                _dueDate = new LocalDate(dueDate.substring(0, 10));
            }
        }
        if (!jsonObj.isNull("Duration")) {
            long v = jsonObj.optInt("Duration");
            // The JSON value is in minutes and is turned into milliseconds. For example, 45
            // becomes 45 × 60000 = 2700000 ms. safeMultiply throws an ArithmeticException instead
            // of silently overflowing.
            _duration = v == 0 ? Duration.ZERO : new Duration(FieldUtils.safeMultiply(v, 1000 * 60));
        }
        //----- backend --------
        if (AppGlobal.getInstance().GC.IsBackendServiceCEO()) {
            // When IsBackendServiceCEO() is true, StartTime is used only if Duration was present.
            // Otherwise any non-null StartTime is used. The value is seconds of the day, like the
            // dueTime column.
            if (_duration != null && !jsonObj.isNull("StartTime")) {
                _dueTime = LocalTime.fromMillisOfDay(jsonObj.optInt("StartTime") * 1000);
            }
        } else {
            if (!jsonObj.isNull("StartTime")) {
                _dueTime = LocalTime.fromMillisOfDay(jsonObj.optInt("StartTime") * 1000);
            }
        }

        _summary = jsonObj.optString("Subject");
        _originator = jsonObj.optString("Originator");
        _notes = jsonObj.optString("Notes");
        _notesAvaialble = !jsonObj.optBoolean("NotesNA");
        _priorityId = jsonObj.optLong("Priority");
        _syncStatus = SyncStatus.Synced;
        _number = jsonObj.optString("TaskNumber");
        if (!jsonObj.isNull("LocationId")) {
            _locationId = jsonObj.optLong("LocationId");
        }

        if (!jsonObj.isNull("ContactId")) {
            _contactId = jsonObj.optLong("ContactId");
        }

        _isSummaryEditedByUser = true;
    }


    public SyncStatus getSyncStatus() {
        return _syncStatus;
    }

    public long getStatusId() {
        return _statusId;
    }

    public String getSummary() {
        return _summary;
    }

    public String getNotes() {
        return _notes;
    }

    public void setContactId(Long _contactId) { this._contactId = _contactId;}

    public void setDueDate(LocalDate dueDate) {
        _dueDate = dueDate;

    }

    public void setDueTime(LocalTime dueTime) {
        _dueTime = dueTime;
    }

    public void setDuration(Duration duration) {
        _duration = duration;
    }

    public boolean isSummaryEditedByUser() {
        return _isSummaryEditedByUser;
    }

    public void setNotes(String notes) {
        _notes = notes;
    }

    public void setLocationId(Long locationId) {
        this._locationId = locationId;
    }


    public void setSummary(String summary) {
        _summary = summary;
    }

    public void setSummaryEditedByUser(boolean _isSummaryEditedByUser) { this._isSummaryEditedByUser = _isSummaryEditedByUser;}

    public void setId(long _id) {
        this._id = _id;
    }

    public void setSyncStatus(SyncStatus syncStatus) {
        _syncStatus = syncStatus;
    }

    public void setPriorityId(long priorityId) {
        _priorityId = priorityId;
    }

    public void setStatusId(long statusId) {
        _statusId = statusId;
    }

    public Long getLocationId() {
        return _locationId;
    }

    /**
     * Each getPrepareXUpdateSQL method pairs with its getPrepareXUpdateBinders method. The binders
     * fill the "?" marks in order, and the last one is always the id used by the WHERE clause.
     */
    public String getPrepareNotesUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_notes.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    /**
     * Binder index 1 holds the notes and index 2 holds the id, matching the two placeholders of
     * getPrepareNotesUpdateSQL.
     */
    public Vector getPrepareNotesUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        binders.addElement(new Binder(1, _notes, 1));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareLocationUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_locationId.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareLocationUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        // A null location is bound as SQL NULL instead of a number, which clears the column.
        if (_locationId != null) {
            binders.add(Binder.fromLong(1, _locationId));
        } else {
            binders.add(Binder.fromNull(1));
        }
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareContactUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_contactId.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareContactUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        if (_contactId != null) {
            binders.add(Binder.fromLong(1, _contactId));
        } else {
            binders.add(Binder.fromNull(1));
        }
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareDueDateUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_dueDate.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareDueDateUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        // Writes the date as yyyy-MM-dd text, the same form getUpdateValues and
        // bindInsertStatement use and that inflateFromCursor parses. A null date binds null.
        binders.addElement(new Binder(1, _dueDate != null ? _dueDate.toString(ISODateTimeFormat.date()) : null, 1));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareDueTimeUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_dueTime.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareDueTimeUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        // Binds the second-of-day count, so 14:15 becomes 51300. Null binds null, which clears the
        // due time.
        binders.addElement(new Binder(1, _dueTime != null ? _dueTime.get(DateTimeFieldType.secondOfDay()) : null, 4));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareDurationUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_duration.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareDurationUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        // Stores whole seconds, so a 90-minute duration becomes 5400. Any millisecond remainder is
        // dropped.
        binders.addElement(_duration != null ? Binder.fromLong(1, _duration.getStandardSeconds()) : Binder.fromNull(1));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    /**
     * Sets location, summary and the user-edited flag in one statement. The binder positions 1 to
     * 4 in getPrepareLocationAndSummaryUpdateBinders must follow this column order.
     */
    public String getPrepareLocationAndSummaryUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_locationId.name).append("=?,");
        sb.append(col_summary.name).append("=?,");
        sb.append(col_isSummaryEditedByUser.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    /**
     * The indexes follow the SET order in getPrepareLocationAndSummaryUpdateSQL, with the id last
     * at 4 for the WHERE clause.
     */
    public Vector getPrepareLocationAndSummaryUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        if (_locationId != null) {
            binders.add(Binder.fromLong(1, _locationId));
        } else {
            binders.add(Binder.fromNull(1));
        }
        binders.add(new Binder(2, _summary, 1));

        binders.add(Binder.fromBoolean(3, _isSummaryEditedByUser));
        binders.addElement(Binder.fromLong(4, _id));
        return binders;
    }

    public String getPrepareSummaryUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_summary.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareSummaryUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        binders.addElement(new Binder(1, _summary, 1));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareSummaryEditedByUserUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_isSummaryEditedByUser.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareSummaryEditedByUserUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        binders.addElement(Binder.fromBoolean(1, _isSummaryEditedByUser));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareStatusUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_statusId.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareStatusUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        binders.addElement(Binder.fromLong(1, _statusId));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPrepareSubstatusUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_substatusId.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPrepareSubstatusUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        binders.addElement(Binder.fromLong(1, _substatusId));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    public String getPreparePriorityUpdateSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_priorityId.name).append("=? ");
        sb.append("WHERE ").append(col_id.name).append("=?");
        return sb.toString();
    }

    public Vector getPreparePriorityUpdateBinders() {
        Vector<Binder> binders = new Vector<>();
        binders.addElement(Binder.fromLong(1, _priorityId));
        binders.addElement(Binder.fromLong(2, _id));
        return binders;
    }

    /**
     * Returns the same text as the static getPrepareInsertSQL, so bindInsertStatement's order must
     * match that column list.
     */
    @Override
    public String GetPrepareInsertSQL() {
        return getPrepareInsertSQL();
    }

    /**
     * Binds the fields in the same order as the column list in getPrepareInsertSQL. i starts at 1
     * because statement parameters count from one. A reordered or missing bind shifts every later
     * value into the wrong column. Exceptions are only printed, so the statement can be left
     * partly bound.
     */
    @Override
    public void bindInsertStatement(IStatement st) {
        try {
            int i = 1;
            st.bindLong(i++, _id);
            st.bindLong(i++, _statusId);
            st.bindLong(i++, _substatusId);
            st.bind(i++, _dueDate != null ? _dueDate.toString(ISODateTimeFormat.date()) : null);
            st.bind(i++, _dueTime != null ? _dueTime.get(DateTimeFieldType.secondOfDay()) : null);
            st.bind(i++, _summary);
            st.bind(i++, _originator);
            st.bind(i++, _notes);
            // The boolean is stored as 1 or 0, which inflateFromCursor reads back with "> 0".
            st.bind(i++, _notesAvaialble ? 1L : 0L);
            st.bind(i++, _duration != null ? _duration.getStandardSeconds() : null);
            st.bindLong(i++, _priorityId);
            st.bind(i++, _syncStatus.getId());
            st.bind(i++, _number);
            if (_locationId != null) {
                st.bindLong(i++, _locationId);
            } else {
                st.bindNull(i++);
            }

            if (_contactId != null) {
                st.bindLong(i++, _contactId);
            } else {
                st.bindNull(i++);
            }
            st.bindBoolean(i++, _isSummaryEditedByUser);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds every column except id, keyed by column name, for an update that picks the row
     * elsewhere. Null dates, times, durations, locations and contacts are written as explicit SQL
     * NULLs, so stale values are cleared. Value formats match bindInsertStatement.
     */
    public ContentValues getUpdateValues() {
        ContentValues cv = new ContentValues();
        cv.put(col_statusId.name, _statusId);
        cv.put(col_substatusId.name, _substatusId);
        if (_dueDate != null) {
            cv.put(col_dueDate.name, _dueDate.toString(ISODateTimeFormat.date()));
        } else {
            cv.putNull(col_dueDate.name);
        }
        if (_dueTime != null) {
            cv.put(col_dueTime.name, _dueTime.get(DateTimeFieldType.secondOfDay()));
        } else {
            cv.putNull(col_dueTime.name);
        }

        cv.put(col_summary.name, _summary);
        cv.put(col_originator.name, _originator);
        cv.put(col_notes.name, _notes);
        cv.put(col_notesAvailable.name, (_notesAvaialble ? 1 : 0));
        if (_duration != null) {
            cv.put(col_duration.name, _duration.getStandardSeconds());
        } else {
            cv.putNull(col_duration.name);
        }
        cv.put(col_priorityId.name, _priorityId);
        cv.put(col_syncStatusId.name, _syncStatus.getId());
        cv.put(col_number.name, _number);
        if (_locationId != null) {
            cv.put(col_locationId.name, _locationId);
        } else {
            cv.putNull(col_locationId.name);
        }

        if (_contactId != null) {
            cv.put(col_contactId.name, _contactId);
        } else {
            cv.putNull(col_contactId.name);
        }
        cv.put(col_isSummaryEditedByUser.name, _isSummaryEditedByUser);
        return cv;
    }

    /**
     * Lists the columns in the same order as DB_TABLE_SCHEMA, with one "?" per column.
     * bindInsertStatement fills them by position.
     */
    public static String getPrepareInsertSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(DB_TABLE_NAME).append("(");
        sb.append(col_id.name).append(",");
        sb.append(col_statusId.name).append(",");
        sb.append(col_substatusId.name).append(",");
        sb.append(col_dueDate.name).append(",");
        sb.append(col_dueTime.name).append(",");
        sb.append(col_summary.name).append(",");
        sb.append(col_originator.name).append(",");
        sb.append(col_notes.name).append(",");
        sb.append(col_notesAvailable.name).append(",");
        sb.append(col_duration.name).append(",");
        sb.append(col_priorityId.name).append(",");
        sb.append(col_syncStatusId.name).append(",");
        sb.append(col_number.name).append(",");
        sb.append(col_locationId.name).append(",");
        sb.append(col_contactId.name).append(",");
        sb.append(col_isSummaryEditedByUser.name);
        sb.append(") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        return sb.toString();
    }

    /**
     * Moves a row from its local id to a new id and marks it Synced in the same statement. For
     * example, newId 812 and oldId -5000 give "UPDATE Task SET id=812, syncStatusId=<Synced id>
     * WHERE id=-5000".
     */
    public static String getUpdateIdSQL(long newId, long oldId) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_id.name).append("=").append(newId);
        sb.append(", ").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId());
        sb.append(" WHERE ");
        sb.append(col_id.name).append("=").append(oldId);
        return sb.toString();
    }

    /**
     * Marks one row as Submited. Such rows no longer match getSelectNotSyncedSQL, which selects
     * only Created.
     */
    public static String getUpdateSyncStatusSQL(long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(DB_TABLE_NAME).append(" SET ");
        sb.append(col_syncStatusId.name).append("=").append(SyncStatus.Submited.getId()).append(" WHERE ");
        sb.append(col_id.name).append("=").append(id);
        return sb.toString();
    }

    /**
     * Sorts by the date() of the ISO due-date text, then by the second-of-day due time, so tasks
     * on the same day run in time order.
     */
    public static String getSelectSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(DB_TABLE_NAME);
        sb.append(" ORDER BY date(").append(col_dueDate.name).append("), ").append(col_dueTime.name);
        return sb.toString();
    }

    /**
     * Returns only today's Synced tasks; today is LocalDate.now() in yyyy-MM-dd form and is fixed
     * into the SQL when it is built. When IsBackendSB360() is true, the Task rows are joined to
     * TaskStatus and kept if the status name is Assigned, In Progress or Suspended. "Task.*" keeps
     * the column positions that inflateFromCursor reads. Otherwise the filter is statusId 9.
     */
    public static String getSelectActiveSQL() {
        StringBuilder sb = new StringBuilder();
        if (AppGlobal.getInstance().GC.IsBackendSB360()) {
            sb.append("SELECT ").append(DB_TABLE_NAME).append(".* FROM ").append(DB_TABLE_NAME);
            sb.append(" JOIN ").append(TaskStatus.DB_TABLE_NAME).append(" ON ").
                    append(DB_TABLE_NAME).append(".").append(col_statusId.name).append("=").
                    append(TaskStatus.DB_TABLE_NAME).append(".").append(TaskStatus.col_id.name);
            sb.append(" WHERE (").append(TaskStatus.DB_TABLE_NAME).append(".").append(TaskStatus.col_name.name).append("='Assigned' OR ").
                    append(TaskStatus.DB_TABLE_NAME).append(".").append(TaskStatus.col_name.name).append("='In Progress' OR ").
                    append(TaskStatus.DB_TABLE_NAME).append(".").append(TaskStatus.col_name.name).append("='Suspended')");
            sb.append(" AND ").append(DB_TABLE_NAME).append(".").append(col_dueDate.name).append("='").append(LocalDate.now().toString(ISODateTimeFormat.date())).append("'");
            sb.append(" AND ").append(DB_TABLE_NAME).append(".").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId());
            sb.append(" ORDER BY date(").append(col_dueDate.name).append("), ").append(col_dueTime.name);
        } else {
            sb.append("SELECT * FROM ").append(DB_TABLE_NAME)
                    .append(" WHERE ").append(col_statusId.name).append("=9")
                    .append(" AND ").append(DB_TABLE_NAME).append(".").append(col_dueDate.name).append("='").append(LocalDate.now().toString(ISODateTimeFormat.date())).append("'")
                    .append(" AND ").append(DB_TABLE_NAME).append(".").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId())
                    .append(" ORDER BY date(").append(col_dueDate.name).append("), ").append(col_dueTime.name);
        }
        return sb.toString();
    }

    /**
     * Same shape as getSelectActiveSQL, filtering on the status name "Finished" or on statusId 10.
     * The statusId branch has no ORDER BY, so its rows come back in whatever order the database
     * returns.
     */
    public static String getSelectCompletedSQL() {
        StringBuilder sb = new StringBuilder();
        if (AppGlobal.getInstance().GC.IsBackendSB360()) {
            sb.append("SELECT ").append(DB_TABLE_NAME).append(".* FROM ").append(DB_TABLE_NAME);
            sb.append(" JOIN ").append(TaskStatus.DB_TABLE_NAME).append(" ON ").
                    append(DB_TABLE_NAME).append(".").append(col_statusId.name).append("=").
                    append(TaskStatus.DB_TABLE_NAME).append(".").append(TaskStatus.col_id.name);
            sb.append(" WHERE ").append(TaskStatus.DB_TABLE_NAME).append(".").append(TaskStatus.col_name.name).append("='Finished'");
            sb.append(" AND ").append(DB_TABLE_NAME).append(".").append(col_dueDate.name).append("='").append(LocalDate.now().toString(ISODateTimeFormat.date())).append("'");
            sb.append(" AND ").append(DB_TABLE_NAME).append(".").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId());
            sb.append(" ORDER BY date(").append(col_dueDate.name).append("), ").append(col_dueTime.name);
        } else {
            sb.append("SELECT * FROM ").append(DB_TABLE_NAME)
                    .append(" WHERE ").append(col_statusId.name).append("=10")
                    .append(" AND ").append(DB_TABLE_NAME).append(".").append(col_dueDate.name).append("='").append(LocalDate.now().toString(ISODateTimeFormat.date())).append("'")
                    .append(" AND ").append(DB_TABLE_NAME).append(".").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId());
        }
        return sb.toString();
    }

    /**
     * Selects tasks still in the Created state, which are the local tasks not yet submitted.
     */
    public static String getSelectNotSyncedSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(DB_TABLE_NAME);
        sb.append(" WHERE ").append(col_syncStatusId.name).append("=").append(SyncStatus.Created.getId());
        sb.append(" ORDER BY date(").append(col_dueDate.name).append("), ").append(col_dueTime.name);
        return sb.toString();
    }

    public static String getSelectNotNewSQL() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(DB_TABLE_NAME);
        sb.append(" WHERE ").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId());
        sb.append(" ORDER BY date(").append(col_dueDate.name).append("), ").append(col_dueTime.name);
        return sb.toString();
    }

    /**
     * Deletes only Synced rows, so Created and Submited local tasks survive a clear. Ids in
     * idToNotRemove are also kept. For example, {5, 7} adds " AND id NOT IN(5,7)", and an empty
     * array deletes every Synced row.
     */
    public static String getClearSQL(long[] idToNotRemove) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(DB_TABLE_NAME);
        sb.append(" WHERE ").append(col_syncStatusId.name).append("=").append(SyncStatus.Synced.getId());
        if (idToNotRemove.length > 0) {
            sb.append(" AND ").append(col_id.name).append(" NOT IN(");
            for (int i = 0; i < idToNotRemove.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(String.valueOf(idToNotRemove[i]));
            }
            sb.append(")");
        }
        return sb.toString();
    }

    public static String getDeleteSQLById(long taskId) {
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(DB_TABLE_NAME).append(" WHERE ");
        sb.append(col_id.name).append("=").append(taskId);
        return sb.toString();
    }

    /**
     * Builds an unsaved local task: a negated DateUtils.getTimeAsInt() id, the Created state, the
     * default summary, Medium priority for the given backend, and today as the due date. With the
     * CEO backend, status and substatus are set to 9. Otherwise the values of getTaskStatusMap()
     * are scanned for a status whose lowercased name is "assigned". If none matches, the status
     * stays -1.
     */
    public static Task create(StateFragment.Backend GFSB_Backend, GlobalController GC) {
        Task newTask = new Task(true);
        newTask.setId(-DateUtils.getTimeAsInt());
        newTask.setSyncStatus(SyncStatus.Created);
        newTask.setSummary(DEFAULT_TASK_SUMMARY);
        newTask.setPriorityId(TaskPriorityAdapter.Prioroty.Medium.getId(GFSB_Backend));
        newTask.setDueDate(LocalDate.now());
        if (GFSB_Backend == StateFragment.Backend.CEO) {
            newTask.setStatusId(9L);
            newTask.setSubstatusId(9L);
        } else {
            for (TaskStatus status : GC.getTaskStatusMap().values()) {
                if (status.getName().toLowerCase().equals("assigned")) {
                    newTask.setStatusId(status.getId());
                    break;
                }
            }
        }

        //---- add assigned team and employee -----
        if (GC.DeviceTeamAssigned()) {
            TaskAssignee teamAssignee = new TaskAssignee(true);
            teamAssignee.setId(GC.getDeviceTeamId());
            teamAssignee.setType(TaskAssignee.TaskAssigneeType.Team);
            teamAssignee.setName(GC.getDeviceTeamName());
            newTask.addAssignee(teamAssignee, true);
        }
        if (GC.DeviceEmployeeAssigned()) {
            TaskAssignee employeeAssignee = new TaskAssignee(true);
            employeeAssignee.setId(GC.getDeviceEmployeeId());
            employeeAssignee.setType(TaskAssignee.TaskAssigneeType.Employee);
            employeeAssignee.setName(GC.getDeviceEmployeeName());
            newTask.addAssignee(employeeAssignee, true);
        }
        return newTask;
    }
}
