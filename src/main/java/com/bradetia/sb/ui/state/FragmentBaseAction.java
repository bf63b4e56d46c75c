/*
 * Fields shared by toolbar actions: an icon resource that stays 0 until set, a tint, and a content
 * description that defaults to a generic string.
 */
package com.bradetia.sb.ui.state;

import com.bradetia.servicebridge.R;

public class FragmentBaseAction {
    public int iconResourceId = 0;
    public int iconTint;
    public int connectDescriptionId = R.string.content_description_default;
}
