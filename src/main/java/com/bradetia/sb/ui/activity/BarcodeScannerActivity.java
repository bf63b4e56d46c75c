/*
 * Hosts a BarcodeScannerFragment as the whole content of the window.
 */
package com.bradetia.sb.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradetia.sb.ui.fragment.BarcodeScannerFragment;

public class BarcodeScannerActivity extends AppCompatActivity {
    public static final String BARCODE_EXTRA = "com.bradetia.sb.ui.activity.BarcodeScannerActivity.BARCODE_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it itself, and adding it again would stack a second scanner.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BarcodeScannerFragment()).commit();
        }
    }
}
