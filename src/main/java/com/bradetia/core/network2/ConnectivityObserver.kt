/*
 * Contract for a source of network connectivity, published as a Boolean StateFlow.
 */
package com.bradetia.core.network2

import kotlinx.coroutines.flow.StateFlow

interface ConnectivityObserver {
    val connectivity: StateFlow<Boolean>
}
