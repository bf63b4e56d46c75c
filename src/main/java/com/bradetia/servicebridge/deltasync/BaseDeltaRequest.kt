/*
 * Base request for delta sync endpoints: sends ms and LastRecordId as URL parameters, leaves out
 * whichever is null, and sends no body.
 */
package com.bradetia.servicebridge.deltasync

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

/**
 * [ms] is null for initial sync requests.
 */
abstract class BaseDeltaRequest(
    private val ms: Long?,
    private val lastRecordId: Long?
) : Request {
    override val urlParams = SimpleArrayMap<String, String>().also { params ->
        if (ms != null) {
            params.put("ms", ms.toString())
        }
        if (lastRecordId != null) {
            params.put("LastRecordId", lastRecordId.toString())
        }
    }

    override val bodyParams: SimpleArrayMap<String, String>? = null
}
