/*
 * Logs a "barcode_scan" Firebase Analytics event for a scanned ML Kit barcode, with its format as
 * a lowercase name. The public method narrows the raw format integer. The private overload then
 * gets the analytics instance from the application context and sends the name produced by the
 * lookup table.
 */
package com.bradetia.servicebridge

import android.os.Bundle
import com.bradetia.core.applciation.CoreApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.mlkit.vision.barcode.common.Barcode

object Analytics {
    fun logBarcodeScan(barcode: Barcode) {
        logBarcodeScan(get_firebase_barcode_format_int(barcode))
    }

    /**
     * Out-of-range formats become -1, which matches no case in the name lookup and is therefore
     * logged as "unknown".
     */
    private fun get_firebase_barcode_format_int(barcode: Barcode) : Int {
        val barcodeFormat = barcode.format

        var otherFormatIndex = -1
        // Zero and values above the highest known format are reported as unknown.
        return if (barcodeFormat == 0 || barcodeFormat > 4096) otherFormatIndex else barcodeFormat
    }

    private fun logBarcodeScan(format: Int) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(CoreApplication.get())
        firebaseAnalytics.logEvent("barcode_scan", Bundle().apply {
            putString("format", convertFirebaseBarcodeFormatIntToString(format))
        })
    }

    /**
     * Any format without a case here, including in-range values not listed, also maps to
     * "unknown", so every event carries a format string.
     */
    private fun convertFirebaseBarcodeFormatIntToString(format: Int) : String {
        when (format) {
            Barcode.FORMAT_CODE_128 -> return "code_128"
            Barcode.FORMAT_CODE_39 -> return "code_39"
            Barcode.FORMAT_CODE_93 -> return "code_93"
            Barcode.FORMAT_CODABAR -> return "codabar"
            Barcode.FORMAT_DATA_MATRIX -> return "data_matrix"
            Barcode.FORMAT_EAN_13 -> return "ean_13"
            Barcode.FORMAT_EAN_8 -> return "ean_8"
            Barcode.FORMAT_ITF -> return "itf"
            Barcode.FORMAT_QR_CODE -> return "qr_code"
            Barcode.FORMAT_UPC_A -> return "upc_a"
            Barcode.FORMAT_UPC_E -> return "upc_e"
            Barcode.FORMAT_PDF417 -> return "pdf417"
            Barcode.FORMAT_AZTEC -> return "aztec"
            else -> return "unknown"
        }
    }
}
