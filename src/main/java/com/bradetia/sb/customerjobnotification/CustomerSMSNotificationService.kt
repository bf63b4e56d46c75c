/*
 * Keeps a per-job status for customer SMS notifications, sends the notification to the web service
 * on a background thread, and publishes each status change through LiveData. Two maps keyed by job
 * id hold the current status and, once a caller asks for one, an observable holder for it. Every
 * status change replaces the stored status with the value returned by a status method and then
 * pushes it only to a holder that already exists. All map access is meant to run under the service
 * instance's lock; the worker thread takes the same lock before recording the result.
 */
package com.bradetia.sb.customerjobnotification

import android.os.AsyncTask
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bradetia.IServiceBridge.data.`object`.JobsWSParam
import com.bradetia.servicebridge.R
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.core.applciation.Service
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.client.service.AndroidWebService
import okhttp3.FormBody
import okhttp3.Request
import org.joda.time.LocalDateTime
import org.json.JSONObject

class CustomerSMSNotificationService : Service {
    override fun setup() {}

    /**
     * Holders are created lazily by getJobCustomerSMSNotificationLiveStatus, so a job can have a
     * status here without having a holder.
     */
    private val _jobIdLiveCustomerSMSNotificationStatusMap = LongSparseArray<MutableLiveData<CustomerSMSNotificationStatus>>()
    /**
     * Source of truth for each job's status; the LiveData holders only mirror it.
     */
    private val _jobIdCustomerSMSNotificationStatusMap = LongSparseArray<CustomerSMSNotificationStatus>()

    /**
     * Creates and stores a default status the first time a job is seen, so callers never get null;
     * callers are expected to hold the lock.
     */
    private fun getStatusForJob(jobId: Long): CustomerSMSNotificationStatus {
        var currentStatus = _jobIdCustomerSMSNotificationStatusMap.get(jobId)
        if (currentStatus == null) {
            currentStatus = CustomerSMSNotificationStatus()
            _jobIdCustomerSMSNotificationStatusMap.put(jobId, currentStatus)
        }
        return currentStatus
    }

    @Synchronized
    fun acknowledgeSMSSendFailure(jobId: Long) {
        var currentStatus = getStatusForJob(jobId)
        // The returned status replaces the old one in the map; only an existing holder is
        // notified.
        currentStatus = currentStatus.acknowledgeFailure()
        _jobIdCustomerSMSNotificationStatusMap.put(jobId, currentStatus)
        val liveData = _jobIdLiveCustomerSMSNotificationStatusMap.get(jobId)
        liveData?.value = currentStatus
    }

    @Synchronized
    fun getJobCustomerSMSNotificationLiveStatus(jobId: Long) : LiveData<CustomerSMSNotificationStatus> {
        val currentStatus = getStatusForJob(jobId)
        var liveData = _jobIdLiveCustomerSMSNotificationStatusMap.get(jobId)
        if (liveData == null) {
            liveData = MutableLiveData()
            liveData.value = currentStatus
            _jobIdLiveCustomerSMSNotificationStatusMap.put(jobId, liveData)
        }
        return liveData
    }

    /**
     * Re-emits the stored status to observers; does nothing when no holder exists for the job.
     */
    fun reissue(jobId: Long) {
        val liveData = _jobIdLiveCustomerSMSNotificationStatusMap.get(jobId)
        if (liveData != null) {
            liveData.value = _jobIdCustomerSMSNotificationStatusMap.get(jobId)
        }
    }

    @Synchronized
    fun sendNotification(jobId: Long, message: String) {
        var currentStatus = getStatusForJob(jobId)
        // In-progress state is published before the request starts, so observers see it while the
        // call is running.
        currentStatus = currentStatus.startProgress()
        _jobIdCustomerSMSNotificationStatusMap.put(jobId, currentStatus)
        val liveData = _jobIdLiveCustomerSMSNotificationStatusMap.get(jobId)
        liveData?.value = currentStatus

        // The request runs off the caller's thread; the status is finished later inside the
        // finally block.
        AsyncTask.execute {
            val object2send = JobsWSParam()
            val iServiceRequest = Request.Builder()

            // Builds a form body, for example jobId 42 and "On my way" give JobId=42 and
            // Message=On my way as encoded fields.
            val urlEncodedValues = FormBody.Builder()
            val nameList = ArrayList<String>()
            val contentList = ArrayList<String>()
            nameList.add("JobId")
            contentList.add(jobId.toString())
            nameList.add("Message")
            contentList.add(message)

            for (i in nameList.indices) {
                urlEncodedValues.add(nameList[i], contentList[i])
            }

            iServiceRequest.post(urlEncodedValues.build())
            iServiceRequest.url(object2send.getRequestSendSMSNotification(jobId, message))
            val request = iServiceRequest.build()

            // Defaults to failure with a generic message, so any exception or unexpected response
            // ends as a failure.
            var success = false
            var failureMessage = "Something went wrong, please try again."

            try {
                AndroidWebService.HttpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        val body = response.body!!.string()
                        val jo = JSONObject(body)
                        // Once the service reports Success, NotificationSent decides the outcome,
                        // and the resource message is used if it is false.
                        if (jo.optBoolean("Success")) {
                            val result = jo.getJSONObject("Data")
                            success = result.optBoolean("NotificationSent")
                            failureMessage = CoreApplication.get().getString(R.string.customer_job_notification_twilio_failure)
                        }
                    }
                }
            } catch (e: Exception) {
                // the default failure message is reported below
            } finally {
                // Inside the lambda, this is the service instance, so this is the same lock the
                // @Synchronized methods use.
                synchronized(this) {
                    if (success) {
                        // Builds on the in-progress status captured before the request, not on
                        // whatever the map holds at this moment.
                        currentStatus = currentStatus.sendSuccess()
                        // The local send time is recorded only for a successful send.
                        AppGlobal.getInstance().GC.dbHelper.updateJobSMSNotificationTime(jobId, LocalDateTime.now())
                    } else {
                        currentStatus = currentStatus.sendFailure(failureMessage)
                    }
                    _jobIdCustomerSMSNotificationStatusMap.put(jobId, currentStatus)
                    val liveDataPostResult = _jobIdLiveCustomerSMSNotificationStatusMap.get(jobId)
                    // postValue is used because this runs on a worker thread, where setting value
                    // directly is not allowed.
                    liveDataPostResult?.postValue(currentStatus)
                }
            }
        }
    }
}
