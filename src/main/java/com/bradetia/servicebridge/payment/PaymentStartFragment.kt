/*
 * Builds the payment start screen by adding child fragments on first creation and wiring the
 * inflated view's refresh, amount input and card reader button. The saved card fragment is added,
 * and its layout shown, only when the shared processor type is nonzero. The amount and balance due
 * are read from the shared view model, and edits are written back to it. Refresh and swipe-payment
 * actions go to the navigation view model. The amount input's validity stream drives the card
 * reader button, and that subscription is cleared with the view and disposed with the fragment.
 */
package com.bradetia.servicebridge.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.history.PaymentHistoryFragment
import com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragment
import com.bradetia.servicebridge.payment.savedcard.SavedCardListFragment
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal

class PaymentStartFragment : Fragment() {
    /**
     * Activity-scoped, so sibling payment fragments see the same capture amount and processor
     * type.
     */
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()

    private val _navigationViewModel: PaymentNavigationViewModel by activityViewModels()

    //region RxJava
    private val _subscriptions: CompositeDisposable =
        CompositeDisposable()
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the child fragment manager restores its
        // children, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                /** SavedCardListFragment **/
                // Processor type 0 means no processor is assigned
                if (_sharedViewModel.paymentProcessorType != 0) {
                    val savedCardListFragment =
                        SavedCardListFragment()
                    add(
                        R.id.payment_start_fragment_saved_card_fragment_spot,
                        savedCardListFragment
                    )
                }

                /** PaymentMethodFragment **/
                add(
                    R.id.payment_start_fragment_payment_method_fragment_spot,
                    PaymentMethodFragment.newInstance()
                )

                /** PaymentHistoryFragment **/
                add(
                    R.id.payment_start_fragment_payment_history_fragment_spot,
                    PaymentHistoryFragment()
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view =
            inflater.inflate(R.layout.fragment_payment_start, container, false)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.payment_start_fragment_swipe_refresh)
        swipeRefreshLayout.setOnRefreshListener {
            // Stops the spinner at once and hands the actual refresh to the navigation view model.
            swipeRefreshLayout.isRefreshing = false
            _navigationViewModel.onPaymentStartRefresh()
        }
        val paymentAmountEdit =
            view.findViewById<PaymentAmountEdit>(R.id.payment_start_fragment_swipe_amount_input)
        val userCardReader =
            view.findViewById<View>(R.id.payment_start_fragment_user_card_reader)

        // Enables the card reader button only while the entered amount is valid.
        _subscriptions.add(paymentAmountEdit
            .amountValidityObservable
            .subscribe { isValid: Boolean ->
                userCardReader.isEnabled = isValid
            })

        paymentAmountEdit.setBalanceDue(_sharedViewModel.jobBalanceDue)
        // Restores the last edited amount into a newly created view; the listener below keeps the
        // shared value current.
        paymentAmountEdit.setAmount(_sharedViewModel.captureAmount)
        paymentAmountEdit.addOnChangeListener { amount: BigDecimal ->
            _sharedViewModel.captureAmount = amount
        }

        userCardReader.setOnClickListener { _navigationViewModel.onPaymentFromSwipe() }

        // Mirrors the check in onCreate: with no saved card fragment added, its surrounding layout
        // is hidden.
        if (_sharedViewModel.paymentProcessorType == 0) {
            view.findViewById<View>(R.id.payment_start_fragment_saved_card_layout).visibility =
                View.GONE
        }
        return view
    }

    override fun onDestroy() {
        // After dispose, any later additions to the container are disposed immediately, so it is
        // used only once the fragment is finished.
        _subscriptions.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clear, not dispose, keeps the container usable, so a view recreated from the back stack
        // can subscribe again.
        _subscriptions.clear()
        super.onDestroyView()
    }
    //endregion
}
