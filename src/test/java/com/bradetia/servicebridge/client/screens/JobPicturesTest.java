package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Dialogs;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** The camera and the finger are devices: the camera app's shot is handed to the job as a file, the signature is drawn by touches. */
@RunWith(AppTestRunner.class)
public class JobPicturesTest {
    private GlobalController gc;
    private FragmentScreenJobView screen;

    @Before
    public void openTheSeedJob() {
        gc = JobScreens.signedInWithJobs();
        // the sign-in's syncs end first: a sketch's row is saved before it is drawn and its upload queued only after, so a
        // sync in between drops it
        JobScreens.synced(gc);
        screen = JobScreens.openJob(gc, 1001);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoIsTakenResizedStoredAndUploaded() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addActivityIfNotPresent(camera);
        shadowOf(pm).addIntentFilterForActivity(camera, capture);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        screen.openTab(FragmentScreenJobView.JobTabPics);
        FragmentJobPics pics = JobScreens.tab(screen);
        pics.getView().findViewById(R.id.bt_job_pics_take).performClick();
        ((AlertDialog) Dialogs.shown()).getListView().performItemClick(null, 0, 0);
        IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap frame = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(AppGlobal.getInstance().getSharedFile("jbPicTmp.jpg"))) {
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);

        JobScreens.sent(gc, "UploadPicture");
        Map<String, Object> stored = Backend.server().records("Photos").get(0);
        assertEquals("1001", String.valueOf(stored.get("JobId")));
        byte[] uploaded = Backend.server().file(String.valueOf(stored.get("FileName")));
        assertEquals(1200, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        Backend.waitFor(() -> JobScreens.photos(gc, 1001) == 1);

        // the list shows its thumbnail, and a tap on it opens the picture in the pager
        inListAndPager(screen, pics, JobPicturesTest::shows);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCustomersSignatureIsDrawnAndUploaded() {
        screen.openTab(FragmentScreenJobView.JobTabSignature);
        FragmentJobSignature signature = JobScreens.tab(screen);
        signature.getView().findViewById(R.id.bt_job_signature_sign).performClick();
        draw(screen);

        JobScreens.sent(gc, "UploadPicture");
        Map<String, Object> stored = Backend.server().records("Photos").get(0);
        assertEquals("1001", String.valueOf(stored.get("JobId")));
        assertEquals("3", String.valueOf(stored.get("ImageType")));
        assertTrue(JobScreens.stored(gc, 1001).hasSignature());
        // the job the screens hold knows of it at once, so finishing does not ask for a signature
        assertTrue(gc.findJob(1001).hasSignature());
        Backend.waitFor(() -> shows(signature.getView().findViewById(R.id.ll_image)));
    }

    @Test
    public void aSketchIsDrawnAndUploadedAsAPicture() {
        ScreenJobList list = JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        JobScreens.click(list, "Rivers Bakery");
        FragmentScreenJobView job = (FragmentScreenJobView) JobScreens.next();
        JobScreens.click(job, "Sketch");
        FragmentJobSketch sketch = JobScreens.tab(job);
        sketch.getView().findViewById(R.id.bt_job_pics_take).performClick();
        draw(job);

        JobScreens.sent(gc, "UploadPicture");
        assertEquals("1001", String.valueOf(Backend.server().records("Photos").get(0).get("JobId")));
        Backend.waitFor(() -> JobScreens.photos(gc, 1001) == 1);
    }

    /** A sketch drawn while the office refuses its upload stays on the job through a sync, and is sent once the office answers. */
    @Test
    public void aPictureWaitingForItsUploadStaysThroughASyncAndIsSentOnceTheOfficeAnswers() {
        Backend.server().beforeAnswer = refused("UploadPicture");
        JobScreens.click(JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class), "Rivers Bakery");
        FragmentScreenJobView job = (FragmentScreenJobView) JobScreens.next();
        JobScreens.click(job, "Sketch");
        FragmentJobSketch sketch = JobScreens.tab(job);
        sketch.getView().findViewById(R.id.bt_job_pics_take).performClick();
        draw(job);
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals("UploadPicture")));

        JobScreens.synced(gc);
        assertEquals(1, JobScreens.photos(gc, 1001));
        assertEquals(1, gc.findJob(1001).Photos.size());

        Map<String, Object> stored = answeredAgain();
        assertEquals("1001", String.valueOf(stored.get("JobId")));
        assertTrue(Backend.server().file(String.valueOf(stored.get("FileName"))).length > 0);
    }

    /** A signature drawn while its upload is refused, and the signer's name typed with it, stay through syncs; the signature
     *  is held once after the office's copy comes back, and the name goes with the work order when the job is closed. */
    @Test
    public void theSignatureAndItsSignersNameStayThroughSyncsHeldOnceAndTheNameGoesWithTheWorkOrder() {
        Backend.server().beforeAnswer = refused("UploadPicture");
        screen.openTab(FragmentScreenJobView.JobTabSignature);
        FragmentJobSignature signature = JobScreens.tab(screen);
        signature.getView().findViewById(R.id.bt_job_signature_sign).performClick();
        draw(screen);
        Dialogs.shown().findViewById(android.R.id.button1).performClick();
        Backend.waitFor(() -> Dialogs.find(Dialogs.shown().getWindow().getDecorView(), EditText.class) != null);
        Dialog name = Dialogs.shown();
        Dialogs.find(name.getWindow().getDecorView(), EditText.class).setText("Dana Whitfield");
        name.findViewById(android.R.id.button1).performClick();
        Backend.waitFor(() -> "Dana Whitfield".equals(JobScreens.stored(gc, 1001).getSignatureName())
                && Backend.server().received().stream().anyMatch(r -> r.method.equals("UploadPicture")));

        JobScreens.synced(gc);
        assertEquals("Dana Whitfield", JobScreens.stored(gc, 1001).getSignatureName());
        assertEquals(1, JobScreens.photos(gc, 1001));

        assertEquals("3", String.valueOf(answeredAgain().get("ImageType")));
        // the office's copy of the signature comes with the job
        JobScreens.synced(gc);
        assertEquals(1, JobScreens.photos(gc, 1001));
        assertEquals("Dana Whitfield", JobScreens.stored(gc, 1001).getSignatureName());

        JobScreens.click(screen, "General");
        FragmentJobClient general = JobScreens.tab(screen);
        general.onContextItemSelected(new RoboMenuItem(2).setTitle(screen.getString(R.string.jobd_close)));
        BackendServer.Request[] sent = new BackendServer.Request[1];
        Backend.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing()) shown.findViewById(android.R.id.button1).performClick();
            BGUpdater.getInstance().sendPendingRequests(gc);
            return (sent[0] = Backend.server().received().stream().filter(r -> r.method.equals("SendWorkOrder")).findFirst().orElse(null)) != null;
        });
        assertEquals("Dana Whitfield", sent[0].param("SignatureName"));
    }

    /** The office refuses the operation, as a bad network would. */
    private static Consumer<BackendServer.Request> refused(String method) {
        return request -> {
            if (request.method.equals(method)) throw new IllegalStateException("the office is busy");
        };
    }

    /** The office answers again and the dashboard's Refresh sends the queue (each upload's tries counted afresh); the one
     *  picture the office then holds. */
    private Map<String, Object> answeredAgain() {
        Backend.server().beforeAnswer = request -> { };
        gc.refreshDashboardData();
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return Backend.server().records("Photos").size() == 1;
        });
        return Backend.server().records("Photos").get(0);
    }

    /** The Photos tab's one picture: its thumbnail in the list passes the check, and a tap on it opens it in the pager. */
    private static void inListAndPager(FragmentScreenJobView screen, FragmentJobPics pics, Predicate<View> picture) {
        ListView list = pics.getView().findViewById(R.id.lv_job_pics);
        Backend.waitFor(() -> list.getChildCount() == 1 && picture.test(list.getChildAt(0).findViewById(R.id.job_picture_picture)));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ViewPager pager = pics.getView().findViewById(R.id.pager_job_pictures);
        View window = screen.getWindow().getDecorView();
        Backend.waitFor(() -> {
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            return pager.isShown() && pager.getChildCount() == 1 && picture.test(((ViewGroup) pager.getChildAt(0)).getChildAt(0));
        });
    }

    /** Whether the image view shows a decoded picture. */
    private static boolean shows(View view) {
        return ((ImageView) view).getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null;
    }

    /** Draws a stroke on the drawing screen the job screen started, saves it and hands the result back. */
    private static void draw(FragmentScreenJobView job) {
        assertEquals(Activity.RESULT_OK, Screens.sign(job));
    }

    /** A photo the office holds (uploaded there, listed by the job read) is fetched from its link: the list's thumbnail and
     *  the pager show the picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoFromTheOfficeShowsInTheListAndThePager() throws Exception {
        officeUploads("JobId=1001&FileName=office.jpg");
        JobScreens.synced(gc);
        Backend.waitFor(() -> JobScreens.photos(gc, 1001) == 1);

        screen.openTab(FragmentScreenJobView.JobTabPics);
        FragmentJobPics pics = JobScreens.tab(screen);
        inListAndPager(screen, pics, JobPicturesTest::blue);
    }

    /** A picture the office lists whose file it doesn't hold yet: the visit's download fails; once the office holds the
     *  file, the next visit asks for it again and shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureTheOfficeDoesNotHoldIsAskedForAgainOnTheNextVisit() throws Exception {
        officeUploads("JobId=1001&FileName=office.jpg");
        // the office's record links to a file still to come
        Map<String, Object> listed = Backend.server().records("Photos").get(0);
        listed.put("Link", String.valueOf(listed.get("Link")).replace("office.jpg", "later.jpg"));
        JobScreens.synced(gc);
        Backend.waitFor(() -> JobScreens.photos(gc, 1001) == 1);
        screen.openTab(FragmentScreenJobView.JobTabPics);
        FragmentJobPics pics = JobScreens.tab(screen);
        Backend.waitFor(() -> pics._onlineImageLoadExecutor.getCompletedTaskCount() > 0);
        officeUploads("FileName=later.jpg");
        screen = JobScreens.openJob(gc, 1001);
        screen.openTab(FragmentScreenJobView.JobTabPics);
        inListAndPager(screen, JobScreens.tab(screen), JobPicturesTest::blue);
    }

    /** At the office, a blue picture uploaded with the fields given (its FileName, the JobId it goes with). */
    private static void officeUploads(String fields) throws Exception {
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        String key = Backend.officeKey();
        HttpURLConnection upload = (HttpURLConnection) new URL(Backend.server().baseUrl()
                + "?Method=UploadPicture&" + fields + "&ImageType=1&SessionKey=" + key).openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "application/octet-stream");
        try (OutputStream out = upload.getOutputStream()) {
            out.write(jpeg.toByteArray());
        }
        assertEquals(200, upload.getResponseCode());
    }

    /** Whether the image view shows the office's blue picture. */
    private static boolean blue(View view) {
        if (!shows(view)) return false;
        Bitmap shown = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Color.blue(middle) > 200 && Color.red(middle) < 50 && Color.green(middle) < 50;
    }
}
