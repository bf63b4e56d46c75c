/*
 * Shows the screen for adding or editing one product, service or bundle line on a job, with a
 * quantity stepper, price, description, tax code, knowledge-base list, custom fields and a "Part
 * of" equipment picker. The layout is inflated and wired in onCreateView. A JobPSPresenter created
 * in onCreate then fills the screen through the IJobPSView callbacks (setItemType, setProduct,
 * setService or setKit, setKBItems, setCFList, setJobLineCF, the message dialogs). When
 * submitting, it reads the user's input back through getQuantity, getPrice, getDescription,
 * getTaxCodeId and the equipment getters. The general, knowledge-base and custom-fields panels
 * share one area, and toogleViews shows one at a time. Equipment is loaded on the database thread
 * and handed to the main thread, and the choice comes back through onSelected. Presenter state is
 * saved in onPause and restored and refreshed on the first onResume after the presenter is
 * created.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.JobLine;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.KitInstance;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.iview.IJobPSView;
import com.bradetia.IServiceBridge.presenter.JobPSPresenter;
import com.bradetia.IServiceBridge.presenter.JobPresenter;
import com.bradetia.IServiceBridge.utils.OtherUtils;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.widget.SBSpinner.SBSpinner;
import com.bradetia.sb.ui.widget.SBSpinner.SBSpinnerItem;
import com.bradetia.servicebridge.EquipmentViewListItem;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.CFUtils;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.lineitem.LineItemFragment;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Acts as the view half of a presenter pair: the presenter pushes data in through the interface
 * methods below and pulls user input out through the getters. The fragment is also the
 * SpinnerSelector user, so equipment choices arrive in onSelected.
 */
public class FragmentJobPS extends BaseFragment implements IJobPSView, IAView, IAView.IActionButtonOwner, SpinnerSelector.ISpinnerUser {

    /**
     * Tab ids are ordered so that toogleViews can clamp any value below TAB_GENERAL up to the
     * general tab.
     */
    public static final int TAB_GENERAL = 1;
    public static final int TAB_KB = 2;
    public static final int TAB_CF = 3;

    public Button bt_job_part_of_equipment;
    public LinearLayout ll_job_ps_part_of_equipment;
    public EditText etQuantityTop;
    public EditText etPrice;
    public View _quantityMinus, _quantityPlus;
    public EditText etDesc;
    public TextView tvName;
    public ListView kblist;
    public ScrollView sv_general, sv_cf;
    public LinearLayout ll_job_ps_price, ll_job_ps_desc;
    public LinearLayout ll_job_equipment, ll_tabs;
    public Button bt_equipment;


    public TextView tv_disabledP;
    /**
     * Set by setItemType when the item type is ItemKit; while true, the custom-fields toggle is
     * hidden and any request for TAB_CF falls back to the general tab.
     */
    public boolean forKit = false;

    public GlobalController GC;
    /**
     * Replaced by setCFList and passed to the custom fields form on every setJobLineCF call, so
     * setCFList must run before setJobLineCF for the form to see the current list.
     */
    public Vector CFList = new Vector();
    public KBListViewAdapter adapter;

    public View ll_tax_layout;
    public Spinner sp_tax;
    public Spinner sp_job_part_of_equipment;

    public JobPSPresenter presenter;
    /**
     * True once a presenter has been created, so the first onResume restores and refreshes it;
     * onResume clears it, so later resumes skip that work.
     */
    public boolean _presenterNeedsRefresh;
    /**
     * Written on the database thread in initEquipmentSelector and read on the main thread when
     * building the picker and in onSelected; it stays null until the first equipment load has run.
     */
    private Vector<EquipmentItem> localEquipmentCache = null;
    public Button bt_cancel, btSubmit;
    public ProgressDialog dlg;
    public SpinnerSelector equipmentSelector;

    /**
     * Equipment the line is attached to: id 0 with empty strings means none. The values come from
     * the existing line or kit in setProduct, setService and setKit, or from the picker via
     * onSelected, and are returned to the presenter by the getters below.
     */
    public long _OSEquipmentId = 0;
    public String _OSEquipmentManufacturer = "";
    public String _OSEquipmentModelNumber = "";
    public String _OSEquipmentSerialNumber = "";

    public ToggleButton tb_general, tb_kb, tb_cf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same GlobalController instance is handed to the presenter in initializePresenter, so
        // both read the same shared state.
        GC = AppGlobal.getInstance().GC;

        this.adapter = new KBListViewAdapter(this.getActivity(), false);

        // The options menu is used only outside TM mode; in TM mode onResume puts the save action
        // on the detail bar instead.
        setHasOptionsMenu(!GC.TM());

        // One non-cancelable spinner dialog is built here and reused; the presenter shows and
        // dismisses it through showPSSaveProgress and hidePSSaveProgress.
        dlg = new ProgressDialog(getActivity());
        dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlg.setMessage(getString(R.string.str_wait_saving));
        dlg.setIndeterminate(true);
        dlg.setCancelable(false);
        // The presenter exists before onCreateView runs, so the click handlers wired in
        // initAndSetUI can call it.
        initializePresenter();

    }

    public LayoutInflater theInflater;
    public View thisFragmentView;

    public ViewGroup theContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because setJobLineCF later passes it to CustomFieldsForm to build
        // the custom field rows.
        theInflater = inflater;
        theContainer = container;
        thisFragmentView = inflater.inflate(R.layout.job_ps, container, false);
        // If the layout cannot be inflated, the host activity is finished and no view is returned.
        if (thisFragmentView == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }

        // This must run after thisFragmentView is assigned, because findViewById below looks views
        // up inside that root.
        initAndSetUI();

        return thisFragmentView;
    }

    /**
     * Looks views up inside this fragment's inflated layout rather than the activity's, so it only
     * works after onCreateView has set thisFragmentView.
     */
    public View findViewById(int Id) {
        return thisFragmentView.findViewById(Id);
    }

    @Override
    public void initializePresenter() {
        presenter = new JobPSPresenter(this, AppGlobal.getInstance().GC);
        _presenterNeedsRefresh = true; //state is not known
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the saved state first, then refreshes, so the refresh fills the views from the
        // restored state.
        if (_presenterNeedsRefresh) {
            _presenterNeedsRefresh = false; //avoid multiple refresh
            presenter.onRestoreState();
            presenter.onRefresh();
        }

        AppGlobal.getInstance().setDetailBarState(GlobalController.STATE_JOB_INSERT_PSK);
        // In TM mode the in-layout Add/Save and Cancel buttons are hidden, and a detail-bar action
        // runs the same check-then-submit as btSubmit.
        if (GC.TM()) {
            btSubmit.setVisibility(View.GONE);
            bt_cancel.setVisibility(View.GONE);
            AppGlobal.getInstance().setDetailBarAction("Save", new OnClickListener() {
                public void onClick(View v) {
                    if (FragmentJobPS.this.presenter.checkCanSubmit()) {
                        FragmentJobPS.this.presenter.onSubmit();
                    }
                }
            }, "JobPS.onResume");
        }
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the base pause; the presenter's state is saved afterwards
        // and read back by onRestoreState in onResume.
        hideKeyboard();
        super.onPause();
        presenter.onSaveState();
    }

    /**
     * Does nothing when the fragment is detached; otherwise it asks the input method to hide the
     * keyboard for the window of each of the three text fields.
     */
    private void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPrice.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(etDesc.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(etQuantityTop.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Runs in two hops. On the database thread the equipment list is filtered, by job on a PBT
     * backend or otherwise by customer and location, and the result is captured. On the main
     * thread the spinner is then rebuilt from that list.
     */
    private void initEquipmentSelector(final long locationId, final long customerId, final long jobId) {
        GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                if (GC.IsBackendPBT()) {
                    GC.filterEquipmentItems(jobId);
                } else {
                    GC.filterEquipmentItems(customerId, locationId);
                }
                localEquipmentCache = GC.EquipmentItemsCurrentCache;
                GC.getAppController().postMainRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // valuesV holds the row items for the special layout and ds holds the
                        // id/label pairs; the two are filled in step so the same index refers to
                        // the same equipment.
                        Vector valuesV = new Vector();
                        Vector<SpinnerSelector.SpinnerDataSource> ds = new Vector<>();
                        // Position 0 is "<None>" with id 0, paired with a placeholder
                        // EquipmentItem so both lists stay aligned; onSelected treats id 0 as
                        // clearing the equipment.
                        ds.add(new SpinnerSelector.SpinnerDataSource(0, "<None>"));
                        EquipmentViewListItem vf = new EquipmentViewListItem();
                        vf.eqItem = new EquipmentItem(true);
                        valuesV.addElement(vf);
                        for (EquipmentItem ei : localEquipmentCache) {
                            // only active equipment is listed
                            if (ei.getStatusID() != 1L) {
                                continue;
                            }
                            // The label is left-padded according to the item's row level, which
                            // indents child equipment under its parent; the spinner id is the
                            // item's OSEquipID.
                            ds.add(new SpinnerSelector.SpinnerDataSource(ei.getOSEquipID(), CFUtils.padLeft(ei.toStringWithSerial(), ei.getRowLevel())));
                            vf = new EquipmentViewListItem();
                            vf.eqItem = ei;
                            valuesV.addElement(vf);
                        }
                        // The selector is created once with the "Part of" title and the special
                        // row layout; later loads reinit the same instance with the new data
                        // source.
                        if (equipmentSelector == null) {
                            equipmentSelector = new SpinnerSelector(sp_job_part_of_equipment, ds, FragmentJobPS.this, 0, "Part of");
                            equipmentSelector.setSpecialItemLayout(1, valuesV);
                        } else {
                            equipmentSelector.reinit(sp_job_part_of_equipment, ds, FragmentJobPS.this, 0);
                        }
                        // Preselects the current _OSEquipmentId, which setProduct, setService and
                        // setKit assign before calling this method.
                        equipmentSelector.compile(_OSEquipmentId, valuesV);
                    }
                });
            }
        });
    }

    /**
     * Builds one entry per cached tax code, titled as the name, " - ", the formatted rate and "%".
     * Inactive codes stay in the list but are flagged hidden. The SBSpinner is also told whether
     * the given id is 0, and nothing is built when the fragment is detached.
     */
    private void setupTaxSpinner(long taxCodeId) {
        ArrayList<SBSpinnerItem> items = new ArrayList<>();
        for (TaxCode tc : GC.get_TaxCodeCash()) {
            SBSpinnerItem item = new SBSpinnerItem();
            item._id = tc.getTaxCodeId();
            item._title = tc.getTaxCodeName() + " - " + StringHelper.formatReal(tc.getTaxRate()) + "%";
            item._isHidden = !tc.isActive();
            items.add(item);
        }
        Activity activity = getActivity();
        if (activity != null) {
            SBSpinner localSBSpinner = new SBSpinner(this.sp_tax, activity.getLayoutInflater(), taxCodeId == 0L);
            localSBSpinner.setItems(items);
            localSBSpinner.setSelectedItem(taxCodeId);
        }
    }

    /**
     * The tab bar appears only when the caller allows it and at least one of the knowledge-base or
     * custom-fields features is on. Visibility is only written when it would change. Example:
     * TAB_CF while forKit is true falls back to general; TAB_KB with the knowledge base off also
     * falls back to general.
     */
    private void toogleViews(int tab, boolean showTabs) {

        boolean show_tabs = showTabs && (GC.KnowledgeBaseEnabled() || GC.AllowJobLinesCustomFields());
        if (show_tabs) {
            if (ll_tabs.getVisibility() != View.VISIBLE) {
                ll_tabs.setVisibility(View.VISIBLE);
            }
        } else {
            if (ll_tabs.getVisibility() != View.GONE) {
                ll_tabs.setVisibility(View.GONE);
            }
        }

        if (GC.KnowledgeBaseEnabled()) {
            tb_kb.setVisibility(View.VISIBLE);
        } else {
            tb_kb.setVisibility(View.GONE);
        }

        if (GC.AllowJobLinesCustomFields() && !forKit) {
            tb_cf.setVisibility(View.VISIBLE);
        } else {
            tb_cf.setVisibility(View.GONE);
        }

        // Clamps 0 or negative tab values to the general tab; a value above TAB_CF matches no case
        // below, so the panels keep their current visibility.
        if (tab < TAB_GENERAL) {
            tab = TAB_GENERAL;
        }

        // fall back to the general tab if the requested one is not available
        if (tab == TAB_KB && !GC.KnowledgeBaseEnabled()) {
            tab = TAB_GENERAL;
        }
        if (tab == TAB_CF && (!GC.AllowJobLinesCustomFields() || forKit)) {
            tab = TAB_GENERAL;
        }

        switch (tab) {
            case TAB_GENERAL:
                if (sv_general.getVisibility() != View.VISIBLE) {
                    sv_general.setVisibility(View.VISIBLE);
                }
                if (kblist.getVisibility() != View.GONE) {
                    kblist.setVisibility(View.GONE);
                }
                if (sv_cf.getVisibility() != View.GONE) {
                    sv_cf.setVisibility(View.GONE);
                }
                break;
            case TAB_KB:
                if (sv_general.getVisibility() != View.GONE) {
                    sv_general.setVisibility(View.GONE);
                }
                if (kblist.getVisibility() != View.VISIBLE) {
                    kblist.setVisibility(View.VISIBLE);
                }
                if (sv_cf.getVisibility() != View.GONE) {
                    sv_cf.setVisibility(View.GONE);
                }
                break;
            case TAB_CF:
                if (sv_general.getVisibility() != View.GONE) {
                    sv_general.setVisibility(View.GONE);
                }
                if (kblist.getVisibility() != View.GONE) {
                    kblist.setVisibility(View.GONE);
                }
                if (sv_cf.getVisibility() != View.VISIBLE) {
                    sv_cf.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Clicking a ToggleButton flips only that button, so all three are reset here so that just
        // the button for the shown tab is checked.
        tb_general.setChecked(tab == TAB_GENERAL);
        tb_kb.setChecked(tab == TAB_KB);
        tb_cf.setChecked(tab == TAB_CF);

        // Opening the knowledge-base list closes any keyboard left open from the general tab's
        // text fields.
        if (tab == TAB_KB) {
            hideKeyboard();
        }
    }

    @Override
    public long getOSEquipmentId() {
        return _OSEquipmentId;
    }

    @Override
    public String getOSEquipmentManufacturer() {
        return _OSEquipmentManufacturer;
    }

    @Override
    public String getOSEquipmentModelNumber() {
        return _OSEquipmentModelNumber;
    }

    @Override
    public String getOSEquipmentSerialNumber() {
        return _OSEquipmentSerialNumber;
    }

    /**
     * Returns the tax spinner's selected item id; setupTaxSpinner fills that spinner with items
     * whose ids are tax code ids.
     */
    @Override
    public long getTaxCodeId() {
        return this.sp_tax.getSelectedItemId();
    }

    @Override
    public void setCFList(Vector fields) {
        CFList = new Vector();
        for (int i = 0; i < fields.size(); i++) {
            CFList.add(fields.elementAt(i));
        }
    }

    @Override
    public void initAndSetUI() {

        sp_job_part_of_equipment = (Spinner) findViewById(R.id.sp_job_part_of_equipment);

        bt_job_part_of_equipment = (Button) findViewById(R.id.bt_job_part_of_equipment);
        // The button shows the "Part of:" label and opens the equipment spinner's dropdown when
        // tapped.
        bt_job_part_of_equipment.setText(Html.fromHtml("<b>Part of:</b>"));
        bt_job_part_of_equipment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sp_job_part_of_equipment.performClick();
            }
        });

        tvName = (TextView) findViewById(R.id.tv_job_ps_name);

        etDesc = (EditText) findViewById(R.id.et_job_ps_desc);
        btSubmit = (Button) findViewById(R.id.bt_job_ps_submit);
        btSubmit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The button is disabled only after a submit has started, to block a second tap.
                // The OK buttons in the no-quantity, no-price and cannot-add-bundle dialogs enable
                // it again.
                if (FragmentJobPS.this.presenter.checkCanSubmit()) {
                    FragmentJobPS.this.presenter.onSubmit();
                    btSubmit.setEnabled(false);
                }
            }
        });

        bt_cancel = (Button) findViewById(R.id.bt_job_ps_submit_not);
        bt_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                closeSelf();
            }
        });

        tv_disabledP = (TextView) findViewById(R.id.tv_job_ps_price_dis);

        etPrice = (EditText) findViewById(R.id.et_job_ps_price);
        // Price and quantity fields get the same number input filter used by LineItemFragment.
        LineItemFragment.addNumberInputFilter(etPrice);

        etQuantityTop = (EditText) findViewById(R.id.et_job_ps_quantity_top);
        LineItemFragment.addNumberInputFilter(etQuantityTop);

        _quantityMinus = findViewById(R.id.job_ps_quantity_minus);
        _quantityMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The delegate allows a decrement only while the integer quantity is above 0,
                    // so "1" can step to "0" but not below. A null result leaves the field as it
                    // was, and any exception is swallowed.
                    String result = LineItemFragment.alterQuantity(etQuantityTop.getText().toString(), new LineItemFragment.AlterQuantityDelegate() {
                        @Override
                        public boolean beforeAlterCheck(int quantityInteger) {
                            return quantityInteger > 0;
                        }
                        @Override
                        public int alter(int quantityInteger) {
                            return quantityInteger - 1;
                        }
                    });
                    if (result != null) {
                        etQuantityTop.setText(result);
                        // Moves the cursor to the end of the new text so that further typing
                        // appends.
                        etQuantityTop.setSelection(result.length());
                    }
                } catch (Exception ex) {
                }
            }
        });

        _quantityPlus = findViewById(R.id.job_ps_quantity_plus);
        _quantityPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String result = LineItemFragment.alterQuantity(etQuantityTop.getText().toString(), new LineItemFragment.AlterQuantityDelegate() {
                        @Override
                        public boolean beforeAlterCheck(int quantityInteger) {
                            // Increments are allowed only below 999999, so "999998" steps to
                            // "999999" and stops there.
                            return quantityInteger < 999999;
                        }

                        @Override
                        public int alter(int quantityInteger) {
                            return quantityInteger + 1;
                        }

                    });
                    if (result != null) {
                        etQuantityTop.setText(result);
                        etQuantityTop.setSelection(result.length());
                    }
                } catch (Exception ex) {
                }
            }
        });

        tv_disabledP.setVisibility(View.GONE);

        ll_job_ps_price = (LinearLayout) findViewById(R.id.ll_job_ps_price);

        ll_job_ps_desc = (LinearLayout) findViewById(R.id.ll_job_ps_description);
        ll_job_ps_part_of_equipment = (LinearLayout) findViewById(R.id.ll_job_ps_part_of_equipment);


        ll_job_equipment = (LinearLayout) findViewById(R.id.ll_job_ps_equipment);
        // Starts from the global equipment switch alone; setItemType later narrows this to product
        // lines.
        ll_job_equipment.setVisibility(GC.EquipmentEnabled() ? View.VISIBLE : View.GONE);

        bt_equipment = (Button) findViewById(R.id.bt_job_equipment);
        bt_equipment.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                presenter.onAddEquipment();
            }
        });

        sv_general = (ScrollView) findViewById(R.id.sv_job_ps);
        ll_tabs = (LinearLayout) findViewById(R.id.ll_job_ps_tabs);
        sv_cf = (ScrollView) findViewById(R.id.sv_job_ps_cf);

        kblist = (ListView) findViewById(R.id.lv_job_ps_kb_list);
        // The knowledge-base adapter attaches to the list here; setKBItems later refreshes its
        // contents.
        adapter.adoptListView(kblist);

        tb_general = (ToggleButton) findViewById(R.id.tb_ps_general);
        tb_general.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                FragmentJobPS.this.toogleViews(TAB_GENERAL, true);
            }
        });
        tb_kb = (ToggleButton) findViewById(R.id.tb_ps_kb);
        tb_kb.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                FragmentJobPS.this.toogleViews(TAB_KB, true);
            }
        });
        tb_cf = (ToggleButton) findViewById(R.id.tb_ps_cf);
        tb_cf.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                FragmentJobPS.this.toogleViews(TAB_CF, true);
            }
        });

        // Opens on the general tab with the tab bar hidden; setItemType and the
        // setProduct/setService/setKit calls later repeat this with tabs allowed.
        toogleViews(TAB_GENERAL, false);

        sp_tax = (Spinner) findViewById(R.id.job_ps_tax_spinner);
        ll_tax_layout = findViewById(R.id.job_ps_tax_layout);
        resetUI();
    }

    @Override
    public void resetUI() {
        // Default values: quantity "1", price "0.00", and the read-only price label copying the
        // price text. The same reset is used when a null product, service or kit is passed in.
        tvName.setText("");
        etQuantityTop.setText("1");
        etPrice.setText("0.00");
        tv_disabledP.setText(etPrice.getText());
        etDesc.setText("");
    }

    /**
     * Returns null instead of throwing when the text is not a number, for example an empty field
     * or ".".
     */
    @Override
    public Double getQuantity() {
        try {
            return Double.parseDouble(etQuantityTop.getText().toString());
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    @Override
    public Double getPrice() {
        try {
            return Double.parseDouble(etPrice.getText().toString());
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    @Override
    public String getDescription() {
        return etDesc.getText().toString();
    }

    @Override
    public void setItemType(int itemType, boolean editFlag, boolean inBundle) {
        if (!editFlag) {
            this.btSubmit.setText("  Add  ");
            AppGlobal.getInstance().setDetailBarActionTitle("Add");
        } else {
            this.btSubmit.setText(" Save ");
            AppGlobal.getInstance().setDetailBarActionTitle("Save");
        }

        ll_job_equipment.setVisibility(
                GC.EquipmentEnabled() &&
                        itemType == EnumSB.JobItemType.ItemProd &&
                        !JobPresenter.FromNewJobCame(GC)
                        ? View.VISIBLE : View.GONE);

        ll_job_ps_part_of_equipment.setVisibility(
                GC.EquipmentEnabled() &&
                        !JobPresenter.FromNewJobCame(GC) &&
                        !inBundle
                        ? View.VISIBLE : View.GONE);

        forKit = (itemType == EnumSB.JobItemType.ItemKit);
        toogleViews(TAB_GENERAL, true);
    }

    @Override
    public void setPriceQuantityEditable(boolean priceEditable, boolean quantityEditable, boolean priceVisible, boolean descriptionEditable) {
        etPrice.setVisibility(priceEditable ? View.VISIBLE : View.GONE);
        tv_disabledP.setVisibility(priceEditable ? View.GONE : View.VISIBLE);
        ll_job_ps_price.setVisibility(priceVisible ? View.VISIBLE : View.GONE);
        etQuantityTop.setEnabled(quantityEditable);
        _quantityMinus.setEnabled(quantityEditable);
        _quantityPlus.setEnabled(quantityEditable);
        etDesc.setEnabled(descriptionEditable);
    }

    @Override
    public void setProduct(Product product) {
        if (product == null) {
            resetUI();
            return;
        }

        toogleViews(TAB_GENERAL, true);

        adapter.SetGrouped(false);

        String cs = "";

        String pn = product.getSerialNumber();
        if (pn != null && pn.trim().length() > 0) {
            cs = "<b>" + pn + "</b> - ";
        }

        cs = cs + product.getItemName();
        tvName.setText(Html.fromHtml(cs));

        etQuantityTop.setText(CFUtils.Dbl2Str(product._qty));
        // The price is formatted with WSParam.FORMAT_DOUBLE, and the read-only label copies the
        // resulting text.
        String strPrice = WSParam.FORMAT_DOUBLE.format(product.getPrice());
        etPrice.setText(strPrice);
        tv_disabledP.setText(etPrice.getText());

        etDesc.setText(product.getItemDescription());
        etDesc.setEnabled(true);
        ll_job_ps_desc.setVisibility(View.VISIBLE);

        // The job from presenter.jobID supplies the equipment filter and the tax-visibility rule.
        // When an existing line is being edited, its equipment and tax code are used; otherwise
        // the product's own tax code is used.
        Job job = GC.findJob(presenter.jobID);
        JobLine line = presenter.line;
        if (line != null) {
            _OSEquipmentId = line.getOSEquipmentId();
            _OSEquipmentManufacturer = line.getOSEquipmentManufacturer();
            _OSEquipmentModelNumber = line.getOSEquipmentModelNumber();
            _OSEquipmentSerialNumber = line.getOSEquipmentSerialNumber();
            // The "Part of" label is rewritten only for a nonzero id; with id 0 it keeps whatever
            // text it already had.
            if (_OSEquipmentId != 0) {
                bt_job_part_of_equipment.setText(Html.fromHtml("<b>Part of:</b> " + _OSEquipmentManufacturer + " " + _OSEquipmentModelNumber + " (" + _OSEquipmentSerialNumber + ")"));
            }
            this.setupTaxSpinner(line.getTaxCodeId());
        } else {
            this.setupTaxSpinner(product.getTaxCodeId());
        }
        initEquipmentSelector(job.getLocationId(), job.getCustomerID(), job.getJobID());
        // The tax row is shown only when the device tax model type is 1 and the job's tax
        // calculation type is not 2.
        final boolean showTax = (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1 &&
                job.getTaxCalculationType() != 2);
        ll_tax_layout.setVisibility(showTax ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setService(Service service) {
        if (service == null) {
            resetUI();
            return;
        }

        toogleViews(TAB_GENERAL, true);

        adapter.SetGrouped(false);

        String cs = "";

        String sn = service.getSerialNumber();
        if (sn != null && sn.trim().length() > 0) {
            cs = "<b>" + sn + "</b> - ";
        }

        cs = cs + service.getItemName();
        tvName.setText(Html.fromHtml(cs));
        etQuantityTop.setText(CFUtils.Dbl2Str(service._qty));
        String strPrice = WSParam.FORMAT_DOUBLE.format(service.getPrice());
        etPrice.setText(strPrice);
        tv_disabledP.setText(etPrice.getText());
        etDesc.setText(service.getItemDescription());
        etDesc.setEnabled(true);
        ll_job_ps_desc.setVisibility(View.VISIBLE);

        Job job = GC.findJob(presenter.jobID);
        JobLine line = presenter.line;
        if (line != null) {
            _OSEquipmentId = line.getOSEquipmentId();
            _OSEquipmentManufacturer = line.getOSEquipmentManufacturer();
            _OSEquipmentModelNumber = line.getOSEquipmentModelNumber();
            _OSEquipmentSerialNumber = line.getOSEquipmentSerialNumber();
            if (_OSEquipmentId != 0L) {
                bt_job_part_of_equipment.setText(Html.fromHtml("<b>Part of:</b> " + _OSEquipmentManufacturer + " " + _OSEquipmentModelNumber + " (" + _OSEquipmentSerialNumber + ")"));
            }
            this.setupTaxSpinner(line.getTaxCodeId());
        } else {
            this.setupTaxSpinner(service.getTaxCodeId());
        }

        initEquipmentSelector(job.getLocationId(), job.getCustomerID(), job.getJobID());

        final boolean showTax = (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1 &&
                job.getTaxCalculationType() != 2);

        ll_tax_layout.setVisibility(showTax ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setKBItems(Vector kbItems) {
        Vector appKBItems = new Vector();
        if (!OtherUtils.vempty(kbItems)) {
            appKBItems = (Vector) kbItems.clone();
        }
        adapter.refreshList(appKBItems);
    }

    @Override
    public void setKit(Kit _kit) {
        if (_kit == null) {
            resetUI();
            return;
        }

        toogleViews(TAB_GENERAL, true);

        adapter.SetGrouped(true);

        String cs = "";

        String sn = _kit.getKitNumber();
        if (sn != null && sn.trim().length() > 0) {
            cs = "<b>" + sn + "</b> - ";
        }
        cs = cs + _kit.getKitName();
        tvName.setText(Html.fromHtml(cs));
        etQuantityTop.setText(CFUtils.Dbl2Str(_kit._qty));
        etPrice.setText("");
        tv_disabledP.setText(etPrice.getText());
        etDesc.setText(_kit.getKitDescription());
        etDesc.setEnabled(true);
        ll_job_ps_desc.setVisibility(View.VISIBLE);
        ll_tax_layout.setVisibility(View.GONE);

        Job job = GC.findJob(presenter.jobID);
        KitInstance kit = presenter.kitInstance;
        if (kit != null) {

            _OSEquipmentId = kit.getOSEquipmentId();
            _OSEquipmentManufacturer = kit.getOSEquipmentManufacturer();
            _OSEquipmentModelNumber = kit.getOSEquipmentModelNumber();
            _OSEquipmentSerialNumber = kit.getOSEquipmentSerialNumber();

            if (_OSEquipmentId != 0L) {
                bt_job_part_of_equipment.setText(Html.fromHtml("<b>Part of:</b> " + _OSEquipmentManufacturer + " " + _OSEquipmentModelNumber + " (" + _OSEquipmentSerialNumber + ")"));
            }

        }
        initEquipmentSelector(job.getLocationId(), job.getCustomerID(), job.getJobID());
    }

    @Override
    public void notifySaved() {
        hideKeyboard();
    }

    @Override
    public void showNoQuantityMessage() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(getString(R.string.str_no_quantity));
        alertDialog.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                btSubmit.setEnabled(true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etQuantityTop, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        alertDialog.show();
    }

    @Override
    public void showNoPriceMessage() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(getString(R.string.str_no_price));
        alertDialog.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                btSubmit.setEnabled(true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etPrice, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        alertDialog.show();
    }

    @Override
    public void showKitCannotBeAdded() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Cannot add bundle");
        alertDialog.setMessage(getString(R.string.str_kit_cannot_be_added));
        alertDialog.setButton(getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                btSubmit.setEnabled(true);
            }
        });
        alertDialog.show();
    }

    @Override
    public void closeSelf() {
        hideKeyboard();
        if (GC.TM()) {
            AppGlobal.getInstance().backToSomeDetailView();
        } else {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    }

    /**
     * The job line most recently shown in the custom fields form; it is set only when setJobLineCF
     * gets a non-null line.
     */
    public JobLine currentItem;
    public CustomFieldsForm cFieldsForm = null;

    @Override
    public void setJobLineCF(JobLine item) {
        if (item == null) {
            if (cFieldsForm != null) {
                cFieldsForm.clearForm();
            }
            SysLog.print("setJobLineCF. item==null. return");
            return;
        }
        currentItem = item;

        LinearLayout stepsHolder = (LinearLayout) this.findViewById(R.id.ll_custom_fields_container);
        if (cFieldsForm == null) {
            cFieldsForm = new CustomFieldsForm(presenter, stepsHolder, theInflater, getActivity());
        }
        cFieldsForm.setCFList(CFList);

        if (item.getLineType() == 1) {
            cFieldsForm.setNoItemsMessage(getString(R.string.job_line_custom_fields_fragment_no_product_items_text));
        }
        if (item.getLineType() == 0) {
            cFieldsForm.setNoItemsMessage(getString(R.string.job_line_custom_fields_fragment_no_service_items_text));
        }

        cFieldsForm.displayCustomFields(currentItem, true);

        ScrollView sv = (ScrollView) this.findViewById(R.id.sv_job_ps_cf);
        sv.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void showTaxMustBeSelected() {
        new androidx.appcompat.app.AlertDialog.Builder(this.getActivity())
                .setTitle("Item could not be saved")
                .setMessage("Item must have a tax selected")
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void showPSSaveProgress() {
        if (dlg != null) {
            dlg.show();
        }
    }

    @Override
    public void hidePSSaveProgress() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    @Override
    public boolean canShowActionButtonDetail() {
        return true;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSelected(long selectedProductID, String selectedProductName, int spinnerCode) {
        _OSEquipmentId = selectedProductID;
        if (selectedProductID == 0) {
            _OSEquipmentManufacturer = "";
            _OSEquipmentModelNumber = "";
            _OSEquipmentSerialNumber = "";
            bt_job_part_of_equipment.setText(Html.fromHtml("<b>Part of:</b>"));
            return;
        }
        for (EquipmentItem ei : localEquipmentCache) {
            if (ei.GetId() == selectedProductID) {
                _OSEquipmentManufacturer = ei.getManufac();
                _OSEquipmentModelNumber = ei.getModelNo();
                _OSEquipmentSerialNumber = ei.getSerialNumber();
                bt_job_part_of_equipment.setText(Html.fromHtml("<b>Part of:</b> " + ei.toStringWithSerial()));
                return;
            }
        }
    }
}
