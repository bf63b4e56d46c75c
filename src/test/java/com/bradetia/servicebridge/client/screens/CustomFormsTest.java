package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.camera.CameraStandIn;
import com.bradetia.servicebridge.customform.ui.CustomFormActivity;
import com.bradetia.servicebridge.sync.SyncState;
import com.bradetia.servicebridge.sync.SyncStateService;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Singletons;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class CustomFormsTest {

    @Before
    public void startBackend() {
        // A previous test's threads may have made the app's singletons again from that test's application, after the
        // runner let them go and before this application started: they are let go again, to be made from this one.
        Singletons.reset();
        Backend.start();
    }

    /** The test's own sync ends with it, so none runs into the next test. */
    @After
    public void awaitSync() {
        Backend.waitFor(CustomFormsTest::synced);
    }

    /** The dashboard's Forms link lists the forms; New Form starts the seed's form in the engine the device settings name. */
    @Test
    public void theDashboardListsTheFormsAndStartsOne() {
        newFormFromDashboard();
        Activity form = FromDashboard.next();
        assertTrue(form instanceof CustomFormActivity);
        Backend.waitFor(() -> FromDashboard.texts(form).contains("Site inspection"));
        assertEquals("site-inspection", GlobalController.GCPublic().getPrfString("VS_CUSTOM_FORMS_FID", ""));
    }

    /** Engine 2: a text typed into the form's list reaches the backend with the submitted form. */
    @Test
    public void aFormIsFilledAndSubmittedInEngine2() {
        newFormFromDashboard();
        RecyclerView rows = FromDashboard.next().findViewById(R.id.custom_form_fragment_item_list);
        java.util.function.BooleanSupplier submitShown = () -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            return rows.findViewById(R.id.custom_field_form_actions_list_item_submit_button) != null;
        };
        Backend.waitFor(submitShown);
        ((EditText) rows.findViewById(R.id.custom_form_single_line_text_input_list_item_edit)).setText("Pilot light relit");
        Backend.waitFor(() -> "Pilot light relit".equals(saved("Summary")));
        Backend.waitFor(submitShown);
        rows.findViewById(R.id.custom_field_form_actions_list_item_submit_button).performClick();
        submit("Pilot light relit");
    }

    /** Engine 1: a text and an option are saved with the form, which is submitted and reaches the backend; opened again, it shows its PDF. */
    @Test
    public void aFilledFormIsSubmitted() {
        View form = engine1Form();
        ((EditText) form.findViewWithTag("Summary")).setText("Burner cleaned");
        ((Spinner) form.findViewWithTag(FragmentCustomFormX.FieldIdType.FFl + "Condition").findViewById(R.id.sp_cf_list)).setSelection(2);
        Backend.waitFor(() -> "Poor".equals(saved("Condition")) && "Burner cleaned".equals(saved("Summary")));
        form.findViewById(R.id.bt_custom_form_submit).performClick();
        assertTrue(submit("Burner cleaned").contains("Poor"));
        Map<String, Object> sent = Backend.server().records("Forms").get(0);
        ListView rows = list.findViewById(R.id.lv_custom_form_list);
        int[] p = {-1};
        Backend.waitFor(() -> {
            for (p[0] = rows.getCount() - 1; p[0] >= 0; p[0]--)
                if (String.valueOf(((FragmentCustomFormListX.ViewListItem) rows.getItemAtPosition(p[0])).HID).equals(String.valueOf(sent.get("Id")))) return true;
            return false;
        });
        rows.performItemClick(null, p[0], p[0]);
        View again = FromDashboard.next().getWindow().getDecorView();
        Backend.waitFor(() -> again.findViewById(R.id.bt_custom_form_print) != null && again.findViewById(R.id.bt_custom_form_print).isShown());
        again.findViewById(R.id.bt_custom_form_print).performClick();
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("GetFormPDF") && String.valueOf(sent.get("Guid")).equals(r.param("Guid"))));
    }

    /** Engine 1: the summary of a repeatable section totals the numbers of its copies. */
    @Test
    public void theSummaryTotalsARepeatableSection() {
        View form = engine1Form();
        for (int i = 1; i <= 2; i++) {
            String qty = "Parts.00" + i + ".Qty", value = String.valueOf(i + 1);
            form.findViewById(R.id.bt_add_section).performClick();
            Backend.waitFor(() -> form.findViewWithTag(qty) != null);
            ((EditText) form.findViewWithTag(qty)).setText(value);
            Backend.waitFor(() -> value.equals(saved(qty)));
        }
        form.findViewById(R.id.bt_summary_section).performClick();
        Activity summary = FromDashboard.next();
        Backend.waitFor(() -> FromDashboard.texts(summary).matches("(?s).*Quantity\\n5(\\.0)?\\n.*"));
    }

    /** Engine 1: a checked box lists its required child form, which opens (state 911); its number field refuses a value past its
     *  maximum; filled, it shows complete on the parent and is sent after it, under the parent's server id. */
    @Test
    public void aChildFormIsFilledAndSentWithItsParent() {
        View form = engine1Form();
        // a new form's local id is minus the second it was made in: the child is made a second after its parent, as a user would
        int made = DateUtils.getTimeAsInt();
        Backend.waitFor(() -> DateUtils.getTimeAsInt() > made);
        ((EditText) form.findViewWithTag("Summary")).setText("Burner cleaned");
        ((CheckBox) form.findViewWithTag(FragmentCustomFormX.FieldIdType.FFl + "Gas").findViewById(R.id.ch_cf_box)).setChecked(true);
        String row = FragmentCustomFormX.FieldIdType.FFl + "gas-check" + GlobalController.GCPublic().getPrfLong("VS_CUSTOM_FORMS_HID", 0) + "Gas";
        Backend.waitFor(() -> form.findViewWithTag(row) != null && "Burner cleaned".equals(saved("Summary")));
        form.findViewWithTag(row).performClick();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(shown);
        View child = FromDashboard.next().getWindow().getDecorView();
        Backend.waitFor(() -> child.findViewWithTag("Pressure") != null);
        EditText pressure = child.findViewWithTag("Pressure");
        pressure.setText("45");
        assertEquals("", pressure.getText().toString());
        pressure.setText("12");
        GlobalController gc = GlobalController.GCPublic();
        Backend.waitFor(() -> "12".equals(gc.findForm(gc.getPrfLong("VS_CUSTOM_FORMS_CHILD_HID", 0)).getFieldValue("Pressure")));
        // Back on the parent: the activity resumes with its fragment, as when the child's screen closes.
        ReflectionHelpers.callInstanceMethod(Activity.class, shown, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "child form closed"));
        Backend.waitFor(() -> form.findViewWithTag(row) != null && shadowOf(((ImageView) form.findViewWithTag(row).findViewById(R.id.cf_required_form_status_image))
                .getDrawable()).getCreatedFromResId() == R.drawable.icn_required_form_item_complete);
        form.findViewById(R.id.bt_custom_form_submit).performClick();
        submit("Burner cleaned");
        BackendServer.Request sent = saveForm("gas-check");
        assertTrue(sent.param("Data"), sent.param("Data").contains("12"));
        assertEquals(String.valueOf(Backend.server().records("Forms").get(0).get("Id")), sent.param("ParentId"));
    }

    /** Engine 1: a scannable field's scan button runs the scanner; the code it reads from the camera's preview fills the field. */
    @Test
    public void aScannedBarcodeFillsTheField() throws WriterException {
        View form = engine1Form();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Before the camera: a QR code in the middle of a white view, inside the scanner's viewfinder.
        BitMatrix code = new QRCodeWriter().encode("SN-4711", BarcodeFormat.QR_CODE, 200, 200);
        CameraStandIn.scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        CameraStandIn.scene.eraseColor(Color.WHITE);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) if (code.get(x, y)) CameraStandIn.scene.setPixel(220 + x, 140 + y, Color.BLACK);
        form.findViewWithTag(FragmentCustomFormX.FieldIdType.FFl + "Serial").findViewById(R.id.custom_form_field_scan_layout).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(shown);
        Activity scanner = FromDashboard.next();
        // The screen lays out the preview the scanner adds once its camera is open (frames pass as the clock runs).
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return scanner.isFinishing();
        });
        shadowOf(shown).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        instrumentation.callActivityOnResume(shown);
        Backend.waitFor(() -> "SN-4711".equals(saved("Serial")) && "SN-4711".equals(((EditText) form.findViewWithTag("Serial")).getText().toString()));
    }

    /** Opens a new form in engine 1 (the device's settings name it) once its fields show. */
    private View engine1Form() {
        Map<String, Object> device = Backend.server().records("Devices").stream()
                .filter(d -> "test-device-1".equals(d.get("Identifier"))).findFirst().get();
        device.put("Settings", Map.of("CustomFormsEngineVersion", "1", "AllowDocsPrintPreview", "1"));
        newFormFromDashboard();
        View form = (shown = FromDashboard.next()).getWindow().getDecorView();
        Backend.waitFor(() -> form.findViewWithTag("Summary") != null);
        return form;
    }

    /** Whether the app's sync has finished once and is not running. */
    private static boolean synced() {
        SyncState state = CoreApplication.get().requestService(SyncStateService.class).getSyncState().getValue();
        return state != null && !state.isSyncing() && state.getLastSyncSuccessDateTime() != null;
    }

    /** Confirms the submit dialog, sends the queue and returns the form data the backend received. */
    private static String submit(String text) {
        ((AlertDialog) FromDashboard.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GlobalController gc = GlobalController.GCPublic();
        String data = saveForm("site-inspection").param("Data");
        assertTrue(data, data.contains(text));
        Backend.waitFor(() -> gc.findForm(Long.parseLong(String.valueOf(Backend.server().records("Forms").get(0).get("Id")))) != null);
        return data;
    }

    /** Sends the queue until the backend has received the form's SaveForm. */
    private static BackendServer.Request saveForm(String formId) {
        BackendServer.Request[] sent = new BackendServer.Request[1];
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(GlobalController.GCPublic());
            return (sent[0] = Backend.server().received().stream().filter(r -> r.method.equals("SaveForm") && formId.equals(r.param("FormId"))).findFirst().orElse(null)) != null;
        });
        return sent[0];
    }

    /** The value the form being filled holds for the field. */
    private static String saved(String fieldId) {
        GlobalController gc = GlobalController.GCPublic();
        return gc.findForm(gc.getPrfLong("VS_CUSTOM_FORMS_HID", 0)).getFieldValue(fieldId);
    }

    private Activity list, shown;

    private Activity newFormFromDashboard() {
        list = FromDashboard.open(item -> item.isCF, CustomFormsTest::synced);
        Backend.waitFor(() -> FromDashboard.texts(list).contains("Custom Forms"));
        list.findViewById(R.id.bt_custom_form_create).performClick();
        return list;
    }
}
