/*
 * Hosts the web sign-in page inside a WebView and turns its navigation into app sign-in outcomes.
 * The fragment owns only the view side, and the view model decides what each URL means and
 * performs the logins. Page load callbacks report success or failure to the model, and the model's
 * view state picks which child of the root view is shown. Intercepted URLs either open an external
 * browser, try a device-identifier sign-in, or exchange an authorization code. The results go to
 * the activity-scoped navigation model.
 */
package com.bradetia.servicebridge.login

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat

import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.databinding.FragmentFusionAuthLoginBinding
import com.bradetia.servicebridge.logs.LogService
import com.bradetia.servicebridge.user.UserService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * The WebView client and the back handler are created in onCreateView, so each new view gets fresh
 * callbacks tied to that view's WebView.
 */
@AndroidEntryPoint
class FusionAuthLoginFragment : Hilt_FusionAuthLoginFragment() {

    @Inject
    lateinit var logService: LogService

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var gc: GlobalController

    /**
     * This model is scoped to the fragment, but the navigation model below is shared with the
     * activity, so the sign-in results outlive this fragment.
     */
    private val model: FusionAuthLoginFragmentViewModel by viewModels()

    private val loginNavigationViewModel: LoginNavigationViewModel by activityViewModels()

    /**
     * Built once in onCreate, not per view, so it survives view recreation and is dismissed only
     * in onDestroy.
     */
    private lateinit var _loginInProgressDialog: ProgressDialog
    /**
     * Kept only so onDestroyView can destroy the WebView; onCreateView uses its local binding
     * reference.
     */
    private var _webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _loginInProgressDialog = ProgressDialog(requireActivity()).apply {
            isIndeterminate = true
            setMessage(getString(R.string.fusion_auth_login_fragment_login_in_progress_message))
            setCancelable(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding =
            FragmentFusionAuthLoginBinding.inflate(inflater, container, false)

        _webView = binding.fusionAuthLoginFragmentWebView

        binding.fusionAuthLoginFragmentDeviceLoginButton.setOnClickListener {
            loginNavigationViewModel.goToDeviceIdentifierLogin()
        }

        val root = binding.root

        // Maps each view state to a child index of the root: Loading is 0, WebView is 1 and Error
        // is 2. The order must match the child order in the layout.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.viewState.collectLatest { viewState ->
                val viewStateChildIndex = root.displayedChild
                val newViewStateChildIndex = when(viewState) {
                    FusionAuthLoginFragmentViewModel.ViewState.Loading -> 0
                    FusionAuthLoginFragmentViewModel.ViewState.WebView -> 1
                    FusionAuthLoginFragmentViewModel.ViewState.Error -> 2
                }

                // Setting displayedChild only when the index changes avoids resetting the current
                // child on repeated equal states.
                if (viewStateChildIndex != newViewStateChildIndex) {
                    root.displayedChild = newViewStateChildIndex
                }
            }
        }

        // The dialog is hidden, not dismissed, when the login ends, so the same instance can be
        // shown again on the next login.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.isLoginInProgress.collectLatest { inProgress ->
                if (inProgress) {
                    _loginInProgressDialog.show()
                } else {
                    _loginInProgressDialog.hide()
                }
            }
        }

        val webView = binding.fusionAuthLoginFragmentWebView

        // Starts disabled so back presses go to other handlers until a page with history loads.
        // When enabled but the WebView has no history, the press is consumed and nothing happens.
        val backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                }
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Cookies are cleared so each login starts without an earlier web session. The empty
        // callback means the page load below does not wait for the removal to finish.
        CookieManager.getInstance().removeAllCookies { }

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClientCompat() {
            // Set by the three error callbacks (the two with a request only for the main frame)
            // between onPageStarted and onPageFinished for the same page.
            private var pageLoadError = false

            // A page counts as loaded only if no qualifying error was flagged since its
            // onPageStarted. For example, a 404 on the main page leads to onPageLoadError, while a
            // 404 on an image still leads to onPageLoadSuccess.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logService.log(
                    "onPageFinished()::url|${url}", requireActivity(),
                    this@FusionAuthLoginFragment
                )

                if (pageLoadError) {
                    model.onPageLoadError()
                } else {
                    model.onPageLoadSuccess()
                }
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                logService.log(
                    "onPageStarted|${url}", requireActivity(),
                    this@FusionAuthLoginFragment, view
                )

                // Reset for each new page, so an error from the previous page does not mark this
                // one failed.
                pageLoadError = false
                // Checked when a page starts, so back is handled by the WebView only once it has
                // history to go back to.
                backPressedCallback.isEnabled = webView.canGoBack()
            }

            override fun onReceivedError(
                view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat
            ) {
                super.onReceivedError(view, request, error)

                logService.log(
                    "onReceivedError()", requireActivity(),
                    this@FusionAuthLoginFragment
                )

                // Only a failure of the page itself marks the load failed, not a sub-resource.
                if (request.isForMainFrame) {
                    pageLoadError = true
                }
            }

            override fun onReceivedHttpError(
                view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                logService.log(
                    "onReceivedHttpError()", requireActivity(),
                    this@FusionAuthLoginFragment
                )
                if (request.isForMainFrame) {
                    pageLoadError = true
                }
            }

            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                // The base implementation cancels the request. Unlike the other two error
                // callbacks, any SSL error marks the page failed, whether it is for the main frame
                // or not.
                super.onReceivedSslError(view, handler, error)
                logService.log(
                    "onReceivedSslError()", requireActivity(),
                    this@FusionAuthLoginFragment
                )
                pageLoadError = true
            }

            // Returning true keeps the WebView from loading the URL itself, and only the None case
            // lets it load.
            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                val url = request.url

                logService.log(
                    "shouldOverrideUrlLoading::url|${url}", requireActivity(),
                    this@FusionAuthLoginFragment
                )

                return when (val uriHandlingType = model.getUriHandlingType(request.url)) {
                    FusionAuthLoginFragmentViewModel.UriHandlingType.None -> false
                    FusionAuthLoginFragmentViewModel.UriHandlingType.ExternalBrowser -> {
                        // Sends the original request URL to whichever app handles ACTION_VIEW, and
                        // the WebView stays on its current page.
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = url
                        startActivity(browserIntent)
                        true
                    }
                    FusionAuthLoginFragmentViewModel.UriHandlingType.DeviceIdentifierLogin -> {
                        // Runs in the fragment's lifecycle scope, not the view's, so the result
                        // can still reach the navigation model if the view is torn down meanwhile.
                        // Falls back to the device-identifier screen when sign-in without a PIN
                        // fails.
                        lifecycleScope.launchWhenCreated {
                            if (model.attemptNoPinAuth()) {
                                loginNavigationViewModel.onSignInSuccess()
                            } else {
                                loginNavigationViewModel.goToDeviceIdentifierLogin()
                            }
                        }
                        true
                    }
                    is FusionAuthLoginFragmentViewModel.UriHandlingType.LoginWithAuthorizationCode -> {
                        lifecycleScope.launchWhenCreated {
                            // Passes the code and state taken from the intercepted URL. On failure
                            // only a generic error dialog is shown, and the WebView stays where it
                            // was.
                            if (model.loginWithFusionAuthAuthorizationCode(
                                    uriHandlingType.authorizationCode, uriHandlingType.state
                                )
                            ) {
                                loginNavigationViewModel.onSignInSuccess()
                            } else {
                                MaterialAlertDialogBuilder(requireActivity())
                                    .setTitle(R.string.general_dialog_title_generic_error)
                                    .setMessage(R.string.general_dialog_message_generic_error)
                                    .setPositiveButton(R.string.dlg_ok, null)
                                    .show()
                            }
                        }
                        true
                    }
                }
            }
        }

        webView.webChromeClient = WebChromeClient()

        // Called before loadUrl so the model is in its loading state before any page callback
        // reports back.
        model.onInitialPageLoad()
        webView.loadUrl(model.getInitialUri().toString())

        return root
    }

    override fun onDestroy() {
        // Dismissed here rather than in onDestroyView because the dialog was created in onCreate
        // and belongs to the fragment, not to its view.
        _loginInProgressDialog.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Destroys the WebView with the view so it holds no page or callbacks after the view is
        // gone, and clearing the field stops later use.
        _webView?.destroy()
        _webView = null
        super.onDestroyView()
    }
}
