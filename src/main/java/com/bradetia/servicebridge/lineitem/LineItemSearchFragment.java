/*
 * Searches products, services or kits for text the user types or scans, and reports the picked
 * row's id to a listener chosen by _mode. Each edit of three or more characters cancels the
 * previous AsyncTask and its AtomicBoolean token and starts a new one, which waits 750 ms, queries
 * the database and publishes the results to _items on the UI thread for ListAdapter to show.
 * Background and UI-thread steps check _destroyed while holding the fragment's lock, and
 * onDestroyView sets it under the same lock, so no result is applied to a destroyed view. A
 * scanned barcode is parked in the static _pendingScanResult and copied into the search field on
 * the next onViewStateRestored or onResume.
 */
package com.bradetia.servicebridge.lineitem;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.DBService;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.barcodescan.BarcodeScan;
import com.bradetia.servicebridge.barcodescan.ScanBarcode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class LineItemSearchFragment extends StateFragment
{
	/**
	 * Values for _mode; the click handler sends any value other than ProductSearch and
	 * ServiceSearch to onKitSelected.
	 */
	public static final int ProductSearch = 0;
	public static final int ServiceSearch = 1;
	public static final int KitSearch = 2;

	public static final String ARG_MODE = "com.bradetia.ServiceBridge.lineitem.LineItemSearchFragment.ARG_MODE";
	
	/**
	 * One row of the result list: either a divider, with no title or id used, or an entry whose id
	 * goes to the listener.
	 */
	public static class ListItem
	{
		public boolean isDivider;
		
		public String title;
		public long id;

		private ListItem()
		{
		}
	}
	
	public interface LineItemSearchFragmentListener
	{
		void onProductSelected(long productID);
		void onServiceSelected(long serviceID);
		void onKitSelected(long kitID);
	}
	
	public static class ListItemViewHolder extends RecyclerView.ViewHolder
	{		
		public TextView title;
		
		public ListItemViewHolder(View itemView)
		{
			super(itemView);
			title = itemView.findViewById(R.id.line_item_search_list_item_title);
		}
	}
	
	public class ListAdapter extends RecyclerView.Adapter
	{
		private ListAdapter()
		{
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// View type 0 is an entry and anything else a divider, matching getItemViewType; the
			// divider gets a bare anonymous ViewHolder because nothing is bound to it.
			if(viewType == 0)
			{
				View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_line_item_search, parent, false);
				return new ListItemViewHolder(view);
			}
			else
			{
				View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_horizontal_divider, parent, false);
				return new RecyclerView.ViewHolder(view)
				{
				};
			}
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
		{
			final ListItem item = _items.get(position);
			
			// Dividers are left unbound and get no click listener; _mode is read when the row is
			// tapped, not when it is bound.
			if(!item.isDivider)
			{
				((ListItemViewHolder) holder).title.setText(_items.get(position).title);
				
				holder.itemView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (_mode == ProductSearch)
						{
							_listener.onProductSelected(item.id);
						}
						else if (_mode == ServiceSearch)
						{
							_listener.onServiceSelected(item.id);
						}
						else
						{
							_listener.onKitSelected(item.id);
						}
					}
				});
			}
		}
		
		@Override
		public int getItemViewType(int position)
		{
			return _items.get(position).isDivider ? 1 : 0;
		}
		
		@Override
		public int getItemCount()
		{
			return _items.size();
		}
	}
	
	/**
	 * Static, so a result outlives the instance that launched the scan; it is cleared once copied
	 * into the search field so it is applied only once.
	 */
	private static String _pendingScanResult;
	private static ActivityResultLauncher<Unit> _scanBarcode;

	private LineItemSearchFragmentListener _listener;
	private EditText _searchEdit;

	public int _mode;
	/**
	 * _searchTask and _cancellationToken are replaced together for each search, and _destroyed is
	 * read and written while holding the fragment's monitor.
	 */
	private AsyncTask<String, Void, Void> _searchTask;
	private AtomicBoolean _cancellationToken;
	private boolean _destroyed = false;
	
	private List<ListItem> _items = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		_searchTask = null;

		Bundle args = getArguments();
		if(args != null)
		{
			// The argument wins over setMode; without ARG_MODE the value from an earlier setMode,
			// or 0 (ProductSearch), is kept.
			_mode = args.getInt(ARG_MODE, _mode);
		}

		// Registered on the activity's registry under a fixed key on each onCreate; only a Success
		// result is stored, other outcomes leave the search text untouched.
		_scanBarcode = getActivity().getActivityResultRegistry().register("LineItemSearchFragment", new ScanBarcode(), scan -> {
			if (scan instanceof BarcodeScan.Success) {
				_pendingScanResult = ((BarcodeScan.Success)scan).getValue();
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_line_item_search, container, false);
	}
	
	@Override
	public synchronized void onDestroyView()
	{
		super.onDestroyView();

		// cancel(true) interrupts the task's sleep, and setting the token flags the query that
		// holds it, so a running search is abandoned or sees itself cancelled before publishing.
		if (_searchTask != null)
		{
			_searchTask.cancel(true);
			_cancellationToken.set(true);
		}

		_searchTask = null;
		_cancellationToken = null;

		_destroyed = true;
	}

	@Override
	public synchronized void onResume()
	{
		super.onResume();

		// Applied only once the search field exists; the check lets onViewStateRestored handle a
		// result that arrives before the view is created.
		if(_pendingScanResult != null && _searchEdit != null)
		{
			_searchEdit.setText(_pendingScanResult);
			_pendingScanResult = null;
		}
	}

	@Override
	public boolean isScrollable()
	{
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.line_item_search_fragment_barcode_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_scanBarcode.launch(Unit.INSTANCE, null);
			}
		});

		final ViewFlipper resultFlipper = (ViewFlipper)view.findViewById(R.id.line_item_search_fragment_result_flipper);
		final RecyclerView listView = view.findViewById(R.id.line_item_search_fragment_result_list);
		listView.setAdapter(new ListAdapter());

		_searchEdit = view.findViewById(R.id.line_item_search_fragment_search_edit);
		_searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(final Editable s)
			{
				// Empty text cancels any pending search and shows an empty list; one or two
				// characters do nothing, so the previous results and any running task remain.
				if(s.length() == 0)
				{
					if(_searchTask != null)
					{
						_searchTask.cancel(true);
						_cancellationToken.set(true);
						_searchTask = null;
						_cancellationToken = null;
					}
					
					_items.clear();
					getActivity().runOnUiThread(new Runnable() { @Override public void run()
					{
						synchronized(LineItemSearchFragment.this)
						{
							if(!_destroyed)
							{
								resultFlipper.setDisplayedChild(1);
								listView.getAdapter().notifyDataSetChanged();
							}
						}
					}});
				}
				else if(s.toString().length() > 2)
				{
					final String searchString = s.toString();
					
					_items.clear();
					
					listView.getAdapter().notifyDataSetChanged();

					// Typing restarts the wait: for 'abc' quickly followed by 'abcd', the 'abc'
					// task is cancelled during its 750 ms sleep and only 'abcd' queries the
					// database.
					if(_searchTask != null)
					{
						_searchTask.cancel(true);
						_cancellationToken.set(true);
					}
					
					_cancellationToken = new AtomicBoolean();
					// Each task keeps its own token, so a later search replacing
					// _cancellationToken cannot change which flag this query sees.
					final AtomicBoolean cancellationToken = _cancellationToken;
					
					_searchTask = new AsyncTask<String, Void, Void>()
					{
						@Override
						public Void doInBackground(String... params)
						{
							try
							{
								// An interrupt from cancel(true) ends the sleep early, and the
								// isCancelled check below then skips the query.
								Thread.sleep(750);
							}
							catch(InterruptedException e)
							{
								e.printStackTrace();
							}

							if(!isCancelled())
							{
								synchronized(LineItemSearchFragment.this)
								{
									if(_destroyed)
									{
										return null;
									}
									
									// Switches the flipper to child 0 before the query; publishing
									// the results switches it back to child 1 with the list.
									getActivity().runOnUiThread(new Runnable() { @Override public void run()
									{
										resultFlipper.setDisplayedChild(0);
										resultFlipper.setVisibility(View.VISIBLE);
									}});
								}

								final List<ListItem> items = new ArrayList<>();
								try
								{
									if (_mode == ProductSearch)
									{
										DBService db = GC.getDBHelper().dbService();

										String sql = Product.getSearchSQL(searchString);
										// Each match is followed by a divider entry; only the
										// branch whose constant equals _mode runs.
										for (Product product : db.getEnityList(Product.class, sql, cancellationToken))
										{
											ListItem item = new ListItem();
											item.title = product.toString();
											item.id = product.getID();
											items.add(item);

											ListItem divider = new ListItem();
											divider.isDivider = true;
											items.add(divider);
										}
									}

									if (_mode == ServiceSearch)
									{
										DBService db = GC.getDBHelper().dbService();

										String sql = Service.getSearchSQL(searchString);
										for (Service service : db.getEnityList(Service.class, sql, cancellationToken))
										{
											ListItem item = new ListItem();
											item.title = service.toString();
											item.id = service.getID();
											items.add(item);

											ListItem divider = new ListItem();
											divider.isDivider = true;
											items.add(divider);
										}
									}

									if (_mode == KitSearch)
									{
										DBService db = GC.getDBHelper().dbService();

										String sql = Kit.getSearchSQL(searchString);
										for (Kit kit : db.getEnityList(Kit.class, sql, cancellationToken))
										{
											ListItem item = new ListItem();
											item.title = kit.toString();
											item.id = kit.getKitID();
											items.add(item);

											ListItem divider = new ListItem();
											divider.isDivider = true;
											items.add(divider);
										}
									}
									
									// remove the last divider
									if(items.size() > 0)
									{
										// Example: three matches give item, divider, item,
										// divider, item, divider; dropping the final entry leaves
										// five rows with dividers only between entries.
										items.remove(items.size() - 1);
									}
								}
								catch(Exception ex)
								{
									// A failing query is only printed; whatever items were
									// collected before it are still published.
									ex.printStackTrace();
								}
								
								if(!isCancelled())
								{
									getActivity().runOnUiThread(new Runnable() { @Override public void run()
									{
										synchronized(LineItemSearchFragment.this)
										{
											// Rechecked on the UI thread because the view may have
											// been destroyed, or a newer search may have cancelled
											// this task, after the runnable was posted.
											if(!_destroyed && !isCancelled())
											{
												_items.clear();
												_items.addAll(items);
												resultFlipper.setDisplayedChild(1);
												listView.getAdapter().notifyDataSetChanged();
											}
										}
									}});
								}
							}
							
							return null;
						}
					};
					
					_searchTask.execute();
				}
			}
		});
		
		// Reset after the listeners are installed so a recreated view accepts results again after
		// onDestroyView set the flag.
		_destroyed = false;
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);

		// This runs after the saved view state is restored, so setting the text here keeps
		// restored text from replacing the scan; onViewCreated has already set _searchEdit.
		if (_pendingScanResult != null)
		{
			_searchEdit.setText(_pendingScanResult);
			_pendingScanResult = null;
		}
	}

	public void setListener(LineItemSearchFragmentListener listener)
	{
		this._listener = listener;
	}

	public void setMode(int mode)
	{
		this._mode = mode;
	}
}
