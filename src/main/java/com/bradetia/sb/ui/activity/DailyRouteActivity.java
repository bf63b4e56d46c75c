/*
 * A state screen that always starts in a fresh DailyRouteState.
 */
package com.bradetia.sb.ui.activity;

import com.bradetia.sb.ui.state.DailyRouteState;
import com.bradetia.sb.ui.state.State;

public class DailyRouteActivity extends StateActivity {
    @Override
    public State getInitialState() {
        return new DailyRouteState();
    }
}
