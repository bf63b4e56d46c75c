/*
 * Looks up every view of the equipment general-details form by ID and hands each one to callers as
 * a typed, non-null field, so screen code never searches the tree itself. inflate builds the
 * layout and passes it to bind. bind walks the 39 required IDs one at a time and either returns a
 * fully filled instance or throws, naming the first ID it could not find. Instances cannot change
 * after construction and hold direct references to the views, so they keep that view tree
 * reachable for as long as the binding itself is.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

/**
 * The root is a LinearLayout; the 39 public handles are its descendants, each found by its own ID,
 * and none of them can be null once an instance exists.
 */
public final class FragmentEquipmentItemGeneralBinding implements ViewBinding {
    /**
     * Kept private and typed as LinearLayout; getRoot exposes it as a plain View to meet the
     * ViewBinding contract, and getRootView exposes it as the narrower type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout must put a MaterialButton or a subclass of it under this ID; a plain Button would
     * make bind throw ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final MaterialButton equipmentItemGeneralActionCancel;

    /**
     * A container is as mandatory as any input: bind fails if this ID is absent, even when the two
     * buttons are present.
     */
    @NonNull
    public final LinearLayout equipmentItemGeneralActionLayout;

    @NonNull
    public final MaterialButton equipmentItemGeneralActionSave;

    /**
     * Typed as TextView, so the layout may use any TextView subclass here, a Button included,
     * without breaking the cast; callers only get TextView methods through this handle.
     */
    @NonNull
    public final TextView equipmentItemGeneralCategoryButton;

    @NonNull
    public final LinearLayout equipmentItemGeneralCategoryLayout;

    /**
     * Both this container and the contact text are required, each under its own ID; the text need
     * not sit directly inside this layout, because lookups search every descendant of the root.
     */
    @NonNull
    public final LinearLayout equipmentItemGeneralContactLayout;

    @NonNull
    public final TextView equipmentItemGeneralContactText;

    /**
     * Typed as FrameLayout, which also accepts its subclasses, ScrollView among them, so the type
     * check here is looser than the one on the scroll view field.
     */
    @NonNull
    public final FrameLayout equipmentItemGeneralCustomerLayout;

    @NonNull
    public final LinearLayout equipmentItemGeneralCustomerLocationLayout;

    @NonNull
    public final TextView equipmentItemGeneralCustomerText;

    /**
     * The layout must supply an EditText or a subclass of it here; callers read and change its
     * editable text through this handle.
     */
    @NonNull
    public final EditText equipmentItemGeneralDescriptionEdit;

    @NonNull
    public final LinearLayout equipmentItemGeneralDescriptionLayout;

    @NonNull
    public final LinearLayout equipmentItemGeneralFreeModelLayout;

    /**
     * Any ImageView subclass, such as ImageButton, passes the cast for this field.
     */
    @NonNull
    public final ImageView equipmentItemGeneralFreeModelListButton;

    /**
     * Must be a CheckBox or a subclass of it; callers read and set its checked state through this
     * handle.
     */
    @NonNull
    public final CheckBox equipmentItemGeneralFrequencyCheckbox;

    @NonNull
    public final LinearLayout equipmentItemGeneralFrequencyCheckboxLayout;

    /**
     * Only the presence and type of this view are checked; bind puts nothing into it.
     */
    @NonNull
    public final FrameLayout equipmentItemGeneralFrequencyFragmentSpot;

    @NonNull
    public final LinearLayout equipmentItemGeneralFrequencyLayout;

    @NonNull
    public final LinearLayout equipmentItemGeneralHeader;

    /**
     * Declared as TextView while the free-text inputs around it are EditText. An EditText under
     * this ID would still pass the cast, but callers would see only TextView methods.
     */
    @NonNull
    public final TextView equipmentItemGeneralInstalledDateEdit;

    @NonNull
    public final FrameLayout equipmentItemGeneralLocationLayout;

    @NonNull
    public final TextView equipmentItemGeneralLocationText;

    @NonNull
    public final EditText equipmentItemGeneralManufacturerEdit;

    @NonNull
    public final ImageView equipmentItemGeneralManufacturerListButton;

    @NonNull
    public final EditText equipmentItemGeneralModelEdit;

    /**
     * Typed as TextView like the category and parent handles, so a Button or any other TextView
     * subclass in the layout binds here unchanged.
     */
    @NonNull
    public final TextView equipmentItemGeneralModelListButton;

    @NonNull
    public final LinearLayout equipmentItemGeneralModelListLayout;

    @NonNull
    public final EditText equipmentItemGeneralNotesEdit;

    @NonNull
    public final TextView equipmentItemGeneralParentButton;

    @NonNull
    public final EditText equipmentItemGeneralProductEdit;

    @NonNull
    public final TextView equipmentItemGeneralRemovedDateEdit;

    /**
     * Must be a ScrollView or a subclass of it; HorizontalScrollView and the AndroidX
     * NestedScrollView do not extend ScrollView, so either one would fail the cast in bind.
     */
    @NonNull
    public final ScrollView equipmentItemGeneralScrollView;

    @NonNull
    public final EditText equipmentItemGeneralSerialEdit;

    /**
     * Must be android.widget.Spinner or a subclass of it; bind only finds the widget and leaves
     * adapters and selection to the caller, for this spinner and the substatus one alike.
     */
    @NonNull
    public final Spinner equipmentItemGeneralStatusSpinner;

    @NonNull
    public final Spinner equipmentItemGeneralSubstatusSpinner;

    @NonNull
    public final CheckBox equipmentItemGeneralWarrantyCheckbox;

    @NonNull
    public final TextView equipmentItemGeneralWarrantyEndEdit;

    @NonNull
    public final TextView equipmentItemGeneralWarrantyStartEdit;

    @NonNull
    public final LinearLayout equipmentItemGeneralWarrantyTimeLayout;

    private FragmentEquipmentItemGeneralBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton equipmentItemGeneralActionCancel,
            @NonNull LinearLayout equipmentItemGeneralActionLayout,
            @NonNull MaterialButton equipmentItemGeneralActionSave,
            @NonNull TextView equipmentItemGeneralCategoryButton,
            @NonNull LinearLayout equipmentItemGeneralCategoryLayout,
            @NonNull LinearLayout equipmentItemGeneralContactLayout,
            @NonNull TextView equipmentItemGeneralContactText,
            @NonNull FrameLayout equipmentItemGeneralCustomerLayout,
            @NonNull LinearLayout equipmentItemGeneralCustomerLocationLayout,
            @NonNull TextView equipmentItemGeneralCustomerText,
            @NonNull EditText equipmentItemGeneralDescriptionEdit,
            @NonNull LinearLayout equipmentItemGeneralDescriptionLayout,
            @NonNull LinearLayout equipmentItemGeneralFreeModelLayout,
            @NonNull ImageView equipmentItemGeneralFreeModelListButton,
            @NonNull CheckBox equipmentItemGeneralFrequencyCheckbox,
            @NonNull LinearLayout equipmentItemGeneralFrequencyCheckboxLayout,
            @NonNull FrameLayout equipmentItemGeneralFrequencyFragmentSpot,
            @NonNull LinearLayout equipmentItemGeneralFrequencyLayout,
            @NonNull LinearLayout equipmentItemGeneralHeader,
            @NonNull TextView equipmentItemGeneralInstalledDateEdit,
            @NonNull FrameLayout equipmentItemGeneralLocationLayout,
            @NonNull TextView equipmentItemGeneralLocationText,
            @NonNull EditText equipmentItemGeneralManufacturerEdit,
            @NonNull ImageView equipmentItemGeneralManufacturerListButton,
            @NonNull EditText equipmentItemGeneralModelEdit,
            @NonNull TextView equipmentItemGeneralModelListButton,
            @NonNull LinearLayout equipmentItemGeneralModelListLayout,
            @NonNull EditText equipmentItemGeneralNotesEdit,
            @NonNull TextView equipmentItemGeneralParentButton,
            @NonNull EditText equipmentItemGeneralProductEdit,
            @NonNull TextView equipmentItemGeneralRemovedDateEdit,
            @NonNull ScrollView equipmentItemGeneralScrollView,
            @NonNull EditText equipmentItemGeneralSerialEdit,
            @NonNull Spinner equipmentItemGeneralStatusSpinner,
            @NonNull Spinner equipmentItemGeneralSubstatusSpinner,
            @NonNull CheckBox equipmentItemGeneralWarrantyCheckbox,
            @NonNull TextView equipmentItemGeneralWarrantyEndEdit,
            @NonNull TextView equipmentItemGeneralWarrantyStartEdit,
            @NonNull LinearLayout equipmentItemGeneralWarrantyTimeLayout
    ) {
        // The parameters are positional and many share a type, so swapping two LinearLayout or
        // TextView arguments at the call in bind would still compile and silently bind the wrong
        // views; that call's argument order must match this list exactly.
        this.rootView = rootView;
        this.equipmentItemGeneralActionCancel = equipmentItemGeneralActionCancel;
        this.equipmentItemGeneralActionLayout = equipmentItemGeneralActionLayout;
        this.equipmentItemGeneralActionSave = equipmentItemGeneralActionSave;
        this.equipmentItemGeneralCategoryButton = equipmentItemGeneralCategoryButton;
        this.equipmentItemGeneralCategoryLayout = equipmentItemGeneralCategoryLayout;
        this.equipmentItemGeneralContactLayout = equipmentItemGeneralContactLayout;
        this.equipmentItemGeneralContactText = equipmentItemGeneralContactText;
        this.equipmentItemGeneralCustomerLayout = equipmentItemGeneralCustomerLayout;
        this.equipmentItemGeneralCustomerLocationLayout = equipmentItemGeneralCustomerLocationLayout;
        this.equipmentItemGeneralCustomerText = equipmentItemGeneralCustomerText;
        this.equipmentItemGeneralDescriptionEdit = equipmentItemGeneralDescriptionEdit;
        this.equipmentItemGeneralDescriptionLayout = equipmentItemGeneralDescriptionLayout;
        this.equipmentItemGeneralFreeModelLayout = equipmentItemGeneralFreeModelLayout;
        this.equipmentItemGeneralFreeModelListButton = equipmentItemGeneralFreeModelListButton;
        this.equipmentItemGeneralFrequencyCheckbox = equipmentItemGeneralFrequencyCheckbox;
        this.equipmentItemGeneralFrequencyCheckboxLayout = equipmentItemGeneralFrequencyCheckboxLayout;
        this.equipmentItemGeneralFrequencyFragmentSpot = equipmentItemGeneralFrequencyFragmentSpot;
        this.equipmentItemGeneralFrequencyLayout = equipmentItemGeneralFrequencyLayout;
        this.equipmentItemGeneralHeader = equipmentItemGeneralHeader;
        this.equipmentItemGeneralInstalledDateEdit = equipmentItemGeneralInstalledDateEdit;
        this.equipmentItemGeneralLocationLayout = equipmentItemGeneralLocationLayout;
        this.equipmentItemGeneralLocationText = equipmentItemGeneralLocationText;
        this.equipmentItemGeneralManufacturerEdit = equipmentItemGeneralManufacturerEdit;
        this.equipmentItemGeneralManufacturerListButton = equipmentItemGeneralManufacturerListButton;
        this.equipmentItemGeneralModelEdit = equipmentItemGeneralModelEdit;
        this.equipmentItemGeneralModelListButton = equipmentItemGeneralModelListButton;
        this.equipmentItemGeneralModelListLayout = equipmentItemGeneralModelListLayout;
        this.equipmentItemGeneralNotesEdit = equipmentItemGeneralNotesEdit;
        this.equipmentItemGeneralParentButton = equipmentItemGeneralParentButton;
        this.equipmentItemGeneralProductEdit = equipmentItemGeneralProductEdit;
        this.equipmentItemGeneralRemovedDateEdit = equipmentItemGeneralRemovedDateEdit;
        this.equipmentItemGeneralScrollView = equipmentItemGeneralScrollView;
        this.equipmentItemGeneralSerialEdit = equipmentItemGeneralSerialEdit;
        this.equipmentItemGeneralStatusSpinner = equipmentItemGeneralStatusSpinner;
        this.equipmentItemGeneralSubstatusSpinner = equipmentItemGeneralSubstatusSpinner;
        this.equipmentItemGeneralWarrantyCheckbox = equipmentItemGeneralWarrantyCheckbox;
        this.equipmentItemGeneralWarrantyEndEdit = equipmentItemGeneralWarrantyEndEdit;
        this.equipmentItemGeneralWarrantyStartEdit = equipmentItemGeneralWarrantyStartEdit;
        this.equipmentItemGeneralWarrantyTimeLayout = equipmentItemGeneralWarrantyTimeLayout;
    }

    /**
     * Accepts any tree that is already inflated, such as one a fragment got from its own inflater,
     * and inflates nothing itself. The checks are nested so each later lookup runs only once every
     * earlier one has succeeded, and the first null ends the search.
     */
    @NonNull
    public static FragmentEquipmentItemGeneralBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup just attempted, and a null result falls straight
        // through to the throw, which uses id to name the missing view. For example, if
        // action_cancel is present but action_layout is absent, the chain stops at the second
        // lookup and the message names action_layout, even if action_save is missing too.
        int id = R.id.equipment_item_general_action_cancel;
        // findChildViewById returns null for an absent ID, and casting null succeeds. A present
        // view of the wrong type throws ClassCastException at the cast and never reaches the
        // missing-view message.
        MaterialButton equipmentItemGeneralActionCancel = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (equipmentItemGeneralActionCancel != null) {
            id = R.id.equipment_item_general_action_layout;
            // The lookups run in alphabetical order of their ID names. The order only decides
            // which ID is reported when several are missing; no lookup depends on the result of
            // another.
            LinearLayout equipmentItemGeneralActionLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (equipmentItemGeneralActionLayout != null) {
                id = R.id.equipment_item_general_action_save;
                // R.id constants are shared by every layout in the app, so removing this ID from
                // this layout still compiles as long as another layout defines it; the failure
                // then shows up here, at run time.
                MaterialButton equipmentItemGeneralActionSave = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (equipmentItemGeneralActionSave != null) {
                    id = R.id.equipment_item_general_category_button;
                    // The cast to TextView accepts Button, EditText and every other TextView
                    // subclass, so changing this widget's kind in the layout does not break bind.
                    TextView equipmentItemGeneralCategoryButton = (TextView) ViewBindings.findChildViewById(view, id);
                    if (equipmentItemGeneralCategoryButton != null) {
                        id = R.id.equipment_item_general_category_layout;
                        LinearLayout equipmentItemGeneralCategoryLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (equipmentItemGeneralCategoryLayout != null) {
                            id = R.id.equipment_item_general_contact_layout;
                            LinearLayout equipmentItemGeneralContactLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (equipmentItemGeneralContactLayout != null) {
                                id = R.id.equipment_item_general_contact_text;
                                // The search starts below the root view, so an ID set only on the
                                // root itself would not be found by this or any other lookup.
                                TextView equipmentItemGeneralContactText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (equipmentItemGeneralContactText != null) {
                                    id = R.id.equipment_item_general_customer_layout;
                                    // A FrameLayout cast also passes for ScrollView and other
                                    // FrameLayout subclasses, so a mistyped container here may not
                                    // be caught.
                                    FrameLayout equipmentItemGeneralCustomerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (equipmentItemGeneralCustomerLayout != null) {
                                        id = R.id.equipment_item_general_customer_location_layout;
                                        LinearLayout equipmentItemGeneralCustomerLocationLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (equipmentItemGeneralCustomerLocationLayout != null) {
                                            id = R.id.equipment_item_general_customer_text;
                                            TextView equipmentItemGeneralCustomerText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (equipmentItemGeneralCustomerText != null) {
                                                id = R.id.equipment_item_general_description_edit;
                                                // A plain TextView under this ID would throw
                                                // ClassCastException, because EditText is the
                                                // narrower type.
                                                EditText equipmentItemGeneralDescriptionEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                if (equipmentItemGeneralDescriptionEdit != null) {
                                                    id = R.id.equipment_item_general_description_layout;
                                                    LinearLayout equipmentItemGeneralDescriptionLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                    if (equipmentItemGeneralDescriptionLayout != null) {
                                                        id = R.id.equipment_item_general_free_model_layout;
                                                        LinearLayout equipmentItemGeneralFreeModelLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (equipmentItemGeneralFreeModelLayout != null) {
                                                            id = R.id.equipment_item_general_free_model_list_button;
                                                            // ImageButton extends ImageView, so either widget
                                                            // kind satisfies this lookup.
                                                            ImageView equipmentItemGeneralFreeModelListButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (equipmentItemGeneralFreeModelListButton != null) {
                                                                id = R.id.equipment_item_general_frequency_checkbox;
                                                                // Each checkbox ID is required even when the
                                                                // surrounding form section is hidden; visibility
                                                                // plays no part in the lookup.
                                                                CheckBox equipmentItemGeneralFrequencyCheckbox = (CheckBox) ViewBindings.findChildViewById(view, id);
                                                                if (equipmentItemGeneralFrequencyCheckbox != null) {
                                                                    id = R.id.equipment_item_general_frequency_checkbox_layout;
                                                                    LinearLayout equipmentItemGeneralFrequencyCheckboxLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (equipmentItemGeneralFrequencyCheckboxLayout != null) {
                                                                        id = R.id.equipment_item_general_frequency_fragment_spot;
                                                                        // Only existence and type are verified for this
                                                                        // FrameLayout; its children are not inspected.
                                                                        FrameLayout equipmentItemGeneralFrequencyFragmentSpot = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (equipmentItemGeneralFrequencyFragmentSpot != null) {
                                                                            id = R.id.equipment_item_general_frequency_layout;
                                                                            LinearLayout equipmentItemGeneralFrequencyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (equipmentItemGeneralFrequencyLayout != null) {
                                                                                id = R.id.equipment_item_general_header;
                                                                                // The header is looked up like any other child, so
                                                                                // it must carry its ID somewhere below the root, not
                                                                                // on the root itself.
                                                                                LinearLayout equipmentItemGeneralHeader = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (equipmentItemGeneralHeader != null) {
                                                                                    id = R.id.equipment_item_general_installed_date_edit;
                                                                                    // Date fields are TextView lookups; an EditText
                                                                                    // placed here would still cast, because EditText
                                                                                    // extends TextView.
                                                                                    TextView equipmentItemGeneralInstalledDateEdit = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (equipmentItemGeneralInstalledDateEdit != null) {
                                                                                        id = R.id.equipment_item_general_location_layout;
                                                                                        FrameLayout equipmentItemGeneralLocationLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (equipmentItemGeneralLocationLayout != null) {
                                                                                            id = R.id.equipment_item_general_location_text;
                                                                                            TextView equipmentItemGeneralLocationText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (equipmentItemGeneralLocationText != null) {
                                                                                                id = R.id.equipment_item_general_manufacturer_edit;
                                                                                                EditText equipmentItemGeneralManufacturerEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                if (equipmentItemGeneralManufacturerEdit != null) {
                                                                                                    id = R.id.equipment_item_general_manufacturer_list_button;
                                                                                                    ImageView equipmentItemGeneralManufacturerListButton = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (equipmentItemGeneralManufacturerListButton != null) {
                                                                                                        id = R.id.equipment_item_general_model_edit;
                                                                                                        EditText equipmentItemGeneralModelEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                        if (equipmentItemGeneralModelEdit != null) {
                                                                                                            id = R.id.equipment_item_general_model_list_button;
                                                                                                            // Also a TextView cast, so the layout may use a
                                                                                                            // Button here without touching bind.
                                                                                                            TextView equipmentItemGeneralModelListButton = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (equipmentItemGeneralModelListButton != null) {
                                                                                                                id = R.id.equipment_item_general_model_list_layout;
                                                                                                                LinearLayout equipmentItemGeneralModelListLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                if (equipmentItemGeneralModelListLayout != null) {
                                                                                                                    id = R.id.equipment_item_general_notes_edit;
                                                                                                                    // If two views in the tree share this ID, the lookup
                                                                                                                    // returns the first match found in child order, so
                                                                                                                    // duplicate IDs in the layout bind only one of them.
                                                                                                                    EditText equipmentItemGeneralNotesEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (equipmentItemGeneralNotesEdit != null) {
                                                                                                                        id = R.id.equipment_item_general_parent_button;
                                                                                                                        TextView equipmentItemGeneralParentButton = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (equipmentItemGeneralParentButton != null) {
                                                                                                                            id = R.id.equipment_item_general_product_edit;
                                                                                                                            EditText equipmentItemGeneralProductEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (equipmentItemGeneralProductEdit != null) {
                                                                                                                                id = R.id.equipment_item_general_removed_date_edit;
                                                                                                                                TextView equipmentItemGeneralRemovedDateEdit = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (equipmentItemGeneralRemovedDateEdit != null) {
                                                                                                                                    id = R.id.equipment_item_general_scroll_view;
                                                                                                                                    // This is the only ScrollView-typed lookup; a
                                                                                                                                    // NestedScrollView in the layout would fail here
                                                                                                                                    // with ClassCastException, not with the missing-view
                                                                                                                                    // message.
                                                                                                                                    ScrollView equipmentItemGeneralScrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (equipmentItemGeneralScrollView != null) {
                                                                                                                                        id = R.id.equipment_item_general_serial_edit;
                                                                                                                                        EditText equipmentItemGeneralSerialEdit = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (equipmentItemGeneralSerialEdit != null) {
                                                                                                                                            id = R.id.equipment_item_general_status_spinner;
                                                                                                                                            // The two spinners are found independently by their
                                                                                                                                            // own IDs, so their placement relative to each other
                                                                                                                                            // in the layout does not matter.
                                                                                                                                            Spinner equipmentItemGeneralStatusSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (equipmentItemGeneralStatusSpinner != null) {
                                                                                                                                                id = R.id.equipment_item_general_substatus_spinner;
                                                                                                                                                Spinner equipmentItemGeneralSubstatusSpinner = (Spinner) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (equipmentItemGeneralSubstatusSpinner != null) {
                                                                                                                                                    id = R.id.equipment_item_general_warranty_checkbox;
                                                                                                                                                    CheckBox equipmentItemGeneralWarrantyCheckbox = (CheckBox) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (equipmentItemGeneralWarrantyCheckbox != null) {
                                                                                                                                                        id = R.id.equipment_item_general_warranty_end_edit;
                                                                                                                                                        TextView equipmentItemGeneralWarrantyEndEdit = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (equipmentItemGeneralWarrantyEndEdit != null) {
                                                                                                                                                            id = R.id.equipment_item_general_warranty_start_edit;
                                                                                                                                                            TextView equipmentItemGeneralWarrantyStartEdit = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (equipmentItemGeneralWarrantyStartEdit != null) {
                                                                                                                                                                // This is the last lookup; only a non-null result
                                                                                                                                                                // here reaches the constructor call, and a null
                                                                                                                                                                // falls through all the closing braces to the throw.
                                                                                                                                                                id = R.id.equipment_item_general_warranty_time_layout;
                                                                                                                                                                LinearLayout equipmentItemGeneralWarrantyTimeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (equipmentItemGeneralWarrantyTimeLayout != null) {
                                                                                                                                                                    // The root is cast only after all 39 children have
                                                                                                                                                                    // been found, so a layout whose root is not a
                                                                                                                                                                    // LinearLayout fails with ClassCastException only
                                                                                                                                                                    // once every child ID has resolved.
                                                                                                                                                                    return new FragmentEquipmentItemGeneralBinding((LinearLayout) view, equipmentItemGeneralActionCancel, equipmentItemGeneralActionLayout, equipmentItemGeneralActionSave, equipmentItemGeneralCategoryButton, equipmentItemGeneralCategoryLayout, equipmentItemGeneralContactLayout, equipmentItemGeneralContactText, equipmentItemGeneralCustomerLayout, equipmentItemGeneralCustomerLocationLayout, equipmentItemGeneralCustomerText, equipmentItemGeneralDescriptionEdit, equipmentItemGeneralDescriptionLayout, equipmentItemGeneralFreeModelLayout, equipmentItemGeneralFreeModelListButton, equipmentItemGeneralFrequencyCheckbox, equipmentItemGeneralFrequencyCheckboxLayout, equipmentItemGeneralFrequencyFragmentSpot, equipmentItemGeneralFrequencyLayout, equipmentItemGeneralHeader, equipmentItemGeneralInstalledDateEdit, equipmentItemGeneralLocationLayout, equipmentItemGeneralLocationText, equipmentItemGeneralManufacturerEdit, equipmentItemGeneralManufacturerListButton, equipmentItemGeneralModelEdit, equipmentItemGeneralModelListButton, equipmentItemGeneralModelListLayout, equipmentItemGeneralNotesEdit, equipmentItemGeneralParentButton, equipmentItemGeneralProductEdit, equipmentItemGeneralRemovedDateEdit, equipmentItemGeneralScrollView, equipmentItemGeneralSerialEdit, equipmentItemGeneralStatusSpinner, equipmentItemGeneralSubstatusSpinner, equipmentItemGeneralWarrantyCheckbox, equipmentItemGeneralWarrantyEndEdit, equipmentItemGeneralWarrantyStartEdit, equipmentItemGeneralWarrantyTimeLayout);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup has returned null; id still names that lookup, and
        // getResourceName turns it into the package:type/entry form used in the message.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding
        // and need no null check on the result.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached; the caller must add getRoot to a view tree itself.
     */
    @NonNull
    public static FragmentEquipmentItemGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same object as getRootView, widened to View as the ViewBinding interface
        // requires.
        return getRootView();
    }

    @NonNull
    public static FragmentEquipmentItemGeneralBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with a parent but attachToRoot set to false lets the inflater build the root's
        // layout parameters from that parent while leaving the add to the step below.
        View view = inflater.inflate(R.layout.fragment_equipment_item_general, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after attaching, so a missing or mistyped child throws only after the root
        // has already been added to parent.
        return bind(view);
    }

    @NonNull
    public LinearLayout getRootView() {
        // Returns the same instance as getRoot, typed as LinearLayout for callers that need its
        // layout methods.
        return this.rootView;
    }
}
