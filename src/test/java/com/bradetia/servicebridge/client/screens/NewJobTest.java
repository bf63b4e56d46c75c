/*
 * Each test resets the app's singletons, starts the backend and drives a new job from a dashboard
 * link. draft() applies the test's seed to the server records, opens the link, picks customer,
 * location and contact, schedules the job for tomorrow, sets the subject and saves a draft,
 * returning its General tab. The tests then submit, change or delete that draft and check what
 * CreateJob and related calls carried, what the backend stored, and what the local database and
 * dashboard counters show after synced(). The helpers share no fields; the only shared state is
 * the app's singletons and the backend's records, which every test sets up again.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.JTHelper;
import com.bradetia.IServiceBridge.data.object.DashBoardJob;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.sb.ui.fragment.equipment.EquipmentScreens;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.sb.helpers.WidgetHelper;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchActivity;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Session;
import com.bradetia.servicebridge.testing.Singletons;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class NewJobTest {

    /** Submitted with "Send to customer", the new job's work order is sent once the job is created, under its id. */
    @Test
    public void aWorkOrderIsCreatedFromTheDashboard() {
        // Link 5, no asset: the draft is a work order for customer 100.
        FragmentJobClient general = draft("Install a new thermostat", false);
        GlobalController gc = GlobalController.GCPublic();
        general.getView().findViewById(R.id.bt_submit_new_job).performClick();
        ((androidx.appcompat.app.AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 1, 1);
        // button1 is the submit dialog's positive button; it confirms after row 1 of the dialog's
        // list was clicked.
        Dialogs.shown().findViewById(android.R.id.button1).performClick();

        // sent() calls sendPendingRequests on each try until CreateJob reaches the backend, so the
        // queue is pushed rather than left to its own schedule.
        JobScreens.sent(gc, "CreateJob");
        Backend.waitFor(() -> Backend.server().records("Jobs").stream().anyMatch(j -> "Install a new thermostat".equals(j.get("Subject"))));
        // The backend assigns JobId on create; the next assertion holds only if SendWorkOrder
        // carries that id rather than the draft's local one.
        Object jobId = Backend.server().records("Jobs").stream().filter(j -> "Install a new thermostat".equals(j.get("Subject"))).findFirst().get().get("JobId");
        assertEquals(String.valueOf(jobId), JobScreens.sent(gc, "SendWorkOrder").param("JobId"));
        // 100 is the customer whose repository entry draft waits for before it opens the dashboard
        // link.
        assertTrue(Backend.server().records("Jobs").stream().anyMatch(j -> "Install a new thermostat".equals(j.get("Subject")) && "100".equals(String.valueOf(j.get("CustomerId")))));
        // A positive JobId and contact 300 show the local row now holds the office's id together
        // with the contact picked as Jordan Rivers.
        Backend.waitFor(() -> gc.getDBHelper().getJobsFromDB().stream().anyMatch(o -> "Install a new thermostat".equals(((Job) o).getSummary())
                && ((Job) o).getJobID() > 0 && ((Job) o).getContactId() == 300));
        // 4 is the dashboard status the new work order must be counted under.
        listedAfterASync(gc, "Install a new thermostat", 4);
    }

    /** With the company's global taxes, a new work order's product line switched to tax per line and back to prices before tax
     *  takes its product's tax code and rate again, and is taxed at it. */
    @Test
    public void aLineBackFromTaxPerLineIsTaxedAtItsProductsRate() {
        // Before any screen opens, the device record whose Identifier is the session's device gets
        // its Settings replaced by a map with ShouldGlobalTaxCalculationBeUsed set to "1".
        FragmentJobClient general = draft("Replace the filter", false, 5, server -> server.records("Devices").stream()
                .filter(d -> Session.DEVICE.equals(d.get("Identifier"))).findFirst().get().put("Settings", Map.of("ShouldGlobalTaxCalculationBeUsed", "1")));
        FragmentScreenJobView screen = (FragmentScreenJobView) general.getActivity();
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        FragmentJobDetail details = JobScreens.tab(screen);
        // pick() waits for the RetrieveProductsPaged request and a further second, filters the
        // catalogue on "Air", clicks the Air filter row and submits the line screen with its
        // default quantity.
        JobScreens.pick(details.presenter::onGotoProducts, "RetrieveProductsPaged", "Air", "Air filter").findViewById(R.id.bt_job_ps_submit).performClick();
        // tempCreatedJob holds the draft; the loop below must not start before the stored draft
        // has its one line.
        Backend.waitFor(() -> JobScreens.stored(GlobalController.GCPublic(), GlobalController.GCPublic().tempCreatedJob.getJobID()).JobLineItems.size() == 1);

        // The tax type goes to 2 (tax per line) and then back to 0. Each pass reopens Details and
        // reads the tab again, so the spinner used is the one on the shown fragment.
        for (int type : new int[]{2, 0}) {
            screen.openTab(FragmentScreenJobView.JobTabDetails);
            FragmentJobDetail shown = JobScreens.tab(screen);
            // Selecting while the spinner is disabled would not reach the job, so each pass waits
            // for it to be enabled.
            Backend.waitFor(() -> shown.spTaxCalculationType.isEnabled());
            WidgetHelper.selectSpinnerItemById(shown.spTaxCalculationType, type);
            // Each selection must reach the job's model before the next pass; otherwise the switch
            // to 0 could be applied before the one to 2.
            Backend.waitFor(() -> shown.myJob.getTaxCalculationType() == type);
        }
        // After the loop the tab is read once more. The check passes only once both the code label
        // and the amount show: 24.50 × 0.0825 = 2.02125, formatted as 2.02.
        FragmentJobDetail shown = JobScreens.tab(screen);
        // 24.50 at the Standard code's 8.25 %
        Backend.waitFor(() -> JobScreens.find(screen.getWindow().getDecorView(), "Tax: Standard - 8.25%") != null
                && CFUtils.fClientMoney(2.02).equals(((TextView) shown.getView().findViewById(R.id.tv_job_d_tax)).getText().toString()));
    }

    /** A new work order for the taxable customer at the location taxed "Standard - 8.25%" takes the location's rate: its
     *  taxable line is taxed on the Details tab, and at the office, which is sent the rate with the job. */
    @Test
    public void aNewWorkOrderIsTaxedAtItsLocationsRate() {
        // 24.50 at 8.25 %
        sentWithALine(draft("Change the filter", false), "Change the filter", "8.25", 2.02);
    }

    /** A new work order whose customer is changed, before any line, from the taxable Rivers Bakery to Pine Street Library,
     *  which isn't taxable, is untaxed: on the Details tab, as sent, and at the office. */
    @Test
    public void aNewWorkOrderChangedToAnUntaxedCustomerIsUntaxed() {
        // Adds customer 101, which is not taxable, with location 201 and contact 301, so the draft
        // can be moved to it before any line exists.
        FragmentJobClient general = draft("Fix the reading lamp", false, 5, server -> {
            server.add("Customers", Map.of("CustomerId", 101, "DisplayName", "Sam Pine", "CompanyName", "Pine Street Library",
                    "IsActive", true, "IsTaxable", false, "DefaultServiceLocationId", 201, "BillingLocationId", 201));
            server.add("Locations", Map.of("LocationId", 201, "CustomerId", 101, "Name", "Pine Street branch", "StreetAddress1",
                    "4 Pine Street", "City", "Springfield", "State", "IL", "ZipCode", "62704", "PrimaryContactId", 301));
            server.add("Contacts", Map.of("ContactId", 301, "CustomerId", 101, "FirstName", "Sam", "LastName", "Pine"));
        });
        GlobalController gc = GlobalController.GCPublic();
        // The draft already has customer 100; choosing again replaces customer, location and
        // contact.
        general.getView().findViewById(R.id.btn_select_job_customer).performClick();
        JobCustomerSearchActivity search = (JobCustomerSearchActivity) FromDashboard.next();
        pick(search, R.id.customer_search_fragment_list, "Pine Street Library");
        pick(search, R.id.location_search_fragment_list, "Pine Street branch");
        // Passing 0 as the list id makes pick() look for the list inside the search screen's
        // fragment spot, here the contacts.
        pick(search, 0, "Sam Pine");
        // The search screen must close and the stored draft must point at location 201 before the
        // line is added; otherwise the line could be priced for the first customer.
        Backend.waitFor(() -> search.isFinishing() && JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).getLocationId() == 201);
        // Untaxed: CreateJob should send a TaxRate1 of "0.0", and the tab and the synced job
        // should show 0 tax.
        sentWithALine(general, "Fix the reading lamp", "0.0", 0);
    }

    /** The taxable Air filter (24.50) added to the new work order, which is then sent: the Details tab shows the tax, CreateJob
     *  sends the rate, and after a sync the job holds the office's tax. */
    private static void sentWithALine(FragmentJobClient general, String subject, String rate, double tax) {
        GlobalController gc = GlobalController.GCPublic();
        FragmentScreenJobView screen = (FragmentScreenJobView) general.getActivity();
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        FragmentJobDetail details = JobScreens.tab(screen);
        // pick() is the same catalogue walk as in the tax-type test: it adds one Air filter at
        // 24.50.
        JobScreens.pick(details.presenter::onGotoProducts, "RetrieveProductsPaged", "Air", "Air filter").findViewById(R.id.bt_job_ps_submit).performClick();
        Backend.waitFor(() -> JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).JobLineItems.size() == 1);
        // Details is opened again so the shown tab includes the new line. The tax text is compared
        // with CFUtils.fClientMoney of the expected amount, so both sides use the app's own money
        // format.
        screen.openTab(FragmentScreenJobView.JobTabDetails);
        Backend.waitFor(() -> CFUtils.fClientMoney(tax).equals(((TextView) JobScreens.<FragmentJobDetail>tab(screen).getView()
                .findViewById(R.id.tv_job_d_tax)).getText().toString()));

        // The tab is found by its content description; the General tab holds the submit button.
        EquipmentScreens.described(screen.getWindow().getDecorView(), "General tab").performClick();
        FragmentJobClient shown = JobScreens.tab(screen);
        shown.getView().findViewById(R.id.bt_submit_new_job).performClick();
        // No list row is clicked here, unlike the dashboard test; the dialog is confirmed as it
        // opens.
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        // TaxRate1 is compared as text: "8.25" for the location's rate, "0.0" for the untaxed
        // customer.
        assertEquals(rate, JobScreens.sent(gc, "CreateJob").param("TaxRate1"));
        // The queue is sent until nothing is pending, so the sync below reads the job as the
        // office stored it.
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return BGUpdater.getInstance().getPendingStatus(gc) == 0;
        });
        JobScreens.synced(gc);
        // The job is looked up by its summary because its id changed from the draft's when the
        // office created it.
        Job job = (Job) gc.getDBHelper().getJobsFromDB().stream().filter(o -> subject.equals(((Job) o).getSummary())).findFirst().get();
        assertTrue(job.getJobID() > 0);
        // The 0.001 tolerance lets a stored tax of 2.02 match the expected 2.02.
        assertEquals(tax, job.getTaxes(), 0.001);
    }

    @Test
    public void anEstimateMadeOnTheDeviceStaysListed() {
        // Link 7 makes the draft an estimate.
        FragmentJobClient general = draft("Quote a new boiler", false, 7);
        GlobalController gc = GlobalController.GCPublic();
        general.getView().findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        // An estimate's CreateJob carries JobType "1".
        assertEquals("1", JobScreens.sent(gc, "CreateJob").param("JobType"));
        // 8 is the dashboard status estimates are counted under.
        listedAfterASync(gc, "Quote a new boiler", 8);
    }

    /** Assigned as asked (the device's team, "Assign to me" being checked) and given a sub-status, the job made on the device
     *  is one more of the dashboard's work orders (4) or estimates (8) after a sync, with its number (an estimate's EST-, then
     *  its id), its customer, location and address. */
    private static void listedAfterASync(GlobalController gc, String subject, int list) {
        // synced() returns only after a task posted behind the refresh has run, so the reads below
        // see what the refresh stored.
        JobScreens.synced(gc);
        Job job = (Job) gc.getDBHelper().getJobsFromDB().stream().filter(o -> subject.equals(((Job) o).getSummary())).findFirst().get();
        assertEquals("Team North", job.getTeamName());
        assertEquals(1, job.getSubStatusID());
        assertTrue(job.isMyJob());
        // The number is the id, prefixed by EST- for an estimate: id 42 gives "EST-42", or "42"
        // for a work order.
        assertEquals((job.isEstimate() ? "EST-" : "") + job.getJobID(), job.getJobNumber());
        assertEquals("Rivers Bakery", job.getCompanyName());
        assertEquals("Main Street shop", job.getLocationName());
        assertEquals("12 Main Street, Springfield, IL, 62701", job.getFullAddressOneLine());
        // countJobs builds the dashboard counters from the jobs cache. A count of 2 means one job
        // of that status besides the new one.
        Backend.waitFor(() -> JTHelper.countJobs(gc.getJobsCash(), gc).stream().anyMatch(d -> ((DashBoardJob) d).getStatus() == list && ((DashBoardJob) d).getCount() == 2));
    }

    @Test
    public void aDraftIsDeleted() {
        FragmentJobClient general = draft("Draft to drop", false);
        GlobalController gc = GlobalController.GCPublic();
        // The id is kept now so the checks after deletion do not depend on tempCreatedJob.
        long draftId = gc.tempCreatedJob.getJobID();
        // the saved draft is in the jobs cache and counted on the dashboard
        assertTrue(gc.getJobsCash().contains(gc.findJob(draftId, false)));
        // Status 5 counts drafts; this one is the only draft.
        assertTrue(JTHelper.countJobs(gc.getJobsCash(), gc).stream().anyMatch(d -> ((DashBoardJob) d).getStatus() == 5 && ((DashBoardJob) d).getCount() == 1));
        general.getView().findViewById(R.id.bt_delete_new_job).performClick();
        ((AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The draft must be gone from both the local database and the jobs cache.
        Backend.waitFor(() -> JobScreens.stored(gc, draftId) == null && gc.findJob(draftId) == null);
        // After the queue is sent, no CreateJob may reach the backend within two seconds;
        // waitUntil returns false when its condition never held.
        BGUpdater.getInstance().sendPendingRequests(gc);
        assertFalse(Backend.waitUntil(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("CreateJob")), 2000));
    }

    /** Saved, a draft is counted on the dashboard and its drafts list shows it at once, so that list opens no other blank job. */
    @Test
    public void aSavedDraftIsCountedAndListed() {
        draft("Replace the door closer", false);
        // A fresh dashboard is built so its counters are computed with the saved draft present.
        Activity dashboard = Robolectric.buildActivity(ScreenDashboard.class).setup().get();
        ListView counters = dashboard.findViewById(R.id.lv_dashboard);
        int[] drafts = {-1};
        Backend.waitFor(() -> {
            // The rows are scanned from last to first for the drafts counter (job row, type 5),
            // and its number must be "1". drafts[0] keeps that row's position for the click; if no
            // such row exists it ends at -1 and the wait tries again.
            for (drafts[0] = counters.getCount() - 1; drafts[0] >= 0; drafts[0]--) {
                FragmentDashboard.DashboardListItem item = (FragmentDashboard.DashboardListItem) counters.getItemAtPosition(drafts[0]);
                if (item.jobItem && item.jType == 5) return "1".equals(item.num);
            }
            return false;
        });
        // Main-looper tasks posted with delays of up to two seconds run before the counter is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        counters.performItemClick(null, drafts[0], drafts[0]);
        ScreenJobList list = JobScreens.started(ScreenJobList.class).get();
        Backend.waitFor(() -> FromDashboard.texts(list).contains("Rivers Bakery"));
        // Once the job list is started, no further activity may follow within a second.
        assertFalse(Backend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 1000));
    }

    @Test
    public void aRecurringVisitIsCreated() {
        FragmentJobClient general = draft("Weekly filter check", false);
        GlobalController gc = GlobalController.GCPublic();
        general.getView().findViewById(R.id.btn_select_job_frequency).performClick();
        ScreenJobFrequency frequency = (ScreenJobFrequency) FromDashboard.next();
        Backend.waitFor(() -> frequency.findViewById(R.id.sp_rec_option) != null);
        ((Spinner) frequency.findViewById(R.id.sp_rec_option)).setSelection(1);
        // Runs the main looper so whatever the selection posts there takes effect before the daily
        // and end-after fields are set.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) frequency.findViewById(R.id.rb_daily_every_x_day)).setChecked(true);
        ((EditText) frequency.findViewById(R.id.et_daily_days)).setText("2");
        ((RadioButton) frequency.findViewById(R.id.rb_continue_end_after)).setChecked(true);
        ((EditText) frequency.findViewById(R.id.et_continue_end_after)).setText("3");
        frequency.findViewById(R.id.bt_job_frequency_submit).performClick();
        Backend.waitFor(frequency::isFinishing);
        // RecDaily "2" is already stored on the draft when the frequency screen finishes, before
        // the job is submitted.
        assertEquals("2", JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).getRecDaily());
        general.getView().findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "CreateJob");
        // CreateJob carries the recurrence as Recur "True" and Daily "2"; the end-after count of 3
        // is not asserted.
        assertEquals("True", request.param("Recur"));
        assertEquals("2", request.param("Daily"));
    }

    @Test
    public void aWorkOrderIsCreatedForAnAsset() {
        FragmentJobClient general = draft("Service the water heater", true);
        GlobalController gc = GlobalController.GCPublic();
        // A one-element array lets the lambda hand back the stored job it found.
        Job[] stored = new Job[1];
        // the picked asset, once the save has stored it
        Backend.waitFor(() -> (stored[0] = JobScreens.stored(gc, gc.tempCreatedJob.getJobID())) != null
                && (stored[0].getOSEquipID() == 900 || stored[0].getOSEquipID() == 901));
        // The first row of the asset dialog may be asset 900 or 901, so the test reads which one
        // was stored and expects that id in CreateJob.
        long assetId = stored[0].getOSEquipID();
        general.getView().findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        BackendServer.Request request = JobScreens.sent(gc, "CreateJob");
        assertEquals(String.valueOf(assetId), request.param("OSEquipId"));
    }

    /** "Refresh customer, location and contact" on a new work order brings a customer renamed at the office. */
    @Test
    public void theCustomerRefreshBringsACustomerRenamedAtTheOffice() {
        Singletons.reset();
        Backend.start();
        // The holder is injected from the app component so the test can read the same customer
        // repository the app fills.
        CustomerRepositoryHolder customers = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(customers);
        // The drafts link opens only after customer 100 is in the repository; unlike draft(), no
        // customer is picked here.
        FromDashboard.open(i -> i.jobItem && i.jType == 5, () -> customers.customerRepository.getById(100) != null);
        FragmentJobClient general = JobScreens.tab((FragmentScreenJobView) FromDashboard.next());
        // the office renames the customer through the backend
        assertTrue(Backend.call("Method=SaveCustomer&CustomerId=100&DisplayName=Jordan+R.+Rivers&SessionKey="
                + JobScreens.sent(GlobalController.GCPublic(), "RetrieveCustomersDelta").param("SessionKey")).contains("\"Success\":true"));

        // The refresh asks for confirmation; the positive button below starts it.
        general.getView().findViewById(R.id.ibt_crjob_refresh_clc).performClick();
        ((AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The renamed customer must reach the repository before the search screen opens, so the
        // list it shows is built from the new name.
        Backend.waitFor(() -> "Jordan R. Rivers".equals(customers.customerRepository.getById(100).getDisplayName()));
        general.getView().findViewById(R.id.btn_select_job_customer).performClick();
        JobCustomerSearchActivity search = (JobCustomerSearchActivity) FromDashboard.next();
        // The search row shows company name, then display name.
        Backend.waitFor(() -> FromDashboard.texts(search).contains("Rivers Bakery, Jordan R. Rivers"));
    }

    /** On PBT (the company's BackendType 1) a new work order needs an order type; picked, it offers that order type's job
     *  types; with job type 1 and a district (its region and store follow) the office stores them all, and after a sync the
     *  job shows its order type. */
    @Test
    public void aPBTWorkOrderIsSentWithItsOrderTypeAndJobType() {
        // Company 1 gets BackendType 1 before any screen opens; the app reads it when it signs in.
        FragmentJobClient general = draft("Repair the oven", false, 5, server -> server.records("Companies").stream()
                .filter(c -> "1".equals(String.valueOf(c.get("CompanyId")))).findFirst().get().put("BackendType", 1));
        GlobalController gc = GlobalController.GCPublic();
        View view = general.getView();
        view.findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        // The first submit is refused because no order type is set.
        assertEquals("The job needs an order type.", Dialogs.message());
        // This click dismisses the message dialog, not a submit.
        Dialogs.shown().findViewById(android.R.id.button1).performClick();

        // Three entries: "<None>" and the two order types the backend offers.
        Backend.waitFor(() -> general.getOrderTypeSelectorNew() != null && general.getOrderTypeSelectorNew().dataSource.size() == 3);
        assertEquals(List.of("<None>", "Repair", "Install"), choose(view, R.id.bt_select_job_ordertype, "Repair"));
        Backend.waitFor(() -> general.getJobtype1Selector() != null && general.getJobtype1Selector().dataSource.size() == 3);
        // Job types are listed as description and SKU; picking "Oven repair" selects id 31.
        assertEquals(List.of("<None>", "Boiler repair (R-BO)", "Oven repair (R-OV)"), choose(view, R.id.bt_select_job_jobtype1, "Oven repair"));
        choose(view, R.id.bt_select_job_district, "Central");
        // Region and store are filled from the district; the store is the last one waited for
        // before the second submit.
        Backend.waitFor(() -> "Store 12".equals(general.getJob().getStore()));
        view.findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();

        JobScreens.sent(gc, "CreateJob");
        Backend.waitFor(() -> Backend.server().records("Jobs").stream().anyMatch(j -> "Repair the oven".equals(j.get("Subject"))));
        Map<String, Object> office = Backend.server().records("Jobs").stream().filter(j -> "Repair the oven".equals(j.get("Subject"))).findFirst().get();
        // Every field is read through String.valueOf, so numbers such as JobType1Id compare as
        // text ("31").
        assertEquals(List.of("Repair", "31", "R-OV", "Repair a commercial oven", "Central", "Midwest", "Store 12"), Stream.of("OrderType",
                "JobType1Id", "JobType1SKU", "JobType1Description", "District", "SalesRegion", "Store").map(k -> String.valueOf(office.get(k))).toList());
        // The queue is emptied so the sync below reads the job as the office stored it.
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return BGUpdater.getInstance().getPendingStatus(gc) == 0;
        });
        JobScreens.synced(gc);
        ListView counters = Robolectric.buildActivity(ScreenDashboard.class).setup().get().findViewById(R.id.lv_dashboard);
        Backend.waitFor(() -> {
            for (int p = 0; p < counters.getCount(); p++) {
                FragmentDashboard.DashboardListItem item = (FragmentDashboard.DashboardListItem) counters.getItemAtPosition(p);
                // The first work-orders row (type 4) is clicked, and the wait ends with whatever
                // performItemClick returns.
                if (item.jobItem && item.jType == 4) return counters.performItemClick(null, p, p);
            }
            return false;
        });
        ScreenJobList list = JobScreens.started(ScreenJobList.class).get();
        // the job, scheduled tomorrow, is the list's last row
        RecyclerView jobs = Dialogs.find(list.getWindow().getDecorView(), RecyclerView.class);
        // Rows show the job's office id, so that id is the text searched for.
        String number = String.valueOf(office.get("JobId"));
        Backend.waitFor(() -> {
            // Scrolling to the last row on each try lets its view be laid out so find() can reach
            // it.
            jobs.scrollToPosition(jobs.getAdapter().getItemCount() - 1);
            return JobScreens.find(jobs, number) != null;
        });
        JobScreens.click(list, number);
        // The job screen that the row opens; its main spot holds the General tab.
        FragmentJobClient shown = JobScreens.tab((FragmentScreenJobView) JobScreens.next());
        Backend.waitFor(() -> shown.getView().findViewById(R.id.tv_job_client_ordertype).isShown()
                && "Repair".equals(((TextView) shown.getView().findViewById(R.id.tv_job_client_ordertype)).getText().toString()));
    }

    /** Opens the selector the button shows, picks the choice that shows the text and returns the choices it offered. */
    private static List<String> choose(View screen, int button, String choice) {
        // The button may stay hidden until its data loads, and a hidden button's click cannot be
        // relied on, so the selector is opened only once the button shows.
        Backend.waitFor(() -> screen.findViewById(button).isShown());
        screen.findViewById(button).performClick();
        ListView list = ((AlertDialog) Dialogs.shown()).getListView();
        List<String> choices = new java.util.ArrayList<>();
        // Each adapter item is turned into text with String.valueOf, which is what the returned
        // list is compared against.
        for (int i = 0; i < list.getAdapter().getCount(); i++) choices.add(String.valueOf(list.getAdapter().getItem(i)));
        // clickRow returns false when no row shows the text, so a missing choice fails here.
        assertTrue(JobScreens.clickRow(list, choice));
        return choices;
    }

    /** A new work order from the dashboard for the seed's customer, saved as a draft (with an asset when asked). */
    private static FragmentJobClient draft(String subject, boolean asset) {
        return draft(subject, asset, 5);
    }

    /** As above, from the dashboard's link to a new work order (5) or estimate (7). */
    private static FragmentJobClient draft(String subject, boolean asset, int link) {
        return draft(subject, asset, link, server -> { });
    }

    /** As above, the stand-in's records changed before the app starts. */
    private static FragmentJobClient draft(String subject, boolean asset, int link, java.util.function.Consumer<BackendServer> seed) {
        // Singletons are reset before the backend starts, so nothing from an earlier test carries
        // over.
        Singletons.reset();
        // The seed runs on the started server before any screen is opened.
        seed.accept(Backend.start());
        CustomerRepositoryHolder customers = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(customers);
        // The link row is the job row whose type equals link; it is opened once customer 100 has
        // reached the repository.
        FromDashboard.open(i -> i.jobItem && i.jType == link, () -> customers.customerRepository.getById(100) != null);
        FragmentScreenJobView screen = (FragmentScreenJobView) FromDashboard.next();
        // Right after the screen opens, its main spot holds the General tab.
        FragmentJobClient general = JobScreens.tab(screen);

        general.getView().findViewById(R.id.btn_select_job_customer).performClick();
        JobCustomerSearchActivity search = (JobCustomerSearchActivity) FromDashboard.next();
        pick(search, R.id.customer_search_fragment_list, "Rivers Bakery");
        pick(search, R.id.location_search_fragment_list, "Main Street shop");
        pick(search, 0, "Jordan Rivers");
        GlobalController gc = GlobalController.GCPublic();
        // The search screen closes after the contact pick, and the draft must be in the local
        // database before its location is checked.
        Backend.waitFor(() -> search.isFinishing() && JobScreens.stored(gc, gc.tempCreatedJob.getJobID()) != null);
        // 200 is the location picked as Main Street shop.
        assertEquals(200, JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).getLocationId());

        scheduleTomorrow(general);
        ((EditText) general.getView().findViewById(R.id.et_select_job_subject)).setText(subject);
        if (asset) {
            general.getView().findViewById(R.id.tv_select_job_equipment).performClick();
            // Runs the main looper so the asset dialog fragment, tagged "dialog", is added before
            // it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = ((DialogFragment) general.getChildFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
            Backend.waitFor(() -> Dialogs.find(dialog, RecyclerView.class) != null && Dialogs.find(dialog, RecyclerView.class).getAdapter().getItemCount() > 0);
            // The first asset in the list is picked, which is why the asset test accepts either of
            // two ids.
            FromDashboard.clickRow(Dialogs.find(dialog, RecyclerView.class), 0);
        }
        general.getView().findViewById(R.id.bt_save_new_job).performClick();
        // The submit button shows only after the save; callers need it to submit.
        Backend.waitFor(() -> general.getView().findViewById(R.id.bt_submit_new_job).isShown());
        return general;
    }

    /** Picks tomorrow at 9:30 as the new job's start. */
    static void scheduleTomorrow(FragmentJobClient general) {
        general.getView().findViewById(R.id.btn_select_job_startdate).performClick();
        // Taken from the current date, so the day changes from run to run.
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        ((DatePickerDialog) Dialogs.shown()).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        ((DatePickerDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        general.getView().findViewById(R.id.btn_select_job_starttime).performClick();
        ((TimePickerDialog) Dialogs.shown()).updateTime(9, 30);
        ((TimePickerDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Clicks the row of the search screen's list (0: the list the screen shows) that shows the text. */
    private static void pick(JobCustomerSearchActivity search, int listId, String text) {
        // The text must show on screen before the rows are searched.
        Backend.waitFor(() -> FromDashboard.texts(search).contains(text));
        // With listId 0 the list is the RecyclerView inside the fragment spot, whatever step the
        // screen is on.
        RecyclerView list = listId == 0 ? Dialogs.find(search.findViewById(R.id.job_customer_search_fragment_fragment_spot), RecyclerView.class) : search.findViewById(listId);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            // Bound rows that do not show the text are skipped; a row with no view holder is still
            // clicked.
            if (row != null && JobScreens.find(row.itemView, text) == null) continue;
            FromDashboard.clickRow(list, p);
            // A detached list means the click moved the search to its next step or closed it.
            // While the list stays attached, the loop goes on to the next row.
            if (!list.isAttachedToWindow()) return;
        }
    }
}
