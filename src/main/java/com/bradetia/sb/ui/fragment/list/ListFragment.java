/*
 * Provides a scrolling RecyclerView list, and subclasses supply only the item count, the
 * empty-list message, view holder creation and binding. The adapter built in onCreateContentView
 * forwards each of these calls back to the fragment. Whenever the count is zero it shows a text
 * message in place of the list.
 */
package com.bradetia.sb.ui.fragment.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.StateFragment;

public abstract class ListFragment<VH extends ListFragmentViewHolder> extends StateFragment
{
    // State fragment
    @Override
    public boolean isScrollable()
    {
        return true;
    }

    // Implementation
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container)
    {
        final View view                 = inflater.inflate(R.layout.fragment_list, container, false);
        final TextView noItemsText      = (TextView) view.findViewById(R.id.list_fragment_no_items_text);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_fragment_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ListFragmentAdapter()
        {
            @Override
            public int getItemCount()
            {
                // Visibility is switched as a side effect whenever the RecyclerView asks for the
                // count, so a data change notification also toggles between the list and the empty
                // message.
                final int count = ListFragment.this.getItemCount();
                recyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
                noItemsText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
                noItemsText.setText(getNoItemsMessage());
                return count;
            }

            @Override
            public VH onCreateViewHolder(ViewGroup parent)
            {
                return ListFragment.this.onCreateViewHolder(parent);
            }
        });

        return view;
    }

    // Abstract
    public abstract int getItemCount();
    public abstract String getNoItemsMessage();
    public abstract VH onCreateViewHolder(ViewGroup parent);
    public abstract void onBindViewHolder(VH holder, int position);

    // Recycler adapter
    public abstract class ListFragmentAdapter extends RecyclerView.Adapter<VH>
    {
        @Override
        public void onBindViewHolder(VH holder, int position)
        {
            // Holders are recycled, so reset clears what an earlier item left behind before the
            // subclass binds the new position.
            holder.reset();
            ListFragment.this.onBindViewHolder(holder, position);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // viewType is ignored, so every row uses one kind of holder; this forwards to the
            // one-argument overload, which the anonymous adapter passes on to the fragment.
            return onCreateViewHolder(parent);
        }

        public abstract VH onCreateViewHolder(ViewGroup parent);
    }
}
