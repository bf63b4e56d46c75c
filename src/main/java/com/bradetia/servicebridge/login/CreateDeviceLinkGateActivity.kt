package com.bradetia.servicebridge.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bradetia.servicebridge.client.Launcher

/**
 * Deep link activity that forwards to the launcher with the link as an intent extra.
 */
class CreateDeviceLinkGateActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launcherIntent = Intent(this, Launcher::class.java).apply {
            // NEW_TASK with CLEAR_TASK drops any activities already in the task, leaving the
            // launcher as its root.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The extra is set only when the link carried a URI.
            intent?.data?.let { putExtra("EXTRA_CREATE_DEVICE_URI", it) }
        }
        startActivity(launcherIntent)
        finish()
    }
}
