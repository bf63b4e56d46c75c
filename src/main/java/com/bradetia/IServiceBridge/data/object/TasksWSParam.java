/*
 * Builds web-service request strings for tasks. The static post* methods each assemble the query
 * for one change (status, substatus, subject, creation, assignee removal, job-link removal, due
 * date/time, notes) from a Task or a link. An instance is created with the method name
 * "RetrieveAllTasks" and supplies the retrieval query through getRequestParams. Every post* string
 * starts with "{{THEURL}}?Method=...", then adds the version, the platform name and app version
 * from GlobalController, a SessionKey, the method's own fields, and finally whatever newUUID()
 * returns. Lists such as assignees and linked items travel as small XML fragments that are
 * URL-encoded into a single parameter.
 */
package com.bradetia.IServiceBridge.data.object;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.IServiceBridge.data.entity.TaskToCustomerLink;
import com.bradetia.IServiceBridge.data.entity.TaskToJobLink;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeFieldType;
import org.joda.time.LocalDate;

public class TasksWSParam extends WSParam {
    /**
     * The name passed to the WSParam constructor is what getRequestParams later reads back through
     * getMethod().
     */
    public TasksWSParam() {
        super("RetrieveAllTasks");
    }

    /**
     * Sends the status id the Task holds now together with its id, so the caller must set the new
     * status on the Task before building the string.
     */
    public static String postChangeTaskStatus(Task pTask) {
        String sPostString = "";
        sPostString += "{{THEURL}}?Method=ChangeTaskStatus&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";

        sPostString += "&StatusId=" + pTask.getStatusId() + "&TaskId=" + pTask.getId();

        sPostString += newUUID();
        return sPostString;
    }

    /**
     * Same shape as postChangeTaskStatus, but it carries getSubstatusId() as SubstatusId.
     */
    public static String postChangeTaskSubstatus(Task pTask) {
        String sPostString = "";
        sPostString += "{{THEURL}}?Method=ChangeTaskSubstatus&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";

        sPostString += "&SubstatusId=" + pTask.getSubstatusId() + "&TaskId=" + pTask.getId();

        sPostString += newUUID();
        return sPostString;
    }

    /**
     * The server method is ChangeTaskSubject. The summary is URL-encoded because free text can
     * contain '&', '=' or spaces that would otherwise split the query.
     */
    public static String postChangeTaskSummary(Task pTask) {
        String sPostString = "";
        sPostString += "{{THEURL}}?Method=ChangeTaskSubject&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";

        sPostString += "&TaskId=" + pTask.getId() + "&Subject=" +
                URLUTF8Encoder.encode(
                        pTask.getSummary()
                );

        sPostString += newUUID();
        return sPostString;
    }

    public static String postCreateTask(Task pTask) {
        String sPostString = "";

        // Maps each assignee type to the one-letter code written into the <t> element; a type not
        // listed in the switch gets no entry. postRemoveTaskAssignee rebuilds the same map on each
        // call.
        Map<TaskAssignee.TaskAssigneeType, String> mapAssigneeTypesLocal = new HashMap<>();
        for (TaskAssignee.TaskAssigneeType enumValue : TaskAssignee.TaskAssigneeType.values()) {
            switch (enumValue) {
                case Employee:
                    mapAssigneeTypesLocal.put(enumValue, "E");
                    break;
                case Login:
                    mapAssigneeTypesLocal.put(enumValue, "L");
                    break;
                case Team:
                    mapAssigneeTypesLocal.put(enumValue, "T");
                    break;
                case UserGroup:
                    mapAssigneeTypesLocal.put(enumValue, "U");
                    break;
            }
        }

        //assignments
        List<TaskAssignee> listAssignees = pTask.getAssignees();
        String sAssignmentParam = "";
        // With no assignees the parameter stays empty and &Assignment is left out further down.
        // For example, employee 5 as owner plus team 9 gives
        // "<f><r><t>E</t><i>5</i><a>true</a><o>true</o></r><r><t>T</t><i>9</i><a>true</a><o>false</o></r></f>".
        if (listAssignees.size() > 0) {
            String sAssignmentXML = "<f>";
            for (TaskAssignee ta : listAssignees) {
                sAssignmentXML += "<r>";
                sAssignmentXML += "<t>" + mapAssigneeTypesLocal.get(ta.getType()) + "</t>";
                sAssignmentXML += "<i>" + ta.getId() + "</i>";
                // Every row here is marked assigned; postRemoveTaskAssignee writes false in the
                // same slot.
                sAssignmentXML += "<a>" + "true" + "</a>";
                sAssignmentXML += "<o>" + (pTask.isOwner(ta) ? "true" : "false") + "</o>";
                sAssignmentXML += "</r>";
            }
            sAssignmentXML += "</f>";
            sAssignmentParam = sAssignmentXML;
        }

        //links
        String sLinkedItemsParam = "";
        List<TaskToCustomerLink> listCustomers = pTask.getCustomerLinks();
        List<TaskToJobLink> listJobs = pTask.getJobLinks();
        // Location and contact rows are written only inside this block, so a task that has a
        // location or contact but no job or customer link sends no LinkedItems.
        if ((listCustomers.size() > 0) || (listJobs.size() > 0)) {
            String sLinkedItemsXML = "<f>";
            // Rows are written in a fixed order: jobs, then customers, then Location, then
            // Contact, with type codes J, C, "Location" and "Contact".
            for (TaskToJobLink tj : listJobs) {
                sLinkedItemsXML += "<r>";
                sLinkedItemsXML += "<t>J</t>";
                sLinkedItemsXML += "<i>" + tj.getJobId() + "</i>";
                sLinkedItemsXML += "</r>";
            }
            for (TaskToCustomerLink tc : listCustomers) {
                sLinkedItemsXML += "<r>";
                sLinkedItemsXML += "<t>C</t>";
                sLinkedItemsXML += "<i>" + tc.getCustomerId() + "</i>";
                sLinkedItemsXML += "</r>";
            }
            if (pTask.getLocationId() != null) {
                sLinkedItemsXML += "<r>";
                sLinkedItemsXML += "<t>Location</t>";
                sLinkedItemsXML += "<i>" + pTask.getLocationId() + "</i>";
                sLinkedItemsXML += "</r>";
            }
            if (pTask.getContactId() != null) {
                sLinkedItemsXML += "<r>";
                sLinkedItemsXML += "<t>Contact</t>";
                sLinkedItemsXML += "<i>" + pTask.getContactId() + "</i>";
                sLinkedItemsXML += "</r>";
            }
            sLinkedItemsXML += "</f>";
            sLinkedItemsParam = sLinkedItemsXML;
        }

        String sDueDateParam = "";
        // There are three cases. A date and a time combine into one instant; a date alone uses the
        // start of that day; a time alone is applied to today's date (for example, a 14:30 time
        // alone gives today at 14:30 in the default zone). With neither set, sDueDateParam stays
        // empty and Due is omitted.
        if ((pTask.getDueDate() != null) && (pTask.getDueTime() != null)) {
            // toDateTimeAtStartOfDay uses the default time zone, and withTime then overwrites the
            // time-of-day fields with the due time.
            DateTime dueD = pTask.getDueDate().toDateTimeAtStartOfDay();
            dueD = dueD.withTime(pTask.getDueTime());
            // The Joda instant is carried into a Calendar by its epoch milliseconds because
            // formatISO8601Date is given a Calendar here.
            Calendar dueC = Calendar.getInstance();
            dueC.setTimeInMillis(dueD.getMillis());
            dueC.get(Calendar.MINUTE);
            sDueDateParam = DateUtils.formatISO8601Date(dueC);
        } else if ((pTask.getDueDate() != null) && (pTask.getDueTime() == null)) {
            Calendar dueC = Calendar.getInstance();
            dueC.setTimeInMillis(pTask.getDueDate().toDateTimeAtStartOfDay().getMillis());
            dueC.get(Calendar.MINUTE);
            sDueDateParam = DateUtils.formatISO8601Date(dueC);
        } else if ((pTask.getDueDate() == null) && (pTask.getDueTime() != null)) {
            DateTime dueD = LocalDate.now().toDateTimeAtStartOfDay();
            dueD = dueD.withTime(pTask.getDueTime());
            Calendar dueC = Calendar.getInstance();
            dueC.setTimeInMillis(dueD.getMillis());
            dueC.get(Calendar.MINUTE);
            sDueDateParam = DateUtils.formatISO8601Date(dueC);
        }

        sPostString += "{{THEURL}}?Method=CreateTask&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        // Status, substatus, priority, notes and subject are always sent; notes and subject are
        // URL-encoded as free text.
        sPostString += "&StatusId=" + pTask.getStatusId();
        sPostString += "&SubStatusId=" + pTask.getSubstatusId();
        sPostString += "&Priority=" + pTask.getPriorityId();
        sPostString += "&Notes=" + URLUTF8Encoder.encode(pTask.getNotes());
        sPostString += "&Subject=" + URLUTF8Encoder.encode(pTask.getSummary());
        // Each optional parameter is appended only when present: Due when a date or time was set,
        // Duration in whole seconds when non-null, and each XML fragment when non-empty. The
        // fragments are URL-encoded so their angle brackets and slashes survive inside the query.
        sPostString += (sDueDateParam.length() > 0) ? "&Due=" + sDueDateParam : "";
        sPostString += (pTask.getDuration() != null) ? "&Duration=" + pTask.getDuration().getStandardSeconds() : "";
        sPostString += (sLinkedItemsParam.length() > 0) ? "&LinkedItems=" + URLUTF8Encoder.encode(sLinkedItemsParam) : "";
        sPostString += (sAssignmentParam.length() > 0) ? "&Assignment=" + URLUTF8Encoder.encode(sAssignmentParam) : "";
        sPostString += newUUID();
        return sPostString;
    }

    public static String postRemoveTaskAssignee(Task pTask, TaskAssignee taskAssignee) {
        String sPostString = "";

        Map<TaskAssignee.TaskAssigneeType, String> mapAssigneeTypesLocal = new HashMap<>();
        for (TaskAssignee.TaskAssigneeType enumValue : TaskAssignee.TaskAssigneeType.values()) {
            switch (enumValue) {
                case Employee:
                    mapAssigneeTypesLocal.put(enumValue, "E");
                    break;
                case Login:
                    mapAssigneeTypesLocal.put(enumValue, "L");
                    break;
                case Team:
                    mapAssigneeTypesLocal.put(enumValue, "T");
                    break;
                case UserGroup:
                    mapAssigneeTypesLocal.put(enumValue, "U");
                    break;
            }
        }

        //assignments
        String sAssignmentParam = "";
        // This always builds a single row for the one assignee, with <a>false</a> and no <o>
        // element, and sends it to ChangeTaskAssignment. For example, login 12 gives
        // "<f><r><t>L</t><i>12</i><a>false</a></r></f>".
        String sAssignmentXML = "<f>";
        sAssignmentXML += "<r>";
        sAssignmentXML += "<t>" + mapAssigneeTypesLocal.get(taskAssignee.getType()) + "</t>";
        sAssignmentXML += "<i>" + taskAssignee.getId() + "</i>";
        sAssignmentXML += "<a>" + "false" + "</a>";
        sAssignmentXML += "</r>";
        sAssignmentXML += "</f>";
        sAssignmentParam = sAssignmentXML;

        sPostString += "{{THEURL}}?Method=ChangeTaskAssignment&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        sPostString += "&TaskId=" + pTask.getId();
        sPostString += "&Assignment=" + URLUTF8Encoder.encode(sAssignmentParam);
        sPostString += newUUID();
        return sPostString;
    }

    /**
     * Needs only the link: the task id comes from getTaskId(), and the single J row carries
     * <d>true</d>, which no other linked-items builder here writes.
     */
    public static String postRemoveTaskToJobLink(TaskToJobLink taskToJobLink) {
        String sPostString = "";
        //links
        String sLinkedItemsParam = "";
        String sLinkedItemsXML = "<f>";
        sLinkedItemsXML += "<r>";
        sLinkedItemsXML += "<t>J</t>";
        sLinkedItemsXML += "<i>" + taskToJobLink.getJobId() + "</i>";
        sLinkedItemsXML += "<d>" + "true" + "</d>";
        sLinkedItemsXML += "</r>";
        sLinkedItemsXML += "</f>";
        sLinkedItemsParam = sLinkedItemsXML;

        sPostString += "{{THEURL}}?Method=ChangeTaskLinkedItems&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        sPostString += "&TaskId=" + taskToJobLink.getTaskId();
        sPostString += "&LinkedItems=" + URLUTF8Encoder.encode(sLinkedItemsParam);
        sPostString += newUUID();
        return sPostString;
    }

    public static String postTaskDueDateTimeChange(Task pTask) {
        String sPostString = "";


        // StartDate is left out below only when this formatted value is null.
        String sDueStartDateParam = DateUtils.formatISO8601Date(pTask.getDueDate());
        // The time is sent as seconds since midnight; for example, 09:15:30 becomes
        // 9*3600+15*60+30 = 33330. Without a time, StartTime is omitted.
        String sDueStartTimeParam = (pTask.getDueTime() != null) ? String.valueOf(pTask.getDueTime().get(DateTimeFieldType.secondOfDay())) : "";

        sPostString += "{{THEURL}}?Method=ChangeTaskDateTimeAndDuration&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        sPostString += "&TaskId=" + pTask.getId();
        sPostString += ((sDueStartDateParam != null) ? "&StartDate=" + sDueStartDateParam : "");
        sPostString += ((sDueStartTimeParam.length() > 0) ? "&StartTime=" + sDueStartTimeParam : "");
        sPostString += ((pTask.getDuration() != null) ? "&Duration=" + pTask.getDuration().getStandardSeconds() : "");
        sPostString += newUUID();
        return sPostString;
    }

    /**
     * Carries only the task id; the notes text itself is not part of this string.
     */
    public static String postUpdateTaskNotes(Task pTask) {
        String sPostString = "";
        sPostString += "{{THEURL}}?Method=UpdateTaskNotes&Version=" + version();
        sPostString += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sPostString += "&SessionKey=" + "XXX";
        sPostString += "&TaskId=" + pTask.getId();
        sPostString += newUUID();
        return sPostString;
    }

    /**
     * Unlike the post* builders, this starts from getUrlGET() and takes the session key from the
     * GC argument, while the platform and app version still come from GlobalController.GCPublic().
     */
    @Override
    public String getRequestParams(GlobalController GC) {
        String sResult = "";
        sResult += getUrlGET();
        sResult += "?Method=" + getMethod();
        sResult += "&Version=" + WSParam.version();
        sResult += "&_cn=" + GlobalController.GCPublic().getDevice().getPlatformName() + "&_cv=" + GlobalController.GCPublic().getAppController().getAppVersion();
        sResult += "&SessionKey=" + GC.getSessionKey();

        return sResult;
    }
}
