/*
 * Declares one read-write, nullable property holding a card reader; null means none.
 */
package com.bradetia.servicebridge.payment.cardreader

interface BluetoothCardReaderServiceSettings {
    var lastUsedReader: BluetoothCardReader?
}
