/*
 * Swaps in a progress screen on the calling thread, then starts the deletion in GlobalScope.
 * Because that scope is not tied to the activity's lifecycle, the work keeps running if the
 * activity goes away.
 */
package com.bradetia.servicebridge.payment

import com.bradetia.servicebridge.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Being a () -> Unit, the action can be passed wherever a plain no-argument callback is expected.
 */
class DeleteSavedCardAction(
    private val activity: PaymentActivity,
    private val savedCardId: String
) : (() -> Unit) {

    override fun invoke() {
        with(activity) {
            hideKeyboard()
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(
                    R.anim.fade_in_quick,
                    R.anim.fade_out_quick,
                    R.anim.fade_in_quick,
                    R.anim.fade_out_quick
                )
                .replace(R.id.payment_activity_fragment_spot, PaymentProgressFragment())
                .commit()
            GlobalScope.launch { deleteSavedCardAndShowResult(savedCardId, activity) }
        }
    }
}
