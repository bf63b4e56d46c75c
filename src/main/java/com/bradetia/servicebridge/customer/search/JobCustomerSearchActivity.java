/*
 * Hosts a single JobCustomerSearchFragment in the activity_single_fragment layout and lets that
 * fragment handle the back key first. The layout is set in onCreate, and onResume adds the
 * fragment only when the container slot is empty. A back press reaches the activity only when no
 * fragment is present or the fragment's onBack returns false.
 */
package com.bradetia.servicebridge.customer.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.screens.BaseScreen;

public class JobCustomerSearchActivity extends BaseScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentManager fm = getSupportFragmentManager();

        Fragment fragment = fm.findFragmentById(R.id.single_fragment_activity_fragment_spot);

        // The null check stops a second fragment being added on every resume, including when the
        // fragment manager has already restored the earlier one.
        if(fragment == null) {
            fragment = new JobCustomerSearchFragment();

            FragmentTransaction tr = fm.beginTransaction();
            tr.add(R.id.single_fragment_activity_fragment_spot, fragment);
            tr.commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.single_fragment_activity_fragment_spot);
        // A true result from onBack means the fragment consumed the press, so the activity stays
        // open.
        if (fragment == null || !((JobCustomerSearchFragment) fragment).onBack()) {
            super.onBackPressed();
        }
    }
}
