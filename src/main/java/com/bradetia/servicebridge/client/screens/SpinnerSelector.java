/*
 * Turns either a Spinner or a Button into a drop-down list over a vector of SpinnerDataSource
 * rows. A reinit call picks the widget, and the compile overloads then resolve the selected row by
 * id, title or string id, build the parallel title array and set the shown text; for a Spinner
 * they also attach an adapter and a selection listener. With a Button, a click opens a
 * single-choice AlertDialog over the same titles. Both paths end in onListItemSelected, which
 * records the index and id, updates the button text and reports id, title and spinnerCode to the
 * ISpinnerUser.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.EquipmentViewHolder;
import com.bradetia.servicebridge.EquipmentViewListItem;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.logs.SysLog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This is a wrapper class simplifies interaction with Spinner and Button (both can be used)
 * AKA: Droplist selector
 *
 */

public class SpinnerSelector {
    public Vector<SpinnerDataSource> dataSource;
    public Spinner spin;
    public Button button;
    public ISpinnerUser sUser;
    /**
     * Passed back unchanged to onSelected so that one listener can tell several selectors on the
     * same screen apart.
     */
    public int spinnerCode = 1;
    public boolean showCancelButton = false;
    public EquipmentArrayListAdapter EQadapter;
    /**
     * Rows drawn by EquipmentArrayListAdapter when specialItemLayout equals
     * SpecItemLayoutEquipment; filled by setSpecialItemLayout or compile(long, Vector).
     */
    public ArrayList<EquipmentViewListItem> eqItemlistData = new ArrayList<EquipmentViewListItem>();
    public int specialItemLayout = 0; // 1 = Equipment Items List Layout

    public final static int SpecItemLayoutEquipment = 1; //id for custom item layout
    /**
     * Titles in dataSource order, rebuilt by each compile; it stays null until the first compile,
     * and the dialog reads it as it stands.
     */
    private String[] choiceValues;
    public String prompt = "";
    /**
     * Position in dataSource of the current row; every getter reads dataSource through it.
     */
    private int selectedIndex;
    /**
     * Id of the current row, set by compile and by onListItemSelected; the equipment adapter
     * compares it to each equipment id to highlight the selected entry.
     */
    private long currentSelectedId = 0;

    /**
     * Interface which should be implemented by forms, working with the user droplist
     */
    public interface ISpinnerUser {
        /**
         *
         * @param id
         * @param title (Name)
         * @param spinnerCode (if you have more than one droplist on screen)
         */
        void onSelected(long id, String title, int spinnerCode);
    }

    public SpinnerSelector(Spinner _spin, Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode) {
        reinit(_spin, ds, _sUser, spinnerCode);
    }

    public SpinnerSelector(Spinner _spin, Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode, String prompt) {
        this.prompt = prompt;
        reinit(_spin, ds, _sUser, spinnerCode);
    }

    public SpinnerSelector(Button _button, Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode) {
        reinit(_button, ds, _sUser, spinnerCode);
    }

    public SpinnerSelector(Button _button, Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode, String prompt) {
        this.prompt = prompt;
        reinit(_button, ds, _sUser, spinnerCode);
    }

    public void setDisplayValue(String st) {
        if (button != null) {
            button.setText(st);
        }
    }

    public void setDisplayValue(Spanned sp) {
        if (button != null) {
            button.setText(sp);
        }
    }

    /**
     * Any failed lookup, such as an index outside dataSource, is logged and yields an empty
     * string.
     */
    public String getSelectedTitle() {
        String result = "";
        try {
            result = dataSource.elementAt(selectedIndex).title;
        } catch (Exception e) {
            SysLog.print("SpinnerSelector: getSelectedTitle error " + e.getMessage());
        }
        return result;
    }

    public String getSelectedTitle2() {
        String result = "";
        try {
            result = dataSource.elementAt(selectedIndex).title2;
        } catch (Exception e) {
            SysLog.print("SpinnerSelector: getSelectedTitle2 error " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns -1 when the lookup throws, after logging the error.
     */
    public long getSelectedId() {
        long result = -1;
        try {
            result = dataSource.elementAt(selectedIndex).id;
        } catch (Exception e) {
            SysLog.print("SpinnerSelector: getSelectedId error " + e.getMessage());
        }
        return result;
    }

    public String getSelectedStringId() {
        String result = "";
        try {
            result = dataSource.elementAt(selectedIndex).stringId;
        } catch (Exception e) {
            SysLog.print("SpinnerSelector: getSelectedStringId error " + e.getMessage());
        }
        return result;
    }

    public boolean isEmpty() {
        return dataSource.size() == 0;
    }

    /**
     * Keeps the caller's vector itself rather than a copy, so addNewItem and the rows that compile
     * appends also show up in the caller's vector.
     */
    private void initCore(Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode) {
        dataSource = ds;
        sUser = _sUser;
        this.spinnerCode = spinnerCode;
    }

    /**
     * Clearing button makes setDisplayValue do nothing; the spinner's adapter and listener are
     * only set up in compile.
     */
    public void reinit(Spinner _spin, Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode) {
        spin = _spin;
        button = null;
        initCore(ds, _sUser, spinnerCode);
    }

    /**
     * Clearing spin makes compile stop right after setting the button text, and the click listener
     * opens the choice dialog.
     */
    public void reinit(Button _button, Vector<SpinnerDataSource> ds, ISpinnerUser _sUser, int spinnerCode) {
        spin = null;
        button = _button;
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogList();
            }
        });

        initCore(ds, _sUser, spinnerCode);
    }

    /**
     * The new row is not shown until the next compile rebuilds choiceValues or the adapter.
     */
    public void addNewItem(SpinnerDataSource newItem) {
        dataSource.add(newItem);
    }

    public void setCancelButtonVisible(boolean visible) {
        showCancelButton = visible;
    }

    /**
     * Picks the selected row, sets the shown text and, in Spinner mode, rebuilds the adapter and
     * listener; every other compile overload ends here.
     */
    public void compile(long selectedId, String selectedTitle, String displayTitleIfItemNotFound) {

        currentSelectedId = selectedId;

        //prepare choice values
        choiceValues = new String[dataSource.size()];

        String selectedTitle_local = "";
        int selectedIndex_local = 0;
        // Rows match on id unless selectedId is -1, in which case they match on title; the loop
        // does not stop, so the last match wins and no match leaves index 0. Example: ids 5, 7, 9
        // with selectedId 7 give index 1 and the title of that row.
        for (int i = 0; i < dataSource.size(); i++) {
            SpinnerDataSource row = dataSource.elementAt(i);
            choiceValues[i] = row.title;
            //check for matching elements
            if ((selectedId != -1 && row.id == selectedId) || (selectedId == -1 && choiceValues[i].equals(selectedTitle))) {
                selectedTitle_local = row.title;
                selectedIndex_local = i;
            }
        }

        selectedIndex = selectedIndex_local;

        //set button title
        if (!StringUtilis.strIsEmptyOrWhiteSpace(selectedTitle_local))
            setDisplayValue(selectedTitle_local);
        else {
            //selectedId not found in source data - try to use "displayTitleIfItemNotFound"
            if (!StringUtilis.strIsEmptyOrWhiteSpace(displayTitleIfItemNotFound)) {
                // With no match, the fallback title is appended as a new row carrying selectedId
                // and becomes selected, so three rows and no match give index 3; choiceValues is
                // then rebuilt to include it. Without a fallback, "<None>" is shown while
                // selectedIndex stays 0.
                setDisplayValue(displayTitleIfItemNotFound);
                dataSource.add(new SpinnerDataSource(selectedId, displayTitleIfItemNotFound));
                selectedIndex = dataSource.size() - 1;

                //prepare choice values
                choiceValues = new String[dataSource.size()];
                for (int i = 0; i < dataSource.size(); i++) {
                    SpinnerDataSource row = dataSource.elementAt(i);
                    choiceValues[i] = row.title;
                }

            } else setDisplayValue("<None>");
        }

        // In Button mode the work ends here, since the text is already set and the dialog reads
        // choiceValues.
        if (spin == null) return;

        // Here the list shows eqItemlistData instead of choiceValues, but selected positions are
        // still used as dataSource indexes, so both lists must line up row for row.
        if (specialItemLayout == SpecItemLayoutEquipment) {
            EquipmentArrayListAdapter eqAdapter = new EquipmentArrayListAdapter(spin.getContext(), R.layout.spinner_item, eqItemlistData);
            spin.setAdapter(eqAdapter);

            eqAdapter.notifyDataSetChanged();
        } else {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(spin.getContext(), R.layout.spinner_item, choiceValues);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin.setAdapter(adapter);
        }
        // Drops any listener from an earlier compile before setting the selection; a new one is
        // attached below only when there is more than one row.
        spin.setOnItemSelectedListener(null);
        spin.setSelection(selectedIndex, true);
        spin.setPrompt(prompt);

        // With one row or none, no listener is attached, and onListItemSelected also ignores such
        // lists.
        if (dataSource.size() > 1) {
            spin.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    onListItemSelected(spin.getSelectedItemPosition());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        // Copies the spinner's enabled state onto the shown item view so that a disabled spinner
        // also looks disabled.
        if (spin.getSelectedView() != null) {
            spin.getSelectedView().setEnabled(spin.isEnabled());
        }
    }//end of compile

    /**
     * Only the equipment code loads items, replacing any earlier ones; any other code just stores
     * the value. The raw Vector is added without a type check.
     */
    public void setSpecialItemLayout(int codeLayout, Vector viewItemsList) {
        this.specialItemLayout = codeLayout;

        if (codeLayout == SpecItemLayoutEquipment) {
            eqItemlistData.clear();
            eqItemlistData.addAll(viewItemsList);
        }
    }

    /**
     * Finds a row by title, with the last match winning, and falls back to id 0 when none matches.
     * When asked, an unknown nonblank label is appended with id equal to minus the current size:
     * with 4 rows it gets -4. With exactly 1 row the new id is -1, so the final compile matches it
     * by title instead of by id.
     */
    public void compile(String selectedLabel, boolean addIfNotExists) {
        long selectedId = 0;
        boolean itemFound = false;
        for (int i = 0; i < dataSource.size(); i++) {
            SpinnerDataSource row = dataSource.elementAt(i);
            if (row.title.equals(selectedLabel)) {
                selectedId = row.id;
                itemFound = true;
            }
        }

        if (addIfNotExists && !itemFound && !StringUtilis.strIsEmptyOrWhiteSpace(selectedLabel)) {
            SpinnerDataSource row = new SpinnerDataSource((-1) * dataSource.size(), selectedLabel);
            dataSource.add(row);
            selectedId = row.id;
        }

        compile(selectedId, selectedLabel, "");
    }

    public void compile(String selectedLabel) {
        compile(selectedLabel, false);
    }

    /**
     * The literal 1 is the same value as SpecItemLayoutEquipment.
     */
    public void compile(long selectedId, Vector viewItemsList) {
        if (specialItemLayout == 1) {
            eqItemlistData.clear();
            eqItemlistData.addAll(viewItemsList);
        }

        compile(selectedId);
    }

    /**
     * Matches on stringId, with the last match winning; if nothing matches, id 0 is used, so a row
     * whose id is 0 gets selected if there is one.
     */
    public void compileStringId(String selectedStringId) {
        long selectedId = 0;
        for (int i = 0; i < dataSource.size(); i++) {
            SpinnerDataSource row = dataSource.elementAt(i);
            if (row.stringId.equals(selectedStringId)) {
                selectedId = row.id;
            }
        }
        compile(selectedId);
    }

    /**
     * Passes no title, so an id of -1 matches nothing and "<None>" is shown.
     */
    public void compile(long selectedId) {
        compile(selectedId, null, "");
    }

    private void showDialogList() {
        try {
            // Takes its context from whichever widget is set.
            AlertDialog.Builder ad = new AlertDialog.Builder(button != null ? button.getContext() : spin.getContext());
            ad.setTitle(prompt);

            // The tapped position is handed on as the new index and the dialog closes at once; the
            // parameter hides the field of the same name.
            ad.setSingleChoiceItems(choiceValues, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedIndex) {
                    onListItemSelected(selectedIndex);
                    dialog.dismiss();
                }
            });

            if (showCancelButton) {
                ad.setNegativeButton((button != null ? button.getContext() : spin.getContext()).getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
            }
            // The dialog is created before it is shown so that its list can be scrolled to the
            // current row.
            AlertDialog dlg = ad.create();
            ListView dlgListView = dlg.getListView();
            dlgListView.setSelection(selectedIndex);
            dlg.show();

        } catch (Exception e) {
            SysLog.print("showDialogList " + prompt + " error " + e.getMessage() + " " + CFUtils.printStackTrace(e));
        }
    }

    /**
     * The index is always stored, but the id, the button text and the callback only change when
     * there are at least two rows; with a single row, tapping it changes nothing else. Errors from
     * the lookup or the callback are logged, not thrown.
     */
    private void onListItemSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (dataSource.size() > 1) {//will be called from OnItemSelectedListener
            try {
                SpinnerDataSource row = dataSource.elementAt(this.selectedIndex);
                this.currentSelectedId = row.id;
                if (button != null) button.setText(row.title);
                sUser.onSelected(row.id, row.title, spinnerCode);
            } catch (Exception e) {
                SysLog.print("Spinner " + prompt + " onListItemSelected error " + e.getMessage() + " " + CFUtils.printStackTrace(e));
            }
        }
    }

    /**
     * Draws equipment rows in the spinner's drop-down list with a custom layout. As an inner class
     * it reads currentSelectedId from the selector to highlight the matching entry.
     */
    public class EquipmentArrayListAdapter extends ArrayAdapter<EquipmentViewListItem> {
        private LayoutInflater mInflater;
        public ArrayList<EquipmentViewListItem> data = null;

        private int LEVEL_WIDTH;

        public EquipmentArrayListAdapter(Context context,
                                         int textViewResourceId,
                                         ArrayList<EquipmentViewListItem> objects) {
            super(context, textViewResourceId, objects);
            // An indent of 8 dp per tree level, converted to pixels once for this display.
            LEVEL_WIDTH =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            8,
                            context.getResources().getDisplayMetrics());
            this.data = objects;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            EquipmentViewHolder holder;

            // A new view is inflated only when there is none to reuse; reused views bring their
            // holder along in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.equipment_items_list_item, null);
                holder = new EquipmentViewHolder();


                holder.name = (TextView) convertView.findViewById(R.id.list_item_eq_name);
                holder.status = (TextView) convertView.findViewById(R.id.list_item_eq_status);
                holder.substatus = (TextView) convertView.findViewById(R.id.list_item_eq_substatus);
                holder.installed = (TextView) convertView.findViewById(R.id.list_item_eq_install_date);
                holder.serial = (TextView) convertView.findViewById(R.id.list_item_eq_serial);
                //tree prefix
                holder.ll_level = convertView.findViewById(R.id.ll_eq_level);
                holder.ll_eq_level_divider = convertView.findViewById(R.id.ll_eq_level_divider);
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_eq_list_item);
                holder.ll_header = (LinearLayout) convertView.findViewById(R.id.ll_eq_list_header);
                convertView.setTag(holder);
            } else {
                holder = (EquipmentViewHolder) convertView.getTag();
            }

            // The display fields are refreshed from eqItem every time the row is drawn.
            EquipmentViewListItem equipmentViewListItem = data.get(position);

            equipmentViewListItem.ID = equipmentViewListItem.eqItem.getOSEquipID();
            equipmentViewListItem.name = equipmentViewListItem.eqItem.toString();
            equipmentViewListItem.serial = equipmentViewListItem.eqItem.getSerialNumber();

            equipmentViewListItem.status = equipmentViewListItem.eqItem.getStatusName();
            equipmentViewListItem.substatus = equipmentViewListItem.eqItem.getSubStatusName();
            equipmentViewListItem.installed =
                    CFUtils.fClientDate(equipmentViewListItem.eqItem.getInstallDate(), DateFormat.getDateInstance(DateFormat.SHORT));


            holder.name.setText(equipmentViewListItem.name);
            holder.serial.setText(equipmentViewListItem.serial);
            //Red box text for "Missing Serial"
            if (StringUtilis.strIsEmptyOrWhiteSpace(equipmentViewListItem.serial) && equipmentViewListItem.ID > 0) {
                holder.serial.setText("Serial # Missing");
                holder.serial.setTextColor(Color.parseColor("#FF0000"));
            } else {
                holder.serial.setTextColor(Color.parseColor("#000000"));
            }
            holder.status.setText(equipmentViewListItem.status);
            holder.substatus.setText(equipmentViewListItem.substatus);
            holder.installed.setText(equipmentViewListItem.installed);

            //tree prefix
            //set new with for LL for the level
            View llL = holder.ll_level;
            // Level 2 gives an indent of 16 dp; the divider is shown only for levels above 0.
            int width = LEVEL_WIDTH * equipmentViewListItem.eqItem.getRowLevel();
            llL.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.ll_eq_level_divider.setVisibility(equipmentViewListItem.eqItem.getRowLevel() > 0 ? View.VISIBLE : View.GONE);
            //list backround
            holder.ll_item.setBackgroundResource(R.drawable.list_bg_nb);//by default
            if (equipmentViewListItem.eqItem.getOSEquipID() == currentSelectedId) {
                holder.ll_item.setBackgroundResource(R.drawable.list_bg_pinky_nb);
            }
            holder.ll_header.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * The closed spinner uses the base adapter view, which shows the item's toString in the
         * given layout.
         */
        @Override
        public View getView(int pos, View cV, ViewGroup p) {
            return super.getView(pos, cV, p);
        }
    }

    /**
     * One choice: a numeric id, an optional string id, and a title plus a second title. The
     * two-argument constructor leaves stringId and title2 empty.
     */
    public static class SpinnerDataSource {
        public String stringId = "";
        public String title = "";
        public String title2 = "";
        public long id;

        public SpinnerDataSource(long _id, String _title) {
            id = _id;
            title = _title;
        }

        public SpinnerDataSource(long _id, String _stringId, String _title, String _title2) {
            id = _id;
            stringId = _stringId;
            title = _title;
            title2 = _title2;
        }

    }
}//end of spinner wrapper
