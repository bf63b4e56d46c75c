/*
 * The result of a barcode scan: the scanned text, or a failure with no detail.
 */
package com.bradetia.servicebridge.barcodescan

sealed class BarcodeScan {
    data class Success(val value: String) : BarcodeScan()
    object Failure : BarcodeScan()
}
