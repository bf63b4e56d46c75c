/*
 * Shows a confirmation screen for a card-reader payment, filling a card row from the
 * activity-scoped SharedPaymentViewModel and letting the user edit the capture amount. Amount
 * edits are written straight back to the shared model, and the input's validity stream enables or
 * disables the confirm button, whose tap is handed to PaymentNavigationViewModel. Subscriptions
 * are cleared with each view and disposed with the fragment.
 */
package com.bradetia.servicebridge.payment.savedcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.payment.PaymentAmountEdit
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardType
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.format.DateTimeFormat

class ConfirmCardReaderPaymentFragment : Fragment() {
  private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()
  private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
  private val _subscriptions = CompositeDisposable()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_card_reader_payment_confirm, container, false)

    val amountInput =
      view.findViewById<PaymentAmountEdit>(R.id.card_reader_payment_confirm_fragment_amount_input)
        .also {
          it.setBalanceDue(_sharedViewModel.jobBalanceDue)
          it.setAmount(_sharedViewModel.captureAmount)
          // The listener is attached after setAmount, so only later edits are copied into
          // captureAmount.
          it.addOnChangeListener { amount ->
            _sharedViewModel.captureAmount = amount
          }
        }

    // The card row's actions menu is hidden on this screen.
    view.findViewById<View>(R.id.saved_card_list_item_actions_menu).also {
      it.visibility = View.GONE
    }

    val dateFormatter = DateTimeFormat.forPattern("MM/yy");

    view.findViewById<TextView>(R.id.saved_card_list_item_name_text).also {
      it.text = _sharedViewModel.cardReaderPaymentNameOnCard
    }

    // With no expiration, the date view keeps whatever text the layout gives it.
    _sharedViewModel.cardReaderPaymentExpiration?.let {
      view.findViewById<TextView>(R.id.saved_card_list_item_expiration_date_text).also { expDate ->
        expDate.text = dateFormatter.print(it)
      }
    }

    view.findViewById<ImageView>(R.id.saved_card_list_item_type_image).also { icon ->
      val type = _sharedViewModel.cardReaderPaymentCardType
      // OTHER hides the icon, though its resource is still set below.
      icon.visibility = if (type == SavedCardType.OTHER) View.GONE else View.VISIBLE
      icon.setImageResource(type.iconResource)
    }

    view.findViewById<TextView>(R.id.saved_card_list_item_digits_text).also {
      // Only the last four digits show, e.g. 4111111111111111 gives x-1111; a shorter number is
      // shown whole, since takeLast then returns the entire string.
      it.text = "x-${
        _sharedViewModel.cardReaderPaymentCardNumber.takeLast(4)
      }"
    }

    val confirmButton = view.findViewById<View>(R.id.card_reader_payment_confirm_fragment_confirm_button)

    confirmButton.setOnClickListener {
      _navigationModel.onConfirmCardReaderPayment()
    }

    // The button follows each validity emission for as long as this view lives.
    _subscriptions.add(amountInput.amountValidityObservable.subscribe { valid ->
      confirmButton.isEnabled = valid
    })

    // The logo is shown only for processor type 6
    if (_sharedViewModel.paymentProcessorType != 6) {
      view.findViewById<View>(R.id.card_reader_payment_confirm_fragment_card_connect_logo).also {
        it.visibility = View.GONE
      }
    }

    return view
  }

  override fun onDestroy() {
    _subscriptions.dispose()
    super.onDestroy()
  }

  /**
   * clear drops this view's subscriptions but leaves the container usable, so a recreated view can
   * subscribe again; dispose in onDestroy ends it for good.
   */
  override fun onDestroyView() {
    _subscriptions.clear()
    super.onDestroyView()
  }
}
