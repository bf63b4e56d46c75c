/*
 * A LinearLayout that guesses, on each measure pass, whether the soft keyboard is showing and
 * reports the guess to one registered handler. onMeasure compares the display height with the
 * visible frame's top and the height offered to this layout, then calls softKeyboardChanged before
 * measuring normally. The handler is set through setSBSoftKeyboardHandler and may stay null, in
 * which case nothing is reported.
 */
package com.bradetia.servicebridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class SBSoftKeyboardLayout extends LinearLayout{

    public interface SBSoftKeyboardHandler{
        void onSoftKeyboardVisibilityChanged(boolean keyboardvisible);
    }

    private SBSoftKeyboardHandler hand;

    public SBSoftKeyboardLayout(Context context) {
        super(context);
    }

    public SBSoftKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBSoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SBSoftKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The host context must be an Activity. If the cast or any window call throws, the
        // exception is swallowed and no callback fires, but normal measuring still runs below.
        try {
            int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            Activity activity = (Activity) getContext();
            Rect rect = new Rect();
            Window win = activity.getWindow();
            View view = win.getDecorView();
            view.getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            WindowManager Wm = activity.getWindowManager();
            Display disp = Wm.getDefaultDisplay();
            int deviceHeight = disp.getHeight();
            // the keyboard is taken as shown when more than 128px of the display is not given to this layout
            int maybeKeyboardHeight = deviceHeight - statusBarHeight - proposedheight;
            // Example: a 1920px display, a visible frame top of 72 and an offered height of 1000
            // give 1920 - 72 - 1000 = 848, so the handler is told the keyboard is visible.
            softKeyboardChanged(maybeKeyboardHeight > 128);
        } catch (Exception ex) {
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSBSoftKeyboardHandler(SBSoftKeyboardHandler handler){
        hand = handler;
    }

    /**
     * This runs on every measure pass, not only when visibility flips, so a handler can receive
     * the same value many times in a row.
     */
    public void softKeyboardChanged(boolean keyboardvisible){
        if (hand != null){
            hand.onSoftKeyboardVisibilityChanged(keyboardvisible);
        }
    }
}
