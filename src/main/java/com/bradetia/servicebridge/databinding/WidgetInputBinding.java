/*
 * Binds the widget_input layout, whose FrameLayout root also serves as the inputWidgetLayout
 * field, plus one TextView child. bind casts the root before any lookup. It then finds the text
 * view by R.id.input_widget_text and throws a NullPointerException naming that id if the view is
 * missing.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;

public final class WidgetInputBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as rootView, because bind passes its one cast root for both arguments.
     */
    @NonNull
    public final FrameLayout inputWidgetLayout;

    @NonNull
    public final TextView inputWidgetText;

    private WidgetInputBinding(@NonNull FrameLayout rootView,
                               @NonNull FrameLayout inputWidgetLayout,
                               @NonNull TextView inputWidgetText) {
        this.rootView = rootView;
        this.inputWidgetLayout = inputWidgetLayout;
        this.inputWidgetText = inputWidgetText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetInputBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. attachToParent set to true needs a non-null
        // parent for the addView below.
        View root = inflater.inflate(R.layout.widget_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetInputBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        FrameLayout inputWidgetLayout = (FrameLayout) rootView;

        int id;
        missingId:
        {
            id = R.id.input_widget_text;
            TextView inputWidgetText = ViewBindings.findChildViewById(rootView, id);
            if (inputWidgetText == null) {
                break missingId;
            }

            return new WidgetInputBinding((FrameLayout) rootView, inputWidgetLayout,
                    inputWidgetText);
        }
        // Names R.id.input_widget_text directly. It is the only id tried, so this equals the value
        // held in id.
        String missingId =
                rootView.getResources().getResourceName(R.id.input_widget_text);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
