/*
 * Builds the about screen from a data-bound layout tied to a view model. A blocking progress
 * dialog follows the model's progress state. Buttons open the licenses screen, share the device
 * id, and, after confirmation, purge the database or remove the device. Removal waits for the
 * first value from the model's flow, then either restarts the app from the launcher or shows an
 * error. The dialog is created in onCreate, reused by each view the fragment builds, and dismissed
 * in onDestroy.
 */
package com.bradetia.servicebridge.about

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.databinding.FragmentAboutBinding
import com.bradetia.servicebridge.login.DeviceRegistrationFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {
    private val model: AboutFragmentViewModel by viewModels()
    /**
     * Held at fragment scope rather than view scope, so the observer in onCreateView reuses one
     * dialog when the view is recreated.
     */
    lateinit var _progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _progressDialog = ProgressDialog(requireActivity())
        // The back button cannot close the dialog, so only a null progress state hides it.
        _progressDialog.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentAboutBinding.inflate(inflater, container, false)
        // Lets the layout's LiveData bindings update only while the view's lifecycle is active,
        // not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = model

        // Purging and RemovingDevice each set their own message and show the dialog, and null
        // hides it. Any other state leaves the dialog as it was.
        model.progressState.observe(viewLifecycleOwner) { state ->
            if (state == ProgressState.Purging) {
                _progressDialog.setMessage(getString(R.string.about_purge_progress_message))
                _progressDialog.show()
            } else if (state == ProgressState.RemovingDevice) {
                _progressDialog.setMessage(getString(R.string.about_remove_device_progress_message))
                _progressDialog.show()
            } else if (state == null) {
                // hide keeps the dialog instance so a later state can show it again. Only
                // onDestroy dismisses it.
                _progressDialog.hide()
            }
        }

        binding.aboutFragmentViewLicensesButton.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    OssLicensesMenuActivity::class.java
                )
            )
        }

        binding.aboutFragmentShareDeviceIdButton.setOnClickListener {
            DeviceRegistrationFragment.shareDeviceId(requireActivity(), model.deviceId)
        }

        binding.aboutFragmentPurgeDatabaseButton.setOnClickListener {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.about_purge_confirm_title)
                .setMessage(R.string.about_purge_confirm_message)
                .setPositiveButton(R.string.dlg_yes) { _, _ ->
                    model.purgeDatabase()
                }
                .setNegativeButton(R.string.dlg_no, null)
                .show()
        }

        binding.aboutFragmentDisconnectButton.setOnClickListener {
            MaterialAlertDialogBuilder(requireActivity())
                .setTitle(R.string.about_remove_device_confirm_title)
                .setMessage(R.string.about_remove_device_confirm_message)
                .setPositiveButton(R.string.dlg_yes) { _, _ ->
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        val flow = model.removeDevice()
                        // Only the first emitted value counts, and collection stops after it. If
                        // the flow completes without emitting, first throws
                        // NoSuchElementException.
                        val removed = flow.first()
                        if (removed) {
                            // Restart the app from the launcher in a fresh task
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    Launcher::class.java
                                ).apply {
                                    // CLEAR_TASK together with NEW_TASK clears the current task,
                                    // so the launcher becomes its root and back cannot return
                                    // here.
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                })
                        } else {
                            MaterialAlertDialogBuilder(requireActivity())
                                .setTitle(R.string.general_dialog_title_generic_error)
                                .setMessage(R.string.general_dialog_message_generic_error)
                                .setPositiveButton(R.string.dlg_ok, null)
                                .show()
                        }
                    }
                }
                .setNegativeButton(R.string.dlg_no, null)
                .show()
        }

        return binding.root
    }

    override fun onDestroy() {
        // Closes the dialog window before the fragment is destroyed, so it does not outlive its
        // activity.
        _progressDialog.dismiss()

        super.onDestroy()
    }

}
