/*
 * Shows one saved card next to an amount editor and submits a payment with that card. The card ID
 * arrives as a fragment argument in onCreate, and the card details are read from the injected
 * SavedCardRepository. The amount is read from and written back to the activity-scoped
 * SharedPaymentViewModel, so it outlives this fragment's view. Pressing the process button passes
 * the card ID and amount to the activity-scoped PaymentNavigationViewModel. The button is enabled
 * only while the amount editor reports a valid amount.
 */
package com.bradetia.servicebridge.payment.savedcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentSavedCardPaymentBinding
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.SavedCardPaymentData
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import org.joda.time.format.DateTimeFormat

class SavedCardPaymentFragment : Fragment() {
    //region Lifecycle
    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        // Injecting here guarantees that _savedCardRepository is set before onCreateView reads it.
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument must be present: if it is absent, _savedCardId stays null and onCreateView
        // fails at the non-null assertion on the repository lookup.
        _savedCardId = arguments?.getString(ARG_SAVED_CARD_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSavedCardPaymentBinding.inflate(inflater, container, false).apply {
            // Hide the actions menu.
            root.findViewById<View>(R.id.saved_card_list_item_actions_menu).visibility = View.GONE

            // Process button.
            savedCardPaymentFragmentProcessButton.setOnClickListener {
                // Pair saved card id with amount.
                _navigationModel.onCreateSavedCardPayment(
                    SavedCardPaymentData(requireNotNull(_savedCardId), savedCardPaymentFragmentAmountEdit.amount)
                )
            }
        }

        // Info panel.
        val expirationDateFormatter = DateTimeFormat.forPattern("MM/yy")
        // If the repository has no card for this ID, the info panel keeps its layout defaults. The
        // expiration prints as month then two-digit year, and digits "1234" show as "x-1234".
        _savedCardRepository.getSavedCard(_savedCardId!!)?.also { card ->
            binding.savedCardPaymentFragmentSavedCardListItem.run {
                savedCardListItemNameText.text = card.nameOnCard
                savedCardListItemNotesText.text = card.note
                savedCardListItemExpirationDateText.text = expirationDateFormatter.print(card.expirationDate)
                savedCardListItemTypeImage.setImageResource(card.type.iconResource)
                savedCardListItemDigitsText.text = "x-${card.digits}"
            }
        }

        // Amount.
        binding.savedCardPaymentFragmentAmountEdit.run {
            // The amount is restored from the shared model, and the change listener writes every
            // edit back to it, so a recreated view shows the last entered value.
            setBalanceDue(_sharedViewModel.jobBalanceDue)
            amount = _sharedViewModel.captureAmount
            addOnChangeListener { data ->
                _sharedViewModel.captureAmount = data
            }

            // Enable process button only for a valid capture amount.
            _subscriptions.add(amountValidityObservable
                .subscribe { isValid ->
                    binding.savedCardPaymentFragmentProcessButton.isEnabled = isValid
                })
        }

        // CardConnect logo.
        if (_sharedViewModel.paymentProcessorType != 6) {
            binding.root.findViewById<View>(R.id.saved_card_payment_fragment_card_connect_logo).visibility = View.GONE
        }

        return binding.root
    }

    override fun onDestroy() {
        // Disposing makes the container refuse any later additions, which is acceptable only
        // because the fragment itself is ending.
        _subscriptions.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing drops the subscriptions tied to the old binding but leaves the container
        // usable, so the next onCreateView can add new ones.
        _subscriptions.clear()
        super.onDestroyView()
    }
    //endregion


    //region Injections
    @Inject
    lateinit var _savedCardRepository: SavedCardRepository
    //endregion


    //region Navigation
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
    //endregion


    //region Shared State
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()
    //endregion


    //region Arguments
    private var _savedCardId: String? = null

    companion object {
        /**
         * Key under which the card ID is passed; it must be stored as a String, since onCreate
         * reads it with getString.
         */
        const val ARG_SAVED_CARD_ID =
            "com.bradetia.servicebridge.payment.savedcard.SavedCardPaymentFragment.ARG_SAVED_CARD_ID"
    }
    //endregion


    //region Subscriptions
    private val _subscriptions = CompositeDisposable()
    //endregion
}
