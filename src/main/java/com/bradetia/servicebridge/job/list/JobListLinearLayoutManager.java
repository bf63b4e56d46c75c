/*
 * Makes smooth scrolling in the job list end with the target item at the top of the list.
 * smoothScrollToPosition builds a JobListLinearSmoothScroller, gives it the target position and
 * starts it. The scroller's snap preference decides where the target item comes to rest.
 */
package com.bradetia.servicebridge.job.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class JobListLinearLayoutManager extends LinearLayoutManager {

  /*------------------------------------------------------------------------------------
   * Construct
   */

  public JobListLinearLayoutManager(final Context context) {
    super(context);
  }

  /*------------------------------------------------------------------------------------
   * Override
   */

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    RecyclerView.SmoothScroller scroller = new JobListLinearSmoothScroller(recyclerView);
    scroller.setTargetPosition(position);
    startSmoothScroll(scroller);
  }
  
  /*------------------------------------------------------------------------------------
   * Sub class
   */

  public static class JobListLinearSmoothScroller extends LinearSmoothScroller {
    
    public JobListLinearSmoothScroller(RecyclerView recyclerView) {
      // Only the context is taken from the RecyclerView.
      super(recyclerView.getContext());
    }

    // Align the target view with the top of the list.
    @Override
    public int getVerticalSnapPreference() {
      return SNAP_TO_START;
    }
      
  }
 
  
}
