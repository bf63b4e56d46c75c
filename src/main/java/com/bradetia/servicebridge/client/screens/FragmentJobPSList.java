/*
 * Screen that lists a job's products, services and kits, filters them by text or barcode, and
 * passes the tapped entity to JobPSListPresenter. The presenter drives the screen through the view
 * callbacks: setItemType picks the mode and the label, and setList hands over the entities.
 * refreshList turns those entities into thelistData rows, and adds header rows only in
 * barcode-search mode (ItemSelectType 1). Edits to etFilter call presenter.onFilter. Two barcode
 * launchers either fill the filter or start a search. onResume restores presenter state and
 * refreshes it, and onPause saves it.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobPSListView;
import com.bradetia.IServiceBridge.presenter.JobPSListPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.barcodescan.BarcodeScan;
import com.bradetia.servicebridge.barcodescan.ScanBarcode;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Vector;

import kotlin.Unit;

public class FragmentJobPSList extends BaseFragment
        implements IJobPSListView,IAView {
	
	public JobPSListPresenter presenter;
	public GlobalController GC;

	public ViewGroup theContainer;
	public LayoutInflater theInflater;
	
	public LinearLayout llOffline;
	public EditText etFilter;
	public TextView tvType;
	public LinearLayout ll_job_psk_zone;
	public ProgressBar pbLoading;
	public View bt_job_ps_scan;
	public View thisFragmentView;
	
	// item type: 1 = product, 2 = service, 3 = bundle
	public int ItemType;
	// select type: 1 = barcode search results
	public int ItemSelectType;
	public ListView list;
	public ViewListAdapter adapter;
	/**
	 * Rows that back the adapter, rebuilt by refreshList from theList; click positions index into
	 * it, so header rows take positions too.
	 */
	private Vector<ViewListItem> thelistData = new Vector<ViewListItem>();
	
	/**
	 * Raw entities from the last setList call, held as a shallow copy so later changes to the
	 * presenter's vector do not alter it.
	 */
	private Vector theList = new Vector();

	/**
	 * Last barcode read by the search scan; setItemType launches a new search scan only while this
	 * is null.
	 */
	public String _scanResult;

	/* scan filter input */
	private ActivityResultLauncher<Unit> _scanBarcodeForFilterInput = registerForActivityResult(
		new ScanBarcode(),
		scan -> onFilterScan(scan)
	);

	/* scan search */
	private ActivityResultLauncher<Unit> _scanBarcodeForSearch = registerForActivityResult(
		new ScanBarcode(),
		scan -> onSearchScan(scan)
	);
	
	@Override
	public void initializePresenter() {
		presenter=new JobPSListPresenter(this,
				AppGlobal.getInstance().GC);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GC=AppGlobal.getInstance().GC;
		// GC.TM() also chooses, elsewhere in this class, between finishing the activity and
		// popping the details fragment.
		if(GC.TM())
			setHasOptionsMenu(false);
		else
			setHasOptionsMenu(true);
		
		// Created here, before onCreateView, because initAndSetUI attaches it to the ListView.
		adapter=new ViewListAdapter(getActivity());

		initializePresenter();
	}

	private void onFilterScan(BarcodeScan scan) {
		if (scan instanceof BarcodeScan.Success) {
			String barcode = ((BarcodeScan.Success) scan).getValue();
			// Setting etFilter fires its TextWatcher, so the scanned code is filtered on at once
			// and also kept under the filter preference key.
			GC.putPrfString("VS_JOB_PS_LIST_FILTER", barcode);
			this.etFilter.setText(barcode);
		}
	}

	/**
	 * A successful scan fills and saves the filter, then returns. Any other result leaves the
	 * screen: the activity finishes when GC.TM() is false, otherwise the details fragment is
	 * popped.
	 */
	private void onSearchScan(BarcodeScan scan) {
		if (scan instanceof BarcodeScan.Success) {
			_scanResult = ((BarcodeScan.Success) scan).getValue();
			etFilter.setText(_scanResult);
			GC.putPrfString("VS_JOB_PS_LIST_FILTER", _scanResult);

			return;
		}

		// not success
		if (!GC.TM())
			closeSelf();
		else
			AppGlobal.getInstance().popDetailsFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		theInflater=inflater;
		theContainer=container;

		thisFragmentView = inflater.inflate(R.layout.job_ps_list, container, false);

		// When inflation yields no view, the host activity is finished and no view is returned.
		if (thisFragmentView == null) {
			if (getActivity() != null)
				getActivity().finish();

			return null;
		}

		initAndSetUI();
		
		return thisFragmentView;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SysLog.print("onConfigurationChanged");
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// State saved in onPause is restored before the presenter refreshes the list.
		presenter.onRestoreState();
		presenter.onRefresh();
		AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_SELECT_PS);
		// In barcode-search mode the filter is disabled, so it is unfocused. Otherwise it takes
		// focus, and with GC.TM() and ItemSelectType 0 the keyboard is requested 700 ms later; any
		// exception there is ignored.
		if (ItemSelectType != 1) {
			this.etFilter.requestFocus();

			if(this.getActivity()!=null&&GC.TM()&&(this.ItemSelectType == 0)) {
				etFilter.postDelayed(new Runnable() {
					@Override
					public void run() {
						SysLog.print("Tryyying to show keyboard...");
						try {
							InputMethodManager inpManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
							inpManager.showSoftInput(FragmentJobPSList.this.etFilter, 1);
						} catch (Exception e) {

						}
					}
				}, 700);
			}
		} else {
			this.etFilter.clearFocus();
		}
	}

	
	@Override
	public void onPause() {
		// The keyboard is hidden before super.onPause, and presenter state is saved after it.
		CFUtils.hideKeyboard(getActivity());
		
		super.onPause();
		
		presenter.onSaveState();
	}
	
	/**
	 * Looks up views in the inflated root, so it works only after onCreateView has set
	 * thisFragmentView.
	 */
	public View findViewById(int id) {
		return thisFragmentView.findViewById(id);
	}

	@Override
	public void initAndSetUI() {
		etFilter = (EditText) findViewById(R.id.et_job_ps_list_filter);

		// assign a listener that calls onFilter() when filter has changed
		etFilter.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* nothing */ }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { /* nothing */ }

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, including setText from scans and setFilter, so changes
				// made in code re-filter as well.
				JobPSListPresenter pres=FragmentJobPSList.this.presenter;
				if(pres!=null)
					pres.onFilter();
			}
		});

		pbLoading = (ProgressBar) findViewById(R.id.pb_job_ps_list);
		pbLoading.setVisibility(View.GONE);
		tvType = (TextView) findViewById(R.id.tv_job_ps_list_item_type);

		list = (ListView) findViewById(R.id.lv_job_ps_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View row, int position, long id) {
				// Header rows have no entity, so tapping one selects nothing but still hides the
				// keyboard. For entity rows, ItemType is set to match the entity before the
				// presenter is told.
				ViewListItem selItem = thelistData.elementAt(position);
				
				if (selItem.serv != null) {
					ItemType=EnumSB.JobItemType.ItemServ;
					presenter.onServiceSelected(selItem.serv);
				}
				if (selItem.prod != null) {
					ItemType=EnumSB.JobItemType.ItemProd;
					presenter.onProductSelected(selItem.prod);
				}
				if (selItem.kit != null) {
					ItemType=EnumSB.JobItemType.ItemKit;
					presenter.onKitSelected(selItem.kit);
				}
				if(getActivity()!=null){
					InputMethodManager inpManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inpManager.hideSoftInputFromWindow(etFilter.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}} );
		
		llOffline = (LinearLayout) findViewById(R.id.ll_offline);
		llOffline.setVisibility(View.GONE);

		ll_job_psk_zone = (LinearLayout) findViewById(R.id.ll_job_psk_zone);
		
		bt_job_ps_scan=findViewById(R.id.bt_job_ps_list_scan);
		bt_job_ps_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Its result goes to onFilterScan, which only fills the filter and starts no
				// search.
				_scanBarcodeForFilterInput.launch(Unit.INSTANCE, null);
			}} );
		
		// Clears the type label until setItemType sets it.
		resetUI();
	}

	@Override
	public void resetUI() {
		tvType.setText("");
	}

	/**
	 * One list row. Header rows have isHeader true and only a name; entity rows from refreshList
	 * have exactly one of serv, prod or kit set, and ID and name come from that entity.
	 */
	public static class ViewListItem {
		public boolean			isHeader;

		// entity
		public Service			serv;
		public Product			prod;
		public Kit				kit;

		// drawing
		public String			name;
		public long			ID;
	}

	public class ViewListAdapter extends BaseAdapter {
		private LayoutInflater			mInflater;

		public ViewListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getViewTypeCount() {
			// Type 0 is an entity row and type 1 a header, matching getItemViewType, so a recycled
			// convertView always has the right layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return thelistData.get(position).isHeader ? 1 : 0;
		}

		@Override
		public int getCount() {
			return thelistData.size();
		}

		@Override
		public Object getItem(int position) {
			return thelistData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is the position, not the entity ID.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Both layouts must hold job_ps_list_name; the holder is cached in the view tag so
			// recycled rows skip findViewById.
			if (convertView == null) {
				if(getItemViewType(position) == 0)
					convertView = mInflater.inflate(R.layout.job_ps_list_item, null);
				else
					convertView = mInflater.inflate(R.layout.job_ps_list_item_header, null);

				holder = new ViewHolder();
				holder.name = convertView.findViewById(R.id.job_ps_list_name);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ViewListItem data = thelistData.get(position);
			holder.name.setText(data.name);
			
			return convertView;
		}

		public class ViewHolder {
			public TextView name;

			private ViewHolder() {}
		}
	}
	
	/**
	 * Rebuilds thelistData from theList in its order, then notifies the adapter. Example in mode 1
	 * with [Product A, Product B, Service C]: "Products" header, A, B, "Services" header, C. In
	 * other modes only entity rows are added, and an empty theList leaves the list empty.
	 */
	private void refreshList() {
		
		thelistData.clear();
		
		if (theList.size() > 0) {
			
			int	lastType = 0;
			
			// Emits the header for the first element's type and sets lastType to it, so the loop
			// does not repeat that header for the first item.
			if (ItemSelectType == 1) {
				if (theList.get(0) instanceof Product) {
					ViewListItem newItem = new ViewListItem();
					newItem.isHeader = true;
					newItem.name = "Products";
					
					thelistData.addElement(newItem);
					lastType = EnumSB.JobItemType.ItemProd;
				}
				if (theList.get(0) instanceof Service) {
					ViewListItem newItem = new ViewListItem();
					newItem.isHeader = true;
					newItem.name = "Services";
					
					thelistData.addElement(newItem);
					lastType = EnumSB.JobItemType.ItemServ;
				}
				if (theList.get(0) instanceof Kit) {
					ViewListItem newItem = new ViewListItem();
					newItem.isHeader = true;
					newItem.name = "Bundles";
					
					thelistData.addElement(newItem);
					lastType = EnumSB.JobItemType.ItemKit;
				}
			}
			
			// A header is added whenever the type differs from the previous row's, so interleaved
			// input repeats headers: [Service S1, Product P, Service S2] gives Services, S1,
			// Products, P, Services, S2.
			for (int i = 0; i < theList.size(); i++) {
				if (theList.get(i) instanceof Service) {
					
					if (ItemSelectType == 1 && lastType != EnumSB.JobItemType.ItemServ) {
						ViewListItem newItem = new ViewListItem();
						newItem.isHeader = true;
						newItem.name = "Services";
						
						thelistData.addElement(newItem);
					}

					ViewListItem newItem = new ViewListItem();
					newItem.serv=(Service)theList.get(i);
					newItem.ID=newItem.serv.getID();
					newItem.name=newItem.serv.toString();

					thelistData.addElement(newItem);
					lastType = EnumSB.JobItemType.ItemServ;
				}
				if (theList.get(i) instanceof Product) {
					
					if (ItemSelectType == 1 && lastType != EnumSB.JobItemType.ItemProd) {
						ViewListItem newItem = new ViewListItem();
						newItem.isHeader = true;
						newItem.name = "Products";
						
						thelistData.addElement(newItem);
					}
					
					ViewListItem newItem = new ViewListItem();
					newItem.prod=(Product)theList.get(i);
					newItem.ID=newItem.prod.getID();
					newItem.name=newItem.prod.toString();

					thelistData.addElement(newItem);
					lastType = EnumSB.JobItemType.ItemProd;
				}
				if (theList.get(i) instanceof Kit) {
					
					if (ItemSelectType == 1 && lastType != EnumSB.JobItemType.ItemKit) {
						ViewListItem newItem = new ViewListItem();
						newItem.isHeader = true;
						newItem.name = "Bundles";
						
						thelistData.addElement(newItem);
					}
					
					ViewListItem newItem = new ViewListItem();
					newItem.kit=(Kit)theList.get(i);
					newItem.ID=newItem.kit.getKitID();
					newItem.name=newItem.kit.toString();

					thelistData.addElement(newItem);
					lastType = EnumSB.JobItemType.ItemKit;
				}
			}
			
		}
		
		adapter.notifyDataSetChanged();		
	}

	@Override
	public void closeSelf() {
		// Does nothing when the fragment is detached.
		if(getActivity()==null)
			return;
		getActivity().finish();
	}

	@Override
	public String getFilter() {
		return etFilter.getText().toString();
	}

	@Override
	public void hideProgress() {
		pbLoading.setVisibility(View.GONE);
	}

	@Override
	public void setFilter(String filter) {
		etFilter.setText(filter);
	}

	@Override
	public void setItemType(int itemType, int itemSelectType) {
		ItemType=itemType;
		ItemSelectType=itemSelectType;

		// Barcode mode disables manual filtering and hides the scan button. Text already in the
		// filter is taken as the scan result, and the camera scan starts only when there is none.
		if (itemSelectType == 1) {
			tvType.setText("Barcode search results");

			etFilter.setEnabled(false);
			bt_job_ps_scan.setVisibility(View.GONE);

			if (!etFilter.getText().toString().isEmpty())
				_scanResult = etFilter.getText().toString();

			if(_scanResult == null)
				this._scanBarcodeForSearch.launch(Unit.INSTANCE, null);
		} else {
			etFilter.setEnabled(true);
			bt_job_ps_scan.setVisibility(View.VISIBLE);

			// Re-shows the filter zone if it was hidden, with the label and filter inside it.
			if(ll_job_psk_zone.getVisibility()!=View.VISIBLE) {
				ll_job_psk_zone.setVisibility(View.VISIBLE);
				tvType.setVisibility(View.VISIBLE);
				etFilter.setEnabled(true);
				etFilter.setVisibility(View.VISIBLE);
			}
			if (ItemType==EnumSB.JobItemType.ItemProd) {
				tvType.setText("Add Product");

				// For products, GC.IsBackendPBT() widens the label to include services.
				if (GC.IsBackendPBT())
					tvType.setText("Add Product or Service");
			}
			if (ItemType==EnumSB.JobItemType.ItemServ) {
				tvType.setText("Add Service");
			}
			if (ItemType==EnumSB.JobItemType.ItemKit) {
				tvType.setText("Add Bundle");
			}
		}
	}

	@Override
	public void setList(Vector list, String scanResult) {
		// A null list becomes an empty Vector.
		if(list==null)
			theList=new Vector();
		else
			theList=(Vector)list.clone();

		// In barcode mode an empty result shows a dialog and returns without refreshList, so the
		// rows on screen are not rebuilt.
		if (ItemSelectType == 1) {
			if (OtherUtils.vempty(theList)) {
				SysLog.print("DIALOG: no item found from scanner.");

				// When detached, no dialog is shown and the list is not refreshed.
				if (getActivity() == null)
					return;

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// The dialog cannot be cancelled, so the user must either scan again or quit, and
				// quitting leaves the screen the same way a failed scan does.
				builder.setMessage("Could not find matching item for: " + scanResult)
						.setTitle("No results")
						.setCancelable(false)
						.setPositiveButton("Scan again", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								_scanBarcodeForSearch.launch(Unit.INSTANCE, null);

								dialog.dismiss();
							}
						})
						.setNegativeButton("Quit scanning", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (!GC.TM()) {
									closeSelf();
								} else {
									AppGlobal.getInstance().popDetailsFragment();
								}

								dialog.dismiss();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();

				return;
			}

			// A single match leaves the screen first and then passes the item to the presenter by
			// its runtime type; refreshList still runs afterwards.
			if (theList.size() == 1) {
				if (!GC.TM()) {
					closeSelf();
				} else {
					AppGlobal.getInstance().popDetailsFragment();
				}
				
				Object item = theList.elementAt(0);
				if (item instanceof Product) {
					presenter.onProductSelected((Product)item);
				}
				if (item instanceof Service) {
					presenter.onServiceSelected((Service)item);
				}
				if (item instanceof Kit) {
					presenter.onKitSelected((Kit)item);
				}
			}
		}
		
		refreshList();
	}

	@Override
	public void showOffline(boolean show) {
		llOffline.setVisibility(show?View.VISIBLE:View.GONE);
	}

	@Override
	public void showProgress() {
		pbLoading.setVisibility(View.VISIBLE);
	}

}
