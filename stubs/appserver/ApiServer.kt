/*
 * Stand-in for the app's server: an HTTP server on this machine that answers the program's form
 * posts from a data file (stubs/appserver/data.json), and serves the web pages (m/<page>) that the
 * data file names from files beside it. Tests and the launcher start it on a free port and point
 * the rxhttp.baseUrl property and AppConstants.webPageBaseUrl at it.
 */
package appserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer(dataFile: File) {

    private val data = Gson().fromJson(dataFile.readText(), JsonObject::class.java)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** the orders recorded by api/updateVip, each the form that was posted */
    val orders = ArrayList<Map<String, String>>()

    /** The base URL to give rxhttp.baseUrl. */
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/") { exchange ->
            val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8).split("&").filter { it.contains("=") }
                .associate { pair -> pair.split("=", limit = 2).let { URLDecoder.decode(it[0], "UTF-8") to URLDecoder.decode(it[1], "UTF-8") } }
            val reply = answer(exchange.requestURI.path.removePrefix("/api/"), form).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        // the policy pages that the data file names, each a file beside it
        val pages = listOf("getPolicyInfo", "getPrivateSdkInfo")
            .flatMap { api -> data.getAsJsonObject(api).entrySet().map { it.value.asString } }
        server.createContext("/m/") { exchange ->
            val page = exchange.requestURI.path.removePrefix("/m/")
            val reply = if (page in pages) File(dataFile.parentFile, page).readBytes() else null
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(if (reply == null) 404 else 200, reply?.size?.toLong() ?: -1)
            exchange.responseBody.use { if (reply != null) it.write(reply) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(api: String, form: Map<String, String>): String = when (api) {
        // the page of a policy, by the app's id
        "getPolicyInfo", "getPrivateSdkInfo" -> data.getAsJsonObject(api).get(form["umengid"])
            ?.let { """{"code":200,"msg":"","obj":{"id":1,"pageUrl":${Gson().toJson(it.asString)}}}""" }
            ?: """{"code":404,"msg":"no page for ${form["umengid"]}"}"""
        // the VIP plans of an app, by its key
        "queryVipPriceByKey" -> data.getAsJsonObject(api).get(form["key"])
            ?.let { """{"code":200,${it.toString().removePrefix("{")}""" }
            ?: """{"code":404,"msg":"no plans for ${form["key"]}"}"""
        // records a paid order, and answers the user as a VIP of that type
        "updateVip" -> synchronized(orders) {
            orders += form
            Gson().toJson(mapOf("code" to 200, "msg" to "", "obj" to mapOf("id" to "u" + form["username"],
                "username" to form["username"], "isVip" to 1, "vipType" to form["vipType"], "orderNo" to form["orderNo"])))
        }
        else -> """{"code":404,"msg":"no api $api"}"""
    }
}
