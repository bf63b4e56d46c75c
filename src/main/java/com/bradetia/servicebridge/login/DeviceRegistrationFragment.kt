/*
 * Shows the device registration screen in either a QR-code or a manual mode and hands every user
 * action to a per-fragment view model or an activity-shared navigation view model. Flows from the
 * fragment model drive the screen: the mode picks the visible child of a view switcher, the
 * progress state shows or hides one modal progress dialog, and registration results lead to
 * sign-in or an error dialog. A connect button runs a one-shot connect and reacts to its first
 * result. The progress dialog lives from onCreate to onDestroy, and the scan launcher must exist
 * before the fragment is created.
 */
package com.bradetia.servicebridge.login

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.barcodescan.BarcodeScan
import com.bradetia.servicebridge.barcodescan.ScanBarcode
import com.bradetia.servicebridge.databinding.FragmentDeviceRegistrationBinding
import com.bradetia.servicebridge.login.DeviceRegistrationFragmentViewModel.RegistrationMode
import com.bradetia.servicebridge.user.UserService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DeviceRegistrationFragment : Hilt_DeviceRegistrationFragment() {
    private val model by viewModels<DeviceRegistrationFragmentViewModel>()

    private val loginNavigationViewModel by activityViewModels<LoginNavigationViewModel>()

    @Inject lateinit var userService: UserService

    /**
     * Created once per fragment instance rather than per view, so it survives view recreation and
     * is released only in onDestroy.
     */
    private lateinit var _progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _progressDialog = ProgressDialog(requireActivity()).apply {
            // Not cancelable, so only a null progress state can hide it while work is running.
            setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentDeviceRegistrationBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            // The view lifecycle owner lets binding expressions that read model observe it and
            // update only while this view exists.
            lifecycleOwner = viewLifecycleOwner
            this.model = this@DeviceRegistrationFragment.model
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.currentRegistrationMode.collectLatest {
                // Child order in the switcher must match: QRCode shows child 0 and Manual shows
                // child 1.
                val currentView = when(it) {
                    RegistrationMode.QRCode -> 0
                    RegistrationMode.Manual -> 1
                }

                // Assigning only on change leaves the switcher alone when the flow re-emits the
                // mode already shown, for example after collection restarts.
                if(binding.deviceRegistrationFragmentRegistrationModeSwitcher.displayedChild != currentView) {
                    binding.deviceRegistrationFragmentRegistrationModeSwitcher.displayedChild = currentView
                }
            }
        }

        binding.deviceRegistrationFragmentGoToEmailLoginButton.setOnClickListener {
            loginNavigationViewModel.goToEmailLogin()
        }

        // Both mode buttons call the same toggle, so the resulting mode depends on the model's
        // current mode, not on which button was tapped.
        binding.deviceRegistrationFragmentManualRegistrationModeButton.setOnClickListener {
            model.switchRegistrationMode()
        }

        binding.deviceRegistrationFragmentQrRegistrationModeButton.setOnClickListener {
            model.switchRegistrationMode()
        }

        binding.deviceRegistrationFragmentShareDeviceId.setOnClickListener {
            shareDeviceId(requireActivity(), model.deviceId)
        }

        binding.deviceRegistrationFragmentScanQrCodeButton.setOnClickListener {
            scanBarcode.launch()
        }

        binding.deviceRegistrationFragmentConnectButton.setOnClickListener {
            // Runs in the fragment's scope rather than the view's; firstOrNull acts on the first
            // result only and cancels the rest, and an empty flow yields null, which does nothing.
            lifecycleScope.launchWhenCreated {
                model.connect().firstOrNull()?.let { connectResult ->
                    when(connectResult) {
                        DeviceRegistrationFragmentViewModel.ConnectResult.Success -> {
                            // do nothing here
                        }
                        // A pin-less success signs in at once.
                        DeviceRegistrationFragmentViewModel.ConnectResult.SuccessNoPin -> {
                            loginNavigationViewModel.onSignInSuccess()
                        }
                        else -> MaterialAlertDialogBuilder(requireActivity())
                            .setTitle(R.string.general_dialog_title_generic_error)
                            .setMessage(
                                when(connectResult) {
                                    // Only FailureNotActive gets its own message; every other
                                    // failure result falls back to the generic one.
                                    DeviceRegistrationFragmentViewModel.ConnectResult.FailureNotActive -> R.string.device_registration_fragment_manual_connect_failure_message_not_active
                                    else -> R.string.device_registration_fragment_manual_connect_failure_message_generic
                                }
                            ).setPositiveButton(R.string.dlg_ok, null)
                            .show()
                    }
                }
            }
        }

        // Collection pauses below RESUMED, so dialog changes apply only while the fragment is
        // resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            model.progressState.collectLatest {
                when(it) {
                    null -> _progressDialog.hide()
                    DeviceRegistrationFragmentViewModel.ProgressState.ManualConnect  -> {
                        _progressDialog.setMessage(getString(R.string.device_registration_fragment_manual_connect_progress_message))
                        _progressDialog.show()
                    }
                    DeviceRegistrationFragmentViewModel.ProgressState.QRRegistration -> {
                        _progressDialog.setMessage(getString(R.string.device_registration_fragment_qr_registration_progress_message))
                        _progressDialog.show()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            model.registrationResult.collectLatest {
                if(it) {
                    // A successful registration signs in here only when no pin is needed, after an
                    // offline session is set; otherwise this collector does nothing on success.
                    if(userService.noPin) {
                        userService.setOfflineSession()
                        loginNavigationViewModel.onSignInSuccess()
                    }
                } else {
                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.general_dialog_title_generic_error)
                        .setMessage(R.string.general_dialog_message_generic_error)
                        .setPositiveButton(R.string.dlg_ok, null)
                        .show()
                }
            }
        }

        binding.deviceRegistrationFragmentSignUpButton.setOnClickListener {
            // NEW_TASK lets the browser start outside this activity's task.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/free-trial"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireActivity().startActivity(intent)
        }

        return binding.root
    }

    override fun onDestroy() {
        // Dismissed here rather than in onDestroyView because the dialog belongs to the fragment
        // instance.
        _progressDialog.dismiss()
        super.onDestroy()
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires; failed or cancelled scans are ignored.
     */
    private val scanBarcode = registerForActivityResult(ScanBarcode()) { scan ->
        if(scan is BarcodeScan.Success) {
            model.onQrCodeScanned(scan.value)
        }
    }

    companion object {
        /**
         * Wraps a plain-text share in a chooser; the id is upper-cased with Locale.ROOT so "ab12"
         * always becomes "AB12" whatever the device locale, and NEW_TASK lets a non-activity
         * context start the chooser.
         */
        fun shareDeviceId(context: Context, deviceId: String) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Device ID for Field Service app")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "My device ID is ${deviceId.uppercase(Locale.ROOT)}")

            val chooser = Intent(Intent.ACTION_CHOOSER)
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            chooser.putExtra(Intent.EXTRA_INTENT, shareIntent)
            chooser.putExtra(Intent.EXTRA_TITLE, "Share Device ID")
            context.startActivity(chooser)
        }
    }
}
