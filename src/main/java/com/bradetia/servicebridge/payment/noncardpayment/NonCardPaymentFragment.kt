/*
 * Form for recording a payment not made by card. The amount input reads and writes the amount in
 * the activity-wide SharedPaymentViewModel. The reference number lives in this fragment's own
 * model. The record button is enabled only while the amount is valid and, when the argument
 * requires it, the reference number is non-blank. A click passes both values to
 * PaymentNavigationViewModel. Subscriptions are cleared with each view and disposed with the
 * fragment.
 */
package com.bradetia.servicebridge.payment.noncardpayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bradetia.servicebridge.databinding.FragmentNonCardPaymentBinding
import com.bradetia.servicebridge.payment.NonCardPaymentData
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class NonCardPaymentFragment : Fragment() {
    private val _model: NonCardPaymentViewModel by viewModels()
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()

    private val _subscriptions = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNonCardPaymentBinding.inflate(inflater, container, false)

        binding.model = _model
        binding.lifecycleOwner = viewLifecycleOwner

        // With no arguments or no such key, the reference number is treated as optional.
        val isReferenceNumberRequired = arguments?.getBoolean(ARG_REFERENCE_NUMBER_REQUIRED) ?: false
        // The BehaviorSubject is seeded so that combineLatest can emit before the reference number
        // first changes. When the reference number is optional, the seed and every later value are
        // true.
        val referenceNumberValidity = BehaviorSubject.createDefault(!isReferenceNumberRequired)

        _model.referenceNumber.observe(viewLifecycleOwner) {
            // When the reference number is required, null, empty and blank text all count as
            // invalid, so "  " leaves the button disabled.
            referenceNumberValidity.onNext(!isReferenceNumberRequired || !it.isNullOrBlank())
        }

        binding.nonCardPaymentFragmentAmountInput.setBalanceDue(_sharedViewModel.jobBalanceDue)
        binding.nonCardPaymentFragmentAmountInput.setAmount(_sharedViewModel.captureAmount)
        // The listener is added after setAmount, so setting the starting amount cannot echo back
        // through it.
        binding.nonCardPaymentFragmentAmountInput.addOnChangeListener {
            _sharedViewModel.captureAmount = it
        }

        // combineLatest emits only after both sources have emitted at least once; the seeded
        // subject covers the reference side. It then re-evaluates on every change.
        _subscriptions.add(
            Observable.combineLatest(
                binding.nonCardPaymentFragmentAmountInput.amountValidityObservable,
                referenceNumberValidity,
                { isAmountValid, isReferenceNumberValid -> isAmountValid && isReferenceNumberValid }
            ).subscribe {
                binding.nonCardPaymentFragmentRecordButton.isEnabled = it
            }
        )

        binding.nonCardPaymentFragmentRecordButton.setOnClickListener {
            onRecordButtonClicked(this, binding, it)
        }

        return binding.root
    }

    override fun onDestroyView() {
        // clear() disposes this view's subscription but keeps the container usable for the next
        // onCreateView.
        _subscriptions.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // After dispose(), the container disposes anything added to it later instead of keeping
        // it.
        _subscriptions.dispose()
        super.onDestroy()
    }

    companion object {
        const val ARG_REFERENCE_NUMBER_REQUIRED =
            "com.bradetia.servicebridge.payment.noncardpayment.NonCardPaymentFragment.ARG_REFERENCE_NUMBER_REQUIRED"

        /**
         * Kept in the companion object, but still able to read the fragment's private models,
         * which is why the fragment is passed in explicitly.
         */
        @JvmStatic
        fun onRecordButtonClicked(fragment: NonCardPaymentFragment, binding: FragmentNonCardPaymentBinding, view: View) {
            // A reference number that was never entered reaches the navigation model as "".
            fragment._navigationModel.onRecordNonCardPayment(
                NonCardPaymentData(
                    binding.nonCardPaymentFragmentAmountInput.amount,
                    fragment._model.referenceNumber.value.orEmpty()
                )
            )
        }
    }
}
