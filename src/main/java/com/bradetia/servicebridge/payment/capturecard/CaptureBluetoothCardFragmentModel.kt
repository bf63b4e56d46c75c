package com.bradetia.servicebridge.payment.capturecard

import androidx.lifecycle.ViewModel

import com.bradetia.servicebridge.payment.cardreader.BluetoothCardReaderService

class CaptureBluetoothCardFragmentModel (
    val bluetoothCardReaderService: BluetoothCardReaderService): ViewModel()
{

    init
    {
        bluetoothCardReaderService.attach(this)
    }
    /**
     * This method is called when the ViewModel is no longer used and will be destroyed.
     *
     * It is useful when ViewModel observes some data and you need to clear this
     * subscription to prevent a leak of this ViewModel.
     */
    override fun onCleared()
    {
        super.onCleared()
        // Pairs with the attach in init, so the service stops holding this model once the
        // ViewModel is cleared.
        bluetoothCardReaderService.detach(this)
    }
}
