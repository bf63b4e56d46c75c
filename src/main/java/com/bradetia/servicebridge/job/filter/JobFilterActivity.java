/*
 * Hosts the job filter screen: it reads a filter type from the launching intent, falling back to
 * the work-order type, and passes it to the JobFilterState built as the screen's initial state.
 */
package com.bradetia.servicebridge.job.filter;

import android.content.Intent;
import android.os.Bundle;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.state.State;

public class JobFilterActivity
        extends StateActivity {

    public static final String EXTRA_FILTER_TYPE = "com.bradetia.ServiceBridge.job.filter.JobFilterActivity.EXTRA_FILTER_TYPE";

    public static final String FILTER_TYPE_WORK_ORDER = "WO";
    public static final String FILTER_TYPE_ESTIMATE = "ESTIMATE";

    /**
     * Keeps the work-order default when the intent is null or lacks the extra.
     */
    private String _filterType = FILTER_TYPE_WORK_ORDER;

    // ===========================================================================================
    // View life cycle
    // ===========================================================================================
    @Override
    public State getInitialState() {
        return new JobFilterState(_filterType);
    }

    // ===========================================================================================
    // Super Overrides
    // ===========================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if(intent != null){
            // Set source type
            if(intent.hasExtra(EXTRA_FILTER_TYPE)){
                _filterType = intent.getStringExtra(EXTRA_FILTER_TYPE);
            }

        }

        // _filterType is assigned before super.onCreate runs, so any getInitialState call made
        // from that point on builds its state from the intent's value rather than the default.
        super.onCreate(savedInstanceState);
    }
}
