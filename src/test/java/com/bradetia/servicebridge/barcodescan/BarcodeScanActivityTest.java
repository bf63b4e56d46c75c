/*
 * Checks that a barcode scanned from a job's line items or from the equipment list reaches the
 * screen that asked for it. Each test opens its screen and presses its scan button. scan() then
 * paints a QR code into CameraStandIn.scene and builds the scanner from the intent the caller
 * started for a result. It waits until the scanner finishes and delivers the scanner's result back
 * to the caller. started() picks up activities the app starts through the application's queue.
 */
package com.bradetia.servicebridge.barcodescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.fragment.equipment.EquipmentScreens;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.camera.CameraStandIn;
import com.bradetia.servicebridge.client.screens.FragmentJobDetail;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.client.screens.ScreenJobPSList;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** The camera (CameraStandIn.scene, through CameraX) sees a QR code; ML Kit's native detector is stood in by ZXing (BarcodeScannerStandIn). */
@RunWith(AppTestRunner.class)
public class BarcodeScanActivityTest {

    @Test
    public void aScanFromAJobsLineItemsFillsTheirFilterWithTheCode() throws Exception {
        Backend.start();
        Screens.dashboard();
        GlobalController gc = GlobalController.GCPublic();
        // Job 1001 must be present before it is selected and its screen is shown.
        Backend.waitFor(() -> gc.findJob(1001) != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        gc.putSelectedJobId(1001);
        gc.showState(GlobalController.STATE_JOB_J);
        FragmentScreenJobView job = (FragmentScreenJobView) started(FragmentScreenJobView.class);
        job.openTab(FragmentScreenJobView.JobTabDetails);
        // A condition that never holds turns this into a plain wait for the full 300 bound before
        // the job view's fragment is looked up.
        Backend.waitUntil(() -> false, 300);
        ((FragmentJobDetail) job.getSupportFragmentManager().findFragmentById(R.id.fragment_screen_job_view_main_fragment_spot)).presenter.onGotoProducts();
        Activity lineItems = started(ScreenJobPSList.class);
        lineItems.findViewById(R.id.bt_job_ps_list_scan).performClick();
        scan(lineItems, "Air filter");

        assertEquals("Air filter", ((EditText) lineItems.findViewById(R.id.et_job_ps_list_filter)).getText().toString());
    }

    @Test
    public void aScanFromTheEquipmentListFiltersItToTheItemWithThatSerial() throws Exception {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity assets = EquipmentScreens.assetsTab();
        assets.findViewById(R.id.equipment_list_fragment_search_barcode_button).performClick();
        // the list's screen is left for the scanner's and resumes with its result
        ActivityController<?> host = ReflectionHelpers.getField(shadowOf(assets), "controller");
        host.pause();
        scan(assets, "WH-2290");
        host.resume();

        RecyclerView list = EquipmentScreens.list(assets);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(EquipmentScreens.rows(list).contains("WH-2290"));
    }

    /** The camera sees a QR code of the text; the scanner the caller started reads it and hands its result back. */
    private static void scan(Activity caller, String text) throws Exception {
        // Builds a 240×240 QR matrix of the text. The loop below maps each set module to black and
        // every other pixel to white across the whole frame.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        CameraStandIn.scene = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) CameraStandIn.scene.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        // The caller must already have started the scanner for a result. This takes that request
        // off the queue.
        IntentForResult scan = shadowOf(caller).getNextStartedActivityForResult();
        Activity scanner = Robolectric.buildActivity(BarcodeScanActivity.class, scan.intent).setup().get();
        // The scanner finishes once it has read the code and set its result.
        Backend.waitFor(scanner::isFinishing);
        shadowOf(caller).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static Activity started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        // Started activities of other classes are taken off the queue and dropped until one of the
        // wanted class appears.
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }
}
