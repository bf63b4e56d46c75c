/*
 * Plain holder of one equipment row's text and layout views. It has no behaviour, and each field
 * starts null.
 */
package com.bradetia.servicebridge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EquipmentViewHolder {
    public TextView name, serial, status, substatus, installed;
    public View ll_level, ll_eq_level_divider;
    public LinearLayout ll_item, ll_header;
}
