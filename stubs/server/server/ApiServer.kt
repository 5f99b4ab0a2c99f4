// Stand-in for the app's HTTP API server, which can't be had: see ApiServer below.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

/**
 * Stand-in for the app's HTTP API server, which can't be had: on a loopback port, it computes each reply
 * to the app's routes from its data file (stubs/server/data.json, read afresh for each server). A reply is
 * {code, message, data}, code 1 being success. Every request must carry sign = MD5 of its uid. Images under
 * /media/ are a placeholder picture of the app's own. While the data holds "closed", every reply is refused
 * with that message. edit changes the data before the server starts.
 */
class ApiServer(edit: JsonObject.() -> Unit = {}) {
    private val db = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject.apply(edit)
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url get() = "http://127.0.0.1:${http.address.port}"

    init {
        http.createContext("/") { exchange ->
            val params = query(exchange.requestURI.rawQuery) + query(exchange.requestBody.readBytes().decodeToString())
            val body = if (exchange.requestURI.path.startsWith("/media/")) File("src/main/res/drawable/erkai_bg3.png").readBytes()
            else Gson().toJson(reply(params)).replace("\"/media/", "\"$url/media/").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun query(text: String?) = text.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun reply(p: Map<String, String>): Any {
        val uid = p["uid"].orEmpty()
        if (p["sign"] != md5(uid)) return fail("签名错误")
        db["closed"]?.let { return fail(it.asString) }
        val home = db["home"].asJsonObject
        val weal = db["weal"].asJsonObject
        val me = db["me"].asJsonObject
        val page = p["p"]?.toInt() ?: 1
        return when (p["ac"]) {
            "index" -> ok(
                mapOf(
                    "slide" to db["slides"], "gongneng" to home["gongneng"], "main_slide" to home["main_slide"], "fenlei" to home["fenlei"],
                    "game" to home["sections"].asJsonArray.map { section(it) }, "shuangwan" to section(home["shuangwan"])
                )
            )
            "huodong" -> ok(
                mapOf(
                    "topdata" to weal["topdata"], "maindata" to weal["maindata"], "huodong" to games(weal["huodong"].asJsonArray),
                    "lbyx" to list("gifts").map { mapOf("id" to it["id"], "name" to it["name"], "content" to it["content"]) }
                )
            )
            "account" -> ok(
                mapOf(
                    "user" to (user(uid) ?: JsonObject()), "shengqianka" to mapOf("text" to me["shengqianka"]),
                    "huiyuan" to mapOf("text" to me["huiyuan"]), "nav" to me["nav"]
                )
            )
            "home_other" -> {
                val type = p["type"]!!.toInt()
                val games = list("games").filter { it["type"].asInt == type && p["games_type"].orEmpty().let { t -> t.isEmpty() || it["games_type"].asString == t } }
                ok(
                    mapOf(
                        "gameTypes" to list("categories").filter { it["type"].asInt == type },
                        "allGames" to mapOf("games" to games.page(page)), "maxP" to games.maxPage()
                    )
                )
            }
            "sort_type" -> ok(list("sorts"))
            "sort_game" -> {
                val sort = list("sorts").first { it["id"].asString == p["id"] }
                val games = list("games").filter { it["sort"].asString == p["id"] }
                ok(mapOf("game" to mapOf("list" to games.page(page), "max_p" to games.maxPage(), "tuijian" to games(sort["tuijian"]?.asJsonArray))))
            }
            "chosen" -> {
                val games = list("games").filter { it["chosen"]?.asBoolean == true }
                ok(mapOf("game" to mapOf("list" to games.page(page), "max_p" to games.maxPage()), "slide" to db["slides"]))
            }
            "qun_user" -> {
                val group = group(p["id"]) ?: return fail("群不存在")
                val members = group["members"].asJsonArray.map { user(it.asString)!! }
                    .map { mapOf("userId" to it["uid"], "name" to it["user_name"]) }
                val shown = if (p["type"] == "1") members.take(10) else members
                mapOf("code" to 1, "message" to "", "data" to mapOf("list" to shown, "num" to members.size))
            }
            "quanuser_info" -> {
                val user = user(p["qun_uid"].orEmpty()) ?: return fail("用户不存在")
                ok(
                    mapOf(
                        "user_name" to user["user_name"], "vip" to 0,
                        "wanarr" to games(user["played"].asJsonArray).map { mapOf("id" to it["gid"], "name" to it["title"]) },
                        "quan" to list("groups").filter { g -> g["members"].asJsonArray.any { it.asString == user["uid"].asString } }
                            .map { mapOf("id" to it["id"], "gid" to it["gid"], "name" to it["name"]) },
                        "pl_list" to list("comments").filter { it["uid"] == user["uid"] }
                    )
                )
            }
            "quit_qun" -> {
                val members = group(p["id"])?.get("members")?.asJsonArray ?: return fail("群不存在")
                if (!members.remove(JsonPrimitive(uid))) return fail("你不在该群")
                ok(members.size())
            }
            "lingqu" -> {
                if (uid.isEmpty()) return fail("请先登录")
                val codes = list("gifts").firstOrNull { it["id"].asString == p["id"] }?.get("codes")?.asJsonArray ?: return fail("礼包不存在")
                if (codes.isEmpty) fail("礼包已领完") else ok(codes.remove(0).asString)
            }
            else -> fail("没有这个接口")
        }
    }

    private fun list(name: String) = db[name].asJsonArray.map { it.asJsonObject }

    private fun user(uid: String) = list("users").firstOrNull { it["uid"].asString == uid }

    private fun group(id: String?) = list("groups").firstOrNull { it["id"].asString == id }

    private fun games(gids: JsonArray?) = gids.orEmpty().map { gid -> list("games").first { it["gid"] == gid } }

    private fun section(section: JsonElement) = mapOf("title" to section.asJsonObject["title"], "list" to games(section.asJsonObject["gids"].asJsonArray))

    private fun List<JsonObject>.page(p: Int) = drop((p - 1) * PAGE).take(PAGE)

    private fun List<JsonObject>.maxPage() = maxOf(1, (size + PAGE - 1) / PAGE)

    private fun JsonArray?.orEmpty() = this ?: JsonArray()

    private fun ok(data: Any) = mapOf("code" to 1, "message" to "", "data" to data)

    private fun fail(message: String) = mapOf("code" to 0, "message" to message)

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        const val PAGE = 5
    }
}
