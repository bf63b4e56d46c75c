/*
 * Shows the saved custom form headers for one form type and lets the user open, edit, view, delete
 * or start a new form. The presenter is built in onCreate with myType, restores state and
 * refreshes in onResume, and saves state in onPause. It hands data back through setCustomFormList,
 * which copies the headers and titles, fetches the creatable templates from GC and rebuilds
 * thelistData in refreshList. ViewListAdapter reads thelistData straight from the outer fragment,
 * so that vector must be rebuilt before notifyDataSetChanged. When GC.TM() is true, the add action
 * moves from ll_bar to the shared detail bar.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.FormJson;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.ICustomFormListView;
import com.bradetia.IServiceBridge.presenter.CustomFormListPresenter;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class FragmentCustomFormListX extends BaseFragment
        implements ICustomFormListView, IAView, IAView.IActionButtonOwner {

    public GlobalController GC;
    public CustomFormListPresenter presenter;

    public View thisFragmentView;
    public LayoutInflater theInflater;
    public ViewGroup theContainer;

    /**
     * The row picked by the last long press, kept in fields so the action dialog's callback can
     * use it later; each long press resets them to -1 and "" first.
     */
    public long itemLongPressHID = -1;
    public String itemLongPressFID = "";
    /**
     * Last flag passed to setCustomFormList; canShowActionButtonDetail reports it as is.
     */
    public boolean allowAddNew = false;


    public ProgressBar pbLoading;
    public LinearLayout l_job_list_top;
    public LinearLayout ll_bar;
    public TextView tv_num;
    public ProgressBar pb_job;
    public Button btNewForm;
    public ListView list;

    /**
     * Rows actually displayed, filtered from theList; a list position indexes this vector
     * directly.
     */
    public Vector<ViewListItem> thelistData = new Vector<ViewListItem>();
    public ViewListAdapter adapter;
    /**
     * Copy of every header the presenter supplied, including child and hidden ones that
     * refreshList skips.
     */
    public Vector<FormsDataH> theList = new Vector<FormsDataH>();
    /**
     * Templates that can be created for myType; when it holds exactly one, onNewForm skips the
     * chooser.
     */
    public Vector<FormJson> availableForms = new Vector<FormJson>();
    /**
     * Passed to the presenter only when it is built in onCreate, so it must be assigned before
     * then; later changes only affect GC.GetAvailableForms and the header text.
     */
    public int myType;
    /**
     * Form title per header HID.
     */
    public Map<Long, String> _formTitlesByHeaderId = Collections.emptyMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GC = AppGlobal.getInstance().GC;
        // Built here so the presenter exists before onResume and the view callbacks use it.
        initializePresenter();

    }


    @Override
    public void initializePresenter() {
        this.presenter = new CustomFormListPresenter(this, AppGlobal.getInstance().GC);
        this.presenter.setType(myType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        theInflater = inflater;
        theContainer = container;
        thisFragmentView = inflater.inflate(R.layout.custom_form_list, container,
                false);

        // If inflation yields no root view, the host activity is finished and no view is returned.
        if (thisFragmentView == null) {
            closeSelf();
            return null;
        }

        initAndSetUI();

        return thisFragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores what onPause saved before asking the presenter to refresh.
        presenter.onRestoreState();
        presenter.onRefresh();
        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_CUSTOM_FORMS_LIST);
        // In TM mode the in-layout bar is hidden and the same onNewForm action is placed on the
        // shared detail bar; the trailing string tags the caller.
        if (GC.TM()) {
            ll_bar.setVisibility(View.GONE);
            AppGlobal.getInstance().setDetailBarAction("New Form", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onNewForm();
                }
            }, "CustomFormList.onResume");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onSaveState();
    }


    /**
     * Searches only the inflated root, so it works only after onCreateView has set
     * thisFragmentView.
     */
    public View findViewById(int resId) {
        return thisFragmentView.findViewById(resId);
    }

    @Override
    public void closeSelf() {
        if (getActivity() == null) {
            return;
        }

        getActivity().finish();
    }


    @Override
    public void initAndSetUI() {
        pbLoading = (ProgressBar) findViewById(R.id.pb_custom_form_list);
        pbLoading.setVisibility(View.GONE);
        ll_bar = (LinearLayout) findViewById(R.id.ll_custom_form_list_bar);
        btNewForm = (Button) findViewById(R.id.bt_custom_form_create);
        btNewForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewForm();
            }
        });
        // Registration lets onNewForm open a chooser anchored on this button; onCreateContextMenu
        // fills it.
        registerForContextMenu(btNewForm);


        adapter = new ViewListAdapter(getActivity());
        adapter.setGC(GC);
        list = (ListView) findViewById(R.id.lv_custom_form_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long idx) {


                // When thelistData is empty the adapter shows one placeholder row, but isEnabled
                // returns false for it, so this index always refers to a real row.
                ViewListItem selItem = thelistData.elementAt(position);
                if (selItem == null) return;

                presenter.onOpenForm(selItem.HID, selItem.FID, false);

            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int position, long id) {

                itemLongPressHID = -1;
                itemLongPressFID = "";

                ViewListItem selectedRow = thelistData.elementAt(position);


                if (selectedRow != null) {
                    itemLongPressHID = selectedRow.HID;
                    itemLongPressFID = selectedRow.FID;

                    boolean isSubmited = selectedRow.isSubmited;


                    ArrayList<String> optionsArray = new ArrayList<String>();
                    // HID 0 offers only Edit, an unsubmitted header offers Edit and Delete, and a
                    // submitted one offers only View. For example, a submitted row gives ["View"],
                    // and tapping it opens the form the same way Edit does.
                    if (itemLongPressHID == 0) {
                        optionsArray.add(getText(R.string.str_edit).toString());
                    } else {
                        if (!isSubmited) {
                            optionsArray.add(getText(R.string.str_edit).toString());
                            optionsArray.add(getText(R.string.str_delete).toString());
                        } else {
                            optionsArray.add(getText(R.string.str_view).toString());
                        }
                    }


                    String[] options = optionsArray.toArray(new String[]{});

                    if (optionsArray.size() < 1) {
                        return true;
                    }

                    if (getActivity() == null) {
                        return true;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.str_select_action)
                            .setItems(options, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Choices are mapped by position, not by label: index 0 opens
                                    // the stored HID/FID, and index 1 exists only when Delete was
                                    // listed.
                                    if (which == 0) {
                                        presenter.onOpenForm(itemLongPressHID, itemLongPressFID, false);
                                    }
                                    if (which == 1) {
                                        presenter.onDelete(itemLongPressHID);
                                    }
                                }
                            });
                    AlertDialog dlg = builder.create();
                    dlg.show();
                }
                return true;
            }
        });


        l_job_list_top = (LinearLayout) findViewById(R.id.l_job_top);
        // The job number strip is shown only outside TM mode; setCustomFormList applies the same
        // rule again.
        l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
        tv_num = (TextView) findViewById(R.id.tv_job_number);
        pb_job = (ProgressBar) findViewById(R.id.pb_job_top);
        pb_job.setVisibility(View.GONE);

        resetUI();
    }


    @Override
    public void resetUI() {
        tv_num.setText("");
    }

    @Override
    public void showProgress() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable dialog; only the positive button passes the captured HID on to
     * onConfirmedDelete, and Cancel just dismisses.
     */
    @Override
    public void confirmDelete(final long HID) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(this.getString(R.string.str_confirm_delete_form))
                .setTitle(R.string.str_confirm_deletion)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dlg_delete),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                presenter.onConfirmedDelete(HID);

                            }
                        })
                .setNegativeButton(getString(R.string.dlg_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void setCustomFormList(Vector formsList, Map<Long, String> formTitlesByHeaderId, boolean allowAddNew, String jobnum, String estNr) {
        this.allowAddNew = allowAddNew;
        // The add action follows allowAddNew: the detail bar's action in TM mode, ll_bar
        // otherwise.
        if (GC.TM()) {
            if (!allowAddNew) {
                AppGlobal.getInstance().hideDetailBarAction("CustomFormList.setCustomFormList");
            } else {
                AppGlobal.getInstance().showDetailBarAction("CustomFormList.setCustomFormList");
            }
        } else {
            ll_bar.setVisibility(allowAddNew ? View.VISIBLE : View.GONE);
        }

        l_job_list_top.setVisibility(GC.TM() ? View.GONE : View.VISIBLE);
        // A blank job number falls back to the estimate. For example, jobnum " " and estNr "E7"
        // give "Est: E7 | Custom Forms" for Job forms; other types show only "Custom Forms".
        String prefix = "Job: " + jobnum;
        if (StringUtilis.strIsEmptyOrWhiteSpace(jobnum)) {
            prefix = "Est: " + estNr;
        }
        tv_num.setText(myType == EnumSB.FormTypes.Job ? prefix + " | Custom Forms" : "Custom Forms");
        if (GC.TM())
            AppGlobal.getInstance().setDetailBarLable(tv_num.getText().toString());

        if (formsList == null) {
            theList = new Vector<FormsDataH>();
        } else {
            // The Vector clone is shallow, so later changes to the caller's vector don't change
            // the rows built here, but the FormsDataH objects are shared.
            theList = (Vector<FormsDataH>) formsList.clone();
        }
        if (formTitlesByHeaderId == null) {
            _formTitlesByHeaderId = Collections.emptyMap();
        } else {
            _formTitlesByHeaderId = new HashMap<Long, String>(formTitlesByHeaderId);
        }

        // Fetched on each update so onNewForm and the chooser menu work from the templates for the
        // current myType.
        availableForms = GC.GetAvailableForms(myType);


        refreshList();
    }

    /**
     * One template opens a new form directly with HID 0. With none or several, the context menu on
     * btNewForm is opened, and onCreateContextMenu lists every template.
     */
    private void onNewForm() {
        if (availableForms.size() == 1) {
            presenter.onOpenForm(0, availableForms.elementAt(0).Id(), true);
            return;
        }

        if (getActivity() == null) {
            return;
        }
        getActivity().openContextMenu(btNewForm);
    }

    @Override
    public boolean canShowActionButtonDetail() {
        return allowAddNew;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Only the new-form button gets a menu. Each item id is the template's index in
        // availableForms, which onContextItemSelected relies on.
        if (view != btNewForm) {
            return;
        }
        menu.setHeaderTitle("Choose form");
        for (int i = 0; i < availableForms.size(); i++) {
            menu.add(Menu.NONE, i, Menu.NONE,
                    availableForms.elementAt(i).Name());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // If availableForms changed since the menu was built and the id is out of range, elementAt
        // throws and the selection is reported as not handled.
        try {
            int actIdx = item.getItemId();
            presenter.onOpenForm(0, availableForms.elementAt(actIdx).Id(), true);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Rebuilds the displayed rows from theList, notifies the adapter, then scrolls to the header
     * stored as current.
     */
    private void refreshList() {

        thelistData.clear();

        for (int i = 0; i < theList.size(); i++) {
            FormsDataH itemData = theList.get(i);

            // Only top-level headers (no parent HID) that are visible become rows.
            if (itemData.getParentHID() == null && itemData.isVisible()) {
                ViewListItem lItem = new ViewListItem();

                // Date text is the short date plus the medium time of fdate1, separated by a
                // space.
                lItem.date = CFUtils.fClientDate(itemData.getFdate1(),
                        java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT))
                        + " "
                        + CFUtils.fClientDate(itemData.getFdate1(),
                        java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM));
                lItem.name = itemData.getName();
                lItem.HID = itemData.getHID();
                lItem.FID = itemData.getFID();
                lItem.isSubmited = itemData.isSubmited();
                lItem.isSepar = itemData._asSeparator;
                lItem.sepDate = itemData._sepDate;
                // first and last compare against theList indexes, not displayed rows. For example,
                // if theList[0] is hidden, the first displayed row gets first=false.
                lItem.first = (i == 0);
                lItem.last = (i == (theList.size() - 1));
                String formTitle = _formTitlesByHeaderId.get(itemData.getHID());
                // Blank or missing titles become "", so getView hides the title view for that row.
                if (StringHelper.isEmptyOrWhiteSpace(formTitle)) {
                    formTitle = "";
                }
                lItem.title = formTitle;

                thelistData.addElement(lItem);
            }
        }
        adapter.notifyDataSetChanged();

        //make the current item visible
        int idxToScroll = 0;
        // The preference holds the current header HID; the default -1 matches no row, so the
        // target stays at 0.
        long selHdrId = GC.getPrfLong("VS_CUSTOM_FORMS_HID", -1);
        for (int i = 0; i < thelistData.size(); i++) {
            if (thelistData.elementAt(i).HID == selHdrId) {
                idxToScroll = i;
                // Forces the loop to end after the first match.
                i = 99999;
            }
        }
        // Scrolls only when the target lies outside the visible range; the <= test also catches a
        // target sitting in the last, possibly partial, visible slot.
        if (list.getFirstVisiblePosition() > idxToScroll
                || list.getLastVisiblePosition() <= idxToScroll) {
            list.setSelection(idxToScroll);
        }
    }

    /**
     * One display row copied from a FormsDataH header by refreshList.
     */
    public class ViewListItem {
        public String date;
        public String name;
        public String sepDate;
        public String title;
        public boolean isSepar;
        public boolean first;
        public boolean last;
        public long HID;
        public String FID;
        public boolean isSubmited = false;
        public boolean isCurrent = false;
    }

    public class ViewListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public GlobalController GC;

        public ViewListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setGC(GlobalController GC) {
            this.GC = GC;
        }

        @Override
        public int getCount() {
            // An empty list still reports one row, so the "no items" placeholder can be drawn.
            // getItemViewType gives 0 for it and 1 for real rows, and isEnabled makes it
            // unclickable.
            return thelistData.isEmpty() ? 1 : thelistData.size();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return thelistData.isEmpty() ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the placeholder row.
            return thelistData.isEmpty() ? null : thelistData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {

            return !thelistData.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (thelistData.isEmpty()) {
                TextView view = (TextView) mInflater.inflate(R.layout.view_items_not_available, parent, false);
                view.setText(R.string.custom_form_list_no_items_text);
                return view;
            }

            ViewHolder holder;

            // New row views cache their child views in a ViewHolder tag; recycled views reuse it
            // instead of searching again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.custom_form_list_item, null);
                holder = new ViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.list_item_form_date1);
                holder.name = (TextView) convertView.findViewById(R.id.list_item_form_name);
                holder.ll3 = (LinearLayout) convertView.findViewById(R.id.ll_custom_form_list_item);
                holder.title = (TextView) convertView.findViewById(R.id.list_item_form_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ViewListItem itemData = thelistData.get(position);
            holder.date.setText(itemData.date);
            holder.name.setText(itemData.name);


            holder.date.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);

            // Submitted forms get the pinky background and all others the plain one.
            if (itemData.isSubmited) {
                holder.ll3.setBackgroundResource(R.drawable.list_bg_pinky_nb);
            } else {
                holder.ll3.setBackgroundResource(R.drawable.list_bg_nb);
            }
            // highlight the currently selected form
            long selHdrId = GC.getPrfLong("VS_CUSTOM_FORMS_HID", -1);
            // Applied after the submitted background, so the current-form drawable wins even for a
            // submitted row.
            if (itemData.HID == selHdrId) {
                holder.ll3.setBackgroundResource(R.drawable.list_bg_nb_current);
            }

            // Hides the title view for blank titles so recycled rows don't keep an earlier title.
            if (StringHelper.isEmptyOrWhiteSpace(itemData.title)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(itemData.title);
            }


            return convertView;
        }

        public class ViewHolder {
            public TextView date;
            public TextView name;
            public TextView title;
            public LinearLayout ll3;
        }
    }
}
