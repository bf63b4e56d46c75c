/*
 * Activity that hosts the custom form list, picking FragmentCustomFormListJob or
 * FragmentCustomFormListDashboard from the VS_CUSTOM_FORMS_DISPLAY_TYPE preference.
 */
package com.bradetia.servicebridge.client.screens;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;

/**
 * This class represents the custom form list screen.
 */
public class ScreenCustomFormList extends BaseScreen {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppGlobal.getInstance().setContextNotNull(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screen_custom_form_list);

        final FragmentManager fm = getSupportFragmentManager();
        // A non-null result means the FragmentManager restored the list when the activity was
        // recreated, so no second fragment is added.
        Fragment f = fm.findFragmentById(R.id.ll_custom_form_list_place);

        if (f == null) {
            final int ct = AppGlobal.getInstance().GC.getPrfInteger("VS_CUSTOM_FORMS_DISPLAY_TYPE", 0);
            if (ct == EnumSB.FormTypes.Job) {
                f = new FragmentCustomFormListJob();
            } else if (ct == EnumSB.FormTypes.Dashboard) {
                f = new FragmentCustomFormListDashboard();
            }

            // Any other preference value leaves the list container empty.
            if (f != null) {
                final FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.ll_custom_form_list_place, f);
                ft.commit();
            }
        }
    }
}
