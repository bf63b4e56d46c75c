/*
 * An action carrying a list of pop-up entries, each pairing a title with a listener. The public
 * list starts empty and callers fill it directly.
 */
package com.bradetia.sb.ui.state;

import java.util.ArrayList;
import java.util.List;

public class FragmentPopUpAction extends FragmentBaseAction {
    public List<PopUpActionItem> items = new ArrayList<>();

    public interface FragmentPopUpActionItemListener {
        void onItemClicked();
    }

    public static class PopUpActionItem {
        public String title;
        public FragmentPopUpActionItemListener listener;
    }
}
