package com.bradetia.servicebridge.equipment;

import android.os.Bundle;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.screens.BaseScreen;

/**
 * Activity that hosts the equipment search layout with no title bar.
 */
public class ScreenEquipmentItemSearch extends BaseScreen
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppGlobal.getInstance().setContextNotNull(this);
        // Must come before setContentView, because Android rejects window feature requests after
        // content has been added.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.screen_equipment_item_search);
    }
}
