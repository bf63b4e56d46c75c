/*
 * Shows a list of knowledge base items chosen by a query string that each subclass supplies.
 * onCreate reads the query from getItemQuery, and setQuery can replace it later. The Runnable from
 * retrieveDataRunnable loads the matching KBItem entities through getDBHelper().dbService() and
 * sorts them with KBListViewAdapter.SortKBList. getItemCount, onCreateViewHolder and
 * onBindViewHolder then serve that list one row at a time, each with a name, a description and a
 * type icon. Tapping a row hands its item to AppGlobal.handleKBItemClick.
 */
package com.bradetia.sb.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.servicebridge.R;
import com.bradetia.sb.ui.fragment.list.ListFragment;
import com.bradetia.sb.ui.fragment.list.ListFragmentViewHolder;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.KBListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KnowledgeBaseItemsFragment extends ListFragment<KnowledgeBaseItemsFragment.KnowledgeBaseItemViewHolder>
{
    /**
     * Looks up the icon and the two text views once, when the row is created, so binding does not
     * have to search the layout again.
     */
    public static class KnowledgeBaseItemViewHolder extends ListFragmentViewHolder
    {
        private ImageView _typeImage = null;
        private TextView _titleText = null;
        private TextView _subtitleText = null;

        public KnowledgeBaseItemViewHolder(View itemView)
        {
            super(itemView);

            _typeImage = (ImageView) itemView.findViewById(R.id.knowledge_base_item_type_image);
            _titleText = (TextView) itemView.findViewById(R.id.knowledge_base_item_title_text);
            _subtitleText = (TextView) itemView.findViewById(R.id.knowledge_base_item_subtitle_text);
        }

        /**
         * Clears only the two texts; the icon stays until the next bind sets it.
         */
        @Override
        public void reset()
        {
            _titleText.setText("");
            _subtitleText.setText("");
        }
    }

    // Item type id (image, video, document, link) to its icon.
    private static final Map<Long, Integer> TypeIdToTypeResourceMap = new HashMap<Long, Integer>(){{
        put(0L, R.drawable.icm_photo_camera);
        put(1L, R.drawable.icm_video_camera);
        put(2L, R.drawable.icm_doc);
        put(3L, R.drawable.icm_link);
    }};

    /**
     * Stays null until onCreate or setQuery sets it, and while it is null retrieval leaves the
     * list untouched.
     */
    private String _query = null;
    /**
     * Starts empty so getItemCount is 0 before the first retrieval; retrieval replaces the whole
     * list rather than adding to it.
     */
    private List<KBItem> _knowledgeItems = new ArrayList<>();

    @Override
    public int getItemCount()
    {
        return _knowledgeItems.size();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Any query set through setQuery before this point is overwritten here.
        _query = getItemQuery();
    }

    @Override
    public Runnable retrieveDataRunnable()
    {
        // A failure in the database call leaves the previous list in place and only prints the
        // stack trace; a failure while sorting leaves the new list unsorted.
        return new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    if (_query != null)
                    {
                        _knowledgeItems = GC.getDBHelper().dbService().getEnitiesDB(_query, KBItem.class, null);

                        KBListViewAdapter.SortKBList(_knowledgeItems);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Only retrievals that run after this call see the new query; the list already shown stays as
     * it is until the Runnable runs again.
     */
    public void setQuery(String query)
    {
        _query = query;
    }

    public abstract String getItemQuery();

    @Override
    public void onBindViewHolder(KnowledgeBaseItemViewHolder holder, int position)
    {
        KBItem item = _knowledgeItems.get(position);

        holder._titleText.setText(item.getName());
        holder._subtitleText.setText(item.getDescription());

        holder._typeImage.setImageResource(TypeIdToTypeResourceMap.get(item.getType()));

        // The listener captures the item bound at this moment, and a later bind of the same holder
        // replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AppGlobal.getInstance().handleKBItemClick(item);
            }
        });
    }

    @Override
    public KnowledgeBaseItemViewHolder onCreateViewHolder(ViewGroup parent)
    {
        // The last argument is false so the row is not attached to the parent here; the list
        // attaches it itself.
        View v = getActivity().getLayoutInflater().inflate(R.layout.list_item_knowledge_base, parent, false);

        KnowledgeBaseItemViewHolder knowledgeBaseItemViewHolder = new KnowledgeBaseItemViewHolder(v);

        return knowledgeBaseItemViewHolder;
    }
}
