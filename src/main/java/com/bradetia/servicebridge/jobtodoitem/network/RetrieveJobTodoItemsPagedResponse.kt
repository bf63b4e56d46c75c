package com.bradetia.servicebridge.jobtodoitem.network

import com.bradetia.core.network2.Response
import com.bradetia.core.network2.ResponseProperty
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem
import com.bradetia.servicebridge.jobtodoitem.data.JobTodoItem.InputType
import com.bradetia.servicebridge.jobtodoitem.data.RoomTypeConverters
import com.google.gson.stream.JsonToken

class RetrieveJobTodoItemsPagedResponse(private val parseSyncMSAndIdsToRemove: Boolean = true) : Response() {

    var idsToRemove: List<String> = emptyList()
        private set

    /**
     * Starts at 0 and stays 0 when the constructor flag is false, because no SyncMS property is
     * then registered.
     */
    var serverTime: Long? = 0
        private set

    var jobTodoItems: List<JobTodoItem> = emptyList()
        private set

    // Items in Data as sent, those dropped below included; a full page of them means more follow.
    var pageItemCount = 0
        private set

    /**
     * Builds a new list of descriptors on every access.
     */
    override val properties: List<ResponseProperty<out Any>>
        get() {
            val result = listOf(
                    ResponseProperty.Builder().array("Data").of({ reader ->
                        val items = mutableListOf<JobTodoItem>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // These locals are reset for each array element, so a field missing
                            // from one item never inherits the previous item's value.
                            var id: String? = null
                            var jobId: Long? = null
                            var name: String? = null
                            var description: String? = null
                            var order = 0
                            var inputType: InputType? = null
                            var value: String? = null
                            var options: List<String>? = null

                            var canNotDo = false
                            var canNotDoReason = ""

                            var isRequired = false

                            reader.beginObject()

                            val converters = RoomTypeConverters()
                            while (reader.hasNext()) {
                                val key = reader.nextName()
                                // A JSON null is skipped for every key, so the field keeps its
                                // default, such as order 0 or isRequired false.
                                if (reader.peek() == JsonToken.NULL) {
                                    reader.skipValue()
                                } else {
                                    when (key) {
                                        "Id" -> id = reader.nextString()
                                        "JobId" -> jobId = reader.nextLong()
                                        "Name" -> name = reader.nextString()
                                        "Description" -> description = reader.nextString()
                                        "Order" -> order = reader.nextInt()
                                        "Value" -> value = reader.nextString()
                                        "IsRequired" -> isRequired = reader.nextBoolean()
                                        "Options" -> options = converters.stringToOptions(reader.nextString())
                                        "InputType" -> inputType = InputType.parse(reader.nextString())
                                        "CanNotDo" -> {
                                            // CanNotDo is a nested object read in place: Reason
                                            // fills canNotDoReason and Value fills canNotDo, and
                                            // any other key is skipped.
                                            reader.beginObject()

                                            while (reader.hasNext()) {
                                                val canNotDoKey = reader.nextName()
                                                if (reader.peek() == JsonToken.NULL) {
                                                    reader.skipValue()
                                                } else {
                                                    when (canNotDoKey) {
                                                        "Reason" -> canNotDoReason = reader.nextString()
                                                        "Value" -> canNotDo = reader.nextBoolean()
                                                        else -> reader.skipValue()
                                                    }
                                                }
                                            }

                                            reader.endObject()
                                        }
                                        else -> reader.skipValue()
                                    }
                                }
                            }

                            reader.endObject()
                            // Counted before the required-field check, so a page of 500 elements
                            // where 3 are dropped still reports 500.
                            pageItemCount++

                            if (id == null || jobId == null || name == null || inputType == null) {
                                // Skips the element after its object has been fully consumed, so
                                // the reader stays aligned on the next element.
                                continue
                            }

                            // Update value so that if the input is a checkbox and the server value is false, use a null value.
                            value = if (inputType == InputType.CheckBox && value.equals("false", ignoreCase = true)) null else value

                            // A missing Description becomes an empty string, while a missing
                            // Options or Value stays null.
                            items.add(JobTodoItem(id, jobId, name, description
                                    ?: "", inputType, value, order, isRequired, canNotDo, canNotDoReason, options))
                        }

                        reader.endArray()
                        items
                    }, { jobTodoItems = it })
            )

            // With the flag false only Data is parsed, and idsToRemove stays empty.
            return if (parseSyncMSAndIdsToRemove) {
                result + listOf(
                        ResponseProperty.Builder().long_("SyncMS") { serverTime = it },
                        ResponseProperty.Builder().arrayOfString("IdsToRemove") { idsToRemove = it }
                )
            } else {
                result
            }
        }
}
