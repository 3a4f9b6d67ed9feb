/*
 * Each request is turned into a UTF-8 form POST on a pool thread, the backend's JSON envelope is
 * read, and the outcome is handed to the callback on the main thread. request builds the URL from
 * base() and the path, then runs post on the executor. It wraps whatever post returns or throws in
 * a Result and posts that Result to the main-looper handler. post encodes the fields and sends
 * them, reads the body by HTTP status, and throws when the envelope's code is not 200. The thrown
 * message becomes the RequestFailModel's message.
 */
package com.garrilix.common.network

import android.os.Handler
import android.os.Looper
import com.garrilix.b_video_lxqs.R
import com.garrilix.common.app.App
import com.garrilix.common.network.mvvm.RequestFailModel
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * The app's HTTP client: posts form parameters to the backend and answers on the main thread.
 * The backend wraps every answer as {"code":200,"msg":"…","data":…}; any other code is a failure
 * carrying the server's msg.
 */
object ApiClient {
    /** Overrides the base URL setting (R.string.base_url) at run time. */
    @JvmStatic
    var baseUrl: String? = System.getProperty("backend.url")

    /**
     * A cached pool runs each request on an idle thread or a new one, so requests made together
     * don't queue behind each other.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Callbacks are posted here, so they run on the main thread and may touch views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()

    /**
     * This is read on every request, so a change to baseUrl applies to every later call.
     */
    private fun base(): String = baseUrl ?: App.instance.getString(R.string.base_url)

    fun <T> request(path: String, params: Map<String, String?>, type: Type, callback: RequestManagerFailKT<T>) {
        // Trailing slashes are trimmed so exactly one slash joins the parts: "x/" and "caige/dati"
        // give "x/caige/dati".
        val url = base().trimEnd('/') + "/" + path
        executor.execute {
            // Any Exception from post (timeout, I/O, bad JSON, or a code other than 200) is held
            // as a failure instead of escaping the pool thread.
            val result: Result<T?> = try {
                Result.success(post(url, params, type))
            } catch (e: Exception) {
                Result.failure(e)
            }
            mainHandler.post {
                // On failure the callback gets the exception's message, or its toString when the
                // message is null.
                result.onSuccess { callback.onSuccess(it) }
                    .onFailure { callback.onFail(RequestFailModel(it.message ?: it.toString())) }
            }
        }
    }

    private fun <T> post(url: String, params: Map<String, String?>, type: Type): T? {
        // A null value is sent empty, so type = null becomes "type=".
        val body = params.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v ?: "", "UTF-8")
        }
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            conn.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            // Statuses of 400 and above carry their body on errorStream, and the envelope is
            // parsed from there as well.
            val stream = if (conn.responseCode < 400) conn.inputStream else conn.errorStream
            val json = gson.fromJson(stream.bufferedReader(Charsets.UTF_8).readText(), JsonObject::class.java)
            // Without a code field the HTTP status is used in its place, so a bare 200 answer
            // counts as success.
            val code = json.get("code")?.asInt ?: conn.responseCode
            // msg is used only when present and not JSON null; otherwise the message is "HTTP "
            // plus the code, e.g. "HTTP 500".
            if (code != 200) throw RuntimeException(json.get("msg")?.takeUnless { it.isJsonNull }?.asString ?: "HTTP $code")
            val data = json.get("data")
            // A missing or null data field gives null: RequestManagerFailKT passes it on as null,
            // and RequestCallback reports it as a failure.
            return if (data == null || data.isJsonNull) null else gson.fromJson(data, type)
        } finally {
            // The connection is released whether post returns or throws.
            conn.disconnect()
        }
    }
}
