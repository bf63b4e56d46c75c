/*
 * Activity that shows one custom form fragment, chosen by the VS_CUSTOM_FORMS_DISPLAY_TYPE
 * preference. A Job value gets FragmentCustomFormJob and a Dashboard value gets
 * FragmentCustomFormDashboard.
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
 * This class represents the custom form screen.
 */
public class ScreenCustomForm extends BaseScreen {
    public static final String EXTRA_IS_CHILD_FORM =
            "com.bradetia.ServiceBridge.client.screens.ScreenCustomForm.EXTRA_IS_CHILD_FORM";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppGlobal.getInstance().setContextNotNull(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screen_custom_form);

        final FragmentManager fm = getSupportFragmentManager();
        // A fragment found here was restored by the FragmentManager when the activity was
        // recreated, and it is reused, because adding another would stack two forms in the
        // container.
        Fragment f = fm.findFragmentById(R.id.ll_custom_form_place);

        if (f == null) {
            final int ct = AppGlobal.getInstance().GC.getPrfInteger("VS_CUSTOM_FORMS_DISPLAY_TYPE", 0);
            if (ct == EnumSB.FormTypes.Job) {
                f = new FragmentCustomFormJob();
            } else if (ct == EnumSB.FormTypes.Dashboard) {
                f = new FragmentCustomFormDashboard();
            }

            // A preference value that matches neither constant leaves the container empty.
            if (f != null) {
                final FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.ll_custom_form_place, f);
                ft.commit();
            }
        }

        // Registered even when the fragment was restored rather than created.
        registerKeyboardVisibilityHandler(R.id.ll_custom_form_place);
    }
}
