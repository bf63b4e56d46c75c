/*
 * An icon action whose listener receives the clicked ImageView. The listener also carries a
 * preventKeyboardHide flag.
 */
package com.bradetia.sb.ui.state;

import android.widget.ImageView;

public class FragmentSimpleAction extends FragmentBaseAction {
    public OnFragmentSimpleActionClickedListener listener = null;

    public static abstract class OnFragmentSimpleActionClickedListener {
        /**
         * Starts false; only the two methods below change it.
         */
        public boolean preventKeyboardHide;

        public void preventKeyboardHide() {
            preventKeyboardHide = true;
        }

        public void unpreventKeyboardHide() {
            preventKeyboardHide = false;
        }

        public abstract void onClicked(ImageView itemView);
    }
}
