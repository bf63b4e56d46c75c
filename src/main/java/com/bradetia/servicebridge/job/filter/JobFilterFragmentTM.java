/*
 * Configures the job filter screen through the AppGlobal singleton each time it resumes: it sets
 * the list bar state and label and hides detail bar actions under this class's name.
 */
package com.bradetia.servicebridge.job.filter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.servicebridge.client.AppGlobal;

public class JobFilterFragmentTM extends JobFilterFragment {

  /*------------------------------------------------------------------------------------
   * Override
   */

  @Override
  public synchronized void onResume() {
    super.onResume();

    AppGlobal.getInstance().setListBarState(GlobalController.STATE_JOB_FILTER);
    AppGlobal.getInstance().setListBarLable("Filter");
    AppGlobal.getInstance().hideDetailBarAction("JobFilterFragmentTM");

    // Save and cancel both just pop the master fragment, and the listener is set again on every
    // resume.
    setListener(new JobFilterFragmentListener() {
      @Override
      public void onSaveClicked() {
        AppGlobal.getInstance().popMasterFragment();
      }

      @Override
      public void onCancelClicked() {
        AppGlobal.getInstance().popMasterFragment();
      }
    });
  }

}
