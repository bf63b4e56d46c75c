/*
 * Publishes whether the device has a connected network as a Boolean StateFlow. On construction it
 * reads the active network's state once. It then keeps the flow current through the
 * default-network callback (available sets true, lost sets false) or, on older systems, through a
 * connectivity broadcast receiver registered on the application. If no ConnectivityManager is
 * available, the flow stays false.
 */
package com.bradetia.core.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.bradetia.core.applciation.CoreApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AndroidConnectivityObserver(_context: Context) : ConnectivityObserver {
    private val connectivityState = MutableStateFlow(false)

    override val connectivity: StateFlow<Boolean> = connectivityState.asStateFlow()

    init {
        (ContextCompat.getSystemService(
            _context,
            ConnectivityManager::class.java
        ))?.let { connectivityManager ->
            connectivityState.value = connectivityManager.activeNetworkInfo?.isConnected ?: false

            // The default-network callback needs API 24 (N), so older versions fall back to
            // CONNECTIVITY_ACTION broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                connectivityManager.registerDefaultNetworkCallback(object :
                    ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        super.onAvailable(network)

                        connectivityState.value = true
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)

                        connectivityState.value = false
                    }
                })
            else
                CoreApplication.get().registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        val info =
                            intent?.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)

                        // A broadcast that carries no NetworkInfo counts as disconnected.
                        connectivityState.value = info?.isConnected ?: false
                    }
                }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }
}
