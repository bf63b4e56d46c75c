/*
 * Hosts the time-sheet screens by starting a `TimeSheetsState`, telling it to show archived sheets
 * when the launching intent carries `EXTRA_KEY_SHOW_ARCHIVED`.
 */
package com.bradetia.servicebridge.timesheets;

import android.os.Bundle;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.state.State;
import com.bradetia.servicebridge.client.AppGlobal;

public class TimeSheetsActivity
      extends StateActivity {
    public static final String EXTRA_KEY_SHOW_ARCHIVED = "com.bradetia.ServiceBridge.timesheets.TimeSheetsActivity.EXTRA_KEY_SHOW_ARCHIVED";

    @Override
    public State getInitialState() {
        // Only the presence of the extra is checked, not its value.
        boolean shouldShowArchived = getIntent() != null && getIntent().hasExtra(EXTRA_KEY_SHOW_ARCHIVED);

        return new TimeSheetsState(shouldShowArchived);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after `super.onCreate`, registering this activity with `AppGlobal`.
        AppGlobal.getInstance().setContextNotNull(this);
    }
}
