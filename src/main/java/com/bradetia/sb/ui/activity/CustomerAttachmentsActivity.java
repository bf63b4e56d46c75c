/*
 * A state screen that always starts in a fresh CustomerAttachmentsState.
 */
package com.bradetia.sb.ui.activity;

import com.bradetia.sb.ui.state.CustomerAttachmentsState;
import com.bradetia.sb.ui.state.State;

public class CustomerAttachmentsActivity extends StateActivity {
    @Override
    public State getInitialState() {
        return new CustomerAttachmentsState();
    }
}
