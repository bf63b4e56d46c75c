package com.bradetia.servicebridge.payment

/**
 * The editable fields of one saved card, keyed by savedCardId.
 */
data class SavedCardEditData (
    val savedCardId:String,
    val address:String,
    val city:String,
    val state:String,
    val postalCode:String,
    val note: String,
    // The card's name, account and expiry (MMYY) as the SDK's edit takes them; null leaves them as they are.
    val cardHolderName: String? = null,
    val accountId: String? = null,
    val cardExp: String? = null
) {
    val addressZip: String get() = postalCode
}
