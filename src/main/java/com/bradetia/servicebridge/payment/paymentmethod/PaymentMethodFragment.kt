/*
 * Shows the available payment methods as a name-sorted list of tappable rows and sends each tap to
 * the activity-scoped navigation model. A method's isCardMethod flag decides whether the card or
 * the non-card path is taken. The fragment's own view model supplies the list and a load-failure
 * flag, and both observers redraw the same container, so whichever emits last decides whether
 * rows, an empty placeholder or an error row shows. The view model factory is injected in
 * onAttach, which must happen before the view model is first read.
 */
package com.bradetia.servicebridge.payment.paymentmethod

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.databinding.FragmentPaymentMethodBinding
import com.bradetia.servicebridge.payment.PaymentNavigationViewModel
import com.bradetia.servicebridge.payment.PaymentViewModelFactory
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethod

class PaymentMethodFragment() : Fragment() {

    /**
     * Reading _viewModel before injection throws, because the lazy factory lambda reads this still
     * uninitialized property.
     */
    lateinit var viewModelFactory: PaymentViewModelFactory

    private val _viewModel: PaymentMethodFragmentViewModel by viewModels { viewModelFactory }
    /**
     * Scoped to the host activity, so the selection reaches anything else that shares that
     * activity's navigation model.
     */
    private val _navigationModel: PaymentNavigationViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        (context.applicationContext as ServiceBridgeApplication).appComponent.inject(this)
        // Injection runs before super.onAttach, so the factory is ready for any later view model
        // lookup.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaymentMethodBinding.inflate(inflater, container, false).apply {
            model = _viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        // Each emission clears and rebuilds every row, so the container never keeps stale entries.
        _viewModel.items.observe(viewLifecycleOwner, { paymentMethods ->
            val container = binding.paymentMethodFragmentPaymentMethodContainer
            container.removeAllViews()

            if (paymentMethods.isNotEmpty()) {
                for (paymentMethod in paymentMethods.sortedBy { method -> method.name }) {
                    val view =
                        inflater.inflate(R.layout.list_item_payment_method, container, false) as TextView
                    view.text = paymentMethod.name
                    // Card and non-card methods go to different navigation calls, and both pass
                    // only the method id.
                    if (paymentMethod.isCardMethod) {
                        view.setOnClickListener {
                            selectCardPaymentMethod(paymentMethod, it)
                        }
                    } else {
                        view.setOnClickListener {
                            selectNonCardPaymentMethod(paymentMethod, it)
                        }
                    }
                    container.addView(view)
                }
            } else {
                container.addView(
                    inflater.inflate(
                        R.layout.list_item_payment_method_empty,
                        container,
                        false
                    )
                )
            }
        })

        // A false value does nothing, so the error row stays until the next items emission redraws
        // the container.
        _viewModel.isDataLoadingError.observe(viewLifecycleOwner, { isError ->
            if (isError) {
                val container = binding.paymentMethodFragmentPaymentMethodContainer
                container.removeAllViews()
                container.addView(
                    inflater.inflate(
                        R.layout.list_item_payment_error,
                        container,
                        false
                    )
                )
            }
        })
        return binding.root
    }

    private fun selectCardPaymentMethod(paymentMethod: PaymentMethod, view: View) {
        _navigationModel.onCardPaymentMethodSelected(paymentMethod.id)
    }

    private fun selectNonCardPaymentMethod(paymentMethod: PaymentMethod, view: View) {
        _navigationModel.onNonCardPaymentMethodSelected(paymentMethod.id)
    }

    companion object {
        fun newInstance() = PaymentMethodFragment()
    }
}
