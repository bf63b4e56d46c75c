/*
 * Shows a job's generated documents as a paged list grouped under date separator rows. The
 * presenter hands each page to setGenDocList, which copies it into theList, updates the paging
 * footer and calls refreshList. refreshList replaces theList with the grouped rows from
 * compileGroups, and the adapter reads theList directly. The footer asks the presenter for the
 * next page when tapped or through its runnable, and tapping a document row asks the presenter for
 * a preview.
 */
package com.bradetia.servicebridge.client.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.bradetia.IServiceBridge.data.entity.GenDoc;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.iview.IJobGenDocView;
import com.bradetia.IServiceBridge.presenter.JobGenDocPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;

import java.text.DateFormat;
import java.util.Vector;

public class FragmentJobGenDoc extends FragmentJob implements IJobGenDocView
{
	public FrameLayout footerContainer;
	public PagedListFooter plFooter;
	public JobGenDocPresenter presenter;
	public Job myJob;

	public ListView list;
	public ViewListAdapter adapter;
	public int itemLongPressID = -1;
    private Vector<GenDoc> theList = new Vector<GenDoc>();

    /**
     * Both conditions are needed: the job must be editable and the CAN_DELETE_PS preference set,
     * which counts as false when missing.
     */
    public boolean allowDelete()
	{
		return jobEditable && AppGlobal.getInstance().GC.getPrfBoolean("CAN_DELETE_PS", false);
	}

	@Override
	public void hideProgress()
	{
		plFooter.hideProgress();
	}

	@Override
	public void initAndSetUI()
	{
		list = (ListView) findViewById(R.id.lv_job_gendoc);
		footerContainer = (FrameLayout) findViewById(R.id.lv_job_gendoc_footerContainer);
		// Tapping the footer requests the next page with false, and the runnable requests it with
		// true.
		plFooter = new PagedListFooter(thisFragmentView, theInflater, footerContainer,
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						presenter.getNextJobLocationGenDocsPage(false);
					}
				},
				new Runnable()
				{
					@Override
					public void run()
					{
						presenter.getNextJobLocationGenDocsPage(true);
					}
				});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
			{
				// pos indexes the grouped theList, which includes separator rows; those return
				// false from isEnabled, so the list does not report clicks on them.
				GenDoc tested = theList.elementAt(pos);
				if (tested != null)
					presenter.onDocumentPreview(tested.getGuidString(), tested.getFormTitle());
			}
		});
		super.initAndSetUI();
		resetUI();
	}

	@Override
	public void initializePresenter()
	{
		presenter = new JobGenDocPresenter(this, AppGlobal.getInstance().GC);
		super.setPresenter(presenter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The adapter is built here because onCreateView calls initAndSetUI, which attaches it to
		// the list.
		adapter = new ViewListAdapter(getActivity());
		initializePresenter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		thisFragmentView = theInflater.inflate(R.layout.job_gendoc, theContainer, false);
		if (thisFragmentView == null)
		{
			closeSelf();
			return null;
		}
		initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public void onPause()
	{
		// Unhooked here and hooked again in onResume, so the offline checker stays attached only
		// while the screen is resumed.
		plFooter.unhookOfflineCheker();
		super.onPause();
	}

    @Override
	public void onResume()
	{
		super.onResume();
		plFooter.hookUpOfflineChecker();
	}

    @Override
	public void resetUI()
	{
		super.resetUI();
		plFooter.checkOffline();
	}

    // INTERFACE IMPLEMENTATIONS
    @Override
	public void setGenDocList(Vector genDocsList, boolean addMode)
    {
    	// After a refreshList, theList holds the grouped rows, so this count includes the
    	// separator rows.
    	int alreadyHere = OtherUtils.vempty(theList) ? 0 : theList.size();
    	if (genDocsList == null)
    		theList = new Vector<GenDoc>();
    	else
    		theList = (Vector<GenDoc>)genDocsList.clone();
		// The footer is told about the ungrouped copy; grouping happens later in refreshList.
		plFooter.ListDataChanged(theList, addMode, alreadyHere);
    	hideProgress();
    	refreshList();
    }

	@Override
	public void setJobData(Job job)
	{
		// Updates that arrive before the fragment reaches STARTED are dropped, and a null job
		// closes the screen.
		if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
			return;
		if (job == null)
		{
			closeSelf();
			return;
		}
		super.setJobData(job);
		myJob = job;
		plFooter.checkOffline();
	}

	@Override
	public void showProgress()
	{
		plFooter.showProgress();
	}

    // PRIVATE
	// Inserts a date separator before the documents sharing each date
	private Vector<GenDoc> compileGroups(Vector<GenDoc> theCams)
    {
        // The first pass collects each distinct date label once, in the order it first appears.
        // The second pass scans the whole input once per label, so the work grows with labels
        // times documents.
        Vector<GenDoc> a = new Vector<GenDoc>();
        Vector<String> groups = new Vector<String>();
        String tGroup1;
        String tGroup2;
        for(int si = 0;si < theCams.size();si++)
        {
            tGroup1 = getGroupExpresion(theCams.get(si));
            if(groups.indexOf(tGroup1) == -1){
                groups.add(tGroup1);
            }
        }
        GenDoc sepa;
        int tp = 0;
        int count = theCams.size();
        for(int s = 0;s < groups.size();s++)
        {
            // The separator row carries only its flag and the date label; the adapter shows
            // _sepDate and hides the document fields for it.
            sepa = new GenDoc(true);
            sepa._asSeparator = true;
            GenDoc theCam;
            count = theCams.size();
            sepa._sepDate = groups.get(s);
            a.add(sepa);

            // Every group scans the whole page and takes the documents of its date. Example:
            // dates A, B, A give separator A, doc, doc, separator B, doc, which is five rows.
            for (int j = 0; j < count;j++) {
                theCam = theCams.get(j);
                tGroup2 = getGroupExpresion(theCam);
                if(!StringUtilis.strEqual(tGroup2,sepa._sepDate)){
                    continue;
                }else{
                    tp = tp+1;
                    a.add(theCam);
                }
            }
        }
        return  a;
    }
    private static String getGroupExpresion(GenDoc fi) {
        // The group key is the document date formatted by CFUtils.fClientDate with the default
        // locale's FULL date style, and documents are grouped by exact equality of that string.
        return CFUtils.fClientDate(fi.getDate(), DateFormat.getDateInstance(java.text.DateFormat.FULL));
    }

    private void refreshList()
    {
    	// Grouping rebuilds the list before the adapter and then the footer are notified of the
    	// change.
    	theList = compileGroups(theList);
		adapter.notifyDataSetChanged();
		plFooter.NotifyDataSetChanged();
    }

    // CLASS ViewListAdapter
	public class ViewListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		public ViewListAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			// The count includes the separator rows, because it reads the grouped list.
			return theList.size();
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public boolean isEnabled(int pos)
		{
			return theList.get(pos)._asSeparator ? false : true;
		}

		@Override
		public Object getItem(int position)
		{
			return theList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Rows are inflated and their views looked up only when there is no convertView; a
			// recycled row reuses the ViewHolder stored in its tag.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.job_gendoc_list_item, null);
				holder = new ViewHolder();
				holder.type = (TextView) convertView.findViewById(R.id.list_item_gendoc_type);
				holder.title = (TextView) convertView.findViewById(R.id.list_item_gendoc_title);
				holder.number = (TextView) convertView.findViewById(R.id.list_item_gendoc_number);
				holder.sepTitle = (TextView) convertView.findViewById(R.id.tv_gendoc_list_separator_date);
				holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_gendoc_list_item);
				holder.ll_separ = (LinearLayout) convertView.findViewById(R.id.ll_gendoc_list_separator);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			GenDoc ai = theList.get(position);
			// Cleared first so that a recycled row whose form type is not 0, 1 or 2 shows an empty
			// label instead of the previous row's text.
			holder.type.setText("");
			switch (ai.getFormType())
			{
			case 0:
				holder.type.setText("CF");
				break;
			case 1:
				holder.type.setText("WO");
				break;
			case 2:
				holder.type.setText("EST");
				break;
			}
			holder.title.setText(ai.getFormTitle());
			// Uses the job number text unless it is empty or whitespace, in which case the
			// estimate number is shown; a blank job number with estimate number 17 gives "#17".
			holder.number.setText("#"
					+ ((StringUtilis.strIsEmptyOrWhiteSpace(ai.getJobNumText())) ?
							ai.getEstimateNr() : ai.getJobNumText()));
			holder.sepTitle.setText(ai._sepDate);
			// Each row layout holds both a document part and a separator part, and exactly one of
			// them is shown according to _asSeparator.
			holder.ll_item.setVisibility(ai._asSeparator ? View.GONE : View.VISIBLE);
			holder.ll_separ.setVisibility(ai._asSeparator ? View.VISIBLE : View.GONE);

			return convertView;
		}

		public class ViewHolder
		{
			public LinearLayout ll_item;
			public LinearLayout ll_separ;
			public TextView type;
			public TextView title;
			public TextView number;
			public TextView sepTitle;
		}
	}
}
