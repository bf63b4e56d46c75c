/*
 * Shows the screen_job_list_history layout after passing this activity to AppGlobal's
 * setContextNotNull.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenJobListHistory extends BaseScreen
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);
		// Unlike most sibling screens, this one requests no FEATURE_NO_TITLE, so the theme decides
		// the title bar.
		setContentView( R.layout.screen_job_list_history );
	}
}
