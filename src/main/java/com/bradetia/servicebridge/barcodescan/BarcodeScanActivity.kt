/*
 * Activity that shows the barcode scan layout. EXTRA_STRING_RAW_DATA is the result-intent key that
 * ScanBarcode reads the scanned text from.
 */
package com.bradetia.servicebridge.barcodescan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bradetia.servicebridge.R

class BarcodeScanActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_STRING_RAW_DATA =
            "com.bradetia.servicebridge.barcodescan.BarcodeScanActivity.EXTRA_STRING_RAW_DATA"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
    }
}
