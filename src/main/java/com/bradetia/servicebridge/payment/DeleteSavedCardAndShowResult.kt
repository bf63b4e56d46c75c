/*
 * Deletes a saved card on the server, then shows the outcome in the payment activity's fragment
 * slot. The request runs on the IO dispatcher and all fragment work switches to Main. The local
 * saved-card repository entry is removed only after the server reports success, so a failed call
 * leaves the local list unchanged. Either way the new screen goes on the back stack with the same
 * fade animations.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import androidx.fragment.app.commit
import com.bradetia.core.network2.Response
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.savedcard.SavedCardDeleteSuccessFragment
import com.bradetia.servicebridge.payment.savedcard.network.DeleteSavedCardRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteSavedCardAndShowResult(savedCardId: String, activity: PaymentActivity) = withContext(Dispatchers.IO) {
    val response = activity._networkService2.executeRequest(DeleteSavedCardRequest(savedCardId), { Response() })
    var success = response.isApiSuccess
    withContext(Dispatchers.Main) {
    activity.hideKeyboard()
    // On failure the failure screen receives error type 4 and the server's error message, which
    // may be null.
    if (!success) {
        activity.supportFragmentManager.commit {
            // Adding to the back stack lets Back return from the result screen to the one it
            // replaced.
            addToBackStack(null)
            setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick, R.anim.fade_out_quick)
            replace(R.id.payment_activity_fragment_spot, PaymentFailureFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE", 4)
                    putString("com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE", response.apiErrorMessage)
                }
            })
        }
    } else {
        withContext(Dispatchers.Main) {
            // This is the only place the local entry is removed, after the server confirmed the
            // delete.
            activity._savedCardRepository.deleteSavedCard(savedCardId)
        }
        activity.supportFragmentManager.commit {
            addToBackStack(null)
            setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick, R.anim.fade_in_quick, R.anim.fade_out_quick)
            replace(R.id.payment_activity_fragment_spot, SavedCardDeleteSuccessFragment())
        }
    }
    }
}
