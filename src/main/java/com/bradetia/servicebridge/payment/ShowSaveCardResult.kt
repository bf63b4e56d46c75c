/*
 * Shows the result of saving a card. On success it reloads the saved card list and opens
 * SavedCardSaveSuccessFragment with the new id. On failure it opens PaymentFailureFragment with
 * error type 3 and the given message. It must run on the main thread, because it commits fragment
 * transactions directly.
 */
package com.bradetia.servicebridge.payment

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment

import kotlin.jvm.internal.Ref

suspend fun PaymentActivity.showSaveCardResult(
    success: Ref.BooleanRef,
    newSavedCardId: Ref.ObjectRef<String>,
    errorMessage: String?
) {
    if (success.element) {
        // The list is reloaded before the screen change, so it includes the new card.
        _savedCardListModel.reload()
        // Unlike processCardPayment, this commit does not allow state loss, so calling it after
        // the activity has saved its state throws.
        supportFragmentManager.commit {
            addToBackStack(null)
            setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick, R.anim.fade_out_quick)
            replace(R.id.payment_activity_fragment_spot, SavedCardSaveSuccessFragment().apply {
                // The id is read from the holder at this point, so the holder must already be
                // filled.
                arguments = bundleOf(
                        "com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment.ARG_SAVED_CARD_ID" to newSavedCardId.element)
            })
        }
    } else {
        supportFragmentManager.commit {
            addToBackStack(null)
            setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick, R.anim.fade_out_quick)
            replace(R.id.payment_activity_fragment_spot, PaymentFailureFragment().apply {
                arguments = bundleOf(
                        "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE" to 3,
                        "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE" to errorMessage)
            })
        }
    }
}
