/*
 * Builds the payment history list by adding row views to a LinearLayout one at a time. When the
 * view model's item list changes, the container is cleared. It then gets either an empty-state row
 * or a coroutine that first measures every distinct date with the row layout's text paint. The
 * coroutine then inflates one row per payment on the main thread, with each date cell set to the
 * widest measured width. A loading error cancels any running fill and shows an error row instead.
 * The single previousFillJob field lets each new list, an error, or view destruction cancel the
 * earlier fill first.
 */
package com.bradetia.servicebridge.payment.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentPaymentHistoryBinding
import java.text.DateFormat
import java.text.NumberFormat
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

class PaymentHistoryFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so every fragment of that activity gets this same view model
     * instance.
     */
    private val _model by activityViewModels<PaymentHistoryViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = FragmentPaymentHistoryBinding.inflate(inflater, container, false)
        binding.model = _model
        // Ties the binding's LiveData observation to the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        _model.items.observe(viewLifecycleOwner) { paymentHistory ->
            val paymentItemsContainer: LinearLayout = binding.paymentHistoryFragmentItemContainer

            // Cancel before clearing, or a fill still running for an older list would keep
            // appending its rows into the freshly cleared container.
            previousFillJob?.cancel()
            paymentItemsContainer.removeAllViews()

            if (paymentHistory.isEmpty())
                paymentItemsContainer.also {
                    val emptyListView =
                        inflater.inflate(
                            R.layout.list_item_history_payment_empty,
                            it,
                            false
                        )
                    it.addView(emptyListView)
                }
            else {
                val numberFormat: NumberFormat = NumberFormat.getCurrencyInstance()
                val dateFormat: DateFormat =
                    DateFormat.getDateInstance(DateFormat.SHORT)

                // Not bound to any lifecycle; it stops only when previousFillJob is cancelled
                // here, in the error observer or in onDestroyView.
                previousFillJob = GlobalScope.launch {
                    // Widest rendered date, so the date column has the same width in every row
                    val dateMaxWith = withContext(Dispatchers.Default) {
                        // distinct means identical dates are formatted and measured once, e.g.
                        // five payments sharing two exact timestamps need two measurements.
                        val dates = paymentHistory.map {
                            it.dateTime.toDate()
                        }.distinct()
                        // A row that is never added is inflated only to borrow its date TextView's
                        // Paint, so measurements use the same text settings as the real rows.
                        val datePaint =
                            inflater.inflate(
                                R.layout.list_item_history_payment,
                                paymentItemsContainer,
                                false
                            )
                                .findViewById<TextView>(R.id.history_payment_list_item_date).paint
                        // ceil rounds fractional pixel widths up, e.g. 57.3 becomes 58, so the
                        // fixed width is not narrower than the text; maxOrNull falls back to 0 if
                        // nothing was measured.
                        dates
                            .map { date ->
                                ceil(
                                    datePaint.measureText(
                                        dateFormat.format(date)
                                    )
                                ).toInt()
                            }
                            .maxOrNull() ?: 0
                    }

                    paymentHistory.asFlow().collect {
                        // Each payment switches to the main thread separately for inflating and
                        // adding its row, so rows appear one by one in list order.
                        withContext(Dispatchers.Main) {
                            val paymentHistoryItemView =
                                inflater.inflate(
                                    R.layout.list_item_history_payment,
                                    paymentItemsContainer,
                                    false
                                )
                            val dateTextView =
                                paymentHistoryItemView.findViewById<TextView>(R.id.history_payment_list_item_date)
                            paymentHistoryItemView.findViewById<TextView>(R.id.history_payment_list_item_payment_method_name).text =
                                it.paymentMethodName
                            paymentHistoryItemView.findViewById<TextView>(R.id.history_payment_list_item_amount).text =
                                numberFormat.format(it.amount)
                            paymentItemsContainer.addView(
                                paymentHistoryItemView
                            )
                            dateTextView.text =
                                dateFormat.format(it.dateTime.toDate())

                            // The pixel width from measureText replaces the date cell's width, and
                            // reassigning layoutParams makes the view lay out again.
                            val layoutParams = dateTextView.layoutParams
                            layoutParams.width = dateMaxWith
                            dateTextView.layoutParams = layoutParams
                        }
                    }
                }
            }
        }

        _model.isLoadingError.observe(viewLifecycleOwner) {
            // The observer also fires with false, but only true changes the container.
            if (it) {
                previousFillJob?.cancel()
                val paymentItemsContainer: LinearLayout = binding.paymentHistoryFragmentItemContainer
                paymentItemsContainer.removeAllViews()

                paymentItemsContainer.also { onError ->
                    onError.addView(
                        inflater.inflate(
                            R.layout.list_item_payment_error,
                            onError,
                            false
                        )
                    )
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Stops the fill so it no longer adds rows to the container of a view that is being
        // destroyed.
        previousFillJob?.cancel()

        super.onDestroyView()
    }

    private var previousFillJob: Job? = null
}
