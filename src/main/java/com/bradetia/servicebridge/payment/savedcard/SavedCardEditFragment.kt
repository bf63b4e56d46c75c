/*
 * Shows one saved card for editing. onCreate loads the card whose id comes from the fragment
 * arguments into a fragment-scoped view model, and data binding ties the layout's fields to that
 * model. The card preview is filled from the model's LiveData. A BehaviorSubject tracks whether
 * the note is short enough and enables or disables the save button to match. Save and delete hand
 * the card id, and for save the edited address fields and note, to the activity-scoped navigation
 * model. Injection in onAttach must happen before _model is first read, because its factory is the
 * injected field.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentSavedCardEditBinding
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.PaymentViewModelFactory
import com.bradetia.servicebridge.payment.SavedCardEditData
import com.bradetia.servicebridge.payment.SharedPaymentViewModel
import com.bradetia.servicebridge.widget.applySbHintColor

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

class SavedCardEditFragment : Fragment() {
    /**
     * Stays null only when the fragment has no arguments; save and delete then throw through
     * requireNotNull.
     */
    private var _savedCardId: String? = null

    @Inject
    lateinit var _viewModelFactory: PaymentViewModelFactory
    /**
     * The factory lambda runs lazily on first access, so reading _model before onAttach would hit
     * an uninitialized lateinit field.
     */
    private val _model: SavedCardEditViewModel by viewModels { _viewModelFactory }
    /**
     * Both activity-scoped models are shared with the host activity rather than owned by this
     * fragment.
     */
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()
    private val _sharedViewModel: SharedPaymentViewModel by activityViewModels()
    /**
     * Cleared in onDestroyView so each view's subscription ends with that view, and disposed for
     * good in onDestroy.
     */
    private val _subscriptions = CompositeDisposable()
    /**
     * Being a BehaviorSubject, it replays the latest value to a new subscriber, so seeding it
     * before subscribing sets the button state at once.
     */
    private val _noteValidity = BehaviorSubject.create<Boolean>()

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _savedCardId = arguments?.getString(ARG_SAVED_CARD_ID, "")
        // On recreation the view model survives with its state, so loading again would overwrite
        // edits already made.
        if (savedInstanceState == null) {
            _model.loadSavedCard(_savedCardId ?: "")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSavedCardEditBinding.inflate(inflater, container, false).apply {
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = viewLifecycleOwner
            model = _model
        }

        val root = binding.root
        val context = requireContext()
        binding.editSavedCardFragmentAddressLayout.applySbHintColor(context)
        binding.editSavedCardFragmentCityLayout.applySbHintColor(context)
        binding.editSavedCardFragmentStateLayout.applySbHintColor(context)
        binding.editSavedCardFragmentPostalCodeLayout.applySbHintColor(context)
        binding.editSavedCardFragmentNoteLayout.applySbHintColor(context)

        // The preview reuses list-item views, whose actions menu has no use on this screen.
        root.findViewById<View>(R.id.saved_card_list_item_actions_menu).visibility = View.GONE
        _model.nameOnCard.observe(viewLifecycleOwner, { root.setCardName(it) })
        // The card preview shows the note as loaded; later edits don't update it
        _model.note.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(value: String?) {
                root.setCardNote(value)
                // Removing itself after the first delivery keeps the preview showing the loaded
                // note; the observer added below keeps tracking edits.
                _model.note.removeObserver(this)
            }
        })
        _model.expirationDate.observe(viewLifecycleOwner, { root.setExpirationDate(it) })
        _model.cardNumber.observe(viewLifecycleOwner, { root.setCardDigits(it) })
        _model.iconResourceId.observe(viewLifecycleOwner, { root.setCardIcon(it) })

        binding.editSavedCardFragmentSaveButton.setOnClickListener { onSaveClicked(it) }

        _model.note.observe(viewLifecycleOwner, { onNoteChanged(it) })
        // A missing note counts as invalid until the card is loaded
        _noteValidity.onNext((_model.note.value?.length ?: 41) < 41)
        // The lambda captures this view's binding, so clearing in onDestroyView stops it from
        // touching a destroyed view.
        _subscriptions.add(_noteValidity.subscribe { onSaveEnabled(binding, it) })

        // The logo stays visible only when the processor type is exactly 6.
        if (_sharedViewModel.paymentProcessorType != 6) {
            root.findViewById<View>(R.id.edit_saved_card_fragment_card_connect_logo)
                    .visibility = View.GONE
        }

        binding.editSavedCardFragmentDeleteButton.setOnClickListener { onDeleteClicked(it) }

        return root
    }

    override fun onDestroy() {
        _subscriptions.dispose()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the composite still accepts subscriptions when a new view
        // is created.
        _subscriptions.clear()

        super.onDestroyView()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveClicked(view: View) {
        // Unset LiveData values become empty strings, while a missing card id throws instead of
        // being sent.
        val data = SavedCardEditData(
                requireNotNull(_savedCardId),
                _model.address.value.orEmpty(),
                _model.city.value.orEmpty(),
                _model.state.value.orEmpty(),
                _model.postalCode.value.orEmpty(),
                _model.note.value.orEmpty()
        )
        _navigationModel.onEditSavedCard(data)
    }

    // Notes may be at most 40 characters long
    private fun onNoteChanged(value: String) {
        _noteValidity.onNext(value.length < 41)
    }

    private fun onSaveEnabled(binding: FragmentSavedCardEditBinding, enabled: Boolean) {
        binding.editSavedCardFragmentSaveButton.isEnabled = enabled
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeleteClicked(view: View) {
        _navigationModel.onDeleteSavedCard(requireNotNull(_savedCardId))
    }

    companion object {
        /**
         * Callers must put the card id in the arguments under this key.
         */
        const val ARG_SAVED_CARD_ID =
                "com.bradetia.servicebridge.payment.savedcard.SavedCardEditFragment.ARG_SAVED_CARD_ID"

        /**
         * These helpers search the root view for the preview's list-item views by id.
         */
        private fun View.setCardName(name: String?) {
            this.findViewById<TextView>(R.id.saved_card_list_item_name_text).text = name
        }

        private fun View.setCardNote(notes: String?) {
            this.findViewById<TextView>(R.id.saved_card_list_item_notes_text).text = notes
        }

        private fun View.setExpirationDate(expDate: String?) {
            this.findViewById<TextView>(R.id.saved_card_list_item_expiration_date_text).text =
                    expDate
        }

        private fun View.setCardDigits(digits: String?) {
            this.findViewById<TextView>(R.id.saved_card_list_item_digits_text).text = digits
        }

        private fun View.setCardIcon(resourceId: Int) {
            this.findViewById<ImageView>(R.id.saved_card_list_item_type_image)
                    .setImageResource(resourceId)
        }
    }
}
