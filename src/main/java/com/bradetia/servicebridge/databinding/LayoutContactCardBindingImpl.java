/*
 * Binds one ContactCardModel to a contact card: the constructor pulls 13 views out of the bindings
 * array, setContactItem stores the model and schedules a rebind, and executeBindings pushes the
 * model's values into the views. mDirtyFlags is the shared state; every access goes through a lock
 * on this binding. setContactItem and invalidateAll set bits in it. executeBindings takes and
 * clears it, then reads name, role, primary and edit flags, the click listeners and the nested
 * Contact. It passes phone, mobile and fax through PhoneNumberHelper before writing text,
 * visibility and listeners.
 */
package com.bradetia.servicebridge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutContactCardBindingImpl extends LayoutContactCardBinding  {

    /**
     * Both are null: there are no included layouts and no views are found by ID, so mapBindings
     * fills the array only from the views whose tags mark them as bound.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot roles as used in executeBindings: 1 shows only for a primary contact, 2 and 3 hold name
     * and role, containers 5, 7, 9 and 11 hold mobile, phone, fax and email with their click
     * listeners, and 6, 8, 10 and 12 hold those values as text.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView10;
    private final android.widget.LinearLayout mboundView11;
    private final android.widget.TextView mboundView12;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.LinearLayout mboundView9;

    public LayoutContactCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 covers slots 0 to 12. Slot 4 is the edit button, which is handed to
        // the superclass instead of being stored here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutContactCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        // Clearing each tag removes the marker that mapBindings matched on once the view is stored
        // in its field.
        this.contactListItemEditButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets the initial dirty bit, so the first executeBindings writes every view even if no
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. It sets only bit 0x2, which alone passes the 0x3
                // test in executeBindings, and it drops any branch bits left from an earlier pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 0x1 from setContactItem or bit 0x2 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts. Any other id leaves the binding untouched
        // and returns false, so the caller can tell it was not handled.
        if (1 == variableId) {
            setContactItem((com.bradetia.servicebridge.contact.ui.ContactCardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContactItem(@Nullable com.bradetia.servicebridge.contact.ui.ContactCardModel ContactItem) {
        this.mContactItem = ContactItem;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. It is ORed so a pending invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notice ever requires a rebind from
        // here.
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setter that runs during this pass
        // therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactItemRole = null;
        int contactItemFaxVisibilityInt = 0;
        android.view.View.OnClickListener contactItemOnEmailClick = null;
        java.lang.String contactContactPhone = null;
        java.lang.String contactItemFullName = null;
        java.lang.String contactContactEmail = null;
        int contactItemEmailVisibilityInt = 0;
        int contactItemPrimaryVisibility = 0;
        java.lang.String contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactPhone = null;
        android.view.View.OnClickListener contactItemOnFaxClick = null;
        int contactItemEditVisibility = 0;
        int contactItemMobileVisibilityInt = 0;
        int contactItemRoleVisibilityInt = 0;
        int contactItemPhoneVisibilityInt = 0;
        android.view.View.OnClickListener contactItemOnPhoneClick = null;
        java.lang.String contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactMobile = null;
        boolean contactItemEditVisible = false;
        java.lang.String contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactFax = null;
        android.view.View.OnClickListener contactItemOnMobileClick = null;
        com.bradetia.servicebridge.contact.ui.ContactCardModel contactItem = mContactItem;
        boolean contactItemPrimary = false;
        com.bradetia.servicebridge.contact.data.Contact contactContact = null;
        java.lang.String contactContactFax = null;
        java.lang.String contactItemMobile = null;

        // Bit 0x1 or 0x2 set means everything is recomputed. With a null model, every local keeps
        // its default: null strings, false flags, null listeners and null contact.
        if ((dirtyFlags & 0x3L) != 0) {



                if (contactItem != null) {
                    // read contactItem.editVisible
                    contactItemEditVisible = contactItem.getEditVisible();
                    // read contactItem.role
                    contactItemRole = contactItem.getRole();
                    // read contactItem.primary
                    contactItemPrimary = contactItem.isPrimary();
                    // read contactItem.onEmailClick
                    contactItemOnEmailClick = contactItem.getOnEmailClick();
                    // read contactItem.contact
                    contactContact = contactItem.getContact();
                    // read contactItem.onFaxClick
                    contactItemOnFaxClick = contactItem.getOnFaxClick();
                    // read contactItem.onMobileClick
                    contactItemOnMobileClick = contactItem.getOnMobileClick();
                    // read contactItem.fullName
                    contactItemFullName = contactItem.getFullName();
                    // read contactItem.onPhoneClick
                    contactItemOnPhoneClick = contactItem.getOnPhoneClick();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The edit-visible branch is recorded as bit 0x20, the other branch as 0x10,
                // matching the flag mapping below.
                if(contactItemEditVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Primary is recorded as bit 0x8, non-primary as 0x4.
                if(contactItemPrimary) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ContactCardModel.getRoleVisibility(contactItem)
                contactItemRoleVisibilityInt = com.bradetia.servicebridge.contact.ui.ContactCardModelKt.getRoleVisibility(contactItem);
                // read ContactCardModel.getPhoneVisibility(contactItem)
                contactItemPhoneVisibilityInt = com.bradetia.servicebridge.contact.ui.ContactCardModelKt.getPhoneVisibility(contactItem);
                // read ContactCardModel.getMobileVisibility(contactItem)
                contactItemMobileVisibilityInt = com.bradetia.servicebridge.contact.ui.ContactCardModelKt.getMobileVisibility(contactItem);
                // read ContactCardModel.getFaxVisibility(contactItem)
                contactItemFaxVisibilityInt = com.bradetia.servicebridge.contact.ui.ContactCardModelKt.getFaxVisibility(contactItem);
                // read ContactCardModel.getEmailVisibility(contactItem)
                contactItemEmailVisibilityInt = com.bradetia.servicebridge.contact.ui.ContactCardModelKt.getEmailVisibility(contactItem);
                // A null model leaves editVisible false, so the edit button becomes GONE. The same
                // holds for the primary marker on the next line.
                contactItemEditVisibility = ((contactItemEditVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                contactItemPrimaryVisibility = ((contactItemPrimary) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // With no Contact, all four contact strings stay null, and the formatter below is
                // called with null.
                if (contactContact != null) {
                    // read contactItem.contact.fax
                    contactContactFax = contactContact.getFax();
                    // read contactItem.contact.phone
                    contactContactPhone = contactContact.getPhone();
                    // read contactItem.contact.email
                    contactContactEmail = contactContact.getEmail();
                    // read contactItem.contact.mobile
                    contactItemMobile = contactContact.getMobile();
                }


                // read PhoneNumberHelper.INSTANCE.formatPhoneNumberIfPossible(contactItem.contact.fax)
                contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactFax = com.bradetia.sb.helpers.PhoneNumberHelper.INSTANCE.formatPhoneNumberIfPossible(contactContactFax);
                // read PhoneNumberHelper.INSTANCE.formatPhoneNumberIfPossible(contactItem.contact.phone)
                contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactPhone = com.bradetia.sb.helpers.PhoneNumberHelper.INSTANCE.formatPhoneNumberIfPossible(contactContactPhone);
                // read PhoneNumberHelper.INSTANCE.formatPhoneNumberIfPossible(contactItem.contact.mobile)
                contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactMobile = com.bradetia.sb.helpers.PhoneNumberHelper.INSTANCE.formatPhoneNumberIfPossible(contactItemMobile);
        }

        // The same 0x3 test gates the writes, so views change only when the model changed or the
        // binding was invalidated. For example, primary false gives GONE for slot 1.
        if ((dirtyFlags & 0x3L) != 0) {

                // Visibility uses VISIBLE or GONE only, so a hidden view takes no space in the
                // card.
                this.contactListItemEditButton.setVisibility(contactItemEditVisibility);
                this.mboundView1.setVisibility(contactItemPrimaryVisibility);
                // The fax, mobile and phone views show the formatter's result. Email in slot 12 is
                // written raw.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactFax);
                this.mboundView11.setVisibility(contactItemEmailVisibilityInt);
                // Each row container gets both its visibility and its listener. A null model
                // therefore also passes null listeners.
                this.mboundView11.setOnClickListener(contactItemOnEmailClick);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, contactContactEmail);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactItemFullName);
                // Role text and role visibility are set on the same view. The visibility comes
                // from getRoleVisibility, not from whether the text is null.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, contactItemRole);
                this.mboundView3.setVisibility(contactItemRoleVisibilityInt);
                this.mboundView5.setVisibility(contactItemMobileVisibilityInt);
                this.mboundView5.setOnClickListener(contactItemOnMobileClick);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactMobile);
                this.mboundView7.setVisibility(contactItemPhoneVisibilityInt);
                this.mboundView7.setOnClickListener(contactItemOnPhoneClick);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, contactPhoneNumberHelperFormatPhoneNumberIfPossibleContactContactPhone);
                this.mboundView9.setVisibility(contactItemFaxVisibilityInt);
                this.mboundView9.setOnClickListener(contactItemOnFaxClick);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactItem
        flag 1 (0x2L): null
        flag 2 (0x4L): contactItem.primary ? View.VISIBLE : View.GONE
        flag 3 (0x8L): contactItem.primary ? View.VISIBLE : View.GONE
        flag 4 (0x10L): contactItem.editVisible ? View.VISIBLE : View.GONE
        flag 5 (0x20L): contactItem.editVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
