package com.bradetia.servicebridge.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.app.TaskStackBuilder

import com.bradetia.servicebridge.client.Launcher

/**
 * Translates a FusionAuth web login redirect Uri into an intent handled by
 * [Launcher], carrying the authorization code and state.
 */
class FusionAuthLoginRedirectGateActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent(
            /* packageContext = */ this,
            /* cls = */ Launcher::class.java
        )

        // A blank code or state adds no extra, so Launcher sees the key absent rather than empty.
        getIntent()?.data?.getQueryParameter("code")
            ?.takeIf { it.isNotBlank() }
            ?.let { intent.putExtra("EXTRA_FUSION_AUTH_AUTHORIZATION_CODE", it) }

        getIntent()?.data?.getQueryParameter("state")
            ?.takeIf { it.isNotBlank() }
            ?.let { intent.putExtra("EXTRA_FUSION_AUTH_AUTHORIZATION_STATE", it) }

        // Starts Launcher as the root of a fresh task; finish() then drops this gate.
        TaskStackBuilder
            .create(this)
            .addNextIntent(intent)
            .startActivities()

        finish()
    }
}
