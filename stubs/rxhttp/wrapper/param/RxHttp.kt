/*
 * Stand-in for RxHttp's request builder (not served here), with the members the program calls:
 * postForm(path) a form post to <base URL><path>, add(key, value) a form field, asClass(type) /
 * asParser(parser) the reply's type, as(RxLife.asOnMain(owner)) the screen it reports to,
 * subscribe(onNext, onError) sends it. The post runs off the main thread; the JSON reply (Gson)
 * or the error comes back on the main thread while the screen lives. The base URL is the system
 * property rxhttp.baseUrl, by default a server on this machine.
 */
package rxhttp.wrapper.param

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.rxjava.rxlife.RxLife
import io.reactivex.functions.Consumer
import rxhttp.wrapper.parse.SimpleParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

class RxHttp private constructor(private val path: String) {

    private val form = LinkedHashMap<String, Any?>()

    fun add(key: String, value: Any?): RxHttp {
        form[key] = value
        return this
    }

    fun <T> asClass(type: Class<T>) = Request { Gson().fromJson(it, type) }

    fun <T> asParser(parser: SimpleParser<T>) = Request { parser.parse(it) }

    inner class Request<T>(private val parse: (String) -> T) {
        fun `as`(scope: RxLife.Scope) = Subscription(scope)

        inner class Subscription(private val scope: RxLife.Scope) {
            fun subscribe(onNext: Consumer<T>, onError: Consumer<Throwable>) {
                executor.execute {
                    val result = runCatching { parse(post()) }
                    main.post {
                        // A reply after the screen is destroyed is dropped, but the post still
                        // runs; RxLife disposes the request instead.
                        if (scope.alive) result.fold({ onNext.accept(it) }, { onError.accept(it) })
                    }
                }
            }
        }
    }

    private fun post(): String {
        val body = form.filterValues { it != null }.entries
            .joinToString("&") { (k, v) -> URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v.toString(), "UTF-8") }
        val connection = URL(System.getProperty("rxhttp.baseUrl", "http://127.0.0.1:8080/") + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        if (connection.responseCode != 200) throw IOException("$path: HTTP ${connection.responseCode}")
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun postForm(path: String) = RxHttp(path)
    }
}
