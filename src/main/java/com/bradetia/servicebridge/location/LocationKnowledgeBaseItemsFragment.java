/*
 * Lists knowledge-base items for one location, with "This location has no attachments" as its
 * empty text. onCreate reads the location id from the arguments. getItemQuery builds the query
 * from that id or, when it is not positive, from getLocationId() of what GC.findJob returns for
 * GC.getSelectedJobId().
 */
package com.bradetia.servicebridge.location;

import android.os.Bundle;

import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.sb.ui.fragment.KnowledgeBaseItemsFragment;

public class LocationKnowledgeBaseItemsFragment extends KnowledgeBaseItemsFragment {
    public static final String ARG_KEY_LOCATION_ID = "com.bradetia.sb.ui.fragment.customer.CustomerKnowledgeBaseItemsFragment.ARG_KEY_LOCATION_ID";
    private long                _locationId;

    @Override
    public String getItemQuery() {
        String sql = null;
        if(_locationId > 0){
            sql = KBItem.getSelectByLocationId(_locationId);
        } else {
            // Any exception in the fallback lookup leaves sql null, so the method returns null.
            try {
                sql = KBItem.getSelectByLocationId(GC.findJob(GC.getSelectedJobId()).getLocationId());
            } catch (Exception e) {
                //null sql
            }
        }
        return sql;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set when the base class's onCreate runs.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(LocationKnowledgeBaseItemsFragment.ARG_KEY_LOCATION_ID)) {
            _locationId = bundle.getLong(LocationKnowledgeBaseItemsFragment.ARG_KEY_LOCATION_ID);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public String getNoItemsMessage() {
        return "This location has no attachments";
    }
}
