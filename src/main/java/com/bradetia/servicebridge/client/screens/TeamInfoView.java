/*
 * Activity that shows who the device is assigned to: the team name with one member per line when a
 * team is assigned, otherwise the employee's name. A button closes it.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

public class TeamInfoView extends Activity implements IAView {
	public GlobalController GC = AppGlobal.getInstance().GC;

	@Override
	public void initAndSetUI() {
		setContentView(R.layout.team_info);
		resetUI();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGlobal.getInstance().setContextNotNull(this);
		// Must come before setContentView, which initAndSetUI calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When GC.TM() is true, the window is set to half the screen's width and height.
		if (GC.TM()) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			getWindow().setLayout(dm.widthPixels / 2, dm.heightPixels / 2);
		}
		initAndSetUI();

		// These lookups only work after initAndSetUI has set the layout.
		LinearLayout llEmpl = (LinearLayout) findViewById(R.id.ll_employee);
		LinearLayout llTeamName = (LinearLayout) findViewById(R.id.ll_team_name);

		if (GC.DeviceTeamAssigned()) {
			llEmpl.setVisibility(View.GONE);
			llTeamName.setVisibility(View.VISIBLE);
			llTeamName.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_team_name)).setText(GC
					.getDeviceTeamName());
			((TextView) findViewById(R.id.tv_team_members)).setText(GC
					.DeviceTeamMembers().replace(", ", "\n"));
		} else {
			llEmpl.setVisibility(View.VISIBLE);
			llTeamName.setVisibility(View.GONE);
			llTeamName.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_empl_name)).setText(GC
					.getDeviceEmployeeName());
		}
		((Button) findViewById(R.id.bt_close_team_info))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

	}

	@Override
	public void resetUI() {
	}	
	@Override
	public void onPause() {
		super.onPause();
	}
}
