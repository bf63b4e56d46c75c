/*
 * Shows a confirmation screen after a card is saved, filling a card row from the repository with
 * an optional replacement note. The repository is injected from the application component in
 * onAttach, so it is ready by the time onCreateView reads it. The card id and note come from
 * fragment arguments. The OK button hands control back to the navigation model, which is scoped to
 * the activity and therefore shared with the other payment screens.
 */
package com.bradetia.servicebridge.payment.savedcard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository

import javax.inject.Inject

import org.joda.time.format.DateTimeFormat

class SavedCardSaveSuccessFragment : Fragment() {
    companion object {
        const val ARG_SAVED_CARD_ID = "com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment.ARG_SAVED_CARD_ID"
        const val ARG_NEW_NOTE = "com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment.ARG_NEW_NOTE"
    }
    @Inject lateinit var _savedCardRepository: SavedCardRepository
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication)
            .appComponent.inject(this)
        // Injection runs before the superclass attach, so the field is set before any lifecycle
        // callback that builds the view.
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_saved_card_save_success, container, false)
                       .apply {
                            findViewById<View>(R.id.saved_card_save_success_fragment_ok_button).setOnClickListener {
                                _navigationModel.onSavedCardSaveSuccessContinue()
                            }

                            // The row reuses the list item's view ids, and its actions menu is
                            // hidden so the confirmation offers no card actions.
                            findViewById<View>(R.id.saved_card_list_item_actions_menu).visibility = View.GONE
                            val cardId = arguments?.getString(ARG_SAVED_CARD_ID)
                            val newNote = arguments?.getString(ARG_NEW_NOTE)

                            // If the id argument is missing or the repository has no card for it,
                            // the row keeps whatever text the layout defines.
                            if (cardId != null) {
                                val card = _savedCardRepository.getSavedCard(cardId)

                                if (card != null) {
                                    // The pattern prints the two-digit month, a slash and the
                                    // two-digit year, for example 03/27.
                                    val formatter = DateTimeFormat.forPattern("MM/yy")
                                    findViewById<TextView>(R.id.saved_card_list_item_name_text).text = card.nameOnCard
                                    // Any non-null note argument wins over the stored note, even
                                    // an empty string.
                                    findViewById<TextView>(R.id.saved_card_list_item_notes_text).text = newNote ?: card.note
                                    findViewById<TextView>(R.id.saved_card_list_item_expiration_date_text).text = formatter.print(card.expirationDate)
                                    findViewById<ImageView>(R.id.saved_card_list_item_type_image).setImageResource(card.type.iconResource)
                                    // Only the stored digits are shown, after an "x-" prefix, so
                                    // "1234" appears as x-1234.
                                    findViewById<TextView>(R.id.saved_card_list_item_digits_text).text = "x-"+card.digits
                                }
                            }
                       }
    }
}
