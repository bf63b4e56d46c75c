/*
 * Base activity that hosts a single fragment in a fixed container. onCreate inflates the layout.
 * Each onResume adds the fragment from createFragment only when the container is empty, so
 * resuming or restoring the activity never stacks a second fragment.
 */
package com.bradetia.apt.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bradetia.servicebridge.R;

public abstract class SingleFragmentActivity<T extends Fragment> extends AppCompatActivity {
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

        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.single_fragment_activity_fragment_spot, fragment)
                    .commit();
        }
    }

    /**
     * Called only from onResume, and only while the container holds no fragment.
     */
    public abstract T createFragment();
}
