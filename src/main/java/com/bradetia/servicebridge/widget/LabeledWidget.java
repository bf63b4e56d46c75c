/*
 * Vertical LinearLayout that inflates a layout containing a TextView and shows a label in it. The
 * label is taken from XML at construction and can be replaced later through setLabel.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetia.servicebridge.R;

public class LabeledWidget extends LinearLayout
{
	private final TextView _labelText;

	public LabeledWidget(Context context)
	{
		this(context, null);
	}

	public LabeledWidget(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LabeledWidget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.setOrientation(LinearLayout.VERTICAL);

		// attributes
		final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.LabeledClearableTimeInput, 0, 0);

		// The label is read from index 0 of the LabeledClearableTimeInput styleable, so the same
		// XML attribute serves both widgets; a null label leaves the text empty.
		final String label = styledAttributes.getString(0);

		styledAttributes.recycle();

		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View container = layoutInflater.inflate(R.layout.widget_labeled_widget, this, true);

		// This lookup has to happen before the setLabel call below, because setLabel writes
		// through this field.
		_labelText = container.findViewById(R.id.labeled_widget_label_text);
		setLabel(label);
	}

	public void setLabel(String value)
	{
		_labelText.setText(value);
	}
}
