package com.bradetia.sb.ui.activity;

import com.bradetia.sb.ui.state.DailyRouteState;
import com.bradetia.sb.ui.state.State;

public class DailyRouteActivity extends StateActivity {
    public static final String EXTRA_KEY_JOB_ID = "com.bradetia.sb.ui.activity.DailyRouteActivity.EXTRA_KEY_JOB_ID";

    @Override
    public State getInitialState() {
        return new DailyRouteState();
    }
}
