/*
 * A fragment that shows a vertical RecyclerView whose rows come from subclass overrides of
 * onCreateViewHolder and onBindViewHolder. setListItems wraps the given list in an adapter. When
 * the list is empty, that adapter shows one placeholder row instead. onCreate reads the
 * add-enabled argument before onCreateContentView inflates the layout and decides whether the
 * floating add button is shown and wired to the listener. setListItems and jumpToItem use the
 * RecyclerView assigned in onCreateContentView, so they must be called after the content view
 * exists.
 */
package com.bradetia.core.ui.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.StateFragment;

import java.util.List;

/**
 * Helper class that simplifies list creation.
 */
public class ListFragment<T> extends StateFragment {

    /**
     * Optional boolean argument key, read in onCreate, that turns on the floating add button.
     */
    public static final String ARG_ENABLE_ADD_NEW_ITEM = 
            "com.bradetia.core.ui.listfragment.ListFragment.ARG_ENABLE_ADD_NEW_ITEM";

	public interface ListFragmentListener {
    	void onAddNewItemClicked();
    }
    
    private ListFragmentListener _listener;
    
    private RecyclerView _recyclerView;
    private boolean _isAddEnabled;

    // Public API BEGIN
    
	/**
     * Override to return list item view.
     * NOTE!: viewType is not used, so all items always should have same type.
     * @return view holder for a list item
     */
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // The adapter hands this result straight to the RecyclerView for every row of a non-empty
        // list, so subclasses must override it.
        return null;
    }
    
    /**
     * Override to setup item
     * @param holder
     * @param position
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    	
    }
    
	public void setListFragmentListener(ListFragmentListener listener) {
		this._listener = listener;
	}
	
	public void setListItems(final List<T> items) {
		RecyclerView.Adapter adapter = new RecyclerView.Adapter() {

			@Override
			public int getItemCount() {
				// An empty list still reports one row so the placeholder is shown: 0 items gives a
				// count of 1, while 3 items gives 3.
				return items.size() == 0 ? 1 : items.size();
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				// The placeholder row is not bound, because its text is set when it is created.
				if (items.size() != 0) {
					ListFragment.this.onBindViewHolder(holder, position);
				}
			}

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// The row type is chosen from the list size alone, since viewType is ignored.
				if (items.size() == 0) {
                    TextView itemLayout = (TextView) getActivity().getLayoutInflater()
                            .inflate(R.layout.view_items_not_available, parent, false);

                    itemLayout.setText("No items to display");
                    
					return new RecyclerView.ViewHolder(itemLayout) {};
				} else {
					return ListFragment.this.onCreateViewHolder(parent);
				}
			}
		};
        
        // The adapter is replaced on every call, and items keeps referring to the list passed in.
        _recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
	}
	
	public void jumpToItem(int index) {
		
		// Needs _recyclerView, which is only set once onCreateContentView has run.
		_recyclerView.scrollToPosition(index);
	}
	
	// Public API END
	
	@Override
	public boolean isScrollable() {
		return true;
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        // The flag stays false when the arguments are missing or lack the key.
        if (arguments != null && !arguments.isEmpty() &&
        	arguments.containsKey(ARG_ENABLE_ADD_NEW_ITEM)) {
        	this._isAddEnabled = arguments.getBoolean(ARG_ENABLE_ADD_NEW_ITEM);
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_list2, container, false);

		this._recyclerView = (RecyclerView) view.findViewById(R.id.list_fragment2_recycler_view);
		this._recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
	
		// When add is disabled, the button's visibility and click handling are left as the layout
		// defines them.
		if (this._isAddEnabled) {
			View actionView = view.findViewById(R.id.list_fragment2_floating_action);
			actionView.setVisibility(View.VISIBLE);
			actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks are ignored while no listener has been set.
					if (_listener != null) {
						_listener.onAddNewItemClicked();
					}
				}
			});
		}
    	
    	return view;
    }
}
