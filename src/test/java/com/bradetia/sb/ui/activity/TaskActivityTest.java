/*
 * Checks task creation. One test fills in a new task's summary, duration and due time through the
 * screen's dialogs and submits it. It then follows the task through the backend, a refresh, and
 * reopening in TaskActivity. The other test builds a task in memory from a synced controller and
 * checks its employee assignee. The first test expects the backend to already hold one task, so
 * the submitted one is the second record.
 */
package com.bradetia.sb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.GlobalControllerTest;
import com.bradetia.IServiceBridge.data.IEntity;
import com.bradetia.IServiceBridge.data.entity.Task;
import com.bradetia.IServiceBridge.data.entity.TaskAssignee;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.TaskState;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.util.Map;

import org.joda.time.LocalTime;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TaskActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void createsAndSubmitsATask() {
        // The New Task link is clicked only after the backend has received RetrieveAllTasks.
        Activity screen = FromDashboard.open(item -> item.isTaskNew,
                () -> Backend.server().received().stream().anyMatch(r -> r.method.equals("RetrieveAllTasks")));
        Backend.waitFor(() -> screen.findViewById(R.id.task_fragment_summary_layout) != null);
        screen.findViewById(R.id.task_fragment_summary_layout).performClick();
        // dialog() returns the latest showing dialog, here the summary's text editor.
        AlertDialog dialog = (AlertDialog) FromDashboard.dialog();
        ((TextView) dialog.findViewById(R.id.edit_text_dialog_edit_text)).setText("Order a new filter");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView summary = screen.findViewById(R.id.task_fragment_summary_text);
        Backend.waitFor(() -> summary.getText().toString().equals("Order a new filter"));
        screen.findViewById(R.id.task_fragment_duration_layout).performClick();
        // The pickers below are set to 0 hours and 45 minutes, which comes back later as a
        // 45-minute duration.
        AlertDialog duration = (AlertDialog) FromDashboard.dialog();
        ((NumberPicker) duration.findViewById(R.id.duration_picker_widget_hour_picker)).setValue(0);
        ((NumberPicker) duration.findViewById(R.id.duration_picker_widget_minute_picker)).setValue(45);
        duration.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.task_fragment_due_time_layout).performClick();
        TimePickerDialog dueTime = (TimePickerDialog) FromDashboard.dialog();
        // Sets the picker to 14:30; the positive button confirms it.
        dueTime.updateTime(14, 30);
        dueTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.task_fragment_submit_button).performClick();

        // The existing task is the first record, so once there are two the submitted one is at
        // index 1.
        Backend.waitFor(() -> Backend.server().records("Tasks").size() == 2);
        Map<String, Object> sent = Backend.server().records("Tasks").get(1);
        assertEquals("Order a new filter", sent.get("Subject"));
        assertEquals(9L, ((Number) sent.get("RealStatusId")).longValue());
        // the task takes the id the backend gave it, so a refresh finds one task and nothing sends it again
        long taskId = ((Number) sent.get("TaskId")).longValue();
        GlobalController gc = AppGlobal.getInstance().GC;
        Backend.waitFor(() -> gc.getTask(taskId) != null);
        // A status other than Created means the device no longer holds the task as unsent.
        assertNotEquals(IEntity.SyncStatus.Created, gc.getTask(taskId).getSyncStatus());
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
        // the tasks read back are stored before the to-do items are asked for
        Backend.waitFor(() -> Backend.server().received().stream().filter(r -> r.method.equals("RetrieveJobTodoItemsPaged")).count() >= 2);
        // One local row with this summary means the refresh did not duplicate the task; one
        // CreateTask means the task was not sent twice.
        assertEquals(1, gc.getDBHelper().dbService().getTableRecordCount("SELECT COUNT(*) FROM Task WHERE summary='Order a new filter'"));
        assertEquals(1, Backend.server().received().stream().filter(r -> r.method.equals("CreateTask")).count());

        // the due time and the duration (sent in seconds, read in minutes) come back as they were set
        Backend.waitFor(() -> {
            // Each poll refreshes, then waits up to 1000 ms for the task with this id, 45 minutes
            // and due time 14:30; the outer wait repeats both until they hold.
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            return Backend.waitUntil(() -> gc.getTasks().stream().anyMatch(t -> t.getId() == taskId && t.getDuration() != null
                    && t.getDuration().getStandardMinutes() == 45 && new LocalTime(14, 30).equals(t.getDueTime())), 1000);
        });

        // read back with its status, it opens; its reminder names the number the backend gave it
        assertEquals("T-" + taskId, gc.getTask(taskId).getNumber());
        // opened as the job screen opens a task: the task screen shows it over the list
        TaskState.MagicId = taskId;
        // The intent carries the SQL that selects tasks that are not new, plus the id of the task
        // to show.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class)
                .putExtra(TaskActivity.EXTRA_SELECT_SQL, Task.getSelectNotNewSQL()).putExtra(TaskActivity.EXTRA_SELECTED_TASK_ID, taskId);
        // Built directly instead of through the dashboard, then polled until the summary shows the
        // saved text.
        Activity task = Robolectric.buildActivity(TaskActivity.class, open).setup().get();
        Backend.waitFor(() -> task.findViewById(R.id.task_fragment_summary_text) != null
                && "Order a new filter".equals(((TextView) task.findViewById(R.id.task_fragment_summary_text)).getText().toString()));
    }

    /** A task made on the device names the device's employee, not its team, as its employee assignee. */
    @Test
    public void aNewTaskNamesTheDevicesEmployee() {
        GlobalController gc = GlobalControllerTest.synced();
        // Created from the synced controller, so the task's assignees come from that controller's
        // data.
        Task task = Task.create(StateFragment.Backend.SB360, gc);
        assertEquals("Alex Tech", task.getAssignees(TaskAssignee.TaskAssigneeType.Employee).get(0).getName());
    }

}
