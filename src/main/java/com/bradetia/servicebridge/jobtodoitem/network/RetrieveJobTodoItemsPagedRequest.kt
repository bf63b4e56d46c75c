package com.bradetia.servicebridge.jobtodoitem.network

import androidx.collection.SimpleArrayMap
import com.bradetia.core.network2.Request

/**
 * A [Request] which calls the Retrieve Job Todo Items Paged endpoint.
 */
class RetrieveJobTodoItemsPagedRequest(private val _page: Int, private val _ms: Long, private val _jobIdsText: String) : Request {

    private companion object {
        @Deprecated("Page size will not be configurable.")
        const val PAGE_SIZE = 500
    }

    override val name = "RetrieveJobTodoItemsPaged"
    override val urlParams = SimpleArrayMap<String, String>().apply {
        put("Page", _page.toString())
        // Every page asks for PAGE_SIZE results; the constructor takes no page size.
        put("ResultsPerRetrieve", PAGE_SIZE.toString())
        put("ms", _ms.toString())
    }

    // The job ids are only sent when there are any.
    override val bodyParams = SimpleArrayMap<String, String>().apply {
        // isBlank also treats whitespace-only text as empty, so JobIds is left out then.
        if (!_jobIdsText.isBlank()) {
            put("JobIds", _jobIdsText)
        }
    }
}
