/*
 * Takes two shots from a job's Photos tab and checks what reaches the backend. It expects two
 * photo records for job 1001, each image 1200 pixels wide and compressed at the quality the
 * PICTURE_JPEG_COMPRESSION preference sets. The test opens the camera screen, calls the preview's
 * surface listener itself and presses the shutter twice. It closes the camera, then sends pending
 * requests until both photos are stored. quantization() compares each upload's first JPEG table
 * with that of a reference encoded at the same quality.
 */
package com.bradetia.servicebridge.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The camera is a device: CameraStandIn takes the shots; the preview's surface, which Robolectric's TextureView never makes, is announced by the test. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    @Test
    public void shotsFromAJobsPhotosAreResizedCompressedByThePreferenceAndUploaded() {
        Backend.start();
        Screens.dashboard();
        GlobalController gc = GlobalController.GCPublic();
        Backend.waitFor(() -> gc.findJob(1001) != null);
        // Quality 40 is set before the shots. The reference bitmap below is compressed at the same
        // 40.
        gc.putPrfInteger("PICTURE_JPEG_COMPRESSION", 40);
        // Both the camera feature and the camera permission are in place before the job screen
        // asks for the camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        gc.putSelectedJobId(1001);
        gc.showState(GlobalController.STATE_JOB_J);
        FragmentScreenJobView job = (FragmentScreenJobView) started(FragmentScreenJobView.class);
        job.openTab(FragmentScreenJobView.JobTabPics);
        Backend.waitUntil(() -> false, 300);
        job.getSupportFragmentManager().findFragmentById(R.id.fragment_screen_job_view_main_fragment_spot).getView().findViewById(R.id.bt_job_pics_take).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 0, 0);

        CameraActivity camera = (CameraActivity) started(CameraActivity.class);
        TextureView preview = camera.findViewById(R.id.camera_fragment_texture_view);
        // The surface texture passed is null. Only the size, 480×640, reaches the listener.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(null, 480, 640);
        View shutter = camera.findViewById(R.id.camera_fragment_capture_button);
        for (int shot = 0; shot < 2; shot++) {
            shutter.performClick();
            // Each next shot waits until the shutter is enabled again.
            Backend.waitFor(shutter::isEnabled);
        }
        camera.findViewById(R.id.camera_fragment_close_button).performClick();

        Backend.waitFor(() -> {
            // Pending requests are sent on each poll until the backend holds two Photos records.
            BGUpdater.getInstance().sendPendingRequests(gc);
            return Backend.server().records("Photos").size() == 2;
        });
        ByteArrayOutputStream reference = new ByteArrayOutputStream();
        // An 8×8 blank image is enough as the reference, because the quantization table depends on
        // the quality and not on the picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 40, reference);
        for (Map<String, Object> stored : Backend.server().records("Photos")) {
            assertEquals("1001", String.valueOf(stored.get("JobId")));
            byte[] uploaded = Backend.server().file(String.valueOf(stored.get("FileName")));
            assertEquals(1200, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
            assertArrayEquals(quantization(reference.toByteArray()), quantization(uploaded));
        }
    }

    private static android.app.Activity started(Class<? extends android.app.Activity> type) {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The JPEG's first quantization table (after the DQT marker, its length and its id): what the quality chose. */
    private static byte[] quantization(byte[] jpeg) {
        // Looks for the marker bytes FF DB. The 64 table bytes start 5 on (2 for the marker, 2 for
        // the length, 1 for the id) and end at i + 69, which must lie inside the array. For
        // example, a marker at 20 gives bytes 25 to 88.
        for (int i = 0; i + 69 < jpeg.length; i++)
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xdb) return Arrays.copyOfRange(jpeg, i + 5, i + 69);
        throw new AssertionError("no quantization table");
    }
}
