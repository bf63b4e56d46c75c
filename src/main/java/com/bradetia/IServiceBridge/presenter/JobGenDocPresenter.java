/*
 * Lists generated documents for the current job's location, read a page at a time from the web
 * service into a GlobalController cache. The last requested page number is kept in the
 * PRF_VS_GD_LIST_FILTER_PAGE preference, and each request fetches the next one. gotoJob starts
 * with the first page when that counter is 0. onRefresh shows the cache before the inherited
 * refresh.
 */
package com.bradetia.IServiceBridge.presenter;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.iview.IJobGenDocView;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

public class JobGenDocPresenter extends JobPresenter implements IJobGenDocView.IJobGenDocPresenter {

	public IJobGenDocView view;
	public Vector genDocsList = new Vector();
	
	public JobGenDocPresenter(IJobGenDocView view, GlobalController GC){
		super(GC, view, JOB_GENDOC);
		this.view=view;
	}


	@Override
  public void getNextJobLocationGenDocsPage(boolean isRefresh) {
    // A stored 2 requests page 3; a negative value or isRefresh makes the request page 1.
    int page = GC.getPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", 0);
    if (page < 0 || isRefresh) page = 0;
    
    page++;
    GC.putPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", page);
    final int requestedPage = page;
    
    // On page 1 the cached list is shown at once, then shown again with true after the fetch
    // completes.
    if (page == 1)
      view.setGenDocList(GC.getJobLocationGenDocsCache(), false);
    
    view.showProgress();
    
    GC.getAppController().postWSRunnable(new Runnable() {
      @Override
      public void run() {
        // The page requested by this call is fetched, even if a newer value was stored since. Pages hold
        // 10 items, and with no job the location id is -1.
        int page = requestedPage;

        Vector gdList =
            GC.getWSP().readJobLocationGenDocs(GC, theJob == null ? -1 : theJob.getLocationId(), page, 10);
        // New results are appended to the cache and the whole cache sorted by date before the view
        // gets it.
        GC.addToJobLocationGenDocsCache(gdList);

        GC.getAppController().SortGenDocsByDate(GC.getJobLocationGenDocsCache());

        GC.getAppController().postMainRunnable(new Runnable() {
          @Override
          public void run() {
            view.setGenDocList(GC.getJobLocationGenDocsCache(), true);
          }
        });
      }
    });
    
  }
  
  @Override
	public boolean gotoJob() {
		if (!super.gotoJob(true)) {
      SysLog.print(">>>>>>>>>>>>>>>>>>> JobGenDocPresenter. gotoJob returned false!");
    	return false;
    }
    
    // A counter of 0 fetches the first page; any other value leaves the list to the cache and
    // later page requests.
    if (GC.getPrfInteger("PRF_VS_GD_LIST_FILTER_PAGE", 0) == 0)
      getNextJobLocationGenDocsPage(false);
    
		return true;
	}


	@Override
  public void onRefresh() {
    // The cached list is shown before the inherited refresh runs.
    view.setGenDocList(GC.getJobLocationGenDocsCache(), false);
    
    super.onRefresh();
	}

}
