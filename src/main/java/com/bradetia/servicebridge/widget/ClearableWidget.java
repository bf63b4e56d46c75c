/*
 * A FrameLayout that inflates its own frame, then sends children added afterwards, such as views
 * nested inside it in XML, into an inner widget spot. A flag set after inflation tells addView
 * whether to attach a child to this view or to the spot.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradetia.servicebridge.R;

public class ClearableWidget
    extends FrameLayout {

  private boolean _isOwnLayoutInflated;

  private FrameLayout _widgetSpot;

  public ClearableWidget(Context context) {
    this(context, null);
  }

  public ClearableWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClearableWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.widget_clearable_widget, this, true);

    _widgetSpot = layout.findViewById(R.id.clearable_widget_widget_spot);

    // The flag is set only after inflation, so the frame's own views go through super.addView.
    // Setting it earlier would send them to a spot that is still null. XML child inflation calls
    // the two-argument addView overridden below.
    _isOwnLayoutInflated = true;
  }

  // Once the own layout is inflated, children go into the widget spot
  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    if (_isOwnLayoutInflated)
      _widgetSpot.addView(child, params);
    else
      super.addView(child, params);
  }
}
