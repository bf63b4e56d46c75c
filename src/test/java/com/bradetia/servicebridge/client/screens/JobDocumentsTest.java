/*
 * Opens the seed's job 1001 from the job list and checks what its screen reaches: a custom
 * action's page, work order and location PDFs, knowledge base and attachment screens, customer and
 * location custom fields, and the work order email sent on close. The helpers work together. open
 * goes through the list as a user would. sent answers a showing confirmation and flushes the
 * upload queue until a matching request arrives. viewed consumes started intents up to the next
 * ACTION_VIEW. shows lays a screen out before reading its texts.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.CustomField;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.activity.CustomerAttachmentsActivity;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.sb.ui.fragment.equipment.EquipmentScreens;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.customaction.CustomActionService;
import com.bradetia.servicebridge.customer.ui.customfield.CustomerCustomFieldActivity;
import com.bradetia.servicebridge.location.LocationAttachmentsActivity;
import com.bradetia.servicebridge.location.LocationCustomFieldsActivity;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The seed's job 1001 opened from the dashboard: its custom actions, documents, knowledge base, attachments, customer and location fields, and the work order email. */
@RunWith(AppTestRunner.class)
public class JobDocumentsTest {
    /**
     * Set once per test by signIn; the helpers that read the database or flush the queue use it.
     */
    private GlobalController gc;

    @Before
    public void signIn() {
        gc = JobScreens.signedInWithJobs();
        // Both knowledge base queries must return items from the local database before any test
        // starts, so the knowledge base screen has something to list.
        Backend.waitFor(() -> !gc.getDBHelper().getKBItemsFromDB(200, 102, null, false).isEmpty()
                && !gc.getDBHelper().getKBItemsFromDB(100, 101, null, false).isEmpty());
    }

    @Test
    public void aCustomActionOpensItsPageForTheJob() {
        // The job screen can offer "Open survey" only after the custom action service has loaded
        // at least one action for 0.
        Backend.waitFor(() -> !CoreApplication.get().requestService(CustomActionService.class).getCustomActions(0).isEmpty());
        FragmentScreenJobView screen = open();
        JobScreens.click(screen, "Open survey");
        // The expected address has the job id 1001 and customer 100 filled into the action's link.
        assertEquals("https://survey.example/wo/1001?customer=100", viewed());
    }

    @Test
    public void theWorkOrderAndTheLocationsDocumentsOpenAsPdf() {
        FragmentScreenJobView screen = open();
        JobScreens.click(screen, "Print Work Order");
        // The PDF goes to the viewer as a content URI, and the backend must have been asked for
        // job 1001's preview URL.
        assertTrue(viewed().startsWith("content://"));
        assertTrue(Backend.server().received().stream().anyMatch(r -> r.method.equals("RetrieveJobPreviewUrl") && "1001".equals(r.param("JobId"))));
        // pdfs counts GetFormPDF requests for the work order's document, so the print button must
        // have fetched it exactly once.
        assertEquals(1, pdfs());

        View root = screen.getWindow().getDecorView();
        Backend.waitFor(() -> EquipmentScreens.described(root, "Documents tab") != null);
        EquipmentScreens.described(root, "Documents tab").performClick();
        Backend.waitFor(() -> screen.findViewById(R.id.lv_job_gendoc) != null && ((ListView) screen.findViewById(R.id.lv_job_gendoc)).getCount() == 2);
        // The count is taken before the row click, so the check below only needs that click to add
        // exactly one fetch, whatever came earlier.
        long pdfs = pdfs();
        assertTrue(JobScreens.clickRow(screen.findViewById(R.id.lv_job_gendoc), "Work order WO-1001"));
        assertTrue(viewed().startsWith("content://"));
        assertEquals(pdfs + 1, pdfs());
    }

    @Test
    public void theKnowledgeBaseAndTheAttachmentsShowTheBackendsItems() {
        FragmentScreenJobView screen = open();
        clickShown(screen, R.id.bt_job_kb);
        // started gives the controller of the activity the button launched, and get returns the
        // running screen.
        Activity kb = JobScreens.started(ScreenJobKBList.class).get();
        // the product's item is headed by the job line's product name
        Backend.waitFor(() -> shows(kb, "Oven warranty", "Gas valve diagram", "Filter sizes", "Air filter"));
        // clickRow reports whether a row with that text was found and clicked.
        assertTrue(JobScreens.clickRow(kb.findViewById(R.id.lv_job_kb_list), "Oven warranty"));
        assertEquals("https://kb.example/oven-warranty", viewed());

        clickShown(screen, R.id.bt_job_attachments);
        Activity attachments = JobScreens.started(ScreenJobAttachments.class).get();
        Backend.waitFor(() -> shows(attachments, "Floor plan"));
    }

    @Test
    public void theCustomersAndTheLocationsAttachmentsShowTheBackendsItems() {
        FragmentScreenJobView screen = open();
        clickShown(screen, R.id.bt_job_customer_attachments);
        Activity customer = JobScreens.started(CustomerAttachmentsActivity.class).get();
        Backend.waitFor(() -> shows(customer, "Oven warranty"));
        clickShown(screen, R.id.bt_job_location_attachments);
        Activity location = JobScreens.started(LocationAttachmentsActivity.class).get();
        Backend.waitFor(() -> shows(location, "Gas valve diagram"));
    }

    @Test
    public void theCustomersAndTheLocationsFieldsReachTheBackend() throws Exception {
        FragmentScreenJobView screen = open();
        clickShown(screen, R.id.bt_job_customer_custom_fields);
        // The customer fields screen is checked for its upload, for its own fields only, and for
        // the value saved on the device.
        Activity customerFields = JobScreens.started(CustomerCustomFieldActivity.class).get();
        enter(customerFields, "Alarm code", "2580");
        // each screen lists its own parent type's fields only
        assertFalse(shows(customerFields, "Parking") || shows(customerFields, "Gate code"));
        // The customer screen's upload is the UpdateCustomFields request with Type 0, and its
        // TableId and body tie it to customer 100 and the typed value.
        BackendServer.Request request = sent("UpdateCustomFields", "Type", "0");
        assertEquals("100", request.param("TableId"));
        String body = new String(request.body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("2580"));
        // storedValue reads the device database for parent type -10 and customer 100, so the value
        // must be saved locally as well as sent.
        assertEquals("2580", storedValue(-10, 100));

        clickShown(screen, R.id.bt_job_location_custom_fields);
        Activity locationFields = JobScreens.started(LocationCustomFieldsActivity.class).get();
        enter(locationFields, "Parking", "Rear lot");
        assertFalse(shows(locationFields, "Alarm code") || shows(locationFields, "Gate code"));
        // The location screen's upload uses Type 8, and its TableId is location 200.
        request = sent("UpdateCustomFields", "Type", "8");
        assertEquals("200", request.param("TableId"));
        assertEquals("Rear lot", storedValue(-9, 200));
    }

    @Test
    public void theLocationsFieldsShowTheBackendsValueOnTheirFirstOpening() {
        // The backend holds a parking value for entity type 8, id 200, before the job opens, so
        // the first opening of the location fields must fetch it.
        Backend.server().add("CustomFieldValues", java.util.Map.of("EntityType", 8, "EntityId", 200, "CustomFieldId", "cf-parking", "Value", "Side gate"));
        FragmentScreenJobView screen = open();
        clickShown(screen, R.id.bt_job_location_custom_fields);
        Activity locationFields = JobScreens.started(LocationCustomFieldsActivity.class).get();
        Backend.waitFor(() -> shows(locationFields, "Parking", "Side gate"));
    }

    @Test
    public void finishingTheJobEmailsTheWorkOrderToTheCustomer() {
        FragmentScreenJobView screen = open();
        FragmentJobClient general = JobScreens.tab(screen);
        // Close is triggered by calling the context menu handler directly, with a menu item of id
        // 2 titled with the close string.
        general.onContextItemSelected(new RoboMenuItem(2).setTitle(screen.getString(R.string.jobd_close)));
        // The email goes out through the upload queue, so sent flushes the queue until a
        // SendWorkOrder for job 1001 appears.
        BackendServer.Request request = sent("SendWorkOrder", "JobId", "1001");
        assertEquals("jordan@example.com", request.param("Email"));
        // Closing also sets the stored job's sub-status to 3.
        assertEquals(3, JobScreens.stored(gc, 1001).getSubStatusID());
    }

    /** The job the way a user opens it: the job list, then its row. */
    private FragmentScreenJobView open() {
        JobScreens.click(JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class), "Rivers Bakery");
        return (FragmentScreenJobView) JobScreens.next();
    }

    /** Answers yes to what the screen asks and sends the upload queue until the backend has received the operation with the parameter's value. */
    private BackendServer.Request sent(String method, String param, String value) {
        // A one-element array lets the lambda keep the request it matched, because a lambda cannot
        // assign an outer local variable.
        BackendServer.Request[] found = new BackendServer.Request[1];
        Backend.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is answered, so an earlier dialog that was
            // already dismissed is not clicked again on later polls.
            if (shown instanceof AlertDialog && shown.isShowing()) ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Requests wait in the BGUpdater queue until sent, so each poll flushes it before
            // searching what the backend received.
            BGUpdater.getInstance().sendPendingRequests(gc);
            return (found[0] = Backend.server().received().stream()
                    .filter(r -> r.method.equals(method) && value.equals(r.param(param))).findFirst().orElse(null)) != null;
        });
        return found[0];
    }

    private static long pdfs() {
        // Only PDF fetches for the guid doc-wo-1001 are counted, so fetches of other documents do
        // not move the number.
        return Backend.server().received().stream().filter(r -> r.method.equals("GetFormPDF") && "doc-wo-1001".equals(r.param("Guid"))).count();
    }

    private String storedValue(int parentType, long parentId) throws Exception {
        // Reads the CustomField rows for the parent type and id straight from the device database.
        // It returns the first row's value, or null when there are no rows.
        Vector values = gc.getDBHelper().dbService().getEnitiesDB(CustomField.getSelectByTypeAndJobIdSQL(parentType, parentId), CustomField.class, null);
        return values.isEmpty() ? null : ((CustomField) values.get(0)).getValue();
    }

    private static void clickShown(Activity screen, int id) {
        // The job's buttons may show only after the job has loaded, so the click waits until the
        // view is shown.
        Backend.waitFor(() -> screen.findViewById(id).isShown());
        screen.findViewById(id).performClick();
    }

    /** The address of the page or file the app next asks another app to show (the screens it starts of its own are passed over). */
    private static String viewed() {
        Intent[] intent = new Intent[1];
        Backend.waitFor(() -> {
            // Each poll takes the next started intent off Robolectric's queue. Intents for the
            // app's own screens are used up and skipped until an ACTION_VIEW one comes.
            intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent[0] != null && Intent.ACTION_VIEW.equals(intent[0].getAction());
        });
        return intent[0].getDataString();
    }

    /** Whether the screen, laid out, shows the texts. */
    private static boolean shows(Activity screen, String... texts) {
        View root = screen.getWindow().getDecorView();
        // The screen is laid out at a fixed 1080 by 1920 before reading, so rows that a
        // RecyclerView adds during layout are counted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        String shown = FromDashboard.texts(screen);
        // Every text must be present: one missing text returns false, and passing no texts returns
        // true.
        for (String text : texts) if (!shown.contains(text)) return false;
        return true;
    }

    /** Types the value into the field's edit dialog on the custom fields screen and saves it. */
    private static void enter(Activity fields, String field, String value) {
        Backend.waitFor(() -> shows(fields, field));
        ((RecyclerView) fields.findViewById(R.id.custom_fields_fragment_list)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.custom_field_text_list_item_value_text).performClick();
        AlertDialog dialog = (AlertDialog) FromDashboard.dialog();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_edit_text)).setText(value);
        // Saving here only starts the upload, and the caller then uses sent to flush the queue and
        // find the request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
