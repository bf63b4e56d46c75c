/*
 * Shows a customer location's job history fetched from a web service in pages of 10, with a
 * load-more row at the end while more pages may exist. The fetched jobs, the page count and the
 * end flag are static, so every instance shares them and they survive recreation; onCreate resets
 * them only on a fresh start. retrieveDataRunnable fetches the first page, or rebuilds the list
 * from the shared history once pages exist. onLoadMoreClicked fetches later pages in a background
 * task and applies them on the UI thread. Each path sorts the whole history by date and rebuilds
 * the item list from it.
 */
package com.bradetia.sb.ui.fragment.job;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.presenter.WebServicePresenter;
import com.bradetia.servicebridge.client.AppGlobal;

import java.util.ArrayList;
import java.util.Vector;

public class OnlineJobFragment extends NewJobListFragment
{
    // Static fields
    public static final String ARG_KEY_LOCATION_ID	= "com.bradetia.sb.ui.fragment.job.OnlineJobFragment.ARG_KEY_LOCATION_ID";
    /**
     * HistoryJobs holds every fetched job, PagesLoaded counts the pages of 10 appended so far, and
     * LoadedAll becomes true once a page comes back with fewer than 10 jobs.
     */
    public static Vector			HistoryJobs					= new Vector();
    public static int				PagesLoaded					= 0;
    public static boolean			LoadedAll					= false;

    // Fields
    private static AsyncTask<Void, Void, Void> LoadTask = null;
    private Long _locationId = null;
    /**
     * Set on pause and cleared on resume; a result delivered while it is true is dropped.
     */
    private boolean _destroyed = false;

    // -----------------------------
    // Fragment interface
    // -----------------------------

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
        _locationId = args.getLong(ARG_KEY_LOCATION_ID);
        // When restoring from saved state, the fetched pages are kept so the list is rebuilt
        // without fetching again.
        if(savedInstanceState == null)
        {
            HistoryJobs = new Vector();
            PagesLoaded = 0;
            LoadedAll   = false;
        }
	}

    @SuppressLint("StaticFieldLeak")
    @Override
	public void onLoadMoreClicked()
	{
		super.onLoadMoreClicked();

		// A click while a request is still pending does nothing.
		if(LoadTask == null)
		{
			LoadTask = new AsyncTask<Void, Void, Void>()
			{
				@Override
				public Void doInBackground(Void... params)
				{
                    WebServicePresenter wsp = AppGlobal.getInstance().GC.getWSP();

					// Asks for the next page: with PagesLoaded at 2 this requests page 3. Unlike
					// the first page, these jobs are added as returned, without swapping in
					// instances from findJob.
					final Vector jobs = wsp.readHisoryJobs(GC, _locationId, PagesLoaded + 1, 10);
                    if(!isCancelled())
                    {
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(!_destroyed && !isCancelled())
                                {
                                    // A null result leaves the history untouched and keeps the
                                    // load-more row so the user can try again.
                                    if(jobs == null)
                                    {
                                        GC.getAppController().SortJobsByDate(HistoryJobs, true);

                                        ArrayList<Item> items = new ArrayList<Item>();
                                        for(Job j : (Vector<Job>) HistoryJobs) items.add(JobItem.fromJob(j));
                                        items.add(new LoadMoreItem());

                                        LoadTask = null;

                                        setItems(items);
                                        notifyDataChanged();
                                    }
                                    else
                                    {
                                        // adding and sorting
                                        HistoryJobs.addAll(jobs); ++PagesLoaded;
                                        // Sorting the whole history after each append keeps the
                                        // list in date order whatever order the pages arrive in.
                                        GC.getAppController().SortJobsByDate(HistoryJobs, true);

                                        ArrayList<Item> items = new ArrayList<Item>();
                                        for(Job j : (Vector<Job>) HistoryJobs) items.add(JobItem.fromJob(j));

                                        // a full page means more jobs may be available
                                        if(jobs.size() == 10) items.add(new LoadMoreItem());
                                        else LoadedAll = true;

                                        setItems(items);
                                        notifyDataChanged();
                                    }
                                }

                                // Cleared even when the result is dropped, so a later click can
                                // start a new request.
                                LoadTask = null;
                            }
                        });
                    }
                    return null;
				}
			}.execute(new Void[] { null });
		}
	}

    @Override
    public void onPause()
    {
        super.onPause();

        // Marks any pending result as stale before the task is cancelled; cancel(true) may also
        // interrupt the background fetch.
        _destroyed = true;

        if(LoadTask != null)
        {
            LoadTask.cancel(true);
            LoadTask = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        _destroyed = false;
    }

    @Override
    public Runnable retrieveDataRunnable()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                // Only the first page is fetched here, directly on whichever thread runs this
                // runnable. Once pages exist, the list is rebuilt from the shared history alone,
                // for example after the fragment is recreated.
                if(PagesLoaded == 0)
                {
                    WebServicePresenter wsp = AppGlobal.getInstance().GC.getWSP();
                    Vector onlineJobs = wsp.readHisoryJobs(GC, _locationId, OnlineJobFragment.PagesLoaded + 1, 10);

                    if(onlineJobs == null)
                    {
                        GC.getAppController().SortJobsByDate(HistoryJobs, true);

                        ArrayList<Item> items = new ArrayList<Item>();
                        for(Job j : (Vector<Job>) HistoryJobs) items.add(JobItem.fromJob(j));
                        items.add(new LoadMoreItem());

                        setItems(items);
                    }
                    else
                    {
                        // prefer locally known job instances
                        Vector tmp = new Vector();
                        // Each fetched job is replaced by the instance findJob returns for its ID
                        // when that is non-null.
                        for(Job j : (Vector<Job>) onlineJobs)
                        {
                            Job l = GC.findJob(j.getJobID(), false);
                            if(l != null) tmp.add(l); else tmp.add(j);
                        }

                        HistoryJobs.addAll(tmp); ++PagesLoaded;
                        GC.getAppController().SortJobsByDate(HistoryJobs, true);

                        ArrayList<Item> items = new ArrayList<Item>();
                        for(Job j : (Vector<Job>) HistoryJobs) items.add(JobItem.fromJob(j));

                        // a full page means more jobs may be available
                        if(onlineJobs.size() == 10) items.add(new LoadMoreItem());
                        else LoadedAll = true;

                        setItems(items);
                    }
                }
                else
                {
                    ArrayList<Item> items = new ArrayList<Item>();

                    for(Job j : (Vector<Job>) HistoryJobs) items.add(JobItem.fromJob(j));
                    // If the last page had exactly 10 jobs, the load-more row stays; after a page
                    // of 7, LoadedAll is true and the row is gone.
                    if(!LoadedAll) items.add(new LoadMoreItem());

                    setItems(items);
                }
            }
        };
    }
}
