/*
 * Shows the screen_job_ps layout without a title bar, after passing this activity to AppGlobal's
 * setContextNotNull.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.Window;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenJobPS extends BaseScreen
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);
		// This has to precede setContentView, because window features cannot be set after content
		// exists.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.screen_job_ps );
	}
}
