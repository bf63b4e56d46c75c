/*
 * Shows a scrollable list of custom fields whose count, titles, types and values come from a
 * subclass through abstract accessors, and sends user edits back through overridable change
 * callbacks. onCreateContentView chooses between a message view and a RecyclerView driven by
 * CustomFieldAdapter, which asks the subclass for its data again on every count, view-type and
 * bind call. Editability lives in _editable. A fresh instance seeds it from a one-shot static flag
 * set by setNextEditable, and a recreated instance restores it from the saved instance state.
 * Option-list rows open a popup menu, text and number rows open an EditTextDialog, and check-box
 * rows report each toggle directly.
 */
package com.bradetia.sb.ui.fragment.customfields;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetia.servicebridge.R;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.dialog.EditTextDialog;
import com.bradetia.sb.ui.fragment.StateFragment;

import java.math.BigDecimal;
import java.util.List;

/**
 * Subclasses must answer every per-index accessor consistently with getCustomFieldCount, because
 * the adapter calls them for any index from zero up to that count minus one.
 */
public abstract class CustomFieldsFragment extends StateFragment {
    
    /**
     * Inclusive lower bound, paired with MAN_NUMBER as the upper bound, that the Number validator
     * compares against with BigDecimal. Values far outside the long range are therefore still
     * checked exactly rather than overflowing.
     */
    public static final BigDecimal MIN_NUMBER = new BigDecimal("-79228162514264337593543950335");
    public static final BigDecimal MAN_NUMBER = new BigDecimal("79228162514264337593543950335");
    
    /**
     * Each constant maps to a fixed id from 0 to 5, and the adapter uses that id as its
     * RecyclerView view type. Because the ids are written out by hand rather than taken from
     * ordinal(), reordering the constants does not change them. fromId and getId must stay
     * inverses: for example, Number gives 5 and fromId(5) gives Number.
     */
    public enum ItemType {
        OptionList,
        SingleLineText,
        MultiLineText,
        CheckBox,
        GroupHeader,
        Number;
        
        /**
         * Any id outside 0 to 5 throws a RuntimeException, so a bad view type fails loudly instead
         * of producing a null holder.
         */
        public static ItemType fromId(int id) {
            if (id == 0) {
                return OptionList;
            } else if (id == 1) {
                return SingleLineText;
            } else if (id == 2) {
                return MultiLineText;
            } else if (id == 3) {
                return CheckBox;
            } else if (id == 4) {
                return GroupHeader;
            } else if (id == 5) {
                return Number;
            } else {
                throw new RuntimeException("Unknown custom field type id");
            }
        }
    
        /**
         * With the current six constants the default branch cannot be reached. It only matters if
         * a constant is added without a matching case.
         */
        public int getId() {
            switch (this) {
                case OptionList: return 0;
                case SingleLineText: return 1;
                case MultiLineText: return 2;
                case CheckBox: return 3;
                case GroupHeader: return 4;
                case Number: return 5;
                default: throw new RuntimeException("Unknown custom field type");
            }
        }
    }

    /**
     * Bundle key under which onSaveInstanceState stores _editable so that onCreate can restore it
     * after recreation.
     */
    private static final String KEY_EDIT_ENABLED = "com.bradetia.sb.ui.fragment.customfields.CustomFieldsFragment.KEY_EDIT_ENABLED";

    /**
     * Static, so it is shared by all instances. The next freshly created instance clears it once
     * that instance has read it in onCreate.
     */
    private static boolean DisableNext = false;
    private boolean _editable = true;
    private CustomFieldAdapter _adapter = null;
    
    /**
     * Must be called before the target fragment's onCreate runs. Calling it with false makes the
     * next newly created instance read-only, and calling it with true cancels a pending false.
     */
    public static void setNextEditable(boolean flag) {
        DisableNext = !flag;
    }
    
    /**
     * Only rows bound after this call see the new value, because _editable is read in
     * onBindViewHolder. Rows already on screen keep their enabled state until they are rebound,
     * for example through notifyItemChanged.
     */
    public void setEditable(boolean editable) {
        _editable = editable;
    }
    
    @Override
    public boolean isScrollable() {
        return true;
    }
    
    public abstract boolean areFieldsAvailable();
    public abstract String getEmptyMessage();
    
    /**
     * A fresh creation consumes the pending static flag and resets it. A recreation ignores that
     * flag and restores the saved value, falling back to editable when the key is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        if (savedInstanceState == null) {
            if (DisableNext) {
                _editable = false;
                DisableNext = false;
            }
        } else {
            _editable = savedInstanceState.getBoolean(KEY_EDIT_ENABLED, true);
        }
    }
    
    /**
     * There are three outcomes: a plain unavailable view when areFieldsAvailable is false, the
     * same layout filled with getEmptyMessage when there are zero fields, and otherwise the list.
     * _adapter is only assigned in the list branch, so in the other two cases it stays null.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        if (areFieldsAvailable()) {
            if (getCustomFieldCount() == 0) {
                TextView view = (TextView) inflater.inflate(R.layout.view_items_not_available, container, false);
                view.setText(getEmptyMessage());
                return view;
            } else {
                View view = inflater.inflate(R.layout.fragment_custom_fields, container, false);
                RecyclerView listView = view.findViewById(R.id.custom_fields_fragment_list);
                listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                listView.addItemDecoration(new CustomFieldsDecorator());
                if (areFieldsAvailable()) { listView.setAdapter(_adapter = new CustomFieldAdapter()); }
                return view;
            }
        } else {
            return inflater.inflate(R.layout.view_items_not_available, container, false);
        }
    }
    
    /**
     * The value saved here is what the else branch of onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_EDIT_ENABLED, _editable);
    }
            
    /**
     * Does nothing when no list was built, for example when the empty-message view is showing,
     * because _adapter is still null then.
     */
    public void notifyItemChanged(int index) {
        RecyclerView.Adapter adapter = _adapter;
        if (adapter != null) {
            adapter.notifyItemChanged(index);
        }
    }
    
    public abstract int getCustomFieldCount();
    public abstract String getCustomFieldTitle(int index);
    public abstract ItemType getCustomFieldType(int index);
    
    public abstract List<String> getCustomOptionList(int index);
    /**
     * A negative value means no option is chosen and is shown as <None>. Otherwise the value is a
     * position in the list returned by getCustomOptionList for the same index.
     */
    public abstract long getCustomOptionListValueId(int index);
    
    public abstract String getCustomTextFieldValue(int index);
    public abstract boolean getCustomBooleanFieldValue(int index);
    
    /**
     * Receives -1 when <None> is picked, otherwise the picked option's position in
     * getCustomOptionList. Empty by default, so a subclass that does not override it discards the
     * choice.
     */
    public void onCustomOptionListFieldChanged(int index, long value) {
        
    }
    
    /**
     * Receives the dialog text exactly as confirmed; an empty string is possible for a blank
     * Number field.
     */
    public void onCustomTextFieldChanged(int index, String value) {
        
    }
    
    public void onCustomCheckBoxFieldChanged(int index, boolean value) {
        
    }
    
    /**
     * Puts margin_small above and below each row, so neighbouring rows end up two margins apart,
     * and adds no horizontal inset.
     */
    public class CustomFieldsDecorator extends RecyclerView.ItemDecoration {
        private CustomFieldsDecorator() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            outRect.top = outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.margin_small);
            outRect.left = 0;
            outRect.right = 0;
        }
    }
    
    /**
     * onCreateViewHolder fills title for every row type, so onBindViewHolder can set it without
     * checking the type.
     */
    public class CustomFieldHolder extends RecyclerView.ViewHolder {
        
        public TextView title = null;
        
        public CustomFieldHolder(View view) {
            super(view);
        }    
    }
    
    public class CustomOptionListFieldHolder extends CustomFieldHolder {
    
        public View button = null;
        public TextView text;
        public View arrowImage;
    
        public CustomOptionListFieldHolder(View view) {
            super(view);
        }
    }
    
    public class CustomTextFieldHolder extends CustomFieldHolder {
        
        public TextView text = null;
        
        public CustomTextFieldHolder(View view) {
            super(view);
        }
    }
    
    public class CustomCheckBoxFieldHolder extends CustomFieldHolder {
        
        public CheckBox checkBox = null;
        
        public CustomCheckBoxFieldHolder(View view) {
            super(view);
        }
    }
    
    public static class GroupHeader {
        public String title = "";
    }
    
    /**
     * Keeps no data of its own and forwards every query to the fragment. Whenever the subclass's
     * data changes, the adapter must be told, for example through the fragment's
     * notifyItemChanged.
     */
    public class CustomFieldAdapter extends RecyclerView.Adapter<CustomFieldHolder> {

        private CustomFieldAdapter() {
        }
    
        @Override
        public int getItemCount() {
            return getCustomFieldCount();
        }
    
        /**
         * Returning the type id means RecyclerView only recycles a holder into a row of the same
         * ItemType, which makes the casts in onBindViewHolder hold.
         */
        @Override
        public int getItemViewType(int index) {
            return getCustomFieldType(index).getId();
        }
    
        @Override
        @SuppressLint("CutPasteId")
        public CustomFieldHolder onCreateViewHolder(ViewGroup parent, int type) {
            final ItemType itemType = ItemType.fromId(type);
            CustomFieldHolder result = null;
            switch (itemType) {
                case OptionList: {
                    result = new CustomOptionListFieldHolder(getActivity().getLayoutInflater().inflate(R.layout.list_item_custom_field_option_list, parent, false));
                    result.title = (TextView) result.itemView.findViewById(R.id.custom_field_list_item_title_text);
                    ((CustomOptionListFieldHolder)result).button = result.itemView.findViewById(R.id.custom_field_option_list_list_item_value_spinner);
                    ((CustomOptionListFieldHolder)result).text = result.itemView.findViewById(R.id.custom_field_option_list_list_item_value_text);
                    ((CustomOptionListFieldHolder)result).arrowImage = result.itemView.findViewById(R.id.custom_field_option_list_list_item_arrow_image);
                    break;
                }
                case SingleLineText:
                case Number:
                {
                    result = new CustomTextFieldHolder(getActivity().getLayoutInflater().inflate(R.layout.list_item_custom_field_single_line_text, parent, false));
                    result.title = (TextView) result.itemView.findViewById(R.id.custom_field_list_item_title_text);
                    ((CustomTextFieldHolder)result).text = (TextView) result.itemView.findViewById(R.id.custom_field_text_list_item_value_text);
                    break;
                }
                case MultiLineText: {
                    result = new CustomTextFieldHolder(getActivity().getLayoutInflater().inflate(R.layout.list_item_custom_field_multi_line_text, parent, false));
                    result.title = (TextView) result.itemView.findViewById(R.id.custom_field_list_item_title_text);
                    ((CustomTextFieldHolder)result).text = (TextView) result.itemView.findViewById(R.id.custom_field_text_list_item_value_text);
                    break;
                }
                case CheckBox: {
                    result = new CustomCheckBoxFieldHolder(getActivity().getLayoutInflater().inflate(R.layout.list_item_custom_field_check_box, parent, false));
                    result.title = (TextView) result.itemView.findViewById(R.id.custom_field_list_item_title_text);
                    ((CustomCheckBoxFieldHolder)result).checkBox = result.itemView.findViewById(R.id.custom_field_check_box_list_item_value_check_box);
                    break;
                }
                case GroupHeader: {
                    result = new CustomFieldHolder(getActivity().getLayoutInflater().inflate(R.layout.list_item_custom_field_group_header, parent, false));
                    result.title = (TextView) result.itemView.findViewById(R.id.custom_field_list_item_title_text);
                    break;
                }
            }
            return result;
        }
    
        @Override
        public void onBindViewHolder(final CustomFieldHolder holder, final int index) {
            holder.title.setText(getCustomFieldTitle(index));
            final ItemType itemType = getCustomFieldType(index);
            switch (itemType) {
                case OptionList: {
                    final CustomOptionListFieldHolder customHolder = (CustomOptionListFieldHolder) holder;
                    final View button = customHolder.button;
                    final TextView text = customHolder.text;
                    text.setEnabled(_editable);
                    customHolder.arrowImage.setVisibility(_editable ? View.VISIBLE : View.GONE);
                    final List<String> options = getCustomOptionList(index);
                    // A new PopupMenu is built on every bind, so the menu always reflects the
                    // current option list.
                    final PopupMenu popup = new PopupMenu(getActivity(), button);
                    // Menu items and the button's click listener are only attached when the field
                    // is editable.
                    if (_editable) {
                        // <None> is always the first menu item and reports -1, the same value that
                        // getCustomOptionListValueId uses for no choice.
                        popup.getMenu().add("<None>").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                text.setText("<None>");
                                onCustomOptionListFieldChanged(index, -1);
                                return true;
                            }
                        });
                        for (int i = 0; i < options.size(); i++) {
                            final String option = options.get(i);
                            // listId is the position among the options, not among the menu items,
                            // which are shifted by one because of <None>. For options [A, B] the
                            // menu is <None>, A, B, and tapping B reports 1.
                            final int listId = i;
                            popup.getMenu().add(option).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    text.setText(option);
                                    onCustomOptionListFieldChanged(index, listId);
                                    return true;
                                }
                            });
                        }
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.show();
                            }
                        });
                    }

                    // For example, a value id of 2 with options [A, B, C] shows C, and -1 shows
                    // <None>.
                    long optionIndex = getCustomOptionListValueId(index);
                    if (optionIndex < 0) {
                        text.setText("<None>");
                    } else {
                        text.setText(options.get((int)optionIndex));
                    }
                    break;
                }
                
                case MultiLineText:
                case SingleLineText:
                case Number:
                {
                    // The value read at bind time becomes the dialog's initial text each time the
                    // row is tapped.
                    final String value = getCustomTextFieldValue(index);
                    TextView text = ((CustomTextFieldHolder) holder).text;
                    text.setEnabled(_editable);
                    text.setText(value);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditTextDialog.Builder builder = new EditTextDialog.Builder(getActivity());
                            builder.setTitle(getCustomFieldTitle(holder.getPosition()));
                            builder.setInitialText(value);
                            // Validators are only attached when GC.IsBackendSB360() returns true.
                            // Otherwise the dialog accepts any text.
                            if (GC.IsBackendSB360()) {
                                if (itemType != ItemType.Number) {
                                    builder.setTextValidator(new EditTextDialog.TextValidator() {
                                        @Override
                                        public boolean isValid(String text) {
                                            // Accepts up to and including 800 characters for text
                                            // fields.
                                            return text.length() <= 800;
                                        }
                                    }, R.string.custom_fields_fragment_value_edit_dialog_character_limit_validation_label);
                                } else {
                                    builder.setTextValidator(new EditTextDialog.TextValidator() {
                                        @Override
                                        public boolean isValid(String text) {
                                            // Blank or whitespace-only text passes, so the field
                                            // can be cleared. Text longer than 800 characters
                                            // fails before parsing. Otherwise the text must parse
                                            // as a BigDecimal within the inclusive bounds. For
                                            // example, "1e3" parses to 1000 and passes, while
                                            // "abc" throws, is caught and ends in false.
                                            try {
                                                if (StringHelper.isEmptyOrWhiteSpace(text)) {
                                                    return true;
                                                }
                                                if (text.length() > 800) {
                                                    return false;
                                                }
                                                BigDecimal number = new BigDecimal(text);
                                                boolean first = (number.compareTo(MIN_NUMBER) >= 0);
                                                boolean second = (number.compareTo(MAN_NUMBER) <= 0);
                                                if (first && second) {
                                                    return true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    }, R.string.custom_fields_fragment_value_edit_dialog_general_validation_label);
                                }
                            }
                            // Save reports the confirmed text for the index captured at bind.
                            // Cancel passes no listener, so nothing is reported.
                            builder.setPositiveButton(R.string.str_save, new EditTextDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClicked(String text) {
                                    onCustomTextFieldChanged(index, text);
                                }
                            });
                            builder.setNegativeButton(R.string.dlg_cancel, null);
                            // Number rows switch the dialog's input type. Validation still goes
                            // through the validator above.
                            if (itemType == ItemType.Number) {
                                builder.setInputType(EditTextDialog.INPUT_TYPE_NUMBER);
                            }
                            builder.build().show();
                        }
                    });
                    break;
                }
                case CheckBox: {
                    boolean value = getCustomBooleanFieldValue(index);
                    CheckBox checkBox = ((CustomCheckBoxFieldHolder) holder).checkBox;
                    checkBox.setEnabled(_editable);
                    // Clearing the old listener first stops setChecked on a recycled view from
                    // firing the previous row's listener and reporting a change that the user
                    // never made.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(value);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                            onCustomCheckBoxFieldChanged(index, value);
                        }
                    });
                    break;
                }
            }
        }
    }
}
