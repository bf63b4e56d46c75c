/*
 * Customer-notes tab of a job that stores the selected toggle in preferences on pause and reads it
 * back on resume, so the choice survives leaving the screen.
 */
package com.bradetia.servicebridge.client.screens;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.presenter.EntityNotesPresenter;
import com.bradetia.servicebridge.client.AppGlobal;

public class FragmentJobCustomerNotes extends FragmentEntityNotes
{
	@Override
	public void initializePresenter()
	{
		presenter = new EntityNotesPresenter(this, 1, AppGlobal.getInstance().GC);
	}

	@Override
	public void onPause()
	{
		// Saved before super.onPause runs.
		GC.putPrfInteger("TOGGLE_TAB_REMEMBER_CUSTOMER_NOTES", currentToggle);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_Cu_Notes);
		// Read before super.onResume is called; 2 is used when nothing has been stored under the
		// key.
		currentToggle = GC.getPrfInteger("TOGGLE_TAB_REMEMBER_CUSTOMER_NOTES", 2);
		super.onResume();
	}
}
