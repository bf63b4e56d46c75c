/*
 * Shows a PIN sign-in screen, wiring its layout binding to PinLoginFragmentViewModel and reporting
 * results to an activity-scoped LoginNavigationViewModel. On first creation, when
 * userService.noPin is set, it tries to sign in without a PIN before the user does anything. While
 * the view exists, it collects the logo URL and loading state from the model to update the logo
 * image and the button switcher. The sign-in button calls model.login, then moves on through the
 * navigation model on success or shows an error dialog on failure.
 */
package com.bradetia.servicebridge.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.about.AboutActivity
import com.bradetia.servicebridge.databinding.FragmentPinLoginBinding
import com.bradetia.servicebridge.user.UserService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PinLoginFragment : Hilt_PinLoginFragment() {

    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var gc: GlobalController
    /**
     * Shared with the host activity, so sign-in and navigation events outlive this fragment, while
     * the model below lives only as long as this fragment.
     */
    private val loginNavigationViewModel: LoginNavigationViewModel by activityViewModels()
    private val model: PinLoginFragmentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPinLoginBinding.inflate(inflater, container, false)

        // Specify the fragment view as the lifecycle owner of the binding.
        // This is used so that the binding can observe LiveData updates
        binding.lifecycleOwner = viewLifecycleOwner

        // Lets layout binding expressions read the model directly.
        binding.model = model

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // A new URL cancels the handling of the previous one, and a null or blank URL leaves
            // the logo unchanged.
            model.companyLogoUrl.collectLatest { companyLogoUrl ->
                if (companyLogoUrl.isNullOrBlank()) {
                    return@collectLatest
                }

                Picasso.get()
                    .load(companyLogoUrl)
                    .into(binding.pinLoginFragmentCompanyLogo, object : Callback {
                        override fun onSuccess() {
                            // The logo becomes visible only after Picasso loads it, so a failed
                            // load keeps its layout visibility.
                            binding.pinLoginFragmentCompanyLogo.visibility = View.VISIBLE
                        }

                        override fun onError(e: java.lang.Exception?) {

                        }
                    })
            }
        }

        binding.pinLoginFragmentLoginWithEmail.setOnClickListener {
            loginNavigationViewModel.goToEmailLogin()
        }

        binding.pinLoginFragmentAboutButton.setOnClickListener {
            goToAboutActivity(requireActivity())
        }

        binding.pinLoginFragmentSignInButton.setOnClickListener {
            // Runs in the view's lifecycle scope, so the login result is dropped if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val isSignInSuccessful = model.login()
                if (isSignInSuccessful) {
                    loginNavigationViewModel.onSignInSuccess()
                } else {
                    showLoginFailedDialog()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.isLoginInProgress.collectLatest { isLoading ->
                binding.pinLoginFragmentLoginButtonSwitcher.displayedChild = if (isLoading) 1 else 0
            }
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Checking for a null savedInstanceState limits the automatic attempt to first creation,
        // not recreation after rotation or restore.
        if (savedInstanceState == null && userService.noPin) {
            // Uses the fragment's own scope because no view exists yet during onCreate.
            lifecycleScope.launchWhenCreated {
                val loginSuccessful = model.attemptNoPinAuth()
                if (loginSuccessful) {
                    loginNavigationViewModel.onSignInSuccess()
                }
            }
        }
    }

    private fun showLoginFailedDialog() {
        // The OK button has no listener, so it only dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.pin_login_fragment_sign_in_fail_title)
            .setMessage(R.string.pin_login_fragment_sign_in_fail_message)
            .setPositiveButton(R.string.dlg_ok, null)
            .show()
    }

    private fun goToAboutActivity(context: Context) {
        context.startActivity(Intent(context, AboutActivity::class.java))
    }

}
