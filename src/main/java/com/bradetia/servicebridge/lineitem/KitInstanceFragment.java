/*
 * Shows one kit instance for a service schedule, with editable quantity and description, optional
 * Submit/Cancel buttons, and, in one tax mode, a per-item tax code picker for kit products and
 * services that have no tax code. onCreate reads the arguments, retrieveDataRunnable loads the
 * kit, instance, tax codes and equipment item, and onContentViewCreated then builds the views from
 * those fields, so the load has to finish before the views are built. The caller reads the result
 * through getQuantity, getDescription and getKitLinkIdToTaxMap, and receives button clicks through
 * the listener set with setListener.
 */
package com.bradetia.servicebridge.lineitem;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.Kit;
import com.bradetia.IServiceBridge.data.entity.Product;
import com.bradetia.IServiceBridge.data.entity.Service;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleKitInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitInstanceFragment extends StateFragment {
    public static final String ARG_KIT_ID = "package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_KIT_ID";
    public static final String ARG_KIT_INSTANCE_ENTITY_ID = "package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_KIT_INSTANCE_ENTITY_ID";
    public static final String ARG_SHOW_EDIT_BUTTONS = "package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_SHOW_EDIT_BUTTONS";
    public static final String ARG_EQUIPMENT_ITEM_ID = "package com.bradetia.servicebridge.lineitem.KitInstanceFragment.ARG_EQUIPMENT_ITEM_ID";

    public interface KitInstanceFragmentListener {
        public void onCancelClicked();
        public void onSubmitClicked();
    }

    /**
     * Zero sentinel that getQuantity returns for text that is unparsable or zero; since it equals
     * zero, callers can test the result against zero.
     */
    public static final BigDecimal INVALID_QUANTITY = new BigDecimal("0");
    private Kit _kit;
    /**
     * Tax codes from the cached list, keyed by tax code id; a later code with the same id replaces
     * an earlier one, and the popup offers every value.
     */
    private Map<Long, TaxCode> _taxMap = new HashMap<Long, TaxCode>();
    /**
     * Kit link id of each listed product or service mapped to its chosen tax code; a null value
     * means the item is listed but no code has been picked yet.
     */
    private Map<Long, TaxCode> _kitLinkToTaxCodeMap = new HashMap<Long, TaxCode>();
    private EditText _quantityEdit;
    private EditText _descriptionEdit;
    public View _quantityMinus;
    public View _quantityPlus;
    private ServiceScheduleKitInstance _kitInstance;
    private boolean _initialStart;
    private long _kitId;
    private long _kitInstanceId;
    private boolean _showEditButtons;
    private KitInstanceFragmentListener _listener;
    private long _equipmentItemId;
    private EquipmentItem _equipmentItem;
    private boolean _isGlobalTaxMode;
    /**
     * Appends a filter to the existing ones instead of replacing them, so filters already set on
     * the field keep working.
     */
    private void addNumberInputFilter(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);

        // Limits the quantity to 6 integer digits and 7 fractional digits
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                // Builds the text as it would read after the edit, so the digit limits are checked
                // on the whole value and not only on the typed characters.
                String result =
                        dest.toString().substring(0, dstart)
                                + source.subSequence(start, end)
                                + dest.toString().substring(dend);
                try {

                    String trailingString = "";
                    // True only when the edit deletes exactly a "." (empty source, replaced range
                    // is the point); the point is then kept if removing it would break the integer
                    // limit.
                    if (dest.subSequence(dstart, dend).toString().equals(".") && (start - end == 0)) {
                        trailingString = ".";
                    }

                    // A trailing point gives one part, for example "123." splits to ["123"], and a
                    // leading point gives an empty first part, so ".5" passes the integer check.
                    String[] numbers = result.split("\\.");

                    // Example: turning "123456.78" into "12345678" by deleting the point returns
                    // ".", which puts the point back; any other edit that makes the integer part
                    // longer than six digits returns "", which drops the inserted text.
                    if (numbers.length > 0 && numbers[0].length() > 6) {
                        return trailingString;
                    }

                    // Eight or more fractional digits reject the inserted text, for example typing
                    // a digit after "1.1234567".
                    if (numbers.length > 1 && numbers[1].length() > 7) {
                        return "";
                    }

                } catch (Exception e) {}

                // Null accepts the edit unchanged; an exception in the checks also ends here, so
                // such edits are let through.
                return null;
            }
        };
        newFilters[filters.length] = filter;
        editText.setFilters(newFilters);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_kit_instance, container, false);
    }

    @Override
    public void onContentViewCreated(final View view) {
        super.onContentViewCreated(view);

        // The buttons stay hidden unless the caller asked for them; the listener must be set
        // before either button is clicked.
        if (_showEditButtons) {
            view.findViewById(R.id.kit_instance_fragment_edit_button_layout).setVisibility(View.VISIBLE);
            Button submitButton = (Button) view.findViewById(R.id.kit_instance_fragment_submit_button);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _listener.onSubmitClicked();
                }
            });

            // An instance that already has a database entity id is being edited, so the button
            // label changes to Save; otherwise the label from the layout is kept.
            if (_kitInstance.getDBEntityId() != null) {
                submitButton.setText(" Save ");
            }

            view.findViewById(R.id.kit_instance_fragment_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _listener.onCancelClicked();
                }
            });
        }

        String sku = _kitInstance.getSku();
        StringBuilder builder = new StringBuilder(
                sku != null && sku.trim().length() > 0 ? "<b>" + sku + "</b> - " : "");
        builder.append(_kitInstance.getName());
        ((TextView)view.findViewById(R.id.kit_instance_fragment_name)).setText(Html.fromHtml(builder.toString()));
        _quantityEdit = (EditText)view.findViewById(R.id.kit_instance_quantity_edit);
        _descriptionEdit = (EditText) view.findViewById(R.id.kit_instance_description_edit);
        _quantityMinus = view.findViewById(R.id.kit_instance_fragment_quantity_minus);
        _quantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newQuantity = null;
                try {
                    // The delegate decrements only when the integer value is above 0, so the minus
                    // button never goes below zero; a null result leaves the text unchanged.
                    newQuantity = LineItemFragment.alterQuantity(_quantityEdit.getText().toString(), new LineItemFragment.AlterQuantityDelegate() {
                        @Override
                        public boolean beforeAlterCheck(int quantityInteger) {
                            if (quantityInteger > 0) {
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public int alter(int quantityInteger) {
                            return --quantityInteger;
                        }
                    } );

                    if (newQuantity != null) {
                        _quantityEdit.setText(newQuantity);
                        // Puts the cursor at the end of the new text so that further typing
                        // appends.
                        _quantityEdit.setSelection(newQuantity.length());
                    }
                } catch (Exception e) {
                    // Any failure while changing the quantity is ignored and the field keeps its
                    // text.
                    return;
                }
            }
        });

        _quantityPlus = view.findViewById(R.id.kit_instance_fragment_quantity_plus);
        _quantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newQuantity = null;
                try {
                    newQuantity = LineItemFragment.alterQuantity(_quantityEdit.getText().toString(), new LineItemFragment.AlterQuantityDelegate() {
                        @Override
                        public boolean beforeAlterCheck(int quantityInteger) {
                            // 999999 is the largest six-digit integer, matching the input filter's
                            // integer limit, so the plus button stops there.
                            if (quantityInteger < 999999) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                        @Override
                        public int alter(int quantityInteger) {
                            return ++quantityInteger;
                        }
                    } );

                    if (newQuantity != null) {
                        _quantityEdit.setText(newQuantity);
                        _quantityEdit.setSelection(newQuantity.length());
                    }
                } catch (Exception e) {
                    return;
                }

            }
        });

        // Fields are filled from the instance only on first creation, so text the views restore
        // after recreation is not overwritten.
        if (_initialStart) {
            _quantityEdit.setText(StringHelper.formatQuantityEdit(_kitInstance.getQuantity()));
            _descriptionEdit.setText(_kitInstance.getDescription());
        }

        // The filter is attached after the initial text is set, so that formatted value is not
        // checked against the digit limits.
        addNumberInputFilter(_quantityEdit);
        // Despite its name, this flag is true when GC.disallowQuantityChanges() returns false, and
        // it enables the field and both buttons.
        boolean disallowQuantityEditChanges = !GC.disallowQuantityChanges();
        _quantityEdit.setEnabled(disallowQuantityEditChanges);
        _quantityMinus.setEnabled(disallowQuantityEditChanges);
        _quantityPlus.setEnabled(disallowQuantityEditChanges);

        // The tax section is built only in global tax mode, with a loaded kit and a tax
        // calculation type other than 2; _kit is null when only a kit instance id was passed.
        if (!_isGlobalTaxMode) {
            return;
        }

        if (_kit == null) {
            return;
        }

        // _equipmentItem is loaded only in global tax mode, so this check has to come after the
        // mode check above.
        if (_equipmentItem.ServiceSchedule.getTaxCalculationType() == 2) {
            return;
        }

        View taxSection = view.findViewById(R.id.kit_instance_fragment_item_tax_section);
        ArrayList<Product> productList = new ArrayList<Product>(2);
        ArrayList<Product> kitListProductList = new ArrayList<Product>(_kit.KitProducts);

        for (int i = 0; i < kitListProductList.size(); i++) {
            Product product = kitListProductList.get(i);
            // Only items with tax code id 0 get a row; each one is registered with a null code
            // until the user picks one.
            if (product.getTaxCodeId() != 0) {
                continue;
            }

            productList.add(product);
            _kitLinkToTaxCodeMap.put(product.getKitLinkID(), null);
        }

        ArrayList<Service> serviceList = new ArrayList<Service>(2);
        ArrayList<Service> kitServiceList = new ArrayList<Service>(_kit.KitServices);

        for (int i = 0; i < kitServiceList.size(); i++) {
            Service service = kitServiceList.get(i);
            if (service.getTaxCodeId() != 0) {
                continue;
            }

            serviceList.add(service);
            _kitLinkToTaxCodeMap.put(service.getKitLinkID(), null);
        }

        // The section stays hidden when every product and service already has a tax code.
        if (productList.size() != 0 || serviceList.size() != 0) {
            taxSection.setVisibility(View.VISIBLE);
        }

        LinearLayout taxLinearLayout = (LinearLayout) view.findViewById(R.id.kit_instance_fragment_item_tax_layout);
        for (int i = 0; i < productList.size(); i++) {
            Product product = productList.get(i);
            View taxListItem = getActivity().getLayoutInflater().inflate(R.layout.layout_kit_item_tax, taxLinearLayout, false);
            final TextView taxText = (TextView) taxListItem.findViewById(R.id.line_item_fragment_tax_text);
            final long kitLinkId = product.getKitLinkID();
            // kitLinkId and taxText are captured per row, so each row's popup updates only its own
            // label and map entry.
            taxListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTaxPopup(v, taxText, kitLinkId);
                }
            });

            String sn = product.getSerialNumber();
            StringBuilder taxNameBuilder = new StringBuilder(
                    sn != null && sn.trim().length() > 0 ? "<b>" + sn + "</b> - " : "");
            taxNameBuilder.append(product.getItemName());
            ((TextView)taxListItem.findViewById(R.id.kit_item_tax_layout_item_name_text)).setText(
                    Html.fromHtml(taxNameBuilder.toString()));

            taxLinearLayout.addView(taxListItem);
        }

        for (int i = 0; i < serviceList.size(); i++) {
            Service service = serviceList.get(i);
            View taxListItem = getActivity().getLayoutInflater().inflate(R.layout.layout_kit_item_tax, taxLinearLayout, false);
            final TextView taxText = (TextView) taxListItem.findViewById(R.id.line_item_fragment_tax_text);
            final long kitLinkId = service.getKitLinkID();
            taxListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTaxPopup(v, taxText, kitLinkId);
                }
            });

            String sn = service.getSerialNumber();
            StringBuilder taxNameBuilder = new StringBuilder(
                    sn != null && sn.trim().length() > 0 ? "<b>" + sn + "</b> - " : "");
            taxNameBuilder.append(service.getItemName());
            ((TextView)taxListItem.findViewById(R.id.kit_item_tax_layout_item_name_text)).setText(
                    Html.fromHtml(taxNameBuilder.toString()));

            taxLinearLayout.addView(taxListItem);
        }
    }

    /**
     * Builds one menu entry per cached tax code, in the map's iteration order; picking an entry
     * shows its title on the row and stores the code for the item's kit link id.
     */
    private void showTaxPopup(View v, final TextView textView, final long kitLinkId) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        for (final TaxCode tc : _taxMap.values()) {
            // Title example: a code named "VAT" with rate 20 reads "VAT - " plus the rate as
            // formatted by StringHelper.formatReal, then "%".
            final String taxTitle = tc.getTaxCodeName() + " - " + StringHelper.formatReal(tc.getTaxRate()) + "%";
            popupMenu.getMenu().add(taxTitle).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    textView.setText(taxTitle);
                    _kitLinkToTaxCodeMap.put(kitLinkId, tc);
                    return true;
                }
            });
        }

        popupMenu.show();
    }

    public void setListener(KitInstanceFragmentListener listener) {
        _listener = listener;
    }


    /**
     * Must be called only after the content view is created, since _descriptionEdit is assigned
     * there.
     */
    public String getDescription() {
        return _descriptionEdit.getText().toString();
    }

    /**
     * Text that cannot be parsed, or whose value is zero, gives INVALID_QUANTITY.
     */
    public BigDecimal getQuantity() {
        BigDecimal bigDecimal;

        try {
            // Empty or non-numeric text makes the BigDecimal constructor throw, which yields
            // INVALID_QUANTITY.
            bigDecimal = new BigDecimal(_quantityEdit.getText().toString());
        } catch (Exception e) {
            return INVALID_QUANTITY;
        }

        try {
            // compareTo is used instead of equals so that "0", "0.0" and "0.000" all count as zero
            // despite their different scales.
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                return INVALID_QUANTITY;
            }
        } catch (Exception e) {}

        return bigDecimal;
    }

    @Override
    public Runnable retrieveDataRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                // When both ids are given, the kit is loaded and converted first, then replaced by
                // the stored instance, while _kit stays set for the tax section.
                if (_kitId != 0) {
                    _kit = GC.getDBHelper().dbService().getEntityDB(Kit.getSelectSQL(_kitId), Kit.class);
                    _kitInstance = ServiceScheduleKitInstance.fromKit(_kit);
                }

                if (_kitInstanceId != 0) {
                    _kitInstance = GC.getDBHelper().dbService().getEntityDB(ServiceScheduleKitInstance.getSelectByEntityId(_kitInstanceId), ServiceScheduleKitInstance.class);
                }

                // Any tax model type other than 1 stops here, leaving _isGlobalTaxMode false, the
                // tax map empty and no equipment item loaded.
                if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() != 1) {

                    return;
                }

                _isGlobalTaxMode = true;
                // The map is cleared before it is refilled, so running this again does not keep
                // stale codes.
                _taxMap.clear();
                List<TaxCode> taxCodes = AppGlobal.getInstance().GC.get_TaxCodeCash();
                for (int i = 0; i < taxCodes.size(); i++) {
                    TaxCode tc = taxCodes.get(i);
                    _taxMap.put(tc.getTaxCodeId(), tc);
                }

                _equipmentItem = GC.getDBHelper().dbService().getEntityDB(
                        EquipmentItem.getSelectByIdSQL(_equipmentItemId),
                        EquipmentItem.class);
            }
        };
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    /**
     * Returns the live map, not a copy, so later picks in the popup show up in a reference the
     * caller already holds.
     */
    public Map<Long, TaxCode> getKitLinkIdToTaxMap() {
        return _kitLinkToTaxCodeMap;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // _initialStart is set only when there is no saved state, which decides whether
        // onContentViewCreated fills the fields.
        if (savedInstanceState == null) {
            _initialStart = true;
        }

        Bundle getArgs = getArguments();
        if (getArgs != null) {
            // A missing argument leaves the id at 0, and retrieveDataRunnable skips the matching
            // load.
            _kitId = getArgs.getLong(ARG_KIT_ID, 0);
            _kitInstanceId = getArgs.getLong(ARG_KIT_INSTANCE_ENTITY_ID, 0);
            _showEditButtons = getArgs.getBoolean(ARG_SHOW_EDIT_BUTTONS);
            _equipmentItemId = getArgs.getLong(ARG_EQUIPMENT_ITEM_ID);
        }
    }
}
