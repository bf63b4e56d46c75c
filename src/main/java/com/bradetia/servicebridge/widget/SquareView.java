package com.bradetia.servicebridge.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareView extends AppCompatImageView {

    private static final int[] ENABLED_STATE_SET = new int[]{android.R.attr.state_enabled};

    private int _height;

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides take the height an exact spec gives, else the last laid-out height once
        // there is one (a RelativeLayout aligning top and bottom sets the height only in layout).
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && _height > 0 ? _height : getMeasuredHeight();
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        // This guard stops an endless relayout loop once the height settles.
        if (h != _height) {
            _height = h;
            // Posted because onSizeChanged runs inside a layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }
}
