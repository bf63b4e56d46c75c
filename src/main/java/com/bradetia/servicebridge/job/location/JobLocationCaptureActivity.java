/*
 * Runs a location capture flow for a single job, always in phone layout. onCreate reads the job id
 * and the initial map coordinate from the launching intent, and getInitialState builds a
 * JobLocationCaptureState from those two values.
 */
package com.bradetia.servicebridge.job.location;

import android.content.Intent;
import android.os.Bundle;

import com.bradetia.sb.ui.activity.StateActivity;
import com.bradetia.sb.ui.state.State;
import com.google.android.gms.maps.model.LatLng;

public class JobLocationCaptureActivity extends StateActivity {

	/*------------------------------------------------------------------------------------
	 * Public Constant
	 */

  public static final String EXTRA_JOB_ID = "com.bradetia.ServiceBridge.job.location.JobLocationCaptureActivity.EXTRA_JOB_ID";
  public static final String EXTRA_INITIAL_LAT_LNG = "com.bradetia.ServiceBridge.job.location.JobLocationCaptureActivity.EXTRA_INITIAL_LAT_LNG";
  
  /*------------------------------------------------------------------------------------
   * Instance Members
   */

  private long _jobId;
  private LatLng _initialLayLng;

  /*------------------------------------------------------------------------------------
   * Override
   */

  @Override
  public State getInitialState() {
    return new JobLocationCaptureState(_jobId, _initialLayLng);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    
    Intent intent = getIntent();
    if (intent != null) {
      // A missing job id extra gives 0, and a missing coordinate leaves _initialLayLng null; with
      // no intent at all, both keep these defaults.
      _jobId = intent.getLongExtra(EXTRA_JOB_ID, 0);
      _initialLayLng = intent.getParcelableExtra(EXTRA_INITIAL_LAT_LNG);
    }
    
    // The extras are read first, so both fields are already set should super.onCreate ask for
    // getInitialState.
    super.onCreate(savedInstanceState);
  }

  @Override
  public boolean isInTabletMode() {
    return false;
  }
  
}
