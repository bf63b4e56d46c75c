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
    val note: String
)
