/*
 * Shows the time card days for an employee picked in a spinner, with refresh, submit, print
 * preview and an optional from/to date range. TCPresenter is created in onCreate and drives the
 * screen through the ITCView callbacks. setTimeCardDaysList stores the days in theList, and
 * refreshList turns them into the static thelistData rows that ViewListAdapter draws. A 500 ms
 * handler loop runs from onResume to onPause and watches GC.TCREADING() to lock controls, rebuild
 * rows and reload employees. onCreate must run before onCreateView, because initAndSetUI wires
 * listeners to the presenter and needs the inflated layout.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IHandlers;
import com.bradetia.IServiceBridge.data.entity.EmployeeMyTeam;
import com.bradetia.IServiceBridge.data.entity.TimeCardDay;
import com.bradetia.IServiceBridge.iview.ITCView;
import com.bradetia.IServiceBridge.presenter.TCPresenter;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class FragmentTC extends Fragment implements ITCView, IAView, SpinnerSelector.ISpinnerUser
{
	/**
	 * Draws rows from the static thelistData, so every adapter instance shows the same rows. The
	 * background depends on the row's position and on GC.showTCHistory.
	 */
	public static class ViewListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		/**
		 * Set through setGC after construction. isEnabled tolerates null, but getView reads
		 * GC.showTCHistory directly, so setGC must run before the list draws rows.
		 */
		private GlobalController GC;

		public ViewListAdapter(Context context)
	    {
	        mInflater = LayoutInflater.from(context);
	    }
		@Override
		public int getCount() {
			// The count comes from the shared static vector, so refreshList must call
			// notifyDataSetChanged after refilling it.
			return thelistData.size();
		}

		@Override
		public Object getItem(int position) {
			return thelistData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.tc_list_item, null);
                holder = new ViewHolder();
                holder.wday = (TextView) convertView.findViewById(R.id.tc_list_wday);
                holder.date = (TextView) convertView.findViewById(R.id.tc_list_date);
                holder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll_tc_list_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            ViewListItem mItem = thelistData.get(position);
            
            holder.wday.setText(mItem.wday);
            holder.date.setText(mItem.date);
            
            // Only history mode gives the last row a closing background, since initAndSetUI adds
            // the submit footer below the rows only outside history mode. For three rows in
            // history mode: row 0 gets top, row 1 gets nb, row 2 gets bottom. A single row in
            // history mode gets list_bg.
            if(mItem.first && position==getCount()-1 && GC.showTCHistory)
            	holder.ll3.setBackgroundResource(R.drawable.list_bg);
            else if(mItem.first)
            	holder.ll3.setBackgroundResource(R.drawable.list_bg_top);
            else if(position==getCount()-1 && GC.showTCHistory)
            	holder.ll3.setBackgroundResource(R.drawable.list_bg_bottom);
            else
            	holder.ll3.setBackgroundResource(R.drawable.list_bg_nb);
            
            return convertView;
		}
		
		public static class ViewHolder
		{
	        public TextView wday;
	        public TextView date;
	        public LinearLayout ll3;
	    }
		
		/**
		 * Rows stay disabled while GC.TCREADING() is true, so taps during a read are ignored.
		 * onItemClick checks the same condition again.
		 */
		@Override
		public boolean isEnabled(int position) {
			if(GC!=null){
				return !GC.TCREADING();
			} else {
				return true;
			}
		}
		
		public void setGC(GlobalController _GC) {
			GC = _GC;
		}
	}
	
	public static class ViewListItem
	{
		public String wday, date;
		public Calendar TimeBlockDate;
		public boolean first=false, last=false;
	}
	
	/**
	 * Static, so all fragment instances share it. refreshList clears and refills it, and the
	 * adapter reads it on the UI thread.
	 */
	private static Vector<ViewListItem> thelistData = new Vector<ViewListItem>();
	
	public TCPresenter presenter;
	public GlobalController GC; 
	public Spinner spin;
	public ListView list;
	public ImageButton bt_refresh;
	public ViewListAdapter adapter;
	
	public ProgressDialog dlg, dlgD;
	public View thisFragmentView;
	public ViewGroup theContainer;
	public LayoutInflater theInflater;
	public Button bt_preview, btSubmit;
	public ProgressBar pbLoading, pb_tc;
	public LinearLayout llOffline, llSync;
	
	public TextView tv_sync_status, tvLastRefresh;
	
	public SpinnerSelector sSelector;
	
	private View _dateRangeView = null;
	private Button _dateRangeFromButton = null;
	private Button _dateRangeToButton = null;
	private Calendar _startCal = null;
	private Calendar _endCal = null;
	
	private int syncPerc = 0;
	
	/**
	 * Hides both bars, then adds up getDirty() over theList. If the total is above zero, it shows
	 * the offline bar when GC is neither online without errors nor running in the background, and
	 * the sync bar otherwise. The two conditions are exact opposites, so exactly one bar shows.
	 * For example, dirty counts 0, 2 and 1 give 3, so one bar appears.
	 */
	private void checkOffline(){
		llOffline.setVisibility(View.GONE);
		llSync.setVisibility(View.GONE);
		
		// For example, syncPerc 45 shows "45%", while 0 leaves the label empty.
		tv_sync_status.setText(""+syncPerc+"%");
		if(syncPerc==0)
			tv_sync_status.setText("");
		
		if(theList!=null){
			int dirtyCount = 0;
			for(int i=0; i<theList.size(); i++){
				dirtyCount = dirtyCount + ((TimeCardDay)theList.elementAt(i)).getDirty();
			}
			if(dirtyCount > 0){
				if(!AppGlobal.getInstance().GC.isOnlineNoErrors() && !AppGlobal.getInstance().GC.isBGRunning()){
					llOffline.setVisibility(View.VISIBLE);
				}
				if(AppGlobal.getInstance().GC.isOnlineNoErrors() || AppGlobal.getInstance().GC.isBGRunning()){
					llSync.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * A current detail fragment of another type throws ClassCastException, which is swallowed and
	 * leaves f null, so a new FragmentTCBlocks replaces it. An existing FragmentTCBlocks is
	 * pointed at the tapped date and refreshed instead.
	 */
	private void onTCDaySelected(Calendar _c){
		FragmentTCBlocks f = null;
		try{
			f = (FragmentTCBlocks) AppGlobal.getInstance().getCurrentDetailsFragment();
		}catch(Exception e){
		}
		
		if(f == null){
			FragmentTCBlocks newFragment = new FragmentTCBlocks();
			AppGlobal.getInstance().showDetailFragment(newFragment);
		}else{
			f.presenter.setCurrentDate(_c);
			f.presenter.onRefresh();
		}
	}
	
	/**
	 * Reads the team cache inside a runnable given to postDBRunnable, builds one SpinnerDataSource
	 * per employee, then switches back through postMainRunnable. There it creates or reinitialises
	 * sSelector and compiles it with the stored TC_ACTIVE_EMPLOYEE_ID, or -1L as the fallback.
	 */
	private void refreshEmplList(){
		GC.getAppController().postDBRunnable(new Runnable() {
			
			@Override
			public void run() {

				// Declared final so the inner main-thread runnable can capture it. Once built,
				// only that runnable reads it.
				final Vector sds = new Vector();
				
				for(int i=0; i<GC.get_TeamMembersCash().size(); i++){
					EmployeeMyTeam emp = (EmployeeMyTeam)GC.get_TeamMembersCash().elementAt(i);
					sds.add(new SpinnerSelector.SpinnerDataSource(emp.getEmployeeID(), emp.getEmployeeName()));
				}
						
				GC.getAppController().postMainRunnable(new Runnable() {
					
					@Override
					public void run() {
						if(sSelector == null){
							// thiss() is used because plain this here refers to the runnable, not
							// the fragment.
							sSelector = new SpinnerSelector(spin, sds, thiss(), 1);
						}else{
							sSelector.reinit(spin, sds, thiss(), 1);
						}
						
						sSelector.compile(GC.getPrfLong("TC_ACTIVE_EMPLOYEE_ID", -1L));
					}
				});
				
			}
		});
	}
	
	/**
	 * Rebuilds every row from theList, so it must run on the UI thread that draws the list. The
	 * weekday uses the default locale's full day name, for example "Monday". The date uses the
	 * medium date format, and a null result becomes "".
	 */
	private void refreshList(){
		thelistData.clear();
		
		ViewListItem listItem = null;
		for(int idx=0; idx<theList.size(); idx++){
			TimeCardDay task = (TimeCardDay)theList.get(idx);
			listItem = new ViewListItem();
			SimpleDateFormat cf = new SimpleDateFormat("EEEE");
			listItem.wday = cf.format(task.getTimeCardDate().getTime());
			
			listItem.date = CFUtils.fClientDate(task.getTimeCardDate(), DateFormat.getDateInstance(DateFormat.MEDIUM));
			
			if(listItem.date==null)
				listItem.date = "";
			
			// With one day in theList, that row gets both first and last set to true.
			if(idx==0)
				listItem.first = true;
			else
				listItem.first = false;
			
			if(idx==theList.size()-1)
				listItem.last = true;
			else
				listItem.last = false;
			
			// This is the date that a row tap later passes to presenter.onOpenDay and
			// onTCDaySelected.
			listItem.TimeBlockDate = DateUtils.produceNewCal(task.getTimeCardDate());
			
			thelistData.addElement(listItem);
		}
		
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Holds the previous tick's GC.TCREADING() value, so timeElapsed can detect when reading
	 * starts or stops.
	 */
	public boolean prevTCReading = false;
	/**
	 * Remembers the visibility last set by showProgress or hideProgress. timeElapsed hides
	 * pbLoading during a read and restores it from this field afterwards.
	 */
	public int pbLoadingtVisibility = View.GONE;
	
	private Handler mHandler = new Handler();
	/**
	 * Reschedules itself at the end of each timeElapsed call, forming the polling loop that
	 * onPause stops.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
	  		timeElapsed();
		}
	};
	
	// Polls the reading state every 500 ms to keep the controls in sync
	private void timeElapsed() {
		spin.setClickable(!GC.TCREADING());
		spin.setEnabled(!GC.TCREADING());
		
		if(!GC.showTCHistory){
			// Submit is enabled only when no read is running and OtherUtils.vempty reports neither
			// theList nor the spinner data as empty. btSubmit exists only outside history mode,
			// which is why this is guarded.
			btSubmit.setEnabled(GC.TCREADING() || OtherUtils.vempty(theList) || OtherUtils.vempty(sSelector.dataSource) ? false: true);
		}
		
		if(GC.TCREADING())
		{
			bt_refresh.setVisibility(View.GONE);
			pb_tc.setVisibility(View.VISIBLE);
			tvLastRefresh.setText("Updating...");
			pbLoading.setVisibility(View.GONE);
		}
		
		if(!GC.TCREADING())
		{
			pb_tc.setVisibility(View.GONE);
			bt_refresh.setVisibility(View.VISIBLE);
			bt_refresh.setEnabled(GC.isOnline());
			pbLoading.setVisibility(this.pbLoadingtVisibility);
		}
		
		// Rows are rebuilt on any change in reading state, but employees are reloaded only when
		// reading goes from true to false. For example, ticks reading false, true, true, false
		// rebuild at the second and fourth ticks and reload employees only at the fourth.
		if(prevTCReading != GC.TCREADING())
		{
			this.refreshList();
		}
		if((prevTCReading == true) && (GC.TCREADING() == false))
		{
			this.refreshEmplList();
		}
		
		// Every tick re-applies checkOffline's rule to the offline and sync bars.
		checkOffline();
		
		this.prevTCReading = GC.TCREADING();
		
    	// onPause cancels this with removeCallbacks, and onResume restarts it with a zero delay.
    	mHandler.postDelayed(mUpdateTimeTask, 500L);
    }
	
	@Override
	public void hideProgress() {
		pbLoading.setVisibility(View.GONE);
		// Storing the new visibility keeps the polling loop from showing the bar again when a read
		// finishes.
		this.pbLoadingtVisibility = pbLoading.getVisibility();
	}

	@Override
	public void hideSubmitProgress() {
		if(dlg!=null)
			dlg.dismiss();
	}
	
	@Override
	public void hideDownloadProgress()
	{
		if(dlgD!=null)
			dlgD.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses the GC held by AppGlobal, the same object the presenter receives in
		// initializePresenter.
		GC = AppGlobal.getInstance().GC;
		
		adapter = new ViewListAdapter(getActivity());
		adapter.setGC(GC);
		
		// Both calendars start at the current time and are then passed to adjustTCPeriod. The date
		// pickers later change only their year, month and day.
		_startCal = Calendar.getInstance();
		_endCal = Calendar.getInstance();
		GC.getDBHelper().adjustTCPeriod(_startCal, _endCal);
		// GC.bullshitTCFrom and GC.bullshitTCTo are created only in history or custom-period mode.
		// resetUI shows the range buttons under the same condition, and those buttons write to
		// these fields.
		if(GC.showTCHistory || GC.allowCustomTimeCardsPeriod()){
			GC.bullshitTCFrom = Calendar.getInstance();
			GC.bullshitTCFrom.setTimeInMillis(_startCal.getTimeInMillis());
			int min = GC.bullshitTCFrom.get(Calendar.MINUTE);
			
			GC.bullshitTCTo = Calendar.getInstance();
			GC.bullshitTCTo.setTimeInMillis(_endCal.getTimeInMillis());
			min = GC.bullshitTCTo.get(Calendar.MINUTE);
		}
		
		// The options menu is offered only when GC.TM() is false.
		setHasOptionsMenu(!GC.TM());
		
		// Both dialogs are built once here and cannot be cancelled. The show and hide methods
		// check them for null first.
		dlg = new ProgressDialog(getActivity());
	    dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    dlg.setMessage(getString(R.string.str_wait_processing));
	    dlg.setIndeterminate(true);
	    dlg.setCancelable(false);
	    
	    dlgD = new ProgressDialog(getActivity());
		dlgD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlgD.setMessage("Opening...");
		dlgD.setIndeterminate(true);
		dlgD.setCancelable(false);
		
		// The presenter exists before onCreateView runs, so the listeners set up in initAndSetUI
		// can call it.
		this.initializePresenter();
	}
	
	public void testShowMsg(final String msg){
		// Wraps the toast in a runnable passed to postMainRunnable, the same route the fragment
		// uses elsewhere to return from background work.
		GC.getAppController().postMainRunnable(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
				}
			});
	}
	
	public View findViewById(int id)
	{
		// Valid only after onCreateView has set thisFragmentView, so initAndSetUI runs from there.
		return thisFragmentView.findViewById(id);
	}
	
	public SpinnerSelector.ISpinnerUser thiss(){
		return this;
	}
	
	@Override
	public void initAndSetUI() {
		
		pbLoading = (ProgressBar)findViewById(R.id.pb_tc_db);
		pbLoading.setVisibility(View.GONE);
		llOffline = (LinearLayout)findViewById(R.id.ll_offline);
		llOffline.setVisibility(View.GONE);
		llSync = (LinearLayout)findViewById(R.id.ll_sync);
		llSync.setVisibility(View.GONE);
		pb_tc = (ProgressBar)findViewById(R.id.pb_tc);
		pb_tc.setVisibility(View.GONE);
		
		tv_sync_status = (TextView)findViewById(R.id.tv_sync_status);
		tv_sync_status.setText("");
		
		tvLastRefresh = (TextView)findViewById(R.id.tv_tc_last_update);
		bt_refresh = (ImageButton)findViewById(R.id.bt_tc_refresh);
		// Outside history mode it hides preview and clears TCLastGuid before refreshing. Preview
		// reappears only when setTimeCardDaysList gets a non-blank docGuid and print preview is
		// enabled.
		bt_refresh.setOnClickListener(new View.OnClickListener () {

			@Override
			public void onClick(View arg0) {
				if(!FragmentTC.this.GC.showTCHistory){
					bt_preview.setVisibility(View.GONE);
					GC.putPrfString("TCLastGuid", "");
				}
				presenter.onRefresh(true, true);
			}
		});
				
		spin = (Spinner)findViewById(R.id.sp_tc_employee);
		refreshEmplList();
		
		list = (ListView)findViewById(R.id.lv_tc_day_list);
		
		// btSubmit and bt_preview exist only outside history mode. Every use of them in this class
		// is guarded by !GC.showTCHistory.
		if(!GC.showTCHistory){
			View view = theInflater.inflate(R.layout.tc_footer, null, false);
			// The footer is selectable, so it takes the list position after the last row.
			list.addFooterView(view, null, true);
			
			btSubmit = (Button)view.findViewById(R.id.bt_tc_submit);
			btSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.onSubmitTC();
				}
			});
			
			bt_preview = (Button)view.findViewById(R.id.bt_tc_print);
			bt_preview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.onOpenPrintPreview();
				}
			});
			
			bt_preview.setVisibility(View.GONE);
		}
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the footer row has no list item
				ViewListItem item = position < thelistData.size() ? thelistData.elementAt(position) : null;
				// In GC.TM() mode, the tapped date is also sent to the detail pane through
				// onTCDaySelected.
				if(item != null && !GC.TCREADING()){
					presenter.onOpenDay(item.TimeBlockDate);
					if(GC.TM())
						onTCDaySelected(item.TimeBlockDate);;
				}
			}
			
		});
		
		// The cast assumes the host activity is a BaseScreen. Its connectivity handler reruns
		// checkOffline so the offline and sync bars follow network changes.
		if(getActivity()!=null){
			((BaseScreen)getActivity()).myISHandler = new IHandlers.InternetStatusHandler() {
				@Override
				public void onChange() {
					checkOffline();
				}

			};
		}
		
		_dateRangeView = findViewById(R.id.time_cards_fragment_date_range);
		_dateRangeFromButton = (Button) findViewById(R.id.time_cards_fragment_range_from_button);
		// The picker starts at _startCal. DatePicker months are zero-based like Calendar.MONTH, so
		// picking 14 March passes 2, which is Calendar.MARCH. The new range is not reloaded here:
		// resetUI only relabels the buttons and clears the last-refresh text.
		_dateRangeFromButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog dpd = new DatePickerDialog(
					getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							_startCal.set(Calendar.YEAR, year);
							_startCal.set(Calendar.MONTH, monthOfYear);
							_startCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							
							int yr = _startCal.get(Calendar.YEAR);
							GC.bullshitTCFrom.setTimeInMillis(_startCal.getTimeInMillis());
							yr = GC.bullshitTCFrom.get(Calendar.YEAR);
							resetUI();
						}
					},
					_startCal.get(Calendar.YEAR),
					_startCal.get(Calendar.MONTH),
					_startCal.get(Calendar.DAY_OF_MONTH));
				dpd.show();
			}
		});
		
		_dateRangeToButton = (Button) findViewById(R.id.time_cards_fragment_range_to_button);
		// Mirrors the from button for _endCal and GC.bullshitTCTo.
		_dateRangeToButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog dpd = new DatePickerDialog(
					getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							_endCal.set(Calendar.YEAR, year);
							_endCal.set(Calendar.MONTH, monthOfYear);
							_endCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
							
							GC.bullshitTCTo.setTimeInMillis(_endCal.getTimeInMillis());
							int yr = GC.bullshitTCTo.get(Calendar.YEAR);
							resetUI();
						}
					},
					_endCal.get(Calendar.YEAR),
					_endCal.get(Calendar.MONTH),
					_endCal.get(Calendar.DAY_OF_MONTH));
				dpd.show();
			}
		});
		
		// Called last because it needs the range views found above.
		resetUI();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// After pleaseTakeSignature, RESULT_OK asks the presenter to save the signature, and each
		// error code shows a message. Toasts are skipped once the fragment is detached.
		if(requestCode==FragmentJobSignature.CAPTURE_SIGNATURE)
		{
			if(resultCode==Activity.RESULT_OK)
			{
				this.presenter.onSaveSignatureToDB();
			}
			if(resultCode==FragmentJobSignature.RES_ERR)
			{
				if(getActivity()==null)
					return;
				
				Toast.makeText(getActivity(), getString(R.string.str_not_saved), Toast.LENGTH_LONG).show();
			}
			if(resultCode==FragmentJobSignature.RES_MEMORY)
			{
				if(getActivity()==null)
					return;
				
				Toast.makeText(getActivity(), "Could not complete operation. Not enough free memory!", Toast.LENGTH_LONG).show();
			}
			if(resultCode==FragmentJobSignature.RES_EXECPTION)
			{
				if(getActivity()==null)
					return;
				
				Toast.makeText(getActivity(), "Sorry. Could not complete operation!", Toast.LENGTH_LONG).show();
			}
			
			if(resultCode == FragmentJobSignature.RES_NOT_AVAILABLE){
				this.showNoExternalStorage();
			}
		}
	}
	
	/**
	 * Written in the runnable given to postHBRunnable and read by the main-thread runnable posted
	 * after the write.
	 */
	public boolean saved = false;
	/**
	 * Replaced as a whole by setTimeCardDaysList, never changed in place here. Its elements are
	 * cast to TimeCardDay when read.
	 */
	private Vector theList = new Vector();
	
	@Override
	public void onSignatureSavedToDB(final String newName) {
		AppGlobal.getInstance().postHBRunnable(new Runnable()
		{

			@Override
			public void run() {
				saved = false;
				if(AppGlobal.getInstance().moveFile(AppGlobal.getInstance().getPictureFile("jbSigTmp.jpg"), AppGlobal.getInstance().getPictureFile(newName)))
				{
					saved = true;
				}
				
				AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable()
		        {
					@Override
					public void run() {
						presenter.onSignatureFileSaved(saved);	
					}
		        });
			}
			
		});
	}

	@Override
	public void pleaseTakeSignature() {
		// Setting TM_POPUP_OPENED_4L makes the next onResume, when the signature activity returns,
		// only rebuild rows instead of restoring state and refreshing.
		if(GC.TM())
		{
			AppGlobal.getInstance().GC.TM_POPUP_OPENED_4L = true;
			AppGlobal.getInstance().GC.TM_POPUP_OPENED_4D = true;
		}
		
		Intent i = new Intent(CoreApplication.get(), JobDrawSignatureView.class);
		startActivityForResult(i, FragmentJobSignature.CAPTURE_SIGNATURE);
	}
	
	private void showNoExternalStorage(){
		if(getActivity()==null)
			return;

		Toast.makeText(getActivity(), "External storage for image data is not available or readonly. Action canceled.", Toast.LENGTH_LONG).show();
	}

	@Override
	public void resetUI() {
		checkOffline();
		tvLastRefresh.setText("");
		
		// Uses the same condition under which onCreate created GC.bullshitTCFrom and
		// GC.bullshitTCTo.
		_dateRangeView.setVisibility((GC.showTCHistory || GC.allowCustomTimeCardsPeriod()) ? View.VISIBLE : View.GONE);
		_dateRangeFromButton.setText(CFUtils.fClientDate(_startCal, DateFormat.getDateInstance(DateFormat.MEDIUM)));
		_dateRangeToButton.setText(CFUtils.fClientDate(_endCal, DateFormat.getDateInstance(DateFormat.MEDIUM)));
	}

	@Override
	public void setLastRefreshDate(Calendar date) {
		try
		{
			String newCalDateFormatted = "";
			// A date that falls on today shows only the short time, and any other day shows the
			// medium date plus the time. An IllegalStateException thrown here is ignored, leaving
			// the previous label.
			if(DateUtils.CalDateEquals(Calendar.getInstance(), date))
				newCalDateFormatted = "Data synced: " + CFUtils.fClientDate(date, DateFormat.getTimeInstance(DateFormat.SHORT));
			else
				newCalDateFormatted = "Data synced: " + CFUtils.fClientDate(date, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT));
			
			tvLastRefresh.setText(newCalDateFormatted);
		}
		catch(IllegalStateException e)
		{
		}
	}

	@Override
	public void setTimeCardDaysList(Vector taskList, String docGuid) {
		// A null list becomes empty. Otherwise Vector.clone makes a shallow copy, so later changes
		// to the caller's vector do not alter theList, though the TimeCardDay objects are shared.
		if(taskList == null)
			theList = new Vector();
		else
			theList = (Vector)taskList.clone();
		
		if(!GC.showTCHistory){
			if(!GC.DocsPrintPreviewEnabled()){
				bt_preview.setVisibility(View.GONE);
			} else {
				bt_preview.setVisibility(StringUtilis.strIsEmptyOrWhiteSpace(docGuid) ? View.GONE : View.VISIBLE);
			}
		}
		
		checkOffline();
		refreshList();
	}

	@Override
	public void showDownloadProgress() {
		if(dlgD!=null)
			dlgD.show();
	}

	@Override
	public void showProgress() {
		pbLoading.setVisibility(View.VISIBLE);
		this.pbLoadingtVisibility = pbLoading.getVisibility();
	}

	@Override
	public void showReSubmit() {
		// Only the send button calls presenter.onResubmitConfirmed, and cancel just dismisses the
		// dialog.
		if(getActivity()==null)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Do you want to send the time card report again?")
			   .setTitle("Resubmit")
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.dlg_send), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   presenter.onResubmitConfirmed();
		           }
		       })
		       .setNegativeButton(getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void showSignatureNotSaved() {
		if(getActivity()==null)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("SIGNATURE WAS NOT SAVED. PLEASE TRY AGAIN!")
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void showSubmitProgress() {
		if(dlg!=null)
			dlg.show();
	}

	@Override
	public void showTCSubmited() {
		if(getActivity()==null)
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Time Card report was successfully sent.")
			   .setTitle("Success!")
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void initializePresenter() {
		presenter = new TCPresenter(this, AppGlobal.getInstance().GC);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept because initAndSetUI inflates the submit footer with it. A null
		// layout finishes the host activity instead.
		theInflater = inflater;
		theContainer = container;
		thisFragmentView = theInflater.inflate(R.layout.tc, theContainer, false);
		if(thisFragmentView==null)
		{
			this.closeSelf();
			return null;
		}
		
		this.initAndSetUI();
		return thisFragmentView;
	}

	@Override
	public void closeSelf() {
		if(getActivity()==null)
			return;

		getActivity().finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		SysLog.print("::TC:: GC.TM_POPUP_OPENED_4L="+GC.TM_POPUP_OPENED_4L);
		
		// When the flag is false the presenter restores state and refreshes. Otherwise only the
		// rows are rebuilt. Clearing the flag afterwards makes the next resume refresh again.
		if(!GC.TM_POPUP_OPENED_4L){
			presenter.onRestoreState();
			presenter.onRefresh(false, true); 
		} else {
			refreshList();
		}
		
		GC.TM_POPUP_OPENED_4L = false;
		
		mHandler.postDelayed(mUpdateTimeTask, 0);
		
		AppGlobal.getInstance().setListBarState(GlobalController.STATE_TC);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		presenter.onSaveState();
		// Stops the polling chain that onResume started, so at most one chain runs while resumed.
		mHandler.removeCallbacks(mUpdateTimeTask);
	}

	@Override
	public void setSyncPercentage(int perc) {
		// Reruns checkOffline so a non-zero percentage appears in tv_sync_status.
		this.syncPerc = perc;
		checkOffline();
		refreshList();
	}

	@Override
	public Calendar getDateFrom() {
		// Returns the live field rather than a copy, so a caller that changes it changes the
		// fragment's range.
		return _startCal;
	}

	@Override
	public Calendar getDateTo() {
		return _endCal;
	}

	@Override
	public void onSelected(long selectedID, String title, int spinnerCode) {
		// spinnerCode is ignored, since this fragment's only spinner always uses code 1.
		presenter.onEmployeeSelected(selectedID);
	}
}
