package com.bradetia.servicebridge.payment

/**
 * Wraps a delete callback as a function object that simply runs it.
 */
class UsedCardDeleteAction(private val deleteSavedCard: () -> Unit) : () -> Unit {

    override fun invoke() {
        deleteSavedCard()
    }

}
