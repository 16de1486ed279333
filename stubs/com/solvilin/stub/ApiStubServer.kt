/** Stand-in for the app's API server, which can't be had here; used by the start command and the tests. */
package com.solvilin.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class ApiStubServer(private val port: Int) {
    private val gson = Gson()
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val favourites = ConcurrentHashMap<String, Boolean>()
    private val sites = JsonParser.parseString(File("stubs/sites.json").readText()).asJsonArray.map { it.asJsonObject }

    fun start() {
        HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
            executor = Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            start()
        }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val post = ex.requestMethod == "POST"
        val fav = FAV.matchEntire(path)
        val (code, body) = when {
            post && path == "/v2/token" -> UUID.randomUUID().toString().let {
                tokens.add(it)
                200 to mapOf("accessToken" to it)
            }
            !authorized(ex) -> 401 to mapOf("errorCode" to 4002, "message" to "Token expired")
            ex.requestMethod == "GET" && path == "/v2/sites" -> 200 to siteLists()
            post && fav != null -> favourite(fav.groupValues[1], ex.requestURI.query)
            else -> 404 to msg("Not found")
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun authorized(ex: HttpExchange): Boolean {
        val h = ex.requestHeaders.getFirst("Authorization") ?: return true
        val t = h.removePrefix("Bearer ")
        return t != h && t in tokens
    }

    private fun siteLists(): Map<String, Any> {
        val list = sites.map { s ->
            s.deepCopy().apply {
                favourites[s["siteID"].asString]?.let { addProperty("preferredlocation", it) }
            }
        }
        val rows = list.groupBy { it["siteState"].asString }.map { (state, ss) ->
            val cities = ss.map { s ->
                JsonObject().apply {
                    add("id", s["siteID"])
                    CITY.forEach { add(it, s[it]) }
                }
            }
            mapOf("stateName" to state, "cityList" to cities)
        }
        return mapOf("siteListRows" to rows, "siteList" to list)
    }

    private fun favourite(id: String, query: String?): Pair<Int, Any> {
        val status = query?.split("&")
            ?.firstNotNullOfOrNull { p -> p.removePrefix("status=").takeIf { it != p } }
            ?.toBooleanStrictOrNull() ?: return 400 to msg("status is required")
        val site = sites.find { it["siteID"].asString == id } ?: return 404 to msg("Site not found")
        favourites[id] = status
        val name = site["siteName"].asString
        return 200 to msg(if (status) "$name added to favourites" else "$name removed from favourites")
    }

    private fun msg(m: String) = mapOf("message" to m)

    private companion object {
        val FAV = Regex("/v2/sites/([^/]+)/favorite")
        val CITY = listOf("siteName", "siteRegion", "siteCountry", "countryISO", "preferredlocation")
    }
}
