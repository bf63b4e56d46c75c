/*
 * Builds the payment screens' view models, handing each one its dependency. create compares
 * modelClass against four known classes in a fixed order and constructs the first match. Both
 * saved-card models receive the same SavedCardRepository instance. The card-capture model receives
 * the Bluetooth reader service. Any other class falls through to NewInstanceFactory.
 */
package com.bradetia.servicebridge.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bradetia.servicebridge.payment.capturecard.CaptureBluetoothCardFragmentModel
import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderService
import com.bradetia.servicebridge.payment.paymentmethod.PaymentMethodFragmentViewModel
import com.bradetia.servicebridge.payment.paymentmethod.data.PaymentMethodRepository
import com.bradetia.servicebridge.payment.savedcard.SavedCardEditViewModel
import com.bradetia.servicebridge.payment.savedcard.SavedCardListViewModel
import com.bradetia.servicebridge.payment.savedcard.data.SavedCardRepository

class PaymentViewModelFactory(
    private val _paymentMethodRepository: PaymentMethodRepository,
    private val _savedCardRepository: SavedCardRepository,
    private val _bluetoothCardReaderService: BluetoothCardReaderService
) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * isAssignableFrom is true when modelClass is the target class or one of its supertypes. For
     * example, requesting ViewModel::class.java matches the first branch and yields a
     * PaymentMethodFragmentViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentMethodFragmentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentMethodFragmentViewModel(_paymentMethodRepository) as T

        } else if (modelClass.isAssignableFrom(SavedCardEditViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SavedCardEditViewModel(_savedCardRepository) as T
        }
        else if (modelClass.isAssignableFrom(SavedCardListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SavedCardListViewModel(_savedCardRepository) as T
        }
        else if (modelClass.isAssignableFrom(CaptureBluetoothCardFragmentModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CaptureBluetoothCardFragmentModel(_bluetoothCardReaderService) as T
        }
        // NewInstanceFactory creates the class through a public no-argument constructor and throws
        // a RuntimeException when it cannot.
        return super.create(modelClass)
    }

}
