/*
 * Entry activity that passes the device's tablet flag to gc, binds a LauncherActivityViewModel to
 * its layout and reacts to two flows from that model. Navigation states open a roadblock dialog,
 * start LoginActivity or pass control to gc. Account-change events raise a dialog whose OK button
 * reports back to the model. The launching intent's startup extras reach model.onStart only on a
 * fresh start, so they are read just once per task.
 */
package com.bradetia.servicebridge.client

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.ceoroadblock.CeoRoadBlockDialog
import com.bradetia.servicebridge.databinding.LauncherBinding
import com.bradetia.servicebridge.deviceinfo.DeviceInfoService
import com.bradetia.servicebridge.login.LoginActivity
import com.bradetia.servicebridge.logs.LogService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/*
    This activity is where we decide which state of app is active such as login, ceo block etc.
 */
@AndroidEntryPoint
class Launcher : Hilt_Launcher() {

    @Inject
    lateinit var gc: GlobalController

    @Inject
    lateinit var logService: LogService

    @Inject
    lateinit var deviceInfoService: DeviceInfoService

    /**
     * The logged width is informational only; the value given to gc comes solely from the
     * setting_is_tablet boolean resource.
     */
    private fun detectTabletMode() {
        logService.log(
            this, "detectTabletMode::smallestScreenWidthDp|" +
                    "${applicationContext.resources.configuration.smallestScreenWidthDp}"
        )
        val isTabletByRes = applicationContext.resources.getBoolean(R.bool.setting_is_tablet)
        logService.log(this, "detectTabletMode::setting_is_tablet|$isTabletByRes")
        gc.TM(isTabletByRes)
    }

    private val model by viewModels<LauncherActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppGlobal.getInstance().setContextNotNull(this)
        detectTabletMode()
        val binding = LauncherBinding.inflate(layoutInflater)
        // Without a lifecycle owner, observable model fields bound in the layout would not update
        // the views.
        binding.lifecycleOwner = this
        binding.model = model
        setContentView(binding.root)

        // Collection starts once the activity is at least created. collectLatest cancels the
        // handling of a state still in progress when a newer one arrives.
        lifecycleScope.launchWhenCreated {
            model.navigationState.collectLatest {
                // A null state means nothing to navigate to yet, so it is skipped.
                if (it != null) {
                    if (it == LauncherActivityViewModel.NavigationState.SCEORoadBlock) {
                        CeoRoadBlockDialog.show(
                            this@Launcher,
                            deviceInfoService.identifier
                        )
                    } else {
                        if (it == LauncherActivityViewModel.NavigationState.Login) {
                            startActivity(Intent(this@Launcher, LoginActivity::class.java))
                        } else {
                            // Any non-null state other than the roadblock and Login ends up here.
                            gc.showState(0)
                        }
                    }

                }
            }
        }
        // Collection pauses whenever the activity leaves the resumed state, so the dialog is only
        // raised in the foreground. filterNotNull drops empty events.
        lifecycleScope.launchWhenResumed {
            model.accountChange.filterNotNull().collectLatest {
                // Back presses and outside touches cannot close this dialog; OK is the only exit,
                // and it calls onAccountChangeAccepted.
                MaterialAlertDialogBuilder(this@Launcher)
                    .setTitle(R.string.account_change_dialog_title)
                    .setMessage(
                        getString(R.string.account_change_dialog_message,
                            it.oldAccountName,
                            it.oldAccountId,
                            it.newAccountName,
                            it.newAccountId)
                    )
                    .setPositiveButton(R.string.dlg_ok) { _, _ ->
                        model.onAccountChangeAccepted()
                    }
                    .setCancelable(false)
                    .show()
            }

        }
        if (savedInstanceState == null) {
            val authorizationCode = intent?.getStringExtra(EXTRA_FUSION_AUTH_AUTHORIZATION_CODE)
            val authorizationState = intent?.getStringExtra(EXTRA_FUSION_AUTH_AUTHORIZATION_STATE)
            // Null when the Uri extra is absent or has no token query parameter.
            val deviceLinkSetupToken =
                intent?.getParcelableExtra<Uri>(EXTRA_CREATE_DEVICE_URI)?.getQueryParameter("token")
            model.onStart(
                authorizationCode,
                authorizationState,
                deviceLinkSetupToken
            )
        } else {
            // On recreation the intent still carries the same extras, so nulls are passed instead
            // of reading them again.
            model.onStart(null, null, null)
        }
    }

    companion object {
        const val EXTRA_CHECK_CEO_BLOCK =
            "com.bradetia.servicebridge.client.Launcher.EXTRA_CHECK_CEO_BLOCK"
        const val EXTRA_FUSION_AUTH_AUTHORIZATION_CODE = "EXTRA_FUSION_AUTH_AUTHORIZATION_CODE"
        const val EXTRA_FUSION_AUTH_AUTHORIZATION_STATE = "EXTRA_FUSION_AUTH_AUTHORIZATION_STATE"
        const val EXTRA_CREATE_DEVICE_URI = "EXTRA_CREATE_DEVICE_URI"
    }
}
