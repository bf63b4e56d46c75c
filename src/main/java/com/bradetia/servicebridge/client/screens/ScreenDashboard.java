/*
 * Activity that shows the dashboard layout and, once, reports a pending
 * GlobalController.LinkNotFoundMessage in a dialog.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenDashboard extends BaseScreen {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);

		setContentView(R.layout.screen_dashboard);

		// The check runs only on a fresh start, not after recreation, and clearing the message
		// afterwards keeps it from showing again.
		if ((savedInstanceState == null) && (GlobalController.LinkNotFoundMessage != null)) {
			final AlertDialog.Builder w = new AlertDialog.Builder(this);

			w.setTitle("Navigation not possible");
			w.setMessage(GlobalController.LinkNotFoundMessage);

			w.setPositiveButton("ok", null);

			w.show();

			GlobalController.LinkNotFoundMessage = null;
		}
	}
}
