/*
 * Models each stage of finding and connecting a Bluetooth card reader as a sealed set of states,
 * so a when over them can be exhaustive. Later states carry the handles their stage holds (a
 * scanner, a scan, a retry timer or a swiper controller), so code moving between states can reach
 * them.
 */
package com.bradetia.servicebridge.payment.cardreader

import android.bluetooth.le.BluetoothLeScanner
import com.mirivo.consumersdk.swiper.CCSwiperController

sealed class BluetoothReaderConnectionState {
    object Idle : BluetoothReaderConnectionState()
    object WaitingForBluetoothEnabled : BluetoothReaderConnectionState()
    object WaitingLocationPermission : BluetoothReaderConnectionState()

    /**
     * The result list defaults to empty, and as a data class a changed list comes from copy.
     */
    data class Searching(
        internal val btScanner: BluetoothLeScanner,
        val currentResults: List<BluetoothCardReader> = emptyList()
    ) : BluetoothReaderConnectionState()

    data class SearchingTarget(
        val readerName: String,
        internal val btScan: BluetoothCardReaderService.BluetoothScan,
        val timer: BluetoothCardReaderService.RetryTimer
    ) : BluetoothReaderConnectionState()

    data class WaitingToConnect(
        val readerName: String,
        internal val timer: BluetoothCardReaderService.RetryTimer
    ) : BluetoothReaderConnectionState()

    data class Connecting(
        val readerName: String,
        internal val swiperController: CCSwiperController,
        internal val timer: BluetoothCardReaderService.RetryTimer
    ) : BluetoothReaderConnectionState()

    /**
     * Like Processing, this state holds only the controller; neither keeps the reader name or a
     * timer.
     */
    data class ReadyForCard(internal val swiperController: CCSwiperController) : BluetoothReaderConnectionState()

    data class Processing(internal val swiperController: CCSwiperController) : BluetoothReaderConnectionState()
}
