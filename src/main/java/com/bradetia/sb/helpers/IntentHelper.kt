/*
 * Builds Android intents for maps, turn-by-turn navigation, the app's system settings page and web
 * links. Job destinations go through ILocationAddress, which prefers coordinates. The private
 * query helper turns one into the search text that the navigation and map intents use: "lat,lng"
 * when there are coordinates, otherwise a non-blank address.
 */
package com.bradetia.sb.helpers

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.core.applciation.CoreApplication
import com.google.android.gms.maps.model.LatLng

object IntentHelper {
    /**
     * Where to go: the coordinates when known, else the address text.
     */
    interface ILocationAddress {
        val address: String?
        val location: LatLng?

        companion object {
            /**
             * The captured location wins over the job's own coordinates.
             */
            @JvmStatic
            fun fromJob(job: Job): ILocationAddress {
                // The job's latitude and longitude strings count only when both parse as numbers.
                // "12.5" with "abc" gives no location, and the address is then the only fallback.
                val location = job.capturedLocation ?: run {
                    val latitude = job.latitude?.toDoubleOrNull()
                    val longitude = job.longitude?.toDoubleOrNull()
                    if (latitude != null && longitude != null) LatLng(latitude, longitude) else null
                }
                val address = job.fullAddressOneLine
                return object : ILocationAddress {
                    override val address: String? = address
                    override val location: LatLng? = location
                }
            }
        }
    }

    /**
     * Example: a location of 40.1, -75.2 gives "40.1,-75.2" even when an address exists. A blank
     * address with no location gives null.
     */
    private fun query(locationAddress: ILocationAddress): String? =
        locationAddress.location?.let { "${it.latitude},${it.longitude}" }
            ?: locationAddress.address?.takeIf { it.isNotBlank() }

    /**
     * Turn-by-turn navigation; null when there is neither a location nor an address.
     */
    @JvmStatic
    fun createNavigationIntentForLocationAddress(locationAddress: ILocationAddress): Intent? {
        // The query is encoded before it joins the URI, so spaces, commas and other reserved
        // characters in an address are escaped.
        val query = query(locationAddress) ?: return null
        return Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(query)))
    }

    @JvmStatic
    fun createMapIntentForLocationAddress(locationAddress: ILocationAddress): Intent {
        // Without coordinates the map centres on "0,0" and searches the address. With neither, the
        // q parameter is empty.
        val center = locationAddress.location?.let { "${it.latitude},${it.longitude}" } ?: "0,0"
        return Intent(Intent.ACTION_VIEW, Uri.parse("geo:$center?q=" + Uri.encode(query(locationAddress) ?: "")))
    }

    @JvmStatic
    fun createAppSettingsIntent(): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", CoreApplication.get().packageName, null))

    @JvmStatic
    fun createOpenWebsiteIntent(url: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
