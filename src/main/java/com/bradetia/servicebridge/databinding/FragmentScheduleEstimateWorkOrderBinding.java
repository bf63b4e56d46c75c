/*
 * Wraps the estimate work-order scheduling layout: a LinearLayout root with a duration input, a
 * date-time input, a summary text field and cancel and submit buttons. Both inflate overloads end
 * in bind. bind looks up the five views in a fixed order and builds the binding only if all are
 * present. Otherwise it throws on the first missing one. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of the single root it was built
 * from.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.AnytimeAwareDateTimeInput;
import com.bradetia.servicebridge.widget.DurationInput;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScheduleEstimateWorkOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final DurationInput scheduleEstimateWorkOrderDurationInput;
    @NonNull
    public final MaterialButton scheduleEstimateWorkOrderFragmentCancelButton;
    @NonNull
    public final AnytimeAwareDateTimeInput scheduleEstimateWorkOrderFragmentDateTimeInput;
    @NonNull
    public final MaterialButton scheduleEstimateWorkOrderFragmentSubmitButton;
    @NonNull
    public final EditText scheduleEstimateWorkOrderFragmentSummaryEdit;
    @NonNull
    public static FragmentScheduleEstimateWorkOrderBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is updated before each lookup, so a break leaves it pointing at the
        // first view that was not found. For example, if the duration and cancel views exist but
        // the date-time input does not, id ends as
        // schedule_estimate_work_order_fragment_date_time_input, and the submit and summary
        // lookups never run.
        missingId: {
            id = R.id.schedule_estimate_work_order_duration_input;
            // Searches below the root. A null result, and not a wrong type, is what ends the
            // sequence early.
            DurationInput scheduleEstimateWorkOrderDurationInput = ViewBindings.findChildViewById(rootView, id);
            if (scheduleEstimateWorkOrderDurationInput == null) {
                break missingId;
            }

            id = R.id.schedule_estimate_work_order_fragment_cancel_button;
            MaterialButton scheduleEstimateWorkOrderFragmentCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (scheduleEstimateWorkOrderFragmentCancelButton == null) {
                break missingId;
            }

            id = R.id.schedule_estimate_work_order_fragment_date_time_input;
            // Assigning the result to the custom input type means a view with this id but of
            // another class fails with a ClassCastException rather than a missing-view error.
            AnytimeAwareDateTimeInput scheduleEstimateWorkOrderFragmentDateTimeInput = ViewBindings.findChildViewById(rootView, id);
            if (scheduleEstimateWorkOrderFragmentDateTimeInput == null) {
                break missingId;
            }

            id = R.id.schedule_estimate_work_order_fragment_submit_button;
            MaterialButton scheduleEstimateWorkOrderFragmentSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (scheduleEstimateWorkOrderFragmentSubmitButton == null) {
                break missingId;
            }

            id = R.id.schedule_estimate_work_order_fragment_summary_edit;
            // Last of the five checks. Reaching the constructor call proves that every required
            // view exists.
            EditText scheduleEstimateWorkOrderFragmentSummaryEdit = ViewBindings.findChildViewById(rootView, id);
            if (scheduleEstimateWorkOrderFragmentSummaryEdit == null) {
                break missingId;
            }

            // The root cast happens only after all lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new FragmentScheduleEstimateWorkOrderBinding((LinearLayout) rootView,
                    scheduleEstimateWorkOrderDurationInput, scheduleEstimateWorkOrderFragmentCancelButton,
                    scheduleEstimateWorkOrderFragmentDateTimeInput, scheduleEstimateWorkOrderFragmentSubmitButton,
                    scheduleEstimateWorkOrderFragmentSummaryEdit);
        }
        // Reached only through a break. The message names the first missing id in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static FragmentScheduleEstimateWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so no parent layout parameters apply.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentScheduleEstimateWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so that the returned view is the layout root, which bind
        // needs. It is attached afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_schedule_estimate_work_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Private so that instances come only from bind, after every view has been checked as
     * non-null.
     */
    private FragmentScheduleEstimateWorkOrderBinding(@NonNull LinearLayout rootView,
            @NonNull DurationInput scheduleEstimateWorkOrderDurationInput,
            @NonNull MaterialButton scheduleEstimateWorkOrderFragmentCancelButton,
            @NonNull AnytimeAwareDateTimeInput scheduleEstimateWorkOrderFragmentDateTimeInput,
            @NonNull MaterialButton scheduleEstimateWorkOrderFragmentSubmitButton,
            @NonNull EditText scheduleEstimateWorkOrderFragmentSummaryEdit) {
        this.rootView = rootView;
        this.scheduleEstimateWorkOrderDurationInput = scheduleEstimateWorkOrderDurationInput;
        this.scheduleEstimateWorkOrderFragmentCancelButton = scheduleEstimateWorkOrderFragmentCancelButton;
        this.scheduleEstimateWorkOrderFragmentDateTimeInput = scheduleEstimateWorkOrderFragmentDateTimeInput;
        this.scheduleEstimateWorkOrderFragmentSubmitButton = scheduleEstimateWorkOrderFragmentSubmitButton;
        this.scheduleEstimateWorkOrderFragmentSummaryEdit = scheduleEstimateWorkOrderFragmentSummaryEdit;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
