/*
 * Exercises the to-do items of seeded job 1001 from the details screen, the job's to-do tab and
 * the local store. It checks the UpdateJobTodoItem requests the backend receives.
 * signedInOnTheSeedJob starts the backend, signs in, launches the app and waits for the job and a
 * first RetrieveJobTodoItemsPaged read before selecting the job. openTheSeedsItem sets the item id
 * on the application and opens the details screen. shown finds a visible text view by its text,
 * and received returns the latest request of an operation. reads counts to-do reads, which lets a
 * test wait for a later sync.
 */
package com.bradetia.servicebridge.jobtodoitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.di.StorageModule;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem;
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItemDao;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.bradetia.IServiceBridge.BGUpdater;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class JobTodoItemDetailsTest {

    @Test
    public void checkingATodoItemReachesTheBackend() {
        JobTodoItemDetailsActivity screen = openTheSeedsItem();
        View name = screen.findViewById(R.id.job_todo_item_details_fragment_name_layout);
        // The click listener is set once the item is bound, so clicking earlier would do nothing.
        Backend.waitFor(() -> name.hasOnClickListeners());
        name.performClick();

        Backend.waitFor(() -> received("UpdateJobTodoItem") != null);
        assertEquals("todo-1", received("UpdateJobTodoItem").param("Id"));
        assertEquals("true", received("UpdateJobTodoItem").param("Extra2"));
        // The check box on screen must also show the new value.
        assertTrue(((Checkable) screen.findViewById(R.id.job_todo_item_details_fragment_value_checkbox)).isChecked());
    }

    @Test
    public void aTodoItemThatCannotBeDoneKeepsItsReason() {
        JobTodoItemDetailsActivity screen = openTheSeedsItem();
        View mark = screen.findViewById(R.id.job_todo_item_details_fragment_button_mark_can_not_do);
        // The button must be both wired and visible before it is clicked.
        Backend.waitFor(() -> mark.hasOnClickListeners() && mark.getVisibility() == View.VISIBLE);
        mark.performClick();
        // The click starts the reason screen; it is built from the intent recorded on the details
        // screen's shadow.
        JobTodoItemCanNotDoReasonActivity reason = Robolectric.buildActivity(JobTodoItemCanNotDoReasonActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) reason.findViewById(R.id.job_todo_item_can_not_do_reason_fragment_reason_edit)).setText("No ladder on the truck");
        reason.findViewById(R.id.job_todo_item_can_not_do_reason_fragment_save_button).performClick();
        Backend.waitFor(() -> received("UpdateJobTodoItem") != null);
        assertEquals("true", received("UpdateJobTodoItem").param("IsCanNotDo"));

        // after the next to-do syncs the item, opened again, shows the reason the backend kept
        GlobalController gc = AppGlobal.getInstance().GC;
        // The number of to-do reads so far, taken before the refresh.
        long before = reads();
        // Each round asks for a refresh and waits up to a second for the read count to pass before
        // + 1. If it does not, waitFor runs another round; for example, with 3 reads before, a
        // round ends once a fifth read is recorded.
        Backend.waitFor(() -> {
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            return Backend.waitUntil(() -> reads() > before + 1, 1000);
        });
        // A condition that never holds just lets a full second pass before the details screen
        // opens again.
        Backend.waitUntil(() -> false, 1000);
        TextView shown = Robolectric.buildActivity(JobTodoItemDetailsActivity.class).setup().get()
                .findViewById(R.id.job_todo_item_details_fragment_can_not_do_reason_text);
        // Waits up to 3 seconds for the reason text to fill; the assert below reports what is
        // shown if it stays empty.
        Backend.waitUntil(() -> !shown.getText().toString().isEmpty(), 3000);
        assertEquals("No ladder on the truck", shown.getText().toString());
    }

    @Test
    public void theToDoTabListsTheJobsItemsAndAnOptionIsChosen() {
        signedInOnTheSeedJob();
        FragmentScreenJobView job = Robolectric.buildActivity(FragmentScreenJobView.class).setup().get();
        job.openTab(FragmentScreenJobView.JobTabJobTodoItem);
        View list = job.getWindow().getDecorView();
        // Both seed items must be listed before one is picked.
        Backend.waitFor(() -> shown(list, "Check thermostat") != null && shown(list, "Filter condition") != null);

        View row = shown(list, "Filter condition");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The row's click started the details screen, whose intent is read from the application's
        // shadow.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JobTodoItemDetailsActivity screen = Robolectric.buildActivity(JobTodoItemDetailsActivity.class, details).setup().get();
        View options = screen.findViewById(R.id.job_todo_item_details_fragment_options_layout);
        // Options appear only after the item loads, so the option is waited for before it is
        // clicked.
        Backend.waitFor(() -> shown(options, "Replaced") != null);
        shown(options, "Replaced").performClick();

        Backend.waitFor(() -> received("UpdateJobTodoItem") != null);
        assertEquals("todo-2", received("UpdateJobTodoItem").param("Id"));
        assertEquals("Replaced", received("UpdateJobTodoItem").param("Extra2"));
    }

    @Test
    public void aValueTypedBeforeAnotherItemIsOpenedIsSentForItsOwnItem() {
        JobTodoItemDetailsActivity screen = openTheSeedsItem();
        JobTodoItemDetailsFragment details = (JobTodoItemDetailsFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.job_todo_item_details_activity_fragment_spot);
        // The value is fed straight into the fragment's text watcher, as if typed.
        details.get_textChangeWatcher().afterTextChanged(new SpannableStringBuilder("21.5"));
        Backend.waitUntil(() -> false, 300);
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).setJobTodoItemDetailsJobTodoItemId("todo-2");

        Backend.waitFor(() -> received("UpdateJobTodoItem") != null);
        assertEquals("todo-1", received("UpdateJobTodoItem").param("Id"));
        assertEquals("21.5", received("UpdateJobTodoItem").param("Extra2"));
    }

    @Test
    public void anItemAfterAFullPageWithAnItemLackingItsNameIsStillListed() {
        // Items are added to the backend before sign-in, so the first sync reads them all.
        Backend.start();
        // with the seed's two a first page of 500, todo-3 without a name; todo-z, last by id, is on the second
        for (int i = 3; i <= 500; i++) Backend.server().add("JobTodoItems", i == 3 ? Map.of("Id", "todo-3", "JobId", 1001, "InputType", "CheckBox")
                : Map.of("Id", "todo-" + i, "JobId", 1001, "Name", "Item " + i, "Order", 3, "InputType", "CheckBox"));
        Backend.server().add("JobTodoItems", Map.of("Id", "todo-z", "JobId", 1001, "Name", "Last item", "Order", 0, "InputType", "CheckBox"));
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        GlobalController gc = AppGlobal.getInstance().GC;
        Backend.waitFor(() -> gc.findJob(1001) != null);
        // The job is selected only once it is found, so the job screen opens on it.
        gc.putSelectedJobId(1001);
        FragmentScreenJobView job = Robolectric.buildActivity(FragmentScreenJobView.class).setup().get();
        job.openTab(FragmentScreenJobView.JobTabJobTodoItem);
        View list = job.getWindow().getDecorView();
        // Seeing Last item shows the listing went past the first page and past the item without a
        // name.
        Backend.waitFor(() -> shown(list, "Last item") != null);
    }

    @Test
    public void checkingATodoItemLeavesAnotherJobsItemOfTheSameId() throws InterruptedException {
        JobTodoItemDetailsActivity screen = openTheSeedsItem();
        // The DAO comes from StorageModule over the same application, so it sees the store the
        // screen writes to.
        JobTodoItemDao dao = new StorageModule().providesJobTodoDatabase(RuntimeEnvironment.getApplication()).jobTodoDao();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.save(List.of(new JobTodoItem("todo-1", 1002, "Check thermostat",
                "", JobTodoItem.InputType.CheckBox.INSTANCE, null, 1, false, false, "", null)), c));
        View name = screen.findViewById(R.id.job_todo_item_details_fragment_name_layout);
        Backend.waitFor(() -> name.hasOnClickListeners());
        name.performClick();

        Backend.waitFor(() -> received("UpdateJobTodoItem") != null);
        assertNull(((List<JobTodoItem>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(dao.geByJobId(1002), c)))
                .get(0).getValue());
    }

    /** The seed's job 1001 synced from the start, and the details of its to-do item. */
    private static JobTodoItemDetailsActivity openTheSeedsItem() {
        signedInOnTheSeedJob();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).setJobTodoItemDetailsJobTodoItemId("todo-1");
        return Robolectric.buildActivity(JobTodoItemDetailsActivity.class).setup().get();
    }

    private static long reads() {
        // Counts every RetrieveJobTodoItemsPaged request received so far.
        return Backend.server().received().stream().filter(r -> r.method.equals("RetrieveJobTodoItemsPaged")).count();
    }

    private static void signedInOnTheSeedJob() {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        GlobalController gc = AppGlobal.getInstance().GC;
        Backend.waitFor(() -> gc.findJob(1001) != null);
        // A first to-do read must have happened before the job is selected.
        Backend.waitFor(() -> received("RetrieveJobTodoItemsPaged") != null);
        gc.putSelectedJobId(1001);
    }

    /** The shown text view, under the given view, whose text is the given one. */
    private static View shown(View view, String text) {
        // A view that is not VISIBLE ends the search of its branch, so text under hidden views is
        // never matched. The search is depth-first and returns the first match in child order.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static BackendServer.Request received(String operation) {
        BackendServer.Request found = null;
        // The whole list is scanned and the last match kept, so the newest request of that
        // operation is returned, or null when there is none.
        for (BackendServer.Request r : Backend.server().received()) if (operation.equals(r.method)) found = r;
        return found;
    }
}
