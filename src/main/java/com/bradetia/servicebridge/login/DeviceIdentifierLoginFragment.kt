/*
 * Hosts either the PIN login screen or the device registration screen in one child container, and
 * switches between them as the view model's state changes. onCreate starts collecting that state
 * in the fragment's lifecycle scope, and onCreateView inflates the layout that holds the
 * container. Each state maps to a fragment class. A replace transaction runs only when the
 * container does not already hold that class.
 */
package com.bradetia.servicebridge.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentDeviceIdentifierLoginFragmentBinding
import com.bradetia.servicebridge.login.DeviceIdentifierLoginFragmentViewModel.ViewState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class DeviceIdentifierLoginFragment : Hilt_DeviceIdentifierLoginFragment() {

    private val model: DeviceIdentifierLoginFragmentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launchWhenCreated {
            model.viewState.collectLatest { viewState ->
                val fragmentClass: Class<out Fragment> = when (viewState) {
                    ViewState.Pin -> PinLoginFragment::class.java
                    ViewState.RegisterDevice -> DeviceRegistrationFragment::class.java
                }

                // If the current child is already of the wanted class, nothing is replaced. For
                // example, a second Pin emission while PinLoginFragment is shown does not restart
                // the screen or replay the fade.
                childFragmentManager.findFragmentById(R.id.device_identifier_login_fragment_fragment_spot)?.let {
                    if (fragmentClass == it::class.java) {
                        return@collectLatest
                    }
                }

                // Replace drops whichever screen was there, and the short fades smooth the switch
                // between the two screens.
                childFragmentManager.commit {
                    setCustomAnimations(R.anim.fade_in_quick, R.anim.fade_out_quick)
                    replace(R.id.device_identifier_login_fragment_fragment_spot, fragmentClass, null)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDeviceIdentifierLoginFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }
}
