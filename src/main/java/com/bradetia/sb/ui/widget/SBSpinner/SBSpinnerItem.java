package com.bradetia.sb.ui.widget.SBSpinner;

/**
 * One spinner entry: its id, its title, and whether it is left out of the list unless selected.
 */
public class SBSpinnerItem {
    public long _id;
    public String _title = "";
    public boolean _isHidden;
}
