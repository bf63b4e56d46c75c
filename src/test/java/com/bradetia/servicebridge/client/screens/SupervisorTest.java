/*
 * Walks a supervisor through the app against the test backend, from the dashboard to the
 * supervisor settings screen and then to a job's detail screen. It checks that each choice reaches
 * the stored preferences, the local job store and the backend's records. All steps share one
 * GlobalController, captured once the dashboard has synced. The job steps depend on the team
 * filter being saved first, and the sub-status step runs after the team move, so the order
 * matters.
 */
package com.bradetia.servicebridge.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.sb.ui.activity.FromDashboard;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SupervisorTest {

    @Test
    public void aSupervisorNarrowsTheListsTeamsAndMovesAJobToAnotherTeam() {
        Singletons.reset();
        Backend.start();
        // A one-element array lets the wait lambda below store the controller it finds, since a
        // lambda cannot assign a local variable.
        GlobalController[] gc = new GlobalController[1];
        // Opens the dashboard entry whose isSuperV is set, and waits until the controller exists,
        // job 1003 is loaded and exactly two supervisor teams are cached.
        Activity list = FromDashboard.open(i -> i.isSuperV,
                () -> (gc[0] = GlobalController.GCPublic()) != null && gc[0].findJob(1003) != null && gc[0].get_TeamsCashSupervisor().size() == 2);
        list.findViewById(R.id.job_top_action_filter).performClick();
        ScreenSupervisorSettings settings = (ScreenSupervisorSettings) FromDashboard.next();
        // The settings screen loads before it can save; clicking before the save button is enabled
        // would skip the team setup the rest of the test relies on.
        Backend.waitFor(() -> settings.findViewById(R.id.bt_sr_save).isEnabled());
        settings.findViewById(R.id.bt_sr_teams).performClick();
        AlertDialog teamChoices = (AlertDialog) FromDashboard.dialog();
        JobScreens.clickRow(teamChoices.getListView(), "Team East");
        teamChoices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted main-thread work, so the dialog's choice is applied before Save reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.bt_sr_save).performClick();
        String teams = new GlobalController.PrefNames.SupervisorRoleSettings(gc[0]).getTeams();
        // After the "Team East" row is clicked and saved, the stored selection lists team 21 and
        // not 22, the id the job move below sends for Team East.
        assertTrue(teams, teams.contains("[21]") && !teams.contains("[22]"));

        ScreenJobList jobs = JobScreens.show(gc[0], GlobalController.STATE_JOB_LIST, ScreenJobList.class);
        JobScreens.click(jobs, "Rivers Bakery");
        FragmentJobClient general = JobScreens.tab((FragmentScreenJobView) JobScreens.next());
        general.getView().findViewById(R.id.job_supervisor_team_button).performClick();
        JobScreens.clickRow(((AlertDialog) FromDashboard.dialog()).getListView(), "Team East");
        // The move is checked three ways: the queued request's TeamId, the job in the local store,
        // and the job's record on the backend.
        assertEquals("22", JobScreens.sent(gc[0], "UpdateJobForSupervisor").param("TeamId"));
        assertEquals(22, JobScreens.stored(gc[0], 1003).getTeamId());
        // String.valueOf compares the backend values as text, whatever type the record map holds
        // for JobId and TeamId.
        assertEquals("22", String.valueOf(Backend.server().records("Jobs").stream()
                .filter(j -> "1003".equals(String.valueOf(j.get("JobId")))).findFirst().get().get("TeamId")));

        // a sub-status picked by name: after a sync the job carries it with its id and status, and its new team's name
        general.getView().findViewById(R.id.job_supervisor_sub_status_button).performClick();
        JobScreens.clickRow(((AlertDialog) FromDashboard.dialog()).getListView(), "Suspended");
        // Pushes pending requests on each poll until the backend has received a second
        // UpdateJobForSupervisor; the team move sent the first.
        Backend.waitFor(() -> {
            com.bradetia.IServiceBridge.BGUpdater.getInstance().sendPendingRequests(gc[0]);
            return Backend.server().received().stream().filter(r -> r.method.equals("UpdateJobForSupervisor")).count() == 2;
        });
        // Syncs from the backend, so the assertions below read the job as the server returned it,
        // not the local edit.
        JobScreens.synced(gc[0]);
        assertEquals("Team East", JobScreens.stored(gc[0], 1003).getTeamName());
        assertEquals(2, JobScreens.stored(gc[0], 1003).getSubStatusID());
        assertEquals(3, JobScreens.stored(gc[0], 1003).getStatusID());
    }
}
