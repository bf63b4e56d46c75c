/*
 * Shows the equipment item layout, and lets a JobEquipmentItemTabFragment in that layout handle
 * back presses before the default back runs.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.bradetia.sb.ui.fragment.equipment.JobEquipmentItemTabFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class ScreenEquipmentItem extends BaseScreen
{

	@Override
	public void onBackPressed()
	{
		// The lookup returns null when the container holds no fragment. Then the instanceof check
		// fails and the default back runs.
		final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.equipment_item_fragment);
		if (currentFragment instanceof JobEquipmentItemTabFragment)
		{
			final JobEquipmentItemTabFragment tabFragment = (JobEquipmentItemTabFragment)currentFragment;
			// The tab fragment gets the first chance to consume the back press
			if (tabFragment.onBackPressed())
			{
				return;
			}
		}
		// Reached when there is no tab fragment, or when the tab fragment returns false.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.screen_equipment_item );
		
		// The top bar button calls the same method, so it behaves like the system back key.
		findViewById(R.id.job_top_bar_back).setOnClickListener((View v) -> onBackPressed());
	}
}
