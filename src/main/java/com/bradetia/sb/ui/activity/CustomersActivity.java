/*
 * A state screen that starts on customer selection, with a customer preselected when the launching
 * intent names one.
 */
package com.bradetia.sb.ui.activity;

import android.content.Intent;

import com.bradetia.sb.ui.state.CustomerSelection;
import com.bradetia.sb.ui.state.State;

public class CustomersActivity extends StateActivity {
    public static final String EXTRA_CUSTOMER_ID = "com.bradetia.sb.ui.activity.CustomersActivity.EXTRA_CUSTOMER_ID";
    public static final String EXTRA_LOCATION_ID = "com.bradetia.sb.ui.activity.CustomersActivity.EXTRA_LOCATION_ID";

    @Override
    public State getInitialState() {
        Intent intent = getIntent();

        // Only the customer id extra picks the constructor. A missing location id then reads as 0,
        // and with no customer id the no-argument selection is used.
        if (intent != null && intent.hasExtra(EXTRA_CUSTOMER_ID)) {
            return new CustomerSelection(intent.getLongExtra(EXTRA_CUSTOMER_ID, 0), intent.getLongExtra(EXTRA_LOCATION_ID, 0));
        }

        return new CustomerSelection();
    }
}
