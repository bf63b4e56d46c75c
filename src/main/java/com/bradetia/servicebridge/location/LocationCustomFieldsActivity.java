/*
 * Opens the location custom fields screen by supplying a new LocationCustomFieldsState as the
 * initial state.
 */
package com.bradetia.servicebridge.location;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.state.State;

public class LocationCustomFieldsActivity extends StateActivity {
    @Override
    public State getInitialState() {
        return new LocationCustomFieldsState();
    }
}
