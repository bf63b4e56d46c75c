/*
 * Latitude and longitude kept as strings rather than parsed numbers.
 */
package com.bradetia.servicebridge

data class GeoCoordinates(val latitude: String, val longitude: String)
