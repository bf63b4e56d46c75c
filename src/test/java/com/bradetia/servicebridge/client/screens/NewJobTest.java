package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.CustomerRepositoryHolder;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchActivity;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NewJobTest {

    @Test
    public void aWorkOrderIsCreatedFromTheDashboard() {
        Backend.start();
        CustomerRepositoryHolder customers = new CustomerRepositoryHolder();
        ((ServiceBridgeApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(customers);
        FromDashboard.open(i -> i.jobItem && i.jType == 5, () -> customers.customerRepository.getById(100) != null);
        FragmentScreenJobView screen = (FragmentScreenJobView) FromDashboard.next();
        FragmentJobClient general = JobScreens.tab(screen);

        general.getView().findViewById(R.id.btn_select_job_customer).performClick();
        JobCustomerSearchActivity search = (JobCustomerSearchActivity) FromDashboard.next();
        pick(search, R.id.customer_search_fragment_list, "Rivers Bakery");
        pick(search, R.id.location_search_fragment_list, "Main Street shop");
        pick(search, 0, "Jordan Rivers");
        GlobalController gc = GlobalController.GCPublic();
        Backend.waitFor(() -> search.isFinishing() && JobScreens.stored(gc, gc.tempCreatedJob.getJobID()) != null);
        assertEquals(200, JobScreens.stored(gc, gc.tempCreatedJob.getJobID()).getLocationId());

        general.getView().findViewById(R.id.btn_select_job_startdate).performClick();
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        ((DatePickerDialog) Dialogs.shown()).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        ((DatePickerDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        general.getView().findViewById(R.id.btn_select_job_starttime).performClick();
        ((TimePickerDialog) Dialogs.shown()).updateTime(9, 30);
        ((TimePickerDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) general.getView().findViewById(R.id.et_select_job_subject)).setText("Install a new thermostat");
        general.getView().findViewById(R.id.bt_save_new_job).performClick();
        Backend.waitFor(() -> general.getView().findViewById(R.id.bt_submit_new_job).isShown());
        general.getView().findViewById(R.id.bt_submit_new_job).performClick();
        Dialogs.shown().findViewById(android.R.id.button1).performClick();

        JobScreens.sent(gc, "CreateJob");
        assertTrue(Backend.server().records("Jobs").stream().anyMatch(j -> "Install a new thermostat".equals(j.get("Subject")) && "100".equals(String.valueOf(j.get("CustomerId")))));
        Backend.waitFor(() -> gc.getDBHelper().getJobsFromDB().stream().anyMatch(o -> "Install a new thermostat".equals(((Job) o).getSummary())
                && ((Job) o).getJobID() > 0 && ((Job) o).getContactId() == 300));
    }

    /** Clicks the row of the search screen's list (0: the list the screen shows) that shows the text. */
    private static void pick(JobCustomerSearchActivity search, int listId, String text) {
        Backend.waitFor(() -> FromDashboard.texts(search).contains(text));
        RecyclerView list = listId == 0 ? Dialogs.find(search.findViewById(R.id.job_customer_search_fragment_fragment_spot), RecyclerView.class) : search.findViewById(listId);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            FromDashboard.clickRow(list, p);
            if (!list.isAttachedToWindow()) return;
        }
    }
}
