/*
 * AndroidWebService sends synchronous HTTP requests through one shared OkHttpClient and turns each
 * reply into a WSResult. Every request method except DownloadFromUrl first asks onlineGate whether
 * the device is offline, then appends a millisecond timestamp query parameter through
 * timestampUrl. It then executes the call and maps the body text, or any thrown exception, into a
 * result. Uploads are converted into form fields according to their post type, while log and
 * picture files are streamed as octet-stream bodies. DownloadFromUrl instead writes the body to a
 * file and signals failure by throwing.
 */
package com.bradetia.servicebridge.client.service

import com.bradetia.IServiceBridge.WSParam
import com.bradetia.IServiceBridge.WSResult
import com.bradetia.IServiceBridge.data.entity.Upload
import com.bradetia.IServiceBridge.data.`object`.IPostRequest
import com.bradetia.core.applciation.CoreApplication
import com.bradetia.servicebridge.ServiceBridgeApplication
import com.bradetia.servicebridge.client.AppGlobal
import com.bradetia.servicebridge.file.FileService
import com.bradetia.servicebridge.logs.SysLog
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.ConnectionPool
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.brotli.BrotliInterceptor
import okio.buffer
import okio.sink

class AndroidWebService() {

    /**
     * Filled in by the init block's injection call and read only by doLogPOSRequest; reading it
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var _fileService: FileService;

    /**
     * Injection runs inside the constructor, so the running application must be a
     * ServiceBridgeApplication; otherwise the cast throws a ClassCastException before the instance
     * exists.
     */
    init {
        (CoreApplication.get() as ServiceBridgeApplication).appComponent.inject(this);
    }

    companion object {

        /**
         * The leading ampersand adds the stamp as one more query parameter after whatever the URL
         * already holds, and timestampUrl also searches for this exact text to avoid stamping
         * twice.
         */
        private const val TIMESTAMP_PARAMETER = "&_q=";

        @JvmField
        val HttpClient: OkHttpClient;

        init {
            // Each of the four timeouts is two minutes. The pool keeps at most one idle connection
            // for 15 seconds. With retries on connection failure turned off, a dropped connection
            // becomes an exception that is reported as a network-error result. BrotliInterceptor
            // asks for compressed bodies and decodes them before the body is read.
            HttpClient = OkHttpClient.Builder()
                    .addInterceptor(
                            BrotliInterceptor
                    )
                    .callTimeout(2, TimeUnit.MINUTES)
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .connectionPool(ConnectionPool(1, 15, TimeUnit.SECONDS))
                    .retryOnConnectionFailure(false)
                    .build()
        }

        /**
         * A nullable media type built from a literal; it labels both the streamed file bodies and
         * the empty POST body.
         */
        private val MEDIA_TYPE_T = "application/octet-stream".toMediaTypeOrNull();

        /**
         * Logs the exception's simple class name and message, then builds a failed result carrying
         * that message, which may be null, with isNetworkError set so callers can tell transport
         * failures from server replies.
         */
        private fun createResultFromException(exc: Exception): WSResult {

            SysLog.print(exc.javaClass.simpleName + "::" + exc.message, false, false)
            var result = WSResult(false, exc.message);
            result.isNetworkError = true;
            return result;
        }

        /**
         * Reads the whole body as text without checking the HTTP status, so an error status that
         * still carries a body yields a success result holding that body. The !! throws if there
         * is no body; this happens inside the callers' try blocks, so it ends as a network-error
         * result.
         */
        private fun createResultFromResponse(response: Response): WSResult {

            val responseText = response.body!!.string();

            // Only a zero-length body counts as failure here; a body of whitespace passes as
            // success.
            if (responseText.length < 1) {
                SysLog.print("Request result was empty", false, true);
                return WSResult(false, "Result was empty");
            }

            return WSResult(true, responseText);
        }

        // fail fast when the device reports no network
        private fun onlineGate(): WSResult? {
            if (!AppGlobal.getInstance().isNetworkAvailable) {
                SysLog.print("OFFLINE!");
                return WSResult(false, "Offline");
            }

            // Null means online; every caller returns any non-null result at once, without
            // building a request.
            return null;
        }

        private fun timestampUrl(url: String): String {
            var returnUrl = url

            //timestamp not added yet
            if (!returnUrl.contains(TIMESTAMP_PARAMETER)) {
                returnUrl += TIMESTAMP_PARAMETER + System.currentTimeMillis()
            }

            return returnUrl;
        }
    }

    /**
     * Gates on connectivity and stamps the URL before checking the file, so an offline device
     * reports "Offline" even for a null file. An existing file adds its byte length as DataLength;
     * for example, a 2048-byte file gives "...&_q=12345&DataLength=2048".
     */
    private fun postRequest(url: String, sourceFile: File?): WSResult {

        val resultV = onlineGate()
        if (resultV != null)
            return resultV

        var temp = timestampUrl(url);
        if (sourceFile == null) {
            return WSResult(false, "Could not get file full path");
        }
        try {

            if (!sourceFile.exists()) {
                SysLog.print("File ${sourceFile.absolutePath} not exists! But operation will be considered positive resulted!");
                // The canned body has the shape of a server reply envelope with Success true, so a
                // missing file is reported as a completed upload.
                return WSResult(true, """{"Data":true,"Error":null,"Success":true}""");
            } else {
                temp += "&DataLength=" + sourceFile.length();
            }
        } catch (e: Exception) {

        }

        // asRequestBody does not read the file here; the bytes are streamed from disk while the
        // call writes the request, and the declared content length is the file's length.
        val postData = sourceFile.asRequestBody(MEDIA_TYPE_T)
        val request = Request.Builder().url(temp).post(postData).build();
        try {
            // use closes the response, and with it the connection's body stream, after the text
            // has been read, which lets the single pooled connection be reused.
            val resultFromResponse = HttpClient.newCall(request).execute().use { response ->
                createResultFromResponse(response)
            }
            return resultFromResponse;
        } catch (exc: Exception) {
            return createResultFromException(exc);
        }
    }

    /**
     * Unlike the other methods, this one skips the online gate and the timestamp. Any failure,
     * including a non-success status or a null fileName, which makes File throw, is rethrown as a
     * plain Exception that keeps only the original message.
     */
    @Throws(Exception::class)
    fun DownloadFromUrl(fileURL: String, fileName: String?) {
        val request = Request.Builder().url(fileURL).build();
        try {
            HttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw Exception("Download failed with HTTP status " + response.code);
                }
                // Opening the sink creates or truncates the target file before any byte arrives.
                // Both use blocks close the file and the response even if writeAll throws partway.
                val sink = File(fileName).sink().buffer();
                sink.use {
                    val source = response.body!!.source();
                    sink.writeAll(source);
                }
            }
        } catch (e: Exception) {
            throw Exception(e.message);
        }
    }

    /**
     * OkHttp will not build a POST without a body, so a zero-length octet-stream body is attached
     * to send a bare POST to the stamped URL.
     */
    fun doEmptyPOSRequest(url: String): WSResult {

        val resultV = onlineGate()
        if (resultV != null)
            return resultV

        var temp = timestampUrl(url);

        val postData = ByteArray(0).toRequestBody(MEDIA_TYPE_T)
        val request = Request.Builder().url(temp).post(postData).build();
        try {
            val resultFromResponse = HttpClient.newCall(request).execute().use { response ->
                createResultFromResponse(response)
            }
            return resultFromResponse;
        } catch (exc: Exception) {
            return createResultFromException(exc);
        }
    }

    fun doFormPOSTRequest(url: String, upload: Upload): WSResult {

        val resultV = onlineGate()
        if (resultV != null)
            return resultV

        // These two post types send extraString unchanged as a UTF-8 JSON body through the string
        // overload, bypassing form encoding entirely.
        if (
            upload.postType == Upload.UploadPostType.CreateCustomer
            ||
            upload.postType == Upload.UploadPostType.SaveJobLineListOrder
        ) {
            //put an usualy accepted JSON object as it is
            return doPOSTRequest(url, upload.extraString, "application/json; charset=utf-8".toMediaType());
        }

        // Values stay nullable because Upload fields may be null. The map overload fails the whole
        // request if any value is null. A post type not matched below leaves the map empty, and
        // that overload then sends a GET without a body. mutableMapOf keeps insertion order, so
        // the fields are posted in the order added.
        val formDataHashMap: MutableMap<String, String?> = mutableMapOf()

        //TODO: can this all be optimized to framework reflection???


        if (upload.postType == Upload.UploadPostType.JobNotes) {
            formDataHashMap["PrivateNotes"] = upload.jobPrivateNotes
            formDataHashMap["PublicNotes"] = upload.jobPublicNotes
            formDataHashMap["InvoiceNotes"] = upload.jobInvoiceNotes
        } else if (upload.postType == Upload.UploadPostType.TaskNotes) {
            formDataHashMap["Notes"] = upload.taskNotes
        } else if (upload.postType == Upload.UploadPostType.TimeBlock) {
            formDataHashMap["Notes"] = upload.tcbNotes
        } else if (upload.postType == Upload.UploadPostType.JobLineCustomFieldsSB360) {
            formDataHashMap["Extras"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.LocationCustomFields) {
            formDataHashMap["Extras"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.JobCustomFieldsSB360) {
            formDataHashMap["Extras"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.JobCustomFields) {
            // JobCustomFields sends Extra1 through Extra25 plus the combined Extras string. The
            // EquipmentCustomFields and JobLineCustomFields branches send the same 25 keys without
            // Extras.
            formDataHashMap["Extra1"] = upload.Extra1
            formDataHashMap["Extra2"] = upload.Extra2
            formDataHashMap["Extra3"] = upload.Extra3
            formDataHashMap["Extra4"] = upload.Extra4
            formDataHashMap["Extra5"] = upload.Extra5
            formDataHashMap["Extra6"] = upload.Extra6
            formDataHashMap["Extra7"] = upload.Extra7
            formDataHashMap["Extra8"] = upload.Extra8
            formDataHashMap["Extra9"] = upload.Extra9
            formDataHashMap["Extra10"] = upload.Extra10
            formDataHashMap["Extra11"] = upload.Extra11
            formDataHashMap["Extra12"] = upload.Extra12
            formDataHashMap["Extra13"] = upload.Extra13
            formDataHashMap["Extra14"] = upload.Extra14
            formDataHashMap["Extra15"] = upload.Extra15
            formDataHashMap["Extra16"] = upload.Extra16
            formDataHashMap["Extra17"] = upload.Extra17
            formDataHashMap["Extra18"] = upload.Extra18
            formDataHashMap["Extra19"] = upload.Extra19
            formDataHashMap["Extra20"] = upload.Extra20
            formDataHashMap["Extra21"] = upload.Extra21
            formDataHashMap["Extra22"] = upload.Extra22
            formDataHashMap["Extra23"] = upload.Extra23
            formDataHashMap["Extra24"] = upload.Extra24
            formDataHashMap["Extra25"] = upload.Extra25
            formDataHashMap["Extras"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.CustomForm) {
            formDataHashMap["Data"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.EquipmentNotes) {
            formDataHashMap["Notes"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.EquipmentCustomFieldsSB360) {
            formDataHashMap["Extras"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.EquipmentCustomFields) {
            formDataHashMap["Extra1"] = upload.Extra1
            formDataHashMap["Extra2"] = upload.Extra2
            formDataHashMap["Extra3"] = upload.Extra3
            formDataHashMap["Extra4"] = upload.Extra4
            formDataHashMap["Extra5"] = upload.Extra5
            formDataHashMap["Extra6"] = upload.Extra6
            formDataHashMap["Extra7"] = upload.Extra7
            formDataHashMap["Extra8"] = upload.Extra8
            formDataHashMap["Extra9"] = upload.Extra9
            formDataHashMap["Extra10"] = upload.Extra10
            formDataHashMap["Extra11"] = upload.Extra11
            formDataHashMap["Extra12"] = upload.Extra12
            formDataHashMap["Extra13"] = upload.Extra13
            formDataHashMap["Extra14"] = upload.Extra14
            formDataHashMap["Extra15"] = upload.Extra15
            formDataHashMap["Extra16"] = upload.Extra16
            formDataHashMap["Extra17"] = upload.Extra17
            formDataHashMap["Extra18"] = upload.Extra18
            formDataHashMap["Extra19"] = upload.Extra19
            formDataHashMap["Extra20"] = upload.Extra20
            formDataHashMap["Extra21"] = upload.Extra21
            formDataHashMap["Extra22"] = upload.Extra22
            formDataHashMap["Extra23"] = upload.Extra23
            formDataHashMap["Extra24"] = upload.Extra24
            formDataHashMap["Extra25"] = upload.Extra25
        } else if (upload.postType == Upload.UploadPostType.CustomerCustomFields) {
            formDataHashMap["Extras"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.NewJob) {
            // NewJob, CustomerNotes and LocationNotes reuse the generic Extra1 and Extra2 slots
            // under their own field names.
            formDataHashMap["SpecialInstructions"] = upload.Extra1
            formDataHashMap["AdditionalInstructions"] = upload.Extra2
        } else if (upload.postType == Upload.UploadPostType.JobChangeWithSuspensionReason) {
            formDataHashMap["SuspensionReason"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.JobChangeWithCancelReason) {
            formDataHashMap["CancellationReason"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.JobPictureNotes) {
            formDataHashMap["Notes"] = upload.extraString
        } else if (upload.postType == Upload.UploadPostType.CustomerNotes) {
            formDataHashMap["MainNotes"] = upload.Extra1
            formDataHashMap["PrivateNotes"] = upload.Extra2
        } else if (upload.postType == Upload.UploadPostType.LocationNotes) {
            formDataHashMap["Notes"] = upload.Extra1
            formDataHashMap["PrivateNotes"] = upload.Extra2
        } else if (upload.postType == Upload.UploadPostType.JobLineCustomFields) {
            formDataHashMap["Extra1"] = upload.Extra1
            formDataHashMap["Extra2"] = upload.Extra2
            formDataHashMap["Extra3"] = upload.Extra3
            formDataHashMap["Extra4"] = upload.Extra4
            formDataHashMap["Extra5"] = upload.Extra5
            formDataHashMap["Extra6"] = upload.Extra6
            formDataHashMap["Extra7"] = upload.Extra7
            formDataHashMap["Extra8"] = upload.Extra8
            formDataHashMap["Extra9"] = upload.Extra9
            formDataHashMap["Extra10"] = upload.Extra10
            formDataHashMap["Extra11"] = upload.Extra11
            formDataHashMap["Extra12"] = upload.Extra12
            formDataHashMap["Extra13"] = upload.Extra13
            formDataHashMap["Extra14"] = upload.Extra14
            formDataHashMap["Extra15"] = upload.Extra15
            formDataHashMap["Extra16"] = upload.Extra16
            formDataHashMap["Extra17"] = upload.Extra17
            formDataHashMap["Extra18"] = upload.Extra18
            formDataHashMap["Extra19"] = upload.Extra19
            formDataHashMap["Extra20"] = upload.Extra20
            formDataHashMap["Extra21"] = upload.Extra21
            formDataHashMap["Extra22"] = upload.Extra22
            formDataHashMap["Extra23"] = upload.Extra23
            formDataHashMap["Extra24"] = upload.Extra24
            formDataHashMap["Extra25"] = upload.Extra25
        } else if (upload.postType == Upload.UploadPostType.Locations) {
            formDataHashMap["Locations"] = upload.extraString
        }


        return doPOSTRequest(url, formDataHashMap);
    }

    /**
     * A timeoutSeconds of zero or less keeps the shared two-minute client. A positive value, such
     * as 30, sets call, connect, read and write timeouts to 30 seconds on a derived client.
     */
    fun doGETRequest(requestUrl: String, timeoutSeconds: Int): WSResult {

        //add a timestamp
        var temp = requestUrl;
        val resultV = onlineGate()
        if (resultV != null)
            return resultV

        temp = timestampUrl(temp);

        val requestBuilder = Request.Builder();
        requestBuilder.url(temp);

        val builtRequestHttp = requestBuilder.build();

        var usedClient = HttpClient;
        if (timeoutSeconds > 0) {
            // newBuilder shares the original client's connection pool, dispatcher and
            // interceptors, so only the timeouts differ for this one call.
            usedClient = HttpClient.newBuilder().callTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS).build();
        }

        return try {
            usedClient.newCall(builtRequestHttp).execute().use { response -> createResultFromResponse(response) }
        } catch (exc: Exception) {
            createResultFromException(exc);
        }
    }

    /**
     * Resolves the name to a file through the injected FileService, then shares postRequest's
     * gating, missing-file and upload handling.
     */
    fun doLogPOSRequest(url: String, fileName: String) : WSResult {
        val file = _fileService.getLogFile(fileName)
        return postRequest(url, file)
    }

    /**
     * Resolves the name through AppGlobal's picture lookup instead and uploads it the same way as
     * doLogPOSRequest.
     */
    fun doPOSRequest(url: String, fileName: String): WSResult {
        val file = AppGlobal.getInstance().getPictureFile(fileName)
        return postRequest(url, file)
    }

    /**
     * T must be both a WSParam and an IPostRequest. The URL comes from getRequestParams(null), and
     * getBody() is sent as a URL-encoded form body.
     */
    fun <T: WSParam> doPOSTRequest(request: T): WSResult where T: IPostRequest {

        val resultV = onlineGate()
        if (resultV != null)
            return resultV

        val temp = timestampUrl(request.getRequestParams(null));

        val postData = request.getBody().toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
        // From here on, the name request refers to the OkHttp Request, shadowing the parameter of
        // the same name.
        val request = Request.Builder().url(temp).post(postData).build();
        return try {
            HttpClient.newCall(request).execute().use {
                response -> createResultFromResponse(response)
            };
        } catch (exc: Exception) {
            createResultFromException(exc);
        }
    }

    fun doPOSTRequest(req: String, bodyParameters: Map<String, String?>?): WSResult {

        val resultV = onlineGate()
        if (resultV != null)
            return resultV

        var myBody: RequestBody? //the HttpRequest call is done below, if there is no body, GET created
        var temp = timestampUrl(req);

        val requestBuilder = Request.Builder();
        requestBuilder.url(temp);

        //fill the body

        if (bodyParameters != null && bodyParameters.isNotEmpty()) {

            //prepare default body
            //using built in auto escaping approach

            val formBodyBuilder = FormBody.Builder()

            // FormBody.Builder percent-encodes each key and value, so callers pass raw text.
            for ((key, value) in bodyParameters) {
                // A null value fails the call with a failed result instead of throwing to the caller.
                if (value == null) {
                    return createResultFromException(NullPointerException("Form parameter " + key + " is null"));
                }
                formBodyBuilder.add(key, value);
            }

            myBody = formBodyBuilder.build();
            requestBuilder.post(myBody)

        }

        //actually do the posting

        //PREPARE REQUEST BODY :: end

        val builtRequestHttp = requestBuilder.build();

        return try {
            HttpClient.newCall(builtRequestHttp).execute().use { response ->
                createResultFromResponse(response)
            };
        } catch (exc: Exception) {
            createResultFromException(exc);
        }

    }

    /**
     * A null body leaves the builder without a method, so the call goes out as a GET. A null
     * contentType sends the body with no Content-Type header. The text is encoded with the charset
     * in contentType, or UTF-8 if it names none.
     */
    fun doPOSTRequest(req: String, body: String?, contentType: MediaType?): WSResult {
        val resultV = onlineGate()
        if (resultV != null) {
            return resultV
        }
        val temp = timestampUrl(req)
        val requestBuilder = Request.Builder()
        requestBuilder.url(temp)


        if (body != null) {
            requestBuilder.post(body.toRequestBody(contentType))
        }
        val builtRequestHttp = requestBuilder.build()
        return try {
            HttpClient.newCall(builtRequestHttp).execute().use { response -> createResultFromResponse(response) }
        } catch (exc: Exception) {
            createResultFromException(exc)
        }
    }
}
