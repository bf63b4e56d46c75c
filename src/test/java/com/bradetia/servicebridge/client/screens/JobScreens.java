package com.bradetia.servicebridge.client.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.PhotosDBParam;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.bradetia.servicebridge.testing.Screens;
import com.bradetia.servicebridge.testing.Singletons;

import androidx.fragment.app.Fragment;

import com.bradetia.servicebridge.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;
import org.robolectric.RuntimeEnvironment;

/** The seed's device signed in, the dashboard up and the jobs synced; the screens the app starts. */
final class JobScreens {
    private JobScreens() {
    }

    static GlobalController signedInWithJobs() {
        return signedInWithJobs(server -> { });
    }

    /** As above, the stand-in's records changed before the app starts. */
    static GlobalController signedInWithJobs(java.util.function.Consumer<BackendServer> seed) {
        Singletons.reset();
        seed.accept(Backend.start());
        Screens.dashboard();
        GlobalController gc = GlobalController.GCPublic();
        for (int i = 0; i < 4 && gc.findJob(1001) == null; i++) {
            BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
            Backend.waitUntil(() -> gc.findJob(1001) != null, 5000);
        }
        Backend.waitFor(() -> gc.findJob(1001) != null);
        return gc;
    }

    /** Shows the state and returns the screen of the given type among those the app starts for it. */
    static <T extends Activity> T show(GlobalController gc, int state, Class<T> type) {
        gc.showState(state);
        return started(type).get();
    }

    /** The screen of the given type among those the app has started. */
    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** The activity the app starts next, from any screen. */
    /** Once the catalogue has been read (its Retrieve… call), opens it from the Details tab, filters it and picks the item:
     *  the line screen that opens. */
    static ScreenJobPS pick(Runnable open, String retrieve, String filter, String item) {
        Backend.waitFor(() -> Backend.server().received().stream().anyMatch(r -> r.method.equals(retrieve)));
        Backend.waitUntil(() -> false, 1000);
        open.run();
        ScreenJobPSList catalogue = (ScreenJobPSList) next();
        ((EditText) catalogue.findViewById(R.id.et_job_ps_list_filter)).setText(filter);
        Backend.waitFor(() -> clickRow(catalogue.findViewById(R.id.lv_job_ps_list), item));
        return (ScreenJobPS) next();
    }

    static Activity next() {
        Intent intent = Dialogs.nextStarted();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the job the way the list does: selects it and shows the job screen (state 500). */
    static FragmentScreenJobView openJob(GlobalController gc, long jobId) {
        gc.putSelectedJobId(jobId);
        return show(gc, GlobalController.STATE_JOB_J, FragmentScreenJobView.class);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(FragmentScreenJobView screen) {
        Backend.waitUntil(() -> false, 300);
        return (T) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_screen_job_view_main_fragment_spot);
    }

    /** The job as the local database holds it. */
    static Job stored(GlobalController gc, long jobId) {
        for (Object o : gc.getDBHelper().getJobsFromDB()) if (((Job) o).getJobID() == jobId) return (Job) o;
        return null;
    }

    /** How many pictures of the job the local database holds. */
    static int photos(GlobalController gc, long jobId) {
        PhotosDBParam p = new PhotosDBParam();
        p.setJobID(jobId);
        return gc.getDBHelper().getPhotosFromDB(p).size();
    }

    /** Sends the upload queue (again while the screen is still queuing) until the stand-in has received the operation. */
    static BackendServer.Request sent(GlobalController gc, String method) {
        BackendServer.Request[] found = new BackendServer.Request[1];
        Backend.waitFor(() -> {
            BGUpdater.getInstance().sendPendingRequests(gc);
            return (found[0] = Backend.server().received().stream().filter(r -> r.method.equals(method)).findFirst().orElse(null)) != null;
        });
        return found[0];
    }

    /** Syncs after what was sent: the refresh runs on the app's one heavy thread, so once a task posted after it has run, it
     *  has stored what it read. */
    static void synced(GlobalController gc) {
        boolean[] done = {false};
        BGUpdater.getInstance().refreshJobsAndTasksAndSettings(gc, true);
        gc.getAppController().postHeavyRunnable(() -> done[0] = true);
        Backend.waitFor(() -> done[0]);
    }

    /** Clicks the view that shows the text, or the nearest of its parents that takes clicks. */
    static void click(Activity screen, String text) {
        View[] found = new View[1];
        Backend.waitFor(() -> (found[0] = find(screen.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Clicks the list's row whose texts contain the given text. */
    static boolean clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return true;
            }
        }
        return false;
    }

    /** The visible view whose text contains the given text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
