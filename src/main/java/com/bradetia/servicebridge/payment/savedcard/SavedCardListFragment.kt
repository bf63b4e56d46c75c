/*
 * Shows the user's saved payment cards as a list of rows built by hand in a container, from the
 * items LiveData of SavedCardListViewModel. Each row forwards its taps to the activity-scoped
 * PaymentNavigationViewModel. The factory is injected in onAttach, which must happen before _model
 * is first read. Card rows are added by a coroutine whose Job is kept, so a newer list or the
 * view's destruction cancels a fill still in progress. A loading error replaces the shown rows
 * with a single error row.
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
import com.bradetia.servicebridge.databinding.FragmentSavedCardListBinding
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.PaymentViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.format.DateTimeFormat

class SavedCardListFragment : Fragment() {
    @Inject
    lateinit var _viewModelFactory: PaymentViewModelFactory
    /**
     * Created lazily through the injected factory on first access and shared with the activity, so
     * reading it before onAttach fails on the uninitialized lateinit.
     */
    private val _model: SavedCardListViewModel by activityViewModels { _viewModelFactory }
    internal val _paymentNavigationModel: PaymentNavigationViewModel by activityViewModels()

    /**
     * Job still adding card rows; stays null until the first non-empty list arrives.
     */
    private var _previousFillJob: Job? = null


    override fun onAttach(context: Context) {
        val app = context.applicationContext as ServiceBridgeApplication
        // Injection runs before super.onAttach so _viewModelFactory is set before anything can
        // resolve _model.
        app.appComponent.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val binding = FragmentSavedCardListBinding.inflate(inflater, container, false)
        binding.model = _model
        // Uses the view's lifecycle so the observers below stop when the view is destroyed, not
        // the fragment.
        binding.lifecycleOwner = viewLifecycleOwner



        _model.items.observe(viewLifecycleOwner) { items ->
            val itemsList = binding.savedCardListFragmentItemContainer

            // Cancelling before clearing stops an older fill from appending rows of a previous
            // list into the emptied container.
            _previousFillJob?.cancel()
            itemsList.removeAllViews()
            if (items.any()) {
                // Prints the expiration as two-digit month, a slash and the last two digits of the
                // year.
                val dateFormatter = DateTimeFormat.forPattern("MM/yy")
                // GlobalScope is not tied to the fragment, so the only cancellation is through
                // _previousFillJob. Each row switches to the main thread because views may only be
                // changed there.
                _previousFillJob = GlobalScope.launch {
                    items.asFlow().collect { item ->
                        withContext(Dispatchers.Main) {
                            val itemView = inflater.inflate(R.layout.list_item_saved_card, itemsList, false)
                            itemView.setOnClickListener { _paymentNavigationModel.onSavedCardPaymentSelected(item.id) }
                            // The actions menu has its own listener, separate from the click on
                            // the whole row.
                            itemView.findViewById<View>(R.id.saved_card_list_item_actions_menu).setOnClickListener {
                                _paymentNavigationModel.onPaymentStartSavedCardActionsClick(
                                    item.id
                                )
                            }
                            itemView.findViewById<TextView>(R.id.saved_card_list_item_name_text).text = item.nameOnCard
                            itemView.findViewById<TextView>(R.id.saved_card_list_item_notes_text).text = item.note
                            itemView.findViewById<TextView>(R.id.saved_card_list_item_expiration_date_text).text =
                                dateFormatter.print(item.expirationDate)
                            itemView.findViewById<ImageView>(R.id.saved_card_list_item_type_image).setImageResource(
                                item.type.iconResource
                            )
                            itemView.findViewById<TextView>(R.id.saved_card_list_item_digits_text).text =
                                "x-${item.digits}"
                            itemsList.addView(itemView)
                        }
                    }

                    // At the end we add an item for adding a new card
                    withContext(Dispatchers.Main) {
                        // The add-new-card row is appended only after every card row, and is
                        // skipped if the job is cancelled first.
                        val addItemView =
                            inflater.inflate(R.layout.list_item_saved_card_new, itemsList, false)

                        addItemView.setOnClickListener { _paymentNavigationModel.onPaymentStartNewCardClick() }
                        itemsList.addView(addItemView)
                    }
                }
            } else {
                val emptyItemView = inflater.inflate(R.layout.list_item_saved_card_empty, itemsList, false)

                itemsList.addView(emptyItemView)
                // The listener goes on the add text inside the empty row, found by searching the
                // container after the row is added.
                itemsList.findViewById<View>(R.id.saved_card_empty_list_item_add_text).setOnClickListener { _paymentNavigationModel.onPaymentStartNewCardClick() }
            }
        }

        // Only a true state changes the list; false leaves the current rows as they are.
        _model.isLoadingError.observe(viewLifecycleOwner) { state ->
            if (state) {
                val itemsList = binding.savedCardListFragmentItemContainer

                itemsList.removeAllViews()

                val errorItemView = inflater.inflate(R.layout.list_item_payment_error, itemsList, false)

                val errorMessage = _model.errorMessage
                // With a null message, the layout's own text stays in the error row.
                if (errorMessage != null) {
                    errorItemView.findViewById<TextView>(R.id.payment_error_list_item_error_text).text = errorMessage
                }
                itemsList.addView(errorItemView)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Stops a pending fill from adding rows after the view is destroyed.
        _previousFillJob?.cancel()
        super.onDestroyView()
    }
}
