/*
 * Shows the screen after a payment, where the user can email a receipt or skip it. onCreate fills
 * this fragment's model with the email of the job named by the activity-shared jobId. onCreateView
 * binds the layout to that model and checks the address on every edit to enable or disable the
 * send button. Send posts the receipt on an IO thread, hands the result to the database helper as
 * an Upload, then goes back on the main thread. Skip only goes back.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.bradetia.IServiceBridge.data.entity.Upload
import com.bradetia.IServiceBridge.data.`object`.JobsWSParam
import com.bradetia.sb.helpers.StringHelper
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.databinding.FragmentPaymentSuccessBinding
import com.bradetia.servicebridge.widget.applySbHintColor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentSuccessFragment : Fragment() {
    internal val _model by viewModels<PaymentSuccessFragmentViewModel>()

    /**
     * Scoped to the activity, so it carries the jobId chosen on earlier payment screens.
     */
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when state is being restored, so a recreated fragment keeps the model's current
        // email instead of overwriting it with the job's.
        if (savedInstanceState == null) {
            val job = AppGlobal.getInstance().GC.findJob(_sharedViewModel.jobId)
            // When no job matches, the email is left unset.
            if (null != job) {
                _model.email.value = job.email
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentSuccessBinding.inflate(inflater, container, false)
        binding.model = _model
        // Without a lifecycle owner, LiveData expressions in the layout would not update the
        // views.
        binding.lifecycleOwner = this

        binding.paymentSuccessFragmentEmailEdit.addTextChangedListener(object :
            TextWatcher {
            // A valid address clears and hides the error and enables send. Anything else shows
            // "Not Valid" and disables send, so a receipt can only be requested for text that
            // passed the check.
            override fun afterTextChanged(editable: Editable?) {
                val email = editable?.toString()
                if (StringHelper.isSB360EmailAddress(email)) {
                    binding.paymentSuccessFragmentEmailEditLayout.error = null
                    binding.paymentSuccessFragmentEmailEditLayout.isErrorEnabled = false

                    binding.paymentSuccessFragmentSendReceiptButton.isEnabled = true
                } else {
                    binding.paymentSuccessFragmentEmailEditLayout.error = "Not Valid"
                    binding.paymentSuccessFragmentEmailEditLayout.isErrorEnabled = true

                    binding.paymentSuccessFragmentSendReceiptButton.isEnabled = false
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
        })

        // The watcher only reacts to later edits, so the button's starting state is computed once
        // from whatever text is already present.
        val email = binding.paymentSuccessFragmentEmailEdit.text?.toString()
        binding.paymentSuccessFragmentSendReceiptButton.isEnabled =
            StringHelper.isSB360EmailAddress(email)

        binding.paymentSuccessFragmentEmailEditLayout.applySbHintColor(requireContext())

        binding.paymentSuccessFragmentSendReceiptButton.setOnClickListener {
            // GlobalScope does not tie the work to this fragment's lifecycle, so the post and
            // upload continue even if the fragment goes away first.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {

                    // Missing arguments make the payment id 0.
                    val pid = arguments?.getLong(ARG_PAYMENT_ID) ?: 0L

                    // requireNotNull throws IllegalArgumentException if the model's email was
                    // never set.
                    val result = JobsWSParam.postPaymentReceipt(pid, requireNotNull(_model.email.value))

                    val upload = Upload(
                        result,
                        1,
                        "",
                        0L,
                        30,
                        0L,
                        0L,
                        -1L, -1L
                    )
                    // Any exception from executeUpload is swallowed, so the screen still closes.
                    try {
                        AppGlobal.getInstance().GC.dbHelper.executeUpload(upload)
                    } catch (ignore: Exception) {
                    }

                    // Navigation must run on the main thread, so this hops back from IO.
                    withContext(Dispatchers.Main) {
                        requireActivity().onBackPressed()
                    }
                }
            }
        }

        // Closes at once without posting anything.
        binding.paymentSuccessFragmentDontSendReceiptButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        return binding.root
    }

    companion object {
        /**
         * Key for the payment id read by the send handler.
         */
        const val ARG_PAYMENT_ID =
            "com.bradetia.servicebridge.payment.PaymentSuccessFragment.ARG_PAYMENT_ID"
        const val ARG_DISABLE_AUTO_CLOSE =
            "com.bradetia.servicebridge.payment.PaymentSuccessFragment.ARG_DISABLE_AUTO_CLOSE"
    }
}
