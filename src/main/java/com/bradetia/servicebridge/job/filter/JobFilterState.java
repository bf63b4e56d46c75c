/*
 * Shows JobFilterFragment as the only master fragment, titled "Filter", and removes it on save or
 * cancel. The constructor turns the filter type into a setting prefix passed as a fragment
 * argument, and bindFragment attaches a listener that pops the master inside a transaction. The
 * subtitles, the detail title and the action lists are all null, and back presses are not
 * consumed.
 */
package com.bradetia.servicebridge.job.filter;

import android.os.Bundle;

import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.sb.ui.state.FragmentBaseAction;
import com.bradetia.sb.ui.state.FragmentState;
import com.bradetia.sb.ui.state.State;

import java.util.List;

public class JobFilterState extends State {

  /*------------------------------------------------------------------------------------
   * Construct
   */

  public JobFilterState() {
    // Do nothing
  }

  public JobFilterState(String filterType) {
    Bundle arguments = new Bundle();
    // Only the exact string "WO" gets "WO_"; any other value, including other letter case, gets
    // "EST_". A null filterType throws a NullPointerException here.
    if (filterType.equals("WO"))
      arguments.putString("com.bradetia.ServiceBridge.job.filter.JobFilterFragment.ARG_SETTING_PREFIX", "WO_");
    else
      arguments.putString("com.bradetia.ServiceBridge.job.filter.JobFilterFragment.ARG_SETTING_PREFIX", "EST_");
    pushMasterState(new FragmentState(JobFilterFragment.class, null, arguments));
  }

  /*------------------------------------------------------------------------------------
   * Override
   */

  @Override
  public void bindFragment(StateFragment fragment, boolean isMaster) {
    ((JobFilterFragment) fragment).setListener(new JobFilterFragment.JobFilterFragmentListener() {
      @Override
      public void onSaveClicked() {
        // The pop is wrapped in begin and commit so the change is applied as one transaction; save
        // and cancel behave the same.
        beginTransaction();
        popMaster();
        commitTransaction();
      }

      @Override
      public void onCancelClicked() {
        beginTransaction();
        popMaster();
        commitTransaction();
      }
    });
  }

  @Override
  public String getMasterFragmentTitle() {
    return "Filter";
  }

  @Override
  public String getDetailFragmentTitle() {
    return null;
  }

  @Override
  public String getMasterFragmentSubtitle() {
    return null;
  }

  @Override
  public String getDetailFragmentSubtitle() {
    return null;
  }

  @Override
  public List<FragmentBaseAction> getMasterFragmentActions() {
    return null;
  }

  @Override
  public List<FragmentBaseAction> getDetailFragmentActions() {
    return null;
  }

  @Override
  public List<FragmentBaseAction> getTopFragmentActions() {
    return null;
  }

  /**
   * Returning false leaves back handling to the caller.
   */
  @Override
  public boolean onBackPressed() {
    return false;
  }
}
