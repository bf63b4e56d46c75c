/*
 * Shows the supervisor settings layout without a title bar and places a FragmentSupervisorSettings
 * in the window's root content container.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.Window;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenSupervisorSettings extends BaseScreen
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView( R.layout.screen_supervisor_settings );
		// On recreation the fragment manager restores the earlier fragment itself. Adding another
		// one then would stack a duplicate over it in android.R.id.content.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSupervisorSettings()).commit();
	}
}
