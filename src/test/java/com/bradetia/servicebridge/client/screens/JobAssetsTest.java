/*
 * Opens the seed's "Rivers Bakery" job from the job list, switches to its asset tab and checks
 * that the equipment list ends with two rows. Each step waits on a condition first: both stored
 * equipment records, then the job row, then the tab, and finally the filled list.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.fragment.equipment.EquipmentScreens;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class JobAssetsTest {

    @Test
    public void theAssetsTabListsTheEquipmentAtTheJobsLocation() {
        GlobalController gc = JobScreens.signedInWithJobs();
        // Equipment 900 and 901 must be stored before the list opens, or the tab could show fewer
        // than the two rows the last check expects.
        Backend.waitFor(() -> EquipmentScreens.stored(900) != null && EquipmentScreens.stored(901) != null);
        ScreenJobList jobs = JobScreens.show(gc, GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        Backend.waitFor(() -> JobScreens.find(jobs.getWindow().getDecorView(), "Rivers Bakery") != null);
        View row = JobScreens.find(jobs.getWindow().getDecorView(), "Rivers Bakery");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity screen = JobScreens.next();
        // The tab is looked up by its content description, and only once the job screen has built
        // it.
        Backend.waitFor(() -> EquipmentScreens.described(screen.getWindow().getDecorView(), "Asset tab") != null);
        EquipmentScreens.described(screen.getWindow().getDecorView(), "Asset tab").performClick();
        // This passes only when the list view exists and its adapter holds exactly two items, one
        // each for equipment 900 and 901.
        Backend.waitFor(() -> screen.findViewById(R.id.equipment_list_fragment_list) != null
                && ((RecyclerView) screen.findViewById(R.id.equipment_list_fragment_list)).getAdapter().getItemCount() == 2);
    }
}
