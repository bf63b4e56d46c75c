/*
 * Hosts one CustomFormFragment in a single-fragment layout and shows the fragment's form title in
 * the top bar. On a first launch it adds a new fragment. When the fragment manager already holds
 * one, it reuses that fragment and copies its current title at once. Later title changes arrive
 * through an observable subscription, which is held in a CompositeDisposable and cleared in
 * onDestroy.
 */
package com.bradetia.servicebridge.customform.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.servicebridge.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class CustomFormActivity extends AppCompatActivity {

    /**
     * Collects the title subscription so onDestroy can drop it before the activity goes away.
     */
    private CompositeDisposable _subscriptions = new CompositeDisposable();

    private void onBackClicked(View clickedView) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.single_fragment_layout);


        findViewById(R.id.top_bar_subtitle_text).setVisibility(View.GONE);

        // The back arrow behaves the same as the system back button.
        findViewById(R.id.top_bar_back).setOnClickListener(this::onBackClicked);


        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager may already have a fragment in the slot, so it
        // is looked up before a new one is created.
        CustomFormFragment fragment = (CustomFormFragment) fragmentManager.findFragmentById(R.id.single_fragment_layout_fragment_spot);

        if (fragment == null) {

            fragment = new CustomFormFragment();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.single_fragment_layout_fragment_spot, fragment);

            fragmentTransaction.commit();

        } else {
            ((TextView) findViewById(R.id.top_bar_title_text)).setText(fragment.getFormTitle());
        }


        // The fragment is subscribed in both branches, so a reused fragment keeps updating the top
        // bar title.
        _subscriptions.add(fragment.getTitleChangeObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(newTitle -> {

                    ((TextView)findViewById(R.id.top_bar_title_text)).setText(newTitle);

                }));


    }


    @Override
    public void onDestroy() {

        // Clearing disposes the title subscription, so later title emissions no longer reach this
        // activity's views.
        _subscriptions.clear();

        super.onDestroy();
    }

}
