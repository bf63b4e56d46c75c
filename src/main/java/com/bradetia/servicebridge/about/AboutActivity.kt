/*
 * Shows an About screen whose action bar offers a Log Out item only while a session is active and
 * either noPin is unset or the network is connected. While the screen is resumed, every
 * connectivity change rebuilds the options menu, so the item appears or disappears as connectivity
 * flips. Choosing it asks for confirmation, then logs out through the global controller and
 * restarts at the launcher.
 */
package com.bradetia.servicebridge.about

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.core.network2.NetworkService
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.client.Launcher
import com.bradetia.servicebridge.user.SessionState
import com.bradetia.servicebridge.user.UserService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {
    @Inject
    lateinit var networkService: NetworkService

    @Inject
    lateinit var globalController: GlobalController

    @Inject
    lateinit var userService: UserService

    private fun logout() {
        globalController.logout()

        // Redirect to Launcher
        val intent = Intent(this, Launcher::class.java)
        // Together with CLEAR_TASK, this starts the launcher in a fresh task and drops the
        // existing back stack, so Back cannot return to screens from the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Collection pauses while the screen is not resumed, and each new connectivity value makes
        // the system call onCreateOptionsMenu again.
        lifecycleScope.launchWhenResumed {
            networkService.connectivity.collectLatest {
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val ret = super.onCreateOptionsMenu(menu)

        // For example, an active session with noPin set while offline gives false, so no Log Out
        // item is added.
        val canLogOut =
            (userService.sessionState.value is SessionState.Active) && (!userService.noPin || networkService.connectivity.value)

        if (canLogOut && menu != null) {
            val menuItem = menu.add("Log Out")
            menuItem?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    val warningPopup = MaterialAlertDialogBuilder(this@AboutActivity)
                        .setTitle(R.string.about_activity_log_out_warning_title)
                        .setMessage(R.string.about_activity_log_out_warning_message)
                        .setPositiveButton(R.string.about_activity_log_out_warning_button_positive) { _, _ ->
                            logout()
                        }
                        .setNeutralButton(R.string.dlg_cancel, null)
                    warningPopup.show()
                    // Returning true consumes the click, so onOptionsItemSelected is not called
                    // for this item.
                    true
                }
            }
        }
        return ret
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button closes the screen
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
