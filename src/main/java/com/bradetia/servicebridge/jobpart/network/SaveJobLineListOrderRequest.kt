package com.bradetia.servicebridge.jobpart.network

import com.bradetia.IServiceBridge.GlobalController
import com.bradetia.IServiceBridge.WSParam
import com.bradetia.IServiceBridge.data.`object`.JobsWSParam
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Builds and edits the body {"JobLineListOrder":[{"LineId":id,"Order":n},...]} and the URL that
 * saves the order of a job's lines.
 */
object SaveJobLineListOrderRequest {

    private const val PROPERTY_NAME_ROOT: String = "JobLineListOrder"
    private const val PROPERTY_NAME_LINE_ID: String = "LineId"
    private const val PROPERTY_NAME_ORDER: String = "Order"

    /** Create a request body given a list of job part ids and their order.
     *
     * @param jobPartOrders The list of job part ids and their order.
     *
     * @return The request body.
     */
    fun createRequestBody(jobPartOrders: List<JobPartIdOrder>): String {
        val rootObject: JsonObject = JsonObject()
        val jobLineListOrderArray: JsonArray = JsonArray()
        // Entries keep the list's order. An empty list gives {"JobLineListOrder":[]}.
        for (jobPartOrder: JobPartIdOrder in jobPartOrders) {
            val lineIdObject: JsonObject = JsonObject()
            lineIdObject.addProperty(PROPERTY_NAME_LINE_ID, jobPartOrder.id)
            lineIdObject.addProperty(PROPERTY_NAME_ORDER, jobPartOrder.order)
            jobLineListOrderArray.add(lineIdObject)
        }
        rootObject.add(PROPERTY_NAME_ROOT, jobLineListOrderArray)
        return rootObject.toString()
    }

    /** Replace a line id in a request body.
     *
     * @param requestBody The request body.
     * @param oldLineId The old line id.
     * @param newLineId The new line id.
     *
     * @return The new request body.
     */
    fun replaceLineIdInRequestBody(requestBody: String, oldLineId: Long, newLineId: Long): String {
        // The body must be a JSON object that holds the JobLineListOrder array, as made by
        // createRequestBody.
        val jobLineOrderObject: JsonObject = JsonParser.parseString(requestBody).asJsonObject
        val newJobLineOrderObject: JsonObject = JsonObject()
        val newJobLineOrderArray: JsonArray = JsonArray()
        val jobLineOrderArray = jobLineOrderObject.getAsJsonArray(PROPERTY_NAME_ROOT)
        for (jobLineOrderElement: JsonElement in jobLineOrderArray) {
            // LineId is read as text and compared with the Long's decimal form. For example, a
            // stored 42 matches oldLineId 42.
            val jobLineOrderElementId: String = jobLineOrderElement.asJsonObject.get(PROPERTY_NAME_LINE_ID).asString
            // Every entry with the old id is replaced, not only the first, and each keeps its
            // Order value.
            if (jobLineOrderElementId == oldLineId.toString()) {
                val newJobLineOrderElement: JsonObject = JsonObject()
                newJobLineOrderElement.addProperty(PROPERTY_NAME_LINE_ID, newLineId)
                newJobLineOrderElement.addProperty(PROPERTY_NAME_ORDER, jobLineOrderElement.asJsonObject.get(PROPERTY_NAME_ORDER).asNumber)
                newJobLineOrderArray.add(newJobLineOrderElement)
            } else {
                // Other entries are reused unchanged, so the array keeps its original order and
                // length.
                newJobLineOrderArray.add(jobLineOrderElement)
            }
        }
        newJobLineOrderObject.add(PROPERTY_NAME_ROOT, newJobLineOrderArray)
        return newJobLineOrderObject.toString()
    }

    /** Check if a request body contains a line id.
     *
     * @param requestBody The request body.
     * @param lineId The line id.
     *
     * @return True if the request body contains the line id, false otherwise.
     */
    fun checkIfRequestBodyContainsLineId(requestBody: String, lineId: Long): Boolean {
        val jobLineOrderObject: JsonObject = JsonParser.parseString(requestBody).asJsonObject
        val jobLineOrderArray = jobLineOrderObject.getAsJsonArray(PROPERTY_NAME_ROOT)
        for (jobLineOrderElement: JsonElement in jobLineOrderArray) {
            // Stops at the first match. A body with no entries gives false.
            val jobLineOrderElementId: String = jobLineOrderElement.asJsonObject.get(PROPERTY_NAME_LINE_ID).asString
            if (jobLineOrderElementId == lineId.toString()) {
                return true
            }
        }
        return false
    }

    /** Get the request url to use in order to save job line list order.
     *
     * @param jobId The job id.
     *
     * @return The request url.
     */
    fun getRequestUrl(jobId: Long): String {
        // Version, platform name and app version are read on each call, so the URL reflects
        // current values.
        val url = "{{THEURL}}?Method=SaveJobLineListOrder" +
                JobsWSParam.strJobId + jobId +
                "&Version=" + WSParam.version() +
                "&_cn=" + GlobalController.GCPublic().device.getPlatformName() +
                "&_cv=" + GlobalController.GCPublic().appController.appVersion +
                "&SessionKey=XXX" +
                WSParam.newUUID()
        return url
    }

    /**
     * id is written as LineId and order as Order.
     */
    data class JobPartIdOrder(val id: Long, val order: Long)
}
