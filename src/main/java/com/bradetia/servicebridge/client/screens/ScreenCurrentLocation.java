/*
 * Activity that registers itself as the AppGlobal context and shows the current-location layout
 * without a title bar; the window feature is requested before setContentView.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.Window;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenCurrentLocation extends BaseScreen {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen_current_location);

	}
	
}
