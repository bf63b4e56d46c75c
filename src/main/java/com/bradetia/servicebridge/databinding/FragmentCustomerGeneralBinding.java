/*
 * Gives typed, non-null references to every view that the fragment_customer_general layout is
 * required to contain. A caller either uses inflate, which inflates
 * R.layout.fragment_customer_general and hands the root to bind, or calls bind directly on a root
 * it already has. bind looks up 34 children by id in a fixed order and stops at the first absent
 * one, throwing a NullPointerException that names it. If every child is found, bind passes them
 * all to the private constructor. The past-due child is not stored as a view but wrapped in its
 * own LinearLayoutPastDueTagBinding. All fields are final and set once, so a binding never changes
 * which views it points to.
 */
package com.bradetia.servicebridge.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_customer_general layout file
 *
 */
@SuppressLint("ResourceType")
public final class FragmentCustomerGeneralBinding implements ViewBinding {

    /**
     * Fields are declared in screen-group order, while the constructor takes them in alphabetical
     * order of their ids; the two orders differ, so match by name rather than by position when
     * adding a view.
     */
    @NonNull
    public final TextView customerGeneralFragmentCustomerDisplayNameText;

    /**
     * The view with this id must be a MaterialButton or a subclass of it, or the cast in bind
     * throws ClassCastException.
     */
    @NonNull
    public final MaterialButton customerGeneralFragmentCustomerEditButton;
    /**
     * Typed as LinearLayout despite the button name; the view with this id must be a LinearLayout,
     * and the same holds for the other LinearLayout fields named as buttons.
     */
    @NonNull
    public final LinearLayout customerGeneralFragmentCustomerNotesButton;
    @NonNull
    public final LinearLayout customerGeneralFragmentCustomerAttachmentsButton;
    @NonNull
    public final TextView customerGeneralFragmentLocationNameText;
    @NonNull
    public final TextView customerGeneralFragmentLocationAddressText;
    @NonNull
    public final MaterialButton customerGeneralFragmentLocationEditButton;
    @NonNull
    public final MaterialButton customerGeneralFragmentLocationMapItButton;
    @NonNull
    public final TextView customerGeneralFragmentLocationBranchText;
    @NonNull
    public final LinearLayout customerGeneralFragmentLocationBranchLayout;
    @NonNull
    public final LinearLayout customerGeneralFragmentLocationNotesButton;
    @NonNull
    public final LinearLayout customerGeneralFragmentLocationFieldsButton;
    @NonNull
    public final LinearLayout customerGeneralFragmentLocationAttachmentsButton;
    @NonNull
    public final LinearLayout customerGeneralFragmentCompanyLayout;
    @NonNull
    public final LinearLayout customerGeneralFragmentContactsLayout;
    /**
     * Typed as TextView despite the button name; bind casts the view with this id to TextView.
     */
    @NonNull
    public final TextView customerGeneralFragmentAddContactButton;
    @NonNull
    public final TextView customerGeneralFragmentCustomerCompanyNameText;
    /**
     * This text and the not-set text below are both required; bind fails if either is absent from
     * the layout.
     */
    @NonNull
    public final TextView customerGeneralFragmentCustomerDefaultServiceLocationText;
    @NonNull
    public final TextView customerGeneralFragmentCustomerDefaultServiceLocationNotSetText;
    @NonNull
    public final TextView customerGeneralFragmentCustomerTaxableText;
    @NonNull
    public final TextView customerGeneralFragmentCustomerTaxNameText;
    /**
     * The marketing container and its text are separate required views; removing either from the
     * layout makes bind throw.
     */
    @NonNull
    public final LinearLayout customerGeneralFragmentCustomerMarketingLayout;
    @NonNull
    public final TextView customerGeneralFragmentCustomerMarketingText;
    @NonNull
    public final LinearLayout customerGeneralFragmentCustomerCategoryLayout;
    @NonNull
    public final TextView customerGeneralFragmentCustomerCategoryText;
    @NonNull
    public final LinearLayout customerGeneralFragmentLocationTaxLayout;
    @NonNull
    public final TextView customerGeneralFragmentLocationTaxText;
    @NonNull
    public final TextView customerGeneralFragmentCustomerBillingLocationSameAsServiceText;
    @NonNull
    public final TextView customerGeneralFragmentCustomerBillingLocationText;
    @NonNull
    public final TextView customerGeneralFragmentCustomerBillingLocationNotSetText;
    @NonNull
    public final LinearLayout customerGeneralFragmentPluginLayout;
    @NonNull
    public final LinearLayout customerGeneralFragmentCustomerFieldsButton;
    @NonNull
    public final LinearLayout customerGeneralFragmentTaxLayout;
    /**
     * Holds a nested binding rather than a view: bind finds the included view by id and passes it
     * to LinearLayoutPastDueTagBinding.bind, so that layout's own views are reached through this
     * field.
     */
    @NonNull
    public final LinearLayoutPastDueTagBinding customerGeneralFragmentCustomerPastDueView;

    /**
     * The layout's root; bind casts the view it is given to LinearLayout, so the root of
     * fragment_customer_general must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private so that instances come only from bind, which passes each argument only after
     * checking it is non-null. Parameters follow alphabetical id order, and many share a type such
     * as TextView or LinearLayout, so a swapped argument in bind still compiles but wires a field
     * to the wrong view.
     */
    @SuppressLint({"RestrictedApi", "VisibleForTests"})
    private FragmentCustomerGeneralBinding(@NonNull LinearLayout rootView,
                                           @NonNull TextView customerGeneralFragmentAddContactButton,
                                           @NonNull LinearLayout customerGeneralFragmentCompanyLayout,
                                           @NonNull LinearLayout customerGeneralFragmentContactsLayout,
                                           @NonNull LinearLayout customerGeneralFragmentCustomerAttachmentsButton,
                                           @NonNull TextView customerGeneralFragmentCustomerBillingLocationNotSetText,
                                           @NonNull TextView customerGeneralFragmentCustomerBillingLocationSameAsServiceText,
                                           @NonNull TextView customerGeneralFragmentCustomerBillingLocationText,
                                           @NonNull LinearLayout customerGeneralFragmentCustomerCategoryLayout,
                                           @NonNull TextView customerGeneralFragmentCustomerCategoryText,
                                           @NonNull TextView customerGeneralFragmentCustomerCompanyNameText,
                                           @NonNull TextView customerGeneralFragmentCustomerDefaultServiceLocationNotSetText,
                                           @NonNull TextView customerGeneralFragmentCustomerDefaultServiceLocationText,
                                           @NonNull TextView customerGeneralFragmentCustomerDisplayNameText,
                                           @NonNull MaterialButton customerGeneralFragmentCustomerEditButton,
                                           @NonNull LinearLayout customerGeneralFragmentCustomerFieldsButton,
                                           @NonNull LinearLayout customerGeneralFragmentCustomerMarketingLayout,
                                           @NonNull TextView customerGeneralFragmentCustomerMarketingText,
                                           @NonNull LinearLayout customerGeneralFragmentCustomerNotesButton,
                                           @NonNull LinearLayoutPastDueTagBinding customerGeneralFragmentCustomerPastDueView,
                                           @NonNull TextView customerGeneralFragmentCustomerTaxNameText,
                                           @NonNull TextView customerGeneralFragmentCustomerTaxableText,
                                           @NonNull TextView customerGeneralFragmentLocationAddressText,
                                           @NonNull LinearLayout customerGeneralFragmentLocationAttachmentsButton,
                                           @NonNull LinearLayout customerGeneralFragmentLocationBranchLayout,
                                           @NonNull TextView customerGeneralFragmentLocationBranchText,
                                           @NonNull MaterialButton customerGeneralFragmentLocationEditButton,
                                           @NonNull LinearLayout customerGeneralFragmentLocationFieldsButton,
                                           @NonNull MaterialButton customerGeneralFragmentLocationMapItButton,
                                           @NonNull TextView customerGeneralFragmentLocationNameText,
                                           @NonNull LinearLayout customerGeneralFragmentLocationNotesButton,
                                           @NonNull LinearLayout customerGeneralFragmentLocationTaxLayout,
                                           @NonNull TextView customerGeneralFragmentLocationTaxText,
                                           @NonNull LinearLayout customerGeneralFragmentPluginLayout,
                                           @NonNull LinearLayout customerGeneralFragmentTaxLayout) {
        // Stores each argument into the field of the same name; nothing is checked here, because
        // all checks happen in bind before this runs.
        this.rootView = rootView;
        this.customerGeneralFragmentAddContactButton = customerGeneralFragmentAddContactButton;
        this.customerGeneralFragmentCompanyLayout = customerGeneralFragmentCompanyLayout;
        this.customerGeneralFragmentContactsLayout = customerGeneralFragmentContactsLayout;
        this.customerGeneralFragmentCustomerAttachmentsButton = customerGeneralFragmentCustomerAttachmentsButton;
        this.customerGeneralFragmentCustomerBillingLocationNotSetText = customerGeneralFragmentCustomerBillingLocationNotSetText;
        this.customerGeneralFragmentCustomerBillingLocationSameAsServiceText = customerGeneralFragmentCustomerBillingLocationSameAsServiceText;
        this.customerGeneralFragmentCustomerBillingLocationText = customerGeneralFragmentCustomerBillingLocationText;
        this.customerGeneralFragmentCustomerCategoryLayout = customerGeneralFragmentCustomerCategoryLayout;
        this.customerGeneralFragmentCustomerCategoryText = customerGeneralFragmentCustomerCategoryText;
        this.customerGeneralFragmentCustomerCompanyNameText = customerGeneralFragmentCustomerCompanyNameText;
        this.customerGeneralFragmentCustomerDefaultServiceLocationNotSetText = customerGeneralFragmentCustomerDefaultServiceLocationNotSetText;
        this.customerGeneralFragmentCustomerDefaultServiceLocationText = customerGeneralFragmentCustomerDefaultServiceLocationText;
        this.customerGeneralFragmentCustomerDisplayNameText = customerGeneralFragmentCustomerDisplayNameText;
        this.customerGeneralFragmentCustomerEditButton = customerGeneralFragmentCustomerEditButton;
        this.customerGeneralFragmentCustomerFieldsButton = customerGeneralFragmentCustomerFieldsButton;
        this.customerGeneralFragmentCustomerMarketingLayout = customerGeneralFragmentCustomerMarketingLayout;
        this.customerGeneralFragmentCustomerMarketingText = customerGeneralFragmentCustomerMarketingText;
        this.customerGeneralFragmentCustomerNotesButton = customerGeneralFragmentCustomerNotesButton;
        this.customerGeneralFragmentCustomerPastDueView = customerGeneralFragmentCustomerPastDueView;
        this.customerGeneralFragmentCustomerTaxNameText = customerGeneralFragmentCustomerTaxNameText;
        this.customerGeneralFragmentCustomerTaxableText = customerGeneralFragmentCustomerTaxableText;
        this.customerGeneralFragmentLocationAddressText = customerGeneralFragmentLocationAddressText;
        this.customerGeneralFragmentLocationAttachmentsButton = customerGeneralFragmentLocationAttachmentsButton;
        this.customerGeneralFragmentLocationBranchLayout = customerGeneralFragmentLocationBranchLayout;
        this.customerGeneralFragmentLocationBranchText = customerGeneralFragmentLocationBranchText;
        this.customerGeneralFragmentLocationEditButton = customerGeneralFragmentLocationEditButton;
        this.customerGeneralFragmentLocationFieldsButton = customerGeneralFragmentLocationFieldsButton;
        this.customerGeneralFragmentLocationMapItButton = customerGeneralFragmentLocationMapItButton;
        this.customerGeneralFragmentLocationNameText = customerGeneralFragmentLocationNameText;
        this.customerGeneralFragmentLocationNotesButton = customerGeneralFragmentLocationNotesButton;
        this.customerGeneralFragmentLocationTaxLayout = customerGeneralFragmentLocationTaxLayout;
        this.customerGeneralFragmentLocationTaxText = customerGeneralFragmentLocationTaxText;
        this.customerGeneralFragmentPluginLayout = customerGeneralFragmentPluginLayout;
        this.customerGeneralFragmentTaxLayout = customerGeneralFragmentTaxLayout;
    }

    /**
     * Satisfies ViewBinding by returning the same root object as getRootLinearLayout, widened to
     * View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return getRootLinearLayout();
    }

    /**
     * Returns the root with its concrete LinearLayout type, so callers that need LinearLayout
     * methods avoid a cast.
     */
    @NonNull
    public LinearLayout getRootLinearLayout() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout_ attributes are not
     * turned into layout params until some caller adds it to a container.
     */
    @NonNull
    public static FragmentCustomerGeneralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds. With a non-null parent, the
     * inflater builds layout params for the root from the parent's type even when attachToParent
     * is false.
     */
    @SuppressLint({"RestrictedApi", "VisibleForTests"})
    @NonNull
    public static FragmentCustomerGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attach, because LayoutInflater.inflate returns the parent
        // instead of the inflated root when it attaches, and bind needs the layout's own root;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_customer_general, parent, false);
        // With attachToParent true, parent must be non-null; a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the view has been added, so if bind throws, the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * Finds each required child of rootView by id and returns a binding that holds them; rootView
     * may come from inflate or from any already-inflated copy of this layout. Throws
     * NullPointerException naming the first absent id in lookup order. Throws ClassCastException
     * if a found view, or the root, has a different type than this class expects.
     */
    @SuppressLint({"RestrictedApi", "VisibleForTests"})
    @NonNull
    public static FragmentCustomerGeneralBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Labeled block: each failed lookup breaks out of it, which skips the return and falls
        // through to the throw below with id still set to the lookup that failed.
        missingId: {
            // Each step records the id before the lookup; the order of steps decides only which
            // absent id gets reported when several are missing.
            id = R.id.customer_general_fragment_add_contact_button;
            // findChildViewById searches rootView's descendants. The cast runs before the null
            // check, so a view of the wrong type with this id throws ClassCastException rather
            // than the missing-view message, while a null result passes the cast and hits the
            // check.
            TextView customerGeneralFragmentAddContactButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentAddContactButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_company_layout;
            LinearLayout customerGeneralFragmentCompanyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCompanyLayout == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_contacts_layout;
            LinearLayout customerGeneralFragmentContactsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentContactsLayout == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_attachments_button;
            LinearLayout customerGeneralFragmentCustomerAttachmentsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerAttachmentsButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_billing_location_not_set_text;
            TextView customerGeneralFragmentCustomerBillingLocationNotSetText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerBillingLocationNotSetText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_billing_location_same_as_service_text;
            TextView customerGeneralFragmentCustomerBillingLocationSameAsServiceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerBillingLocationSameAsServiceText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_billing_location_text;
            TextView customerGeneralFragmentCustomerBillingLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerBillingLocationText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_category_layout;
            LinearLayout customerGeneralFragmentCustomerCategoryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerCategoryLayout == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_category_text;
            TextView customerGeneralFragmentCustomerCategoryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerCategoryText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_company_name_text;
            TextView customerGeneralFragmentCustomerCompanyNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerCompanyNameText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_default_service_location_not_set_text;
            TextView customerGeneralFragmentCustomerDefaultServiceLocationNotSetText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerDefaultServiceLocationNotSetText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_default_service_location_text;
            TextView customerGeneralFragmentCustomerDefaultServiceLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerDefaultServiceLocationText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_display_name_text;
            TextView customerGeneralFragmentCustomerDisplayNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerDisplayNameText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_edit_button;
            MaterialButton customerGeneralFragmentCustomerEditButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerEditButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_fields_button;
            LinearLayout customerGeneralFragmentCustomerFieldsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerFieldsButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_marketing_layout;
            LinearLayout customerGeneralFragmentCustomerMarketingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerMarketingLayout == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_marketing_text;
            TextView customerGeneralFragmentCustomerMarketingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerMarketingText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_notes_button;
            LinearLayout customerGeneralFragmentCustomerNotesButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerNotesButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_past_due_view;
            // Looked up as a plain View with no cast, because only the nested binding below uses
            // it; LinearLayoutPastDueTagBinding.bind receives it whatever its type.
            View customerGeneralFragmentCustomerPastDueView = ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerPastDueView == null) {
                break missingId;
            }
            // Binds the included layout at once; if this nested bind throws for one of its own
            // children, the lookups after this one are never reached.
            LinearLayoutPastDueTagBinding binding_customerGeneralFragmentCustomerPastDueView = LinearLayoutPastDueTagBinding.bind(customerGeneralFragmentCustomerPastDueView);

            id = R.id.customer_general_fragment_customer_tax_name_text;
            TextView customerGeneralFragmentCustomerTaxNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerTaxNameText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_customer_taxable_text;
            TextView customerGeneralFragmentCustomerTaxableText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentCustomerTaxableText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_address_text;
            TextView customerGeneralFragmentLocationAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationAddressText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_attachments_button;
            LinearLayout customerGeneralFragmentLocationAttachmentsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationAttachmentsButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_branch_layout;
            LinearLayout customerGeneralFragmentLocationBranchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationBranchLayout == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_branch_text;
            TextView customerGeneralFragmentLocationBranchText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationBranchText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_edit_button;
            MaterialButton customerGeneralFragmentLocationEditButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationEditButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_fields_button;
            LinearLayout customerGeneralFragmentLocationFieldsButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationFieldsButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_map_it_button;
            MaterialButton customerGeneralFragmentLocationMapItButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationMapItButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_name_text;
            TextView customerGeneralFragmentLocationNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationNameText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_notes_button;
            LinearLayout customerGeneralFragmentLocationNotesButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationNotesButton == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_tax_layout;
            LinearLayout customerGeneralFragmentLocationTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationTaxLayout == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_location_tax_text;
            TextView customerGeneralFragmentLocationTaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentLocationTaxText == null) {
                break missingId;
            }

            id = R.id.customer_general_fragment_plugin_layout;
            LinearLayout customerGeneralFragmentPluginLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentPluginLayout == null) {
                break missingId;
            }

            // Last required lookup; reaching the return below means all 34 children were found.
            id = R.id.customer_general_fragment_tax_layout;
            LinearLayout customerGeneralFragmentTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (customerGeneralFragmentTaxLayout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after every child was found, so a root
            // of another type fails with ClassCastException only when the layout is otherwise
            // complete. Arguments are listed in the constructor's alphabetical order.
            return new FragmentCustomerGeneralBinding((LinearLayout) rootView, customerGeneralFragmentAddContactButton,
                    customerGeneralFragmentCompanyLayout, customerGeneralFragmentContactsLayout,
                    customerGeneralFragmentCustomerAttachmentsButton, customerGeneralFragmentCustomerBillingLocationNotSetText,
                    customerGeneralFragmentCustomerBillingLocationSameAsServiceText,
                    customerGeneralFragmentCustomerBillingLocationText, customerGeneralFragmentCustomerCategoryLayout,
                    customerGeneralFragmentCustomerCategoryText, customerGeneralFragmentCustomerCompanyNameText,
                    customerGeneralFragmentCustomerDefaultServiceLocationNotSetText,
                    customerGeneralFragmentCustomerDefaultServiceLocationText,
                    customerGeneralFragmentCustomerDisplayNameText, customerGeneralFragmentCustomerEditButton,
                    customerGeneralFragmentCustomerFieldsButton, customerGeneralFragmentCustomerMarketingLayout,
                    customerGeneralFragmentCustomerMarketingText, customerGeneralFragmentCustomerNotesButton,
                    binding_customerGeneralFragmentCustomerPastDueView, customerGeneralFragmentCustomerTaxNameText,
                    customerGeneralFragmentCustomerTaxableText, customerGeneralFragmentLocationAddressText,
                    customerGeneralFragmentLocationAttachmentsButton, customerGeneralFragmentLocationBranchLayout,
                    customerGeneralFragmentLocationBranchText, customerGeneralFragmentLocationEditButton,
                    customerGeneralFragmentLocationFieldsButton, customerGeneralFragmentLocationMapItButton,
                    customerGeneralFragmentLocationNameText, customerGeneralFragmentLocationNotesButton,
                    customerGeneralFragmentLocationTaxLayout, customerGeneralFragmentLocationTaxText,
                    customerGeneralFragmentPluginLayout, customerGeneralFragmentTaxLayout);
        }
        // Reached only through a break, so id is the first id in lookup order that was missing.
        // getResourceName gives the full package:type/entry name: for example, if only the tax
        // layout is absent, the 33 earlier lookups succeed and the message ends with
        // com.bradetia.servicebridge:id/customer_general_fragment_tax_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
