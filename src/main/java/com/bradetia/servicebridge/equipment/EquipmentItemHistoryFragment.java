/*
 * Shows the change history of one equipment item as a flat list that mixes date headers,
 * field-change rows and job-use rows. onCreate reads the item's entity id from the fragment
 * arguments. The runnable from retrieveDataRunnable loads the item and its history from the local
 * database, sorts the history newest first and flattens it into _items. The adapter reads _items
 * directly and maps each entry to one of three view types. The view type decides which layout is
 * inflated and which holder fields are set.
 */
package com.bradetia.servicebridge.equipment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.IServiceBridge.data.entity.EquipmentHistory;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.CFUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentItemHistoryFragment extends StateFragment {
    public static final String ARG_EQUIPMENT_ITEM_ENTITY_ID = "com.bradetia.ServiceBridge.equipment.EquipmentItemHistoryFragment.ARG_EQUIPMENT_ITEM_ENTITY_ID";

    /**
     * Rows shared between the retrieval runnable and the adapter. Each history record adds one
     * header, followed either by its field-change rows or by a single job-use row.
     */
    private List<ListItem> _items        = new ArrayList<>();
    private long           _equipmentItemEntityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, or getArguments returns null here; a missing key makes
        // getLong return 0.
        _equipmentItemEntityId = getArguments().getLong(ARG_EQUIPMENT_ITEM_ENTITY_ID);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        RecyclerView root = (RecyclerView)inflater.inflate(R.layout.fragment_equipment_history, container, false);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the false argument means the layout
        // is not reversed.
        root.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        root.setAdapter(new ListAdapter());
        return root;
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch on every run. Any exception in the lookup, sort
                // or header formatting is caught below and leaves only the rows added before it.
                _items.clear();
                try {
                    // The item is looked up first because the history query is keyed by the item's
                    // OSEquipID, not by its entity id.
                    EquipmentItem item = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByEntityId(_equipmentItemEntityId), EquipmentItem.class);
                    List<EquipmentHistory> dbHistory = GC.getDBHelper().dbService().getEnityList(EquipmentHistory.class, EquipmentHistory.getByEquipmentIdSql(item.getOSEquipID()));
                    // newest changes first
                    Collections.sort(dbHistory, new Comparator<EquipmentHistory>() {
                        @Override
                        public int compare(EquipmentHistory lhs, EquipmentHistory rhs) {
                            // Negating compareTo reverses the natural order, so the latest
                            // ChangeDateTime comes first; for example, a row from March sorts
                            // before a row from January.
                            return -lhs.ChangeDateTime.compareTo(rhs.ChangeDateTime);
                        }
                    });

                    for (EquipmentHistory equipmentHistory : dbHistory) {
                        ListItem header = new ListItem();
                        header.isHeader = true;
                        // Header text uses a full date style with a medium time style, formatted
                        // by the client date helper.
                        header.headerText = CFUtils.fClientDate(equipmentHistory.ChangeDateTime, DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM));
                        _items.add(header);

                        // An empty Changes string marks a job use. Otherwise it must be a JSON
                        // array of objects, each with FieldName and NewValue. A malformed entry
                        // keeps its header and any rows read before the error, and the build goes on.
                        try {
                        if (equipmentHistory.Changes.length() > 0) {
                            JSONArray changes = new JSONArray(equipmentHistory.Changes);
                            for (int i = 0; i < changes.length(); i++) {
                                JSONObject change = changes.getJSONObject(i);
                                String key = change.getString("FieldName");
                                String value = change.getString("NewValue");
                                ListItem child = new ListItem();
                                child.key = key;
                                child.value = value;
                                _items.add(child);
                            }
                        } else {
                            ListItem jobUseItem = new ListItem();
                            jobUseItem.isJobUse = true;
                            // String concatenation turns a null JobSummary into the literal text
                            // "null".
                            jobUseItem.jobUseText = "Item was used in a job: " + equipmentHistory.JobSummary;
                            _items.add(jobUseItem);
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    /**
     * Each position maps to view type 0 (header), 1 (job use) or 2 (field change);
     * onCreateViewHolder and onBindViewHolder must use the same numbering.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListItemViewHolder> {
        private ListAdapter() {}

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            ListItemViewHolder vh;
            // Although the parameter is called index, RecyclerView passes the view type from
            // getItemViewType here, not a position.
            if (index == 0) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_equipment_hisotry_header, viewGroup, false);
                // The header and job-use layouts must have a TextView as their root, because the
                // holder casts itemView directly.
                vh = new ListItemViewHolder(view, true, false);
            } else if (index == 1) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_equipment_hisotry_job_use, viewGroup, false);
                vh = new ListItemViewHolder(view, false, true);
            } else {
                View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_equipment_hisotry_property_change, viewGroup, false);
                vh = new ListItemViewHolder(view, false, false);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder viewHolder, int index) {
            // The type is recomputed from the position, so only the holder field that was set for
            // that type is touched; the holder's other fields are null.
            int viewType = getItemViewType(index);
            ListItem item = _items.get(index);
            if (viewType == 0) {
                viewHolder.header.setText(item.headerText);
            } else if (viewType == 1) {
                viewHolder.jobUse.setText(item.jobUseText);
            } else {
                viewHolder.key.setText(item.key);
                viewHolder.value.setText(item.value);
            }
        }

        @Override
        public int getItemViewType(int position) {
            ListItem item = _items.get(position);
            // isHeader is checked before isJobUse, so a header always maps to 0; a row with
            // neither flag, such as a field change, maps to 2.
            return (item.isHeader ? 0 : (item.isJobUse ? 1 : 2));
        }

        @Override
        public int getItemCount() {
            return _items.size();
        }
    }

    /**
     * A holder fills in only the views for its own type, which leaves the rest null, so it must be
     * bound only to rows of the matching type.
     */
    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        private TextView header;
        private TextView key;
        private TextView value;
        private TextView jobUse;

        public ListItemViewHolder(View itemView, boolean isHeader, boolean isJobUse) {
            super(itemView);
            if (isHeader) {
                header = (TextView)itemView;
            } else if (isJobUse){
                jobUse = (TextView)itemView;
            } else {
                key = (TextView) itemView.findViewById(R.id.list_item_equipment_hisotry_property_change_property_name_text);
                value = (TextView) itemView.findViewById(R.id.list_item_equipment_hisotry_property_change_property_value_text);
            }
        }
    }

    /**
     * Which fields of a row have meaning depends on its flags: headerText for headers, jobUseText
     * for job-use rows, and key and value for field changes.
     */
    public static class ListItem {
        private boolean isHeader;
        private boolean isJobUse;
        private String  headerText;
        private String  jobUseText;
        private String  key;
        private String  value;

        private ListItem() {}
    }
}
