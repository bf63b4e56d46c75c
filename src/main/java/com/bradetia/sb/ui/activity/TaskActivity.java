/*
 * A state screen whose task list is set by intent extras: the selection SQL, the filter title, the
 * add and delete switches, and an optional task to preselect.
 */
package com.bradetia.sb.ui.activity;

import android.content.Intent;

import com.bradetia.sb.ui.state.State;
import com.bradetia.sb.ui.state.TaskState;

public class TaskActivity extends StateActivity {
    public static final String EXTRA_SELECT_SQL = "com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECT_SQL";
    public static final String EXTRA_FILTER_TITLE = "com.bradetia.sb.ui.activity.TaskActivity.EXTRA_FILTER_TITLE";
    public static final String EXTRA_ENABLE_ADD = "com.bradetia.sb.ui.activity.TaskActivity.EXTRA_ENABLE_ADD";
    public static final String EXTRA_SELECTED_TASK_ID = "com.bradetia.sb.ui.activity.TaskActivity.EXTRA_SELECTED_TASK_ID";
    public static final String EXTRA_ENABLE_DELETE = "com.bradetia.sb.ui.activity.TaskActivity.EXTRA_ENABLE_DELETE";

    @Override
    public State getInitialState() {
        Intent intent = getIntent();
        // The task id is boxed only when its extra exists, so an absent extra gives null rather
        // than 0.
        Long selectedTaskId = intent.hasExtra(EXTRA_SELECTED_TASK_ID) ? intent.getLongExtra(EXTRA_SELECTED_TASK_ID, 0) : null;
        // Missing string extras arrive as null, and missing switches arrive as false.
        return new TaskState(intent.getStringExtra(EXTRA_SELECT_SQL), intent.getStringExtra(EXTRA_FILTER_TITLE),
                intent.getBooleanExtra(EXTRA_ENABLE_ADD, false), selectedTaskId, intent.getBooleanExtra(EXTRA_ENABLE_DELETE, false));
    }
}
