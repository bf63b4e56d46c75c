package com.bradetia.servicebridge

import android.os.Bundle
import com.bradetia.core.applciation.CoreApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.mlkit.vision.barcode.common.Barcode

object Analytics {
    fun logBarcodeScan(barcode: Barcode) {
        // Every scan logs one "barcode_scan" event whose "format" parameter is a name rather than
        // the raw number.
        logBarcodeScan(get_firebase_barcode_format_int(barcode))
    }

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
     * Each known format is a single bit from 1 to 4096. The -1 marker and any combination of bits,
     * such as 3, give "unknown".
     */
    private fun convertFirebaseBarcodeFormatIntToString(format: Int) : String {
        when (format) {
            1 -> return "code_128"
            2 -> return "code_39"
            4 -> return "code_93"
            8 -> return "codabar"
            16 -> return "data_matrix"
            32 -> return "ean_13"
            64 -> return "ean_8"
            128 -> return "itf"
            256 -> return "qr_code"
            512 -> return "upc_a"
            1024 -> return "upc_e"
            2048 -> return "pdf417"
            4096 -> return "aztec"
            else -> return "unknown"
        }
    }
}
