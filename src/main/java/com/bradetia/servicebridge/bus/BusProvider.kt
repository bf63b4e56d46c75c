package com.bradetia.servicebridge.bus

/**
 * The app's event bus. Nothing in the app subscribes to it, so a posted event reaches no one.
 */
class BusProvider private constructor() {
    fun post(event: Any) {
    }

    companion object {
        private val instance = BusProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
