/*
 * Hands CameraImageProcessService a JPEG written to the cache directory as a camera shot and
 * checks both outcomes. For job 1001, the picture is uploaded narrower than its 4000-pixel width,
 * stored as the first Photos record for that job, and listed on the job. For job 4242, which the
 * device does not hold, the service's failure is expected in the app's log file once logging is
 * switched on. Both tests sign in with PIN 1234 and wait until sync has brought job 1001.
 */
package com.bradetia.servicebridge.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.logs.AppLogService;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The camera is a device: the test hands the service the shot the camera fragment would have written. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraImageProcessServiceTest {

    @Test
    public void aShotIsResizedStoredAndUploadedForTheJob() throws Exception {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        Backend.waitFor(() -> AppGlobal.getInstance().GC.findJob(1001) != null);
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // A 4000×3000 solid blue frame saved at quality 95. The upload must come back narrower
        // than 4000.
        Bitmap frame = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        // Queues the file path for job 1001. The work continues in the background, so the test
        // polls the backend.
        CoreApplication.get().requestService(CameraImageProcessService.class).queueImage(shot.getPath(), 1001, 1);

        Backend.waitFor(() -> !Backend.server().records("Photos").isEmpty());
        Map<String, Object> stored = Backend.server().records("Photos").get(0);
        assertEquals("1001", String.valueOf(stored.get("JobId")));
        byte[] uploaded = Backend.server().file(String.valueOf(stored.get("FileName")));
        Bitmap picture = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertTrue(picture.getWidth() < 4000);
        Job job = AppGlobal.getInstance().GC.findJob(1001);
        // The job read again from GC lists exactly one photo.
        assertEquals(1, job.Photos.size());
    }

    /** A shot whose job has left the device can't be stored; the failure is written to the app's log
     *  (on, as the company's settings can have it). */
    @Test
    public void aShotThatCannotBeStoredIsLogged() throws Exception {
        Backend.start();
        Session.signIn("1234");
        Robolectric.buildActivity(Launcher.class).setup();
        Backend.waitFor(() -> AppGlobal.getInstance().GC.findJob(1001) != null);
        // Logging is switched on before the failing shot is queued.
        CoreApplication.get().requestService(AppLogService.class).setLoggingEnabled(true);
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lost.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }

        CoreApplication.get().requestService(CameraImageProcessService.class).queueImage(shot.getPath(), 4242, 1);

        // The current log file under the no-backup files directory, where the failure text is
        // looked for.
        File log = new File(RuntimeEnvironment.getApplication().getNoBackupFilesDir(), "fsm_app_internal/applogs/SBlog_current.log");
        Backend.waitFor(() -> read(log).contains("processImage::Exception"));
    }

    private static String read(File file) {
        try {
            // A missing or unreadable log reads as empty, so the wait keeps polling until the file
            // exists and holds the text. Bytes are decoded with the platform's default charset.
            return new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return "";
        }
    }
}
