/*
 * Activity result contract that launches BarcodeScanActivity with no input and turns its result
 * into a BarcodeScan.
 */
package com.bradetia.servicebridge.barcodescan

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ScanBarcode : ActivityResultContract<Unit, BarcodeScan>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, BarcodeScanActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): BarcodeScan {
        if (resultCode != Activity.RESULT_OK) {
            return BarcodeScan.Failure
        }
        // A missing intent or a missing extra still counts as Failure, even when the result code
        // is OK.
        val barcode = intent?.getStringExtra(BarcodeScanActivity.EXTRA_STRING_RAW_DATA)
            ?: return BarcodeScan.Failure
        return BarcodeScan.Success(barcode)
    }
}
