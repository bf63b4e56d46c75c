/*
 * Starts a state-driven screen whose first state is a new CustomerCustomFieldState, created each
 * time getInitialState is called.
 */
package com.bradetia.servicebridge.customer.ui.customfield;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.state.State;

public class CustomerCustomFieldActivity extends StateActivity {

    @Override
    public State getInitialState() {
        return new CustomerCustomFieldState();
    }
}
