/*
 * Composite view that inflates its own layout into itself and passes the label attribute from XML
 * to the LabeledWidget inside that layout. The label is read once, at construction; any later
 * change has to go through that inner widget's setLabel.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bradetia.servicebridge.R;

public class LabeledClearableTimeInput extends FrameLayout
{
	public LabeledClearableTimeInput(Context context)
	{
		this(context, null);
	}

	public LabeledClearableTimeInput(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LabeledClearableTimeInput(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// attributes
		final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.LabeledClearableTimeInput, 0, 0);

		// Index 0 is the first attribute of the styleable, and getString gives null when the
		// attribute is not set.
		final String label = styledAttributes.getString(0);

		styledAttributes.recycle();

		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View container = layoutInflater.inflate(R.layout.widget_labeled_clearable_time_input, this, true);

		final LabeledWidget labeledWidget = container.findViewById(R.id.labeled_clearable_time_input_widget_label);
		labeledWidget.setLabel(label);
	}
}
