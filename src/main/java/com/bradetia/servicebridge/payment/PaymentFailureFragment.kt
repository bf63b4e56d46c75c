/*
 * Shows a single payment error message. The text comes from fragment arguments: an API message if
 * one was passed, otherwise a built-in string chosen by an error type code. The text is resolved
 * once when the view is built, so the arguments must be set before the fragment is shown.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.bradetia.servicebridge.R

class PaymentFailureFragment : Fragment() {

    companion object {
        /**
         * Argument key for the integer error type; the values are the ERROR_TYPE_ constants below.
         */
        const val ARG_ERROR_TYPE = "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_TYPE"

        /**
         * Argument key for a server-provided message that overrides the built-in text.
         */
        const val ARG_API_ERROR_MESSAGE = "com.bradetia.servicebridge.payment.PaymentFailureFragment.ARG_ERROR_MESSAGE"

        const val ERROR_TYPE_NON_CARD_PAYMENT = 1
        const val ERROR_TYPE_CARD_PAYMENT = 2
        const val ERROR_TYPE_CARD_SAVE = 3
        const val ERROR_TYPE_CARD_DELETE = 4
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_payment_failure, container, false)

        // A missing arguments bundle or key yields 0, which matches no constant and so selects the
        // default text.
        val errorType = arguments?.getInt(ARG_ERROR_TYPE, 0) ?: 0
        // A passed API message always wins; without one, for example error type 3, the saved-card
        // save text is shown.
        val apiErrorMessage = arguments?.getString(ARG_API_ERROR_MESSAGE, null) ?: getString(getErrorTextResourceIdForErrorType(errorType))

        rootView.findViewById<TextView>(R.id.payment_failure_fragment_error_text).text = apiErrorMessage

        return rootView
    }

    @StringRes
    private fun getErrorTextResourceIdForErrorType(errorType: Int): Int {
        // Any value outside 1 to 4, including 0, falls through to the generic error string.
        return when (errorType) {
            ERROR_TYPE_NON_CARD_PAYMENT -> R.string.payment_failure_fragment_error_text_non_card_payment
            ERROR_TYPE_CARD_PAYMENT -> R.string.payment_failure_fragment_error_text_card_payment
            ERROR_TYPE_CARD_SAVE -> R.string.payment_failure_fragment_error_text_saved_card_save
            ERROR_TYPE_CARD_DELETE -> R.string.payment_failure_fragment_error_text_saved_card_delete
            else -> R.string.payment_failure_fragment_error_text_default
        }
    }

}
