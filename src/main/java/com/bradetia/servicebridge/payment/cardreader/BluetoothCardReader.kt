/*
 * Holds a card reader's name and address; equal fields mean equal readers.
 */
package com.bradetia.servicebridge.payment.cardreader

data class BluetoothCardReader(val name: String, val address: String)
