/*
 * Base response for delta sync endpoints. It parses paging and sync metadata plus a Data array of
 * entities, and leaves the results in read-only properties for DeltaSyncer. Each subclass supplies
 * a factory that reads one entity from a JSON object.
 */
package com.bradetia.servicebridge.deltasync

import com.bradetia.core.network2.Response
import com.bradetia.core.network2.ResponseProperty
import com.google.gson.stream.JsonReader

abstract class BaseDeltaResponse<T>(
    singleEntityFactory: (JsonReader) -> T?
) : Response() {
    var lastRecordId: Long? = null
        private set

    var syncMs: Long? = null
        private set

    var changedEntities: List<T> = emptyList()
        private set

    var idsToRemove: List<Long> = emptyList()
        private set

    /**
     * If IsLastPage is never parsed, this stays true, which ends DeltaSyncer's paging loop rather
     * than repeating it.
     */
    var isLastPage = true
        private set

    override val properties: List<ResponseProperty<out Any>> = listOf(
        ResponseProperty.Builder()
            .long_("LastRecordId") {
                lastRecordId = it
            },
        ResponseProperty.Builder()
            .boolean_("IsLastPage") {
                isLastPage = it
            },
        ResponseProperty.Builder().long_("SyncMS") {
            syncMs = it
        },
        ResponseProperty.Builder().arrayOfLong("IdsToRemove") {
            idsToRemove = it
        },
        ResponseProperty.Builder().array("Data")
            .of({ reader ->
                val entities = mutableListOf<T>()
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    // The factory is called inside the already opened object and must not close
                    // it. Entities for which it returns null are dropped.
                    singleEntityFactory(reader)?.let { entities.add(it) }
                    reader.endObject()
                }
                reader.endArray()
                entities
            }) { entities ->
                changedEntities = entities
            },
    )
}
