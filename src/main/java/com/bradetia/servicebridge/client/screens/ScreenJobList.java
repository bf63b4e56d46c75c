/*
 * Shows the screen_job_list layout after passing this activity to AppGlobal's setContextNotNull.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenJobList extends BaseScreen
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);
		// No FEATURE_NO_TITLE is requested here, so the window keeps its theme's title handling.
		setContentView( R.layout.screen_job_list );
	}
}
