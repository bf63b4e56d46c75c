/*
 * Binds the wo_email_contact layout: a LinearLayout root with a CheckBox, an SBEditText and two
 * TextViews, found by the ids chk_contact_selected, et_contact_emaill, tv_contact_name and
 * tv_invalid. inflate builds the tree, attaches it if asked, and calls bind. bind looks up the
 * four views in that order and builds the binding only when every one is found. A missing child
 * ends the search and is reported as a NullPointerException with its resource name.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.SBEditText;

public final class WoEmailContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox chkContactSelected;

    /**
     * Typed as SBEditText, so the view at this id must be that class or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final SBEditText etContactEmaill;

    @NonNull
    public final TextView tvContactName;

    @NonNull
    public final TextView tvInvalid;

    private WoEmailContactBinding(@NonNull LinearLayout rootView,
                                  @NonNull CheckBox chkContactSelected,
                                  @NonNull SBEditText etContactEmaill,
                                  @NonNull TextView tvContactName, @NonNull TextView tvInvalid) {
        this.rootView = rootView;
        this.chkContactSelected = chkContactSelected;
        this.etContactEmaill = etContactEmaill;
        this.tvContactName = tvContactName;
        this.tvInvalid = tvInvalid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WoEmailContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WoEmailContactBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater. When it is true, parent must be non-null
        // for the addView that follows.
        View root = inflater.inflate(R.layout.wo_email_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WoEmailContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each break leaves id at the value just tried, which the code after this block turns into
        // a readable name.
        missingId:
        {
            id = R.id.chk_contact_selected;
            CheckBox chkContactSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkContactSelected == null) {
                break missingId;
            }

            id = R.id.et_contact_emaill;
            SBEditText etContactEmaill = ViewBindings.findChildViewById(rootView, id);
            if (etContactEmaill == null) {
                break missingId;
            }

            id = R.id.tv_contact_name;
            TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName == null) {
                break missingId;
            }

            id = R.id.tv_invalid;
            TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
            if (tvInvalid == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast fails if the layout's
            // root is not a LinearLayout.
            return new WoEmailContactBinding((LinearLayout) rootView, chkContactSelected,
                    etContactEmaill, tvContactName, tvInvalid);
        }
        // Example: if chk_contact_selected and et_contact_emaill are found but tv_contact_name is
        // not, the message names tv_contact_name, and tv_invalid is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
