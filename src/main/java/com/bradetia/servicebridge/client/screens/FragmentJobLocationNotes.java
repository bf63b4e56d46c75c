/*
 * Notes screen for a job's location that keeps the selected toggle across visits by saving it to
 * preferences on pause and reading it back on resume.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.presenter.EntityNotesPresenter;
import com.bradetia.servicebridge.client.AppGlobal;

public class FragmentJobLocationNotes extends FragmentEntityNotes{
    @Override
    public void initializePresenter() {
        // The presenter is built with this view, the mode value 2 and the app-wide controller.
        presenter = new EntityNotesPresenter(this,
                2, AppGlobal.getInstance().GC);
    }

    @Override
    public void onPause() {
        // Saved before super.onPause, using the same key that onResume reads.
        GC.putPrfInteger("TOGGLE_TAB_REMEMBER_LOCATION_NOTES", this.currentToggle);

        super.onPause();
    }

    @Override
    public void onResume() {
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Loc_Notes);

        // Falls back to 2 when nothing has been saved yet; read before super.onResume so the
        // parent sees the restored value.
        this.currentToggle = GC.getPrfInteger("TOGGLE_TAB_REMEMBER_LOCATION_NOTES", 2);
        super.onResume();
    }
}
