/*
 * Reuses the job list screen with its history flag switched on.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;

public class FragmentJobListHistory extends FragmentJobList {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the parent's onCreate runs.
        isJobHistoyKind = true;
        super.onCreate(savedInstanceState);
    }
}
