/*
 * A clickable text field that the date and duration inputs build on. It inflates a layout holding
 * a text label and shows an arrow drawable chosen by the arrowDirection style attribute. Taps on
 * the inner layout go to one InputOnClickListener. setEnabled swaps the arrow in or out and
 * attaches or detaches the tap handler, so a disabled input shows no arrow and reports no taps.
 * Subclasses show their value through setText.
 */
package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetia.servicebridge.R;

public class Input
    extends FrameLayout {
  /**
   * 0 selects the down arrow, and any other value the right arrow. At construction only the right
   * arrow is applied; the down arrow first appears on setEnabled(true).
   */
  private int _arrowDirection = 0;

  private final TextView _text;

  private View _inputLayout;

  private InputOnClickListener _listener;

  public Input(Context context) {
    this(context, null);
  }

  public Input(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Input(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Input, 0, 0);
    // Index 0 reads the first attribute of the Input styleable, falling back to the field's
    // default when it is absent. The TypedArray is recycled right after.
    _arrowDirection = styledAttributes.getInteger(0, _arrowDirection);
    styledAttributes.recycle();

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.widget_input, this, true);

    _text = layout.findViewById(R.id.input_widget_text);

    // Any non-zero arrow direction shows the right-pointing arrow
    if (_arrowDirection != 0)
      _text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.input_arrow_right, 0);

    _inputLayout = layout.findViewById(R.id.input_widget_layout);
    _inputLayout.setOnClickListener(_inputClickListener);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    if (enabled)
      _text.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
          0,
          _arrowDirection == 0 ? R.drawable.input_arrow_down : R.drawable.input_arrow_right,
          0);
    else
      _text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

    _text.setEnabled(enabled);

    // Detaching the listener and clearing clickable together stops disabled taps from reaching
    // triggerClickListener.
    _inputLayout.setOnClickListener(enabled ? _inputClickListener : null);
    _inputLayout.setClickable(enabled);
  }

  /**
   * This overload takes an InputOnClickListener, not a View.OnClickListener, so it only sets what
   * taps on the inner layout call; null makes taps do nothing.
   */
  public void setOnClickListener(InputOnClickListener listener) {
    _listener = listener;
  }

  public void setText(String value) {
    _text.setText(value);
    _text.invalidate();
  }

  private void triggerClickListener() {
    if (_listener != null)
      _listener.onClick();
  }

  /**
   * Field initializers run before the constructor body, so this listener already exists when the
   * constructor attaches it.
   */
  private final OnClickListener _inputClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      triggerClickListener();
    }
  };

  public interface InputOnClickListener {
    void onClick();
  }

}
