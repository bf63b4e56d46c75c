/*
 * Fills the city, state, branch and tax inputs from a ZIP code as it is typed. Each onChange
 * cancels the previous lookup and starts a new one on an IO coroutine, which first checks the
 * local database. If the ZIP is stored there, it posts the state and city and selects the branch
 * and tax from the zone the ZIP belongs to. Otherwise, when online, it asks a web service and
 * posts StateCode and City from the returned Data object. Nothing happens until enable() is
 * called, and skipCityStateZipSuggestion() keeps city and state from being filled on the next
 * change only.
 */
package com.bradetia.servicebridge.location.ui.edit

import com.bradetia.IServiceBridge.data.entity.ZipCodeZone
import com.bradetia.IServiceBridge.data.entity.Zone
import com.bradetia.IServiceBridge.data.`object`.ZipCodeZoneWSParam
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.service.AndroidWebService
import com.bradetia.servicebridge.contact.ui.edit.InputViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class ZipAutosuggestListener(
    private val city: InputViewModel,
    private val state: InputViewModel,
    private val branch: InputViewModel,
    private val tax: InputViewModel
) {
    private var _zipCodeSuggestionEnabled = false
    /**
     * This is a one-shot flag, and the next onChange consumes it even while suggestions are
     * disabled.
     */
    private var _skipCityStateZipSuggestion = false

    /**
     * This holds the lookup in progress, so a newer change can cancel it before it posts stale
     * values.
     */
    private var _zipChangeJob: Job? = null

    fun enable() { _zipCodeSuggestionEnabled = true }

    fun onChange(zip: String) {
        _zipChangeJob?.cancel()
        // The flag is read and cleared before the enabled check, so a skip request never outlives
        // a single change.
        val skipZip = _skipCityStateZipSuggestion
        _skipCityStateZipSuggestion = false
        if (!_zipCodeSuggestionEnabled) return
        // An input such as "12" only clears the loading state. The cancelled job may never reach
        // its own final clear.
        if (zip.length < 3) {
            city.loading(false)
            state.loading(false)
            branch.loading(false)
            tax.loading(false)
            return
        }
        _zipChangeJob = GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                city.loading(true)
                state.loading(true)
                branch.loading(true)
                tax.loading(true)
            }
            val gc = AppGlobal.getInstance().GC
            val zipCodeZone = gc.dbHelper.dbService()
                .getEntityDB(ZipCodeZone.getByZipCodeSQL(zip), ZipCodeZone::class.java) as? ZipCodeZone
            // Each yield() is a cancellation point where a lookup replaced by a newer change stops
            // before posting.
            yield()
            if (zipCodeZone == null) {
                if (gc.isOnline() && !skipZip) {
                    // Do async ZIP code retrieval
                    var respBody = "{}"
                    val request = Request.Builder().url(ZipCodeZoneWSParam.getRetrieveZipCodeParams(
                        gc, zip)).build()
                    yield()

                    try {
                        val response = AndroidWebService.HttpClient.newCall(request).execute()
                        response.use {
                            response.body?.string().let {
                                if (it != null) {
                                    respBody = it
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    yield()
                    val objectify = try { JSONObject(respBody) } catch (e: JSONException) { JSONObject() }
                    if (objectify.optJSONObject("Data") != null) {
                        val dataObj = objectify.getJSONObject("Data")
                        // isNull skips keys that are missing or null. postValue is used because
                        // this runs off the main thread.
                        if (!dataObj.isNull("StateCode")) {
                            val s = dataObj.optString("StateCode", null)
                            state.text.postValue(s)
                        }
                        if (!dataObj.isNull("City")) {
                            val s = dataObj.optString("City", null)
                            city.text.postValue(s)
                        }
                    }
                }
            } else {
                // When skipping, city and state are left as typed, but the zone's branch and tax
                // are still applied.
                if (!skipZip) {
                    state.text.postValue(zipCodeZone.stateCode)
                    city.text.postValue(zipCodeZone.cityName)
                }
                val zone = gc.dbHelper.dbService()
                    .getEntityDB(Zone.getZoneByIdSQL(zipCodeZone.zoneID), Zone::class.java) as? Zone
                yield()
                if (zone != null) {
                    // selectedOption is called on the main thread, unlike the postValue updates.
                    withContext(Dispatchers.Main) {
                        branch.selectedOption(zone.companyBranchId)
                        tax.selectedOption(zone.taxCodeId)
                    }
                }
            }
            // This is reached after every finished lookup, hit or miss, but not after
            // cancellation.
            withContext(Dispatchers.Main) {
                city.loading(false)
                state.loading(false)
                branch.loading(false)
                tax.loading(false)
            }
        }
    }

    fun skipCityStateZipSuggestion() {
        _skipCityStateZipSuggestion = true
    }

}
