/*
 * Turns a sequence of jobs into Google Directions API requests. addJob appends one location per
 * job in call order, and build cuts that list into blocks of 25 positions, one request per block.
 * Each block after the first uses the previous block's last location as its origin, so consecutive
 * routes join.
 */
package com.bradetia.sb.ui.fragment.dailyroute

import com.bradetia.IServiceBridge.data.entity.Job
import com.bradetia.IServiceBridge.utils.URLUTF8Encoder
import com.bradetia.sb.helpers.StringHelper

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

class GoogleDirectionsAPIRequestBuilder() {
    /**
     * Origin, waypoint and destination strings in addJob order, each either "lat,lng" or a
     * one-line address; build reads them but does not clear them.
     */
    private val _locations = mutableListOf<String>()

    companion object {
        /** The Directions and Geocoding host; the "google.maps.url" system property points a run elsewhere. */
        @JvmStatic
        val HOST: String
            get() = System.getProperty("google.maps.url") ?: "https://maps.googleapis.com"
        private const val PATH_START = "/maps/api/directions/json?origin="
        private const val LOCATIONS_PER_REQUEST = 25
    }

    /**
     * Prefers the captured location, then the job's own coordinates; if either coordinate string
     * is blank, the one-line address is used instead. Returns this for chaining.
     */
    fun addJob(job: Job): GoogleDirectionsAPIRequestBuilder {
        val (latitude, longitude) = job.capturedLocation?.let {
            it.latitude.toString() to it.longitude.toString()
        } ?: job.latitude to job.longitude

        val locationDescription = if (StringHelper.isEmptyOrWhiteSpace(latitude) || StringHelper.isEmptyOrWhiteSpace(longitude)) {
            job.fullAddressOneLine
        } else {
            "$latitude,$longitude"
        }

        _locations.add(locationDescription)

        return this
    }

    /**
     * Returns no requests when no jobs were added; a single job yields one request whose origin
     * and destination are the same location.
     */
    fun build(): List<Request> {
        val requests = mutableListOf<Request>()
        var location: String = ""
        for (i in _locations.indices) {
            // Position within a 25-entry block decides the role: 0 is the origin, 24 or the last
            // list entry is the destination, and the rest are waypoints. For example, 30 locations
            // give one request for 0..24 and one for 24..29.
            var startPt = (i % LOCATIONS_PER_REQUEST == 0)
            var secondPt = (i % LOCATIONS_PER_REQUEST == 1)
            var endPt = (i % LOCATIONS_PER_REQUEST == LOCATIONS_PER_REQUEST-1
                    || i == _locations.size-1)
            var firstRequestToBe = requests.size == 0
            
            if (startPt) {
                if (firstRequestToBe) {
                    location = PATH_START + URLUTF8Encoder.encode(_locations[i])
                     // With exactly two locations the second is the destination, so no waypoints
                     // parameter is opened.
                     if (!endPt && i != _locations.size-2) {
                         location += "&waypoints="
                     }
                } else {
                    // Later blocks take the previous block's destination as their origin and their
                    // own first location as the first waypoint, unless that location is also the
                    // destination.
                    location = PATH_START + URLUTF8Encoder.encode(_locations[i-1])
                    if (!endPt) {
                        location += "&waypoints=" + URLUTF8Encoder.encode(_locations[i])
                    }
                }
            }
            if (!startPt && !endPt) {
                // The encoded pipe separates waypoints; only the first waypoint of the first
                // request follows the bare "&waypoints=" with no separator.
                if (!firstRequestToBe || !secondPt) {
                    location += URLUTF8Encoder.encode("|")
                }
                location += URLUTF8Encoder.encode(_locations[i])
            }
            if (endPt) {
                location += "&destination=" + URLUTF8Encoder.encode(_locations[i])
                // A URL that fails to parse throws NullPointerException here; the URL is reparsed
                // so the key parameter is appended to the already-encoded path and query.
                val url = (HOST + location).toHttpUrlOrNull()!!
                val urlWithKey = "${HOST}${url.encodedPath}?${url.encodedQuery}&key=YOUR_GOOGLE_API_KEY".toHttpUrlOrNull()!!
                requests.add(Request.Builder().url(urlWithKey).build())
            }
        }
        return requests
    }
}
