// Local replacement for the HTTP services the app calls, none of which can be reached here: the
// app's own servers (service-a/b/c.example, api.backend.example, cloud-functions.example), the
// public weather forecast service and the Algolia search service. It is no library's code: one
// HttpServer on 127.0.0.1, at the port of BuildConfig.BACKEND (the URL every base URL of the app
// points at), serving the routes that the app's Retrofit interfaces declare. Each route does its
// work on the Firestore stand-in's data; the caller is the uid of the bearer token that the Auth
// stand-in issued. Forecasts come from the JSON file named by the system property
// "melbetra.forecast": one forecast, or an array of them, in the format the yr model classes read;
// the one nearest to the requested place answers. Started by LocalBackend.start(), stopped by stop().
package localbackend

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.SetOptions
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import no.melbetra.app.BuildConfig

object LocalBackend {
    private const val PUBLIC_ID = "000_default_public_id"
    private const val BLOCKLIST = "blocklist/000_users_blocklist"
    private val DATE_KEYS = setOf("date", "created", "updated", "from", "to")
    private val GEO_KEYS = setOf("latitude", "longitude")
    private var server: HttpServer? = null
    private val db get() = FirebaseFirestore.getInstance()

    /** Thrown by a route to answer with an error status. */
    class Fail(val code: Int, message: String) : Exception(message)

    class Call(val method: String, val path: List<String>, val query: Map<String, String>, val body: JsonElement?, private val token: String?) {
        val p = mutableListOf<String>()
        val uid: String by lazy { token?.let { FirebaseAuth.getInstance().uidForToken(it) } ?: throw Fail(401, "Unauthorized") }
        val obj get() = body?.jsonObject ?: throw Fail(400, "Missing body")
        fun str(key: String) = (obj[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: throw Fail(400, "Missing $key")
    }

    @Synchronized fun start() {
        if (server != null) return
        val port = URI(BuildConfig.BACKEND).port
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            start()
        }
    }

    fun stop() {
        // Stopped outside the lock: stop waits for the request in hand, whose route takes the lock.
        synchronized(this) { server.also { server = null } }?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        val (status, reply) = try {
            val text = ex.requestBody.readBytes().decodeToString()
            val call = Call(ex.requestMethod, ex.requestURI.path.split("/").filter { it.isNotEmpty() },
                (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
                },
                text.takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it) },
                ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "))
            val route = routes.firstOrNull { (pattern, _) -> matches(pattern, call) } ?: throw Fail(404, "Not found")
            synchronized(this) { 200 to route.second(call) }
        } catch (e: Fail) {
            e.code to reply(e.code, e.message)
        } catch (e: Exception) {
            500 to reply(500, e.toString())
        }
        val bytes = reply.toString().encodeToByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** "METHOD /a/{}/b": {} takes any one segment into call.p. */
    private fun matches(pattern: String, call: Call): Boolean {
        val parts = pattern.split(" ", "/").filter { it.isNotEmpty() }
        if (parts[0] != call.method || parts.size - 1 != call.path.size) return false
        call.p.clear()
        return call.path.indices.all { i -> (parts[i + 1] == "{}").also { if (it) call.p += call.path[i] } || parts[i + 1] == call.path[i] }
    }

    private fun reply(code: Int = 200, message: String? = "OK", data: String? = null) =
        JsonObject(mapOf("code" to JsonPrimitive(code), "message" to JsonPrimitive(message), "data" to JsonPrimitive(data)))

    private val routes: List<Pair<String, (Call) -> JsonElement>> = listOf(
        // Catches
        "POST /catch" to { c -> createCatch(c.uid, fields(c.obj)) },
        "PUT /catch/{}" to { c -> updateCatch(c.uid, c.p[0], fields(c.obj)) },
        "DELETE /catch/{}" to { c -> deleteCatch(c.uid, c.p[0]) },
        "POST /api/users/createCatch" to { c -> createCatch(c.uid, catchFromDto(c.obj)) },
        "PUT /api/users/catch/{}" to { c -> updateCatch(c.uid, c.p[0], catchFromDto(c.obj)) },
        "DELETE /api/users/catch/{}" to { c -> deleteCatch(c.uid, c.p[0]) },
        // Users, devices, notification topics
        "POST /user" to { c -> write("users/${c.uid}", userFields(c.obj) + ("created" to now()), merge = true); reply(data = c.uid) },
        "PUT /user" to { c -> write("users/${c.uid}", userFields(c.obj), merge = true); reply(data = c.uid) },
        "DELETE /user/{}" to { c -> deleteUser(c.uid, c.p[0]) },
        "POST /user/device" to { c -> device(c.uid, (c.obj["fid"] as? JsonPrimitive)?.contentOrNull ?: newId(), c.obj) },
        "PUT /user/device/{}" to { c -> device(c.uid, c.p[0], c.obj) },
        "DELETE /user/device/{}" to { c ->
            if (read("users/${c.uid}")?.let { (it["devices"] as? Map<*, *>)?.containsKey(c.p[0]) } != true) throw Fail(404, "No such device")
            patch("users/${c.uid}", "devices.${c.p[0]}" to FieldValue.delete()); reply()
        },
        "POST /user/notifications/topic" to { c -> patch("users/${c.uid}", "topics" to FieldValue.arrayUnion(c.str("topic"))); reply() },
        "DELETE /user/notifications/topic" to { c -> patch("users/${c.uid}", "topics" to FieldValue.arrayRemove(c.str("topic"))); reply() },
        // Follows
        "POST /social/follow/user/{}" to { c -> follow(c.uid, c.p[0], true) },
        "POST /social/unfollow/user/{}" to { c -> follow(c.uid, c.p[0], false) },
        "POST /api/social/follow/user/{}" to { c -> follow(c.uid, c.p[0], true) },
        "POST /api/social/unfollow/user/{}" to { c -> follow(c.uid, c.p[0], false) },
        // Public and group posts, likes, comments
        "POST /social/post" to { c -> createPost(c.uid, "social/$PUBLIC_ID", c.obj, true) },
        "POST /api/social/post/create" to { c ->
            val groupId = (c.obj["groupId"] as? JsonPrimitive)?.content ?: PUBLIC_ID
            createPost(c.uid, "social/$groupId", c.obj, c.obj["isPublic"]?.jsonPrimitive?.booleanOrNull ?: (groupId == PUBLIC_ID))
        },
        "PUT /social/post/{}" to { c -> updatePost(c.uid, "social/$PUBLIC_ID/posts/${c.p[0]}", c.obj) },
        "DELETE /social/post/{}/{}" to { c -> deleteComment(c.uid, "social/$PUBLIC_ID/posts/${c.p[0]}", c.p[1]) },
        "DELETE /social/post/{}" to { c -> deletePost(c.uid, "social/$PUBLIC_ID/posts/${c.p[0]}") },
        "POST /social/post/{}/like" to { c -> like(c.uid, "social/$PUBLIC_ID/posts/${c.p[0]}", true) },
        "POST /social/post/{}/dislike" to { c -> like(c.uid, "social/$PUBLIC_ID/posts/${c.p[0]}", false) },
        "POST /social/post/{}/comment" to { c -> comment(c.uid, "social/$PUBLIC_ID/posts/${c.p[0]}", c.obj) },
        "POST /social/{}/{}/comment" to { c -> comment(c.uid, "social/${c.p[0]}/posts/${c.p[1]}", c.obj) },
        "POST /social/{}/post/{}/like" to { c -> like(c.uid, "social/${c.p[0]}/posts/${c.p[1]}", true) },
        "POST /social/{}/post/{}/dislike" to { c -> like(c.uid, "social/${c.p[0]}/posts/${c.p[1]}", false) },
        "POST /api/social/group/{}/post/{}/like" to { c -> like(c.uid, "social/${c.p[0]}/posts/${c.p[1]}", true) },
        "POST /api/social/group/{}/post/{}/dislike" to { c -> like(c.uid, "social/${c.p[0]}/posts/${c.p[1]}", false) },
        // Groups, membership, invites, requests, roles, blocklist
        "POST /social/group" to { c -> createGroup(c.uid, c.obj) },
        "PUT /social/group/{}" to { c -> updateSocial(c.uid, "social/${c.p[0]}", c.obj, "name", "description", "priority", "isPublic", "image", "tags", "location") },
        "DELETE /social/group/{}" to { c -> deleteSocial(c.uid, "social/${c.p[0]}") },
        "POST /social/join" to { c -> join(c.uid, social(c.obj), c.obj) },
        "DELETE /social/leave" to { c -> removeMember(social(c.obj), c.uid); reply() },
        "POST /social/invite" to { c -> invite(c.uid, social(c.obj), c.obj) },
        "PUT /social/invite" to { c -> answerInvite(c.uid, c.str("inviteId"), c.str("receiverId"), c.str("action")) },
        "POST /social/request" to { c -> request(c.uid, social(c.obj)) },
        "PUT /social/request" to { c -> answerRequest(c.uid, c.str("requestId"), c.str("senderId"), c.str("action")) },
        "PUT /social/user/status" to { c -> userStatus(c.uid, "social/${c.str("socialId")}", c.str("userId"), c.obj) },
        "POST /social/remove" to { c -> removeUsers(c.uid, "social/${c.str("socialId")}", c.obj["users"]) },
        "DELETE /social/blocklist" to { c -> unblock(c.uid, social(c.obj), c.str("userId")) },
        // Contests and their posts
        "POST /social/contest" to { c -> createContest(c.uid, c.obj) },
        "PUT /social/contest/user/status" to { c -> userStatus(c.uid, "contests/${c.str("contestId")}", c.str("userId"), c.obj) },
        "POST /social/contest/remove" to { c -> removeUsers(c.uid, "contests/${c.str("contestId")}", c.obj["users"]) },
        "PUT /social/contest/{}" to { c -> updateSocial(c.uid, "contests/${c.p[0]}", c.obj, "title", "description", "image", "priority", "isPublic", "allowHistoric", "isArchived", "location", "duration", "classes", "weightClass", "lengthClass") },
        "DELETE /social/contest/{}" to { c -> deleteSocial(c.uid, "contests/${c.p[0]}") },
        "POST /social/contest/{}/post" to { c -> contestPost(c.uid, c.p[0], c.obj) },
        "PUT /social/contest/{}/post/{}" to { c -> updatePost(c.uid, "contests/${c.p[0]}/contest_catches/${c.p[1]}", c.obj) },
        "DELETE /social/contest/{}/post/{}" to { c -> deletePost(c.uid, "contests/${c.p[0]}/contest_catches/${c.p[1]}") },
        "POST /social/{}/contest/{}/post/{}/like" to { c -> like(c.uid, "contests/${c.p[1]}/contest_catches/${c.p[2]}", true) },
        "DELETE /social/{}/contest/{}/post/{}/dislike" to { c -> like(c.uid, "contests/${c.p[1]}/contest_catches/${c.p[2]}", false) },
        // Post routes whose first segments would also match the literal routes above come last
        "POST /social/{}/post" to { c -> createPost(c.uid, "social/${c.p[0]}", c.obj, false) },
        "PUT /social/{}/post/{}" to { c -> updatePost(c.uid, "social/${c.p[0]}/posts/${c.p[1]}", c.obj) },
        "DELETE /social/{}/post/{}" to { c -> deletePost(c.uid, "social/${c.p[0]}/posts/${c.p[1]}") },
        // Cloud functions
        "GET /getTimestamp" to { c -> c.uid; JsonObject(mapOf("timestamp" to JsonPrimitive(System.currentTimeMillis()))) },
        "POST /algoliaQueryUsers" to { c ->
            c.uid
            val hits = search("users", c.query["query"] ?: "")
            JsonObject(mapOf("results" to JsonObject(mapOf("nbHits" to JsonPrimitive(hits.size), "page" to JsonPrimitive(0),
                "nbPages" to JsonPrimitive(1), "hitsPerPage" to JsonPrimitive(hits.size.coerceAtLeast(10)), "hits" to JsonArray(hits)))))
        },
        // Algolia search, weather forecast
        "POST /1/indexes/{}/query" to { c ->
            val q = (c.body as? JsonObject)?.get("query")?.jsonPrimitive?.content ?: ""
            val hits = search(c.p[0], q)
            // Every hit comes back on page 0 of 1, with hitsPerPage raised to the hit count: 35
            // matches give 35 hits and hitsPerPage 35, where Algolia, at its default of 20 a page,
            // would give 20 hits and nbPages 2. processingTimeMS is fixed at 1, params is empty
            // and no hit carries _highlightResult.
            JsonObject(mapOf("hits" to JsonArray(hits), "nbHits" to JsonPrimitive(hits.size), "page" to JsonPrimitive(0), "nbPages" to JsonPrimitive(1),
                "hitsPerPage" to JsonPrimitive(hits.size.coerceAtLeast(20)), "processingTimeMS" to JsonPrimitive(1), "query" to JsonPrimitive(q), "params" to JsonPrimitive("")))
        },
        "GET /weatherapi/locationforecast/2.0/compact" to { c ->
            forecast(c.query["lat"]?.toDoubleOrNull() ?: throw Fail(400, "lat"), c.query["lon"]?.toDoubleOrNull() ?: throw Fail(400, "lon"))
        },
    )

    // region Firestore values
    private fun now() = Timestamp.now()

    private fun date(s: String): Timestamp? =
        s.takeIf { it.isNotBlank() }?.let { Timestamp(Date.from(OffsetDateTime.parse(it.replace(Regex("([+-]\\d\\d)(\\d\\d)$"), "$1:$2")).toInstant())) }

    /** A JSON value as Firestore stores it; strings under date keys become Timestamps, a {latitude, longitude} (a GeoPoint as the app sends it) a GeoPoint. */
    private fun value(e: JsonElement?, key: String? = null): Any? = when (e) {
        null, is JsonNull -> null
        is JsonObject -> if (e.keys == GEO_KEYS) GeoPoint(e.getValue("latitude").jsonPrimitive.double, e.getValue("longitude").jsonPrimitive.double)
            else e.entries.associate { (k, v) -> k to value(v, k) }
        is JsonArray -> e.map { value(it) }
        is JsonPrimitive -> when {
            e.isString -> if (key in DATE_KEYS) date(e.content) else e.content
            e.booleanOrNull != null -> e.booleanOrNull
            else -> e.longOrNull ?: e.doubleOrNull
        }
    }

    /** The body's fields as a document; id and documentPath are the document's own. */
    private fun fields(o: JsonObject, vararg drop: String): MutableMap<String, Any?> =
        o.filterKeys { it !in drop && it != "id" && it != "documentPath" }.entries.associateTo(LinkedHashMap()) { (k, v) -> k to value(v, k) }

    private fun json(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is Map<*, *> -> JsonObject(v.entries.associate { (k, x) -> k.toString() to json(x) })
        is List<*> -> JsonArray(v.map { json(it) })
        is Boolean -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Timestamp -> JsonPrimitive(v.toDate().toInstant().toString())
        is GeoPoint -> JsonObject(mapOf("latitude" to JsonPrimitive(v.latitude), "longitude" to JsonPrimitive(v.longitude)))
        else -> JsonPrimitive(v.toString())
    }

    private fun read(path: String): Map<String, Any?>? = db.document(path).get().result.data
    private fun existing(path: String) = read(path) ?: throw Fail(404, "$path not found")
    private fun write(path: String, data: Map<String, Any?>, merge: Boolean = false) {
        if (merge) db.document(path).set(data, SetOptions.merge()).result else db.document(path).set(data).result
    }
    private fun update(path: String, vararg pairs: Pair<String, Any?>) { db.document(path).update(mapOf(*pairs)).result }
    /** Like update() with dotted fields, but through set(merge), so a user without a document gets one. */
    @Suppress("UNCHECKED_CAST")
    private fun patch(path: String, vararg pairs: Pair<String, Any?>) =
        pairs.forEach { (k, v) -> write(path, k.split(".").foldRight(v) { part, acc -> mapOf(part to acc) } as Map<String, Any?>, merge = true) }
    private fun delete(path: String) { db.document(path).delete().result }
    private fun newId() = db.collection("users").document().id
    private fun docs(collection: String) = db.collection(collection).get().result.documents

    @Suppress("UNCHECKED_CAST")
    private fun list(doc: Map<String, Any?>?, key: String) = (doc?.get(key) as? List<Any?>).orEmpty()
    @Suppress("UNCHECKED_CAST")
    private fun socialOf(uid: String) = read("users/$uid")?.get("social") as? Map<String, Any?>
    // endregion

    // region Catches and users
    private fun createCatch(uid: String, data: MutableMap<String, Any?>): JsonElement {
        val id = newId()
        write("users/$uid/catches/$id", data + ("created" to now()) + ("updated" to now()))
        // the scan's result screen reads the new catch's id as userCatch.id
        return JsonObject(reply(data = id) + ("userCatch" to JsonObject(mapOf("id" to JsonPrimitive(id)))))
    }

    private fun updateCatch(uid: String, id: String, data: MutableMap<String, Any?>): JsonElement {
        existing("users/$uid/catches/$id")
        write("users/$uid/catches/$id", data + ("updated" to now()), merge = true)
        return reply(data = id)
    }

    private fun deleteCatch(uid: String, id: String): JsonElement {
        existing("users/$uid/catches/$id")
        delete("users/$uid/catches/$id")
        return reply(data = id)
    }

    /** The catch service's form: species by latin name from the species collection, the water on the location. */
    private fun catchFromDto(o: JsonObject): MutableMap<String, Any?> = fields(o, "title", "latinName", "species", "waterbody").also { m ->
        val latin = (o["species"] as? JsonPrimitive)?.content?.takeIf { it.isNotBlank() }
        m["species"] = latin?.let { name ->
            db.collection("species").whereEqualTo("latinName", name).get().result.documents.firstOrNull()?.let { it.data!! + ("id" to it.id) }
                ?: mapOf("latinName" to name)
        }
        o["waterbody"]?.takeIf { it !is JsonNull }?.let { w -> m["location"] = ((m["location"] as? Map<*, *>).orEmpty() + ("waterLocationDto" to value(w))) }
    }

    /** What a user may write of their own document: not what the server keeps (social graph, counters, roles, devices). */
    private fun userFields(o: JsonObject) = fields(o, "social", "stats", "roles", "devices", "catchLevels", "created") + ("updated" to now())

    private fun deleteUser(uid: String, userId: String): JsonElement {
        if (userId != uid) throw Fail(403, "Only the user may delete their account")
        existing("users/$uid")
        docs("users/$uid/catches").forEach { delete(it.reference.path) }
        delete("users/$uid")
        FirebaseAuth.getInstance().deleteAccount(uid)
        return reply(data = uid)
    }

    /** A device of the user, kept in the devices map of their document under its id (fid). */
    private fun device(uid: String, id: String, o: JsonObject): JsonElement {
        patch("users/$uid", "devices.$id" to fields(o) + ("fid" to id))
        return reply(data = id)
    }

    /** The author as posts and comments show it. */
    private fun displayUser(uid: String): Map<String, Any?> {
        val u = read("users/$uid").orEmpty()
        return mapOf("id" to uid, "userId" to uid, "firstName" to u["firstName"], "lastName" to u["lastName"], "userName" to u["userName"], "image" to u["image"])
    }

    private fun follow(uid: String, userId: String, on: Boolean): JsonElement {
        if (userId == uid) throw Fail(400, "Cannot follow oneself")
        existing("users/$userId")
        val op = { v: String -> if (on) FieldValue.arrayUnion(v) else FieldValue.arrayRemove(v) }
        patch("users/$uid", "social.following" to op(userId))
        patch("users/$userId", "social.followers" to op(uid))
        return reply()
    }
    // endregion

    // region Posts
    private fun createPost(uid: String, social: String, o: JsonObject, isPublic: Boolean): JsonElement {
        if (!social.endsWith(PUBLIC_ID)) {
            val group = existing(social)
            if (uid !in list(group, "members") + list(group, "admins") + group["owner"]) throw Fail(403, "Not a member")
        }
        val id = newId()
        write("$social/posts/$id", postFields(uid, o) + mapOf("groupId" to social.substringAfter("/"), "isPublic" to isPublic))
        if (!social.endsWith(PUBLIC_ID)) update(social, "stats.posts" to FieldValue.increment(1))
        return reply(data = id)
    }

    /** A new post: the body's fields, its author, the catch it names, no likes or comments yet. */
    private fun postFields(uid: String, o: JsonObject): Map<String, Any?> {
        val m = fields(o, "removeLocation", "removeCatch", "sharedLocation", "user")
        o["sharedLocation"]?.let { m["shareLocation"] = value(it) }
        val catchId = m["catchId"] as? String
        if (m["catch"] == null && catchId != null) m["catch"] = read("users/$uid/catches/$catchId")?.plus("id" to catchId)
        return m + mapOf("user" to displayUser(uid), "likes" to emptyList<String>(), "stats" to mapOf("likes" to 0L, "comments" to 0L),
            "created" to now(), "updated" to now())
    }

    /** The author, or an owner or admin of the group or contest the post is in. */
    private fun checkPostRights(uid: String, path: String, post: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST") val author = (post["user"] as? Map<String, Any?>)?.get("userId")
        val social = read(path.split("/").take(2).joinToString("/"))
        if (author != uid && uid != social?.get("owner") && uid !in list(social, "admins")) throw Fail(403, "Not the author")
    }

    private fun updatePost(uid: String, path: String, o: JsonObject): JsonElement {
        val post = existing(path)
        checkPostRights(uid, path, post)
        val m = fields(o, "removeLocation", "removeCatch", "user", "groupId", "isPublic", "images").filterValues { it != null }.toMutableMap()
        (o["images"] as? JsonArray)?.takeIf { it.isNotEmpty() }?.let { m["images"] = value(it) }
        if (o["removeLocation"]?.jsonPrimitive?.booleanOrNull == true) m["location"] = null
        if (o["removeCatch"]?.jsonPrimitive?.booleanOrNull == true) { m["catch"] = null; m["catchId"] = null }
        write(path, post + m + ("updated" to now()))
        return reply(data = path.substringAfterLast("/"))
    }

    private fun deletePost(uid: String, path: String): JsonElement {
        checkPostRights(uid, path, existing(path))
        docs("$path/comments").forEach { delete(it.reference.path) }
        delete(path)
        if (path.startsWith("social/") && !path.contains(PUBLIC_ID)) update(path.split("/").take(2).joinToString("/"), "stats.posts" to FieldValue.increment(-1))
        return reply()
    }

    /** The caller's like on or off; the author's like count follows. */
    private fun like(uid: String, path: String, on: Boolean): JsonElement {
        val post = existing(path)
        val before = list(post, "likes")
        val likes = before.filter { it != uid } + listOfNotNull(uid.takeIf { on })
        update(path, "likes" to likes, "social.likes" to likes, "stats.likes" to likes.size.toLong())
        @Suppress("UNCHECKED_CAST") val author = (post["user"] as? Map<String, Any?>)?.get("userId") as? String
        if (author != null && likes.size != before.size && read("users/$author") != null)
            patch("users/$author", "stats.social.likes" to FieldValue.increment((likes.size - before.size).toLong()))
        return reply()
    }

    private fun comment(uid: String, post: String, o: JsonObject): JsonElement {
        existing(post)
        val id = newId()
        write("$post/comments/$id", fields(o, "user") + mapOf("user" to displayUser(uid), "created" to now(), "updated" to now()))
        update(post, "stats.comments" to FieldValue.increment(1))
        return reply(data = id)
    }

    private fun deleteComment(uid: String, post: String, id: String): JsonElement {
        @Suppress("UNCHECKED_CAST") val author = (existing("$post/comments/$id")["user"] as? Map<String, Any?>)?.get("userId")
        if (author != uid) checkPostRights(uid, post, existing(post))
        delete("$post/comments/$id")
        update(post, "stats.comments" to FieldValue.increment(-1))
        return reply()
    }

    private fun contestPost(uid: String, contestId: String, o: JsonObject): JsonElement {
        val contest = existing("contests/$contestId")
        if (uid !in list(contest, "participants") + list(contest, "admins") + contest["owner"]) throw Fail(403, "Not a participant")
        val id = newId()
        write("contests/$contestId/contest_catches/$id", postFields(uid, o) + mapOf("groupId" to contest["groupId"], "isContest" to true))
        return reply(data = id)
    }
    // endregion

    // region Groups and contests
    /** The group or contest a body names (socialId and socialType). */
    private fun social(o: JsonObject) =
        if ((o["socialType"] as? JsonPrimitive)?.content == "contest") "contests/${o["socialId"]!!.jsonPrimitive.content}" else "social/${o["socialId"]!!.jsonPrimitive.content}"

    private fun isContest(path: String) = path.startsWith("contests/")
    private fun membersKey(path: String) = if (isContest(path)) "participants" else "members"
    private fun requestsKey(path: String) = if (isContest(path)) "social.contestRequests" else "social.groupRequests"
    private fun userKey(path: String) = "social.${if (isContest(path)) "contests" else "groups"}.${path.substringAfter("/")}"

    private fun checkAdmin(uid: String, doc: Map<String, Any?>) {
        if (uid != doc["owner"] && uid !in list(doc, "admins")) throw Fail(403, "Not an owner or admin")
    }

    private fun createGroup(uid: String, o: JsonObject): JsonElement {
        val id = newId()
        write("social/$id", fields(o, "contests", "stats", "invites", "requests", "members", "admins", "owner") + mapOf("owner" to uid,
            "members" to listOf(uid), "admins" to emptyList<String>(), "invites" to emptyList<Any>(), "requests" to emptyList<Any>(),
            "stats" to mapOf("members" to 1L, "posts" to 0L, "comments" to 0L, "likes" to 0L, "catches" to 0L), "created" to now(), "updated" to now()))
        patch("users/$uid", "social.groups.$id" to mapOf("role" to "owner", "status" to "accepted", "created" to now()))
        return reply(data = id)
    }

    private fun createContest(uid: String, o: JsonObject): JsonElement {
        val id = newId()
        val m = fields(o, "from", "to", "owner", "participants", "invites", "requests")
        if (o["from"] != null || o["to"] != null) m["duration"] = mapOf("from" to value(o["from"], "from"), "to" to value(o["to"], "to"))
        (m["groupId"] as? String)?.let { g -> checkAdmin(uid, existing("social/$g")) }
        write("contests/$id", m + mapOf("owner" to uid, "participants" to listOf(uid), "invites" to emptyList<Any>(), "requests" to emptyList<Any>(),
            "created" to now(), "updated" to now()))
        (m["groupId"] as? String)?.let { g -> update("social/$g", "contests.$id" to m.filterKeys { it in setOf("title", "description", "image", "duration", "isPublic") }) }
        patch("users/$uid", "social.contests.$id" to mapOf("role" to "owner", "status" to "accepted", "created" to now()))
        return reply(data = id)
    }

    private fun updateSocial(uid: String, path: String, o: JsonObject, vararg editable: String): JsonElement {
        checkAdmin(uid, existing(path))
        write(path, fields(o).filterKeys { it in editable } + ("updated" to now()), merge = true)
        return reply(data = path.substringAfter("/"))
    }

    private fun deleteSocial(uid: String, path: String): JsonElement {
        val doc = existing(path)
        if (uid != doc["owner"]) throw Fail(403, "Only the owner may delete")
        (list(doc, membersKey(path)) + list(doc, "admins") + doc["owner"]).filterIsInstance<String>().toSet()
            .filter { read("users/$it") != null }.forEach { patch("users/$it", userKey(path) to FieldValue.delete()) }
        delete(path)
        (doc["groupId"] as? String)?.takeIf { isContest(path) && read("social/$it") != null }?.let { update("social/$it", "contests.${path.substringAfter("/")}" to FieldValue.delete()) }
        return reply()
    }

    private fun addMember(path: String, userId: String, role: String) {
        val doc = existing(path)
        val tie = mutableMapOf<String, Any?>("role" to role, "status" to "accepted")
        if (userId !in list(doc, membersKey(path))) {
            update(path, membersKey(path) to FieldValue.arrayUnion(userId))
            if (!isContest(path)) update(path, "stats.members" to FieldValue.increment(1))
            tie["created"] = now()
        }
        if (role == "admin") update(path, "admins" to FieldValue.arrayUnion(userId))
        patch("users/$userId", userKey(path) to tie)
    }

    private fun removeMember(path: String, userId: String) {
        val doc = existing(path)
        if (userId == doc["owner"]) throw Fail(400, "The owner cannot leave")
        if (userId in list(doc, membersKey(path)) && !isContest(path)) update(path, "stats.members" to FieldValue.increment(-1))
        update(path, membersKey(path) to FieldValue.arrayRemove(userId), "admins" to FieldValue.arrayRemove(userId))
        if (read("users/$userId") != null) patch("users/$userId", userKey(path) to FieldValue.delete())
    }

    @Suppress("UNCHECKED_CAST")
    private fun blocked(path: String, userId: String) =
        list(read("$path/$BLOCKLIST"), "users").any { ((it as? Map<String, Any?>)?.get("blockedUser") as? Map<String, Any?>)?.get("userId") == userId }

    private fun block(path: String, userId: String, method: String) {
        if (blocked(path, userId)) return
        val users = list(read("$path/$BLOCKLIST"), "users") + mapOf("blockedMethod" to method, "blockedUser" to displayUser(userId),
            "socialID" to path.substringAfter("/"), "socialType" to if (isContest(path)) "contest" else "group", "handled" to false,
            "reported" to false, "updated" to now())
        write("$path/$BLOCKLIST", mapOf("users" to users, "total" to users.size.toLong(), "updated" to now()))
    }

    @Suppress("UNCHECKED_CAST")
    private fun unblock(uid: String, path: String, userId: String): JsonElement {
        checkAdmin(uid, existing(path))
        if (!blocked(path, userId)) throw Fail(404, "Not blocked")
        val users = list(read("$path/$BLOCKLIST"), "users").filter { ((it as? Map<String, Any?>)?.get("blockedUser") as? Map<String, Any?>)?.get("userId") != userId }
        write("$path/$BLOCKLIST", mapOf("users" to users, "total" to users.size.toLong(), "updated" to now()))
        return reply()
    }

    /** A public group or contest is joined at once; a private one gets a request. */
    private fun join(uid: String, path: String, o: JsonObject): JsonElement {
        val doc = existing(path)
        if (blocked(path, uid)) throw Fail(403, "Blocked")
        if (doc["isPublic"] == false) return request(uid, path)
        addMember(path, uid, if (isContest(path)) "participant" else "member")
        return reply(data = path.substringAfter("/"))
    }

    private fun invite(uid: String, path: String, o: JsonObject): JsonElement {
        checkAdmin(uid, existing(path))
        for (u in o["users"]?.jsonArray.orEmpty()) {
            val receiver = u.jsonObject["id"]!!.jsonPrimitive.content
            existing("users/$receiver")
            val invite = mapOf("inviteId" to newId(), "senderId" to uid, "receiverId" to receiver, "socialId" to path.substringAfter("/"),
                "socialType" to if (isContest(path)) "contest" else "group", "role" to u.jsonObject["role"]?.jsonPrimitive?.content,
                "status" to "pending", "created" to now())
            update(path, "invites" to FieldValue.arrayUnion(invite))
            patch("users/$receiver", "social.invites" to FieldValue.arrayUnion(invite))
            if (!isContest(path)) patch("users/$receiver", "social.groupInvites" to FieldValue.arrayUnion(invite))
        }
        return reply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun answerInvite(uid: String, inviteId: String, receiverId: String, action: String): JsonElement {
        val invite = list(socialOf(receiverId), "invites").map { it as Map<String, Any?> }.firstOrNull { it["inviteId"] == inviteId } ?: throw Fail(404, "No such invite")
        val path = (if (invite["socialType"] == "contest") "contests/" else "social/") + invite["socialId"]
        if (if (action == "CANCEL") uid != invite["senderId"] && uid != read(path)?.get("owner") else uid != receiverId) throw Fail(403, "Not yours to answer")
        if (read(path) != null) update(path, "invites" to FieldValue.arrayRemove(invite))
        patch("users/$receiverId", "social.invites" to FieldValue.arrayRemove(invite), "social.groupInvites" to FieldValue.arrayRemove(invite))
        if (action == "ACCEPT") addMember(path, receiverId, invite["role"] as? String ?: if (isContest(path)) "participant" else "member")
        return reply()
    }

    private fun request(uid: String, path: String): JsonElement {
        val doc = existing(path)
        if (blocked(path, uid)) throw Fail(403, "Blocked")
        if (uid in list(doc, membersKey(path))) throw Fail(400, "Already a member")
        val request = mapOf("requestId" to newId(), "senderId" to uid, "socialId" to path.substringAfter("/"),
            "socialType" to if (isContest(path)) "contest" else "group", "status" to "pending", "created" to now())
        update(path, "requests" to FieldValue.arrayUnion(request))
        patch("users/$uid", requestsKey(path) to FieldValue.arrayUnion(request))
        return reply(data = request["requestId"] as String)
    }

    @Suppress("UNCHECKED_CAST")
    private fun answerRequest(uid: String, requestId: String, senderId: String, action: String): JsonElement {
        val request = (list(socialOf(senderId), "groupRequests") + list(socialOf(senderId), "contestRequests")).map { it as Map<String, Any?> }
            .firstOrNull { it["requestId"] == requestId } ?: throw Fail(404, "No such request")
        val path = (if (request["socialType"] == "contest") "contests/" else "social/") + request["socialId"]
        if (action == "CANCEL") { if (uid != senderId) throw Fail(403, "Not your request") } else checkAdmin(uid, existing(path))
        if (read(path) != null) update(path, "requests" to FieldValue.arrayRemove(request))
        patch("users/$senderId", requestsKey(path) to FieldValue.arrayRemove(request))
        when (action) {
            "ACCEPT" -> addMember(path, senderId, if (isContest(path)) "participant" else "member")
            "BLOCK" -> block(path, senderId, "request")
        }
        return reply()
    }

    /** A role (admin, member, participant, owner) or a status (accepted, blocked, declined, ...) for a user. */
    private fun userStatus(uid: String, path: String, userId: String, o: JsonObject): JsonElement {
        val doc = existing(path)
        checkAdmin(uid, doc)
        val tie = o["status"] as? JsonObject
        val role = ((o["role"] ?: tie?.get("role")) as? JsonPrimitive)?.contentOrNull
        val status = ((tie?.get("status") ?: o["status"]) as? JsonPrimitive)?.contentOrNull
        when {
            status == "blocked" -> { removeMember(path, userId); block(path, userId, "status") }
            status == "declined" || status == "none" -> removeMember(path, userId)
            role == "owner" -> {
                if (uid != doc["owner"]) throw Fail(403, "Only the owner may hand on ownership")
                addMember(path, userId, "owner")
                update(path, "owner" to userId, "admins" to FieldValue.arrayRemove(userId))
                addMember(path, uid, "admin")
            }
            role != null -> {
                addMember(path, userId, role)
                if (role != "admin") update(path, "admins" to FieldValue.arrayRemove(userId))
            }
            status == "accepted" -> addMember(path, userId, if (isContest(path)) "participant" else "member")
            else -> throw Fail(400, "No role or status")
        }
        return reply()
    }

    private fun removeUsers(uid: String, path: String, users: JsonElement?): JsonElement {
        checkAdmin(uid, existing(path))
        users?.jsonArray?.forEach { u ->
            removeMember(path, u.jsonPrimitive.content)
            // a contest's participant goes with their registrations
            if (isContest(path)) docs("$path/contest_catches").filter { it.getString("user.userId") == u.jsonPrimitive.content }.forEach { delete(it.reference.path) }
        }
        return reply()
    }
    // endregion

    // region Search and forecasts
    /** Algolia-style hits of the users or groups whose text fields contain every word of q: their fields as DisplayUser and Group read them (a group's contests left out), none null. */
    private fun search(index: String, q: String): List<JsonElement> {
        // Each word must occur anywhere in the joined fields, case ignored, so "ark" matches
        // "park"; Algolia matches word prefixes, tolerates typos and ranks its hits, while these
        // come unranked.
        val words = q.lowercase().split(" ").filter { it.isNotBlank() }
        val keys = if (index == "users") listOf("firstName", "lastName", "userName") else listOf("name", "description", "tags")
        return docs(if (index == "users") "users" else "social").filter { it.id != PUBLIC_ID }.filter { d ->
            val text = keys.joinToString(" ") { d.get(it)?.toString().orEmpty() }.lowercase()
            words.all { it in text }
        }.map { d ->
            val base = mapOf("objectID" to d.id, "path" to d.reference.path)
            json((base + if (index == "users") mapOf("userId" to d.id, "firstName" to d.get("firstName"), "lastName" to d.get("lastName"),
                "userName" to d.get("userName"), "image" to d.get("image"))
            else listOf("name", "description", "priority", "isPublic", "image", "owner", "members", "admins", "tags", "invites", "requests", "location", "stats")
                .associateWith { d.get(it) }).filterValues { it != null })
        }
    }

    /** The forecast of the file nearest to lat/lon, given the requested place as its coordinates. */
    private fun forecast(lat: Double, lon: Double): JsonElement {
        // Without the property or the file, this answers 404, where the service forecasts any
        // valid point.
        val file = System.getProperty("melbetra.forecast")?.let { File(it) }?.takeIf { it.isFile } ?: throw Fail(404, "No forecast data")
        val all = Json.parseToJsonElement(file.readText()).let { it as? JsonArray ?: JsonArray(listOf(it)) }
        fun coords(f: JsonElement) = f.jsonObject["geometry"]?.jsonObject?.get("coordinates")?.jsonArray?.map { it.jsonPrimitive.content.toDouble() }
        // The file's forecast with the smallest squared difference in degrees answers, not a
        // forecast for the point itself: for lat 59.9, lon 10.2, a file at [10.0, 60.0] scores
        // 0.04 + 0.01 = 0.05 and one at [11.0, 59.5] scores 0.64 + 0.16 = 0.8, so the first is
        // chosen; a forecast without coordinates scores Double.MAX_VALUE.
        val nearest = all.minByOrNull { f -> coords(f)?.let { (x, y) -> (x - lon) * (x - lon) + (y - lat) * (y - lat) } ?: Double.MAX_VALUE }
            ?: throw Fail(404, "No forecast data")
        // The reply names the requested lon and lat, with any altitude of the chosen file kept,
        // e.g. [10.2, 59.9, altitude], but its timeseries stays that of the nearest file
        // unchanged.
        val place = listOf(lon, lat) + coords(nearest).orEmpty().drop(2)
        val geometry = JsonObject(nearest.jsonObject["geometry"]?.jsonObject.orEmpty() + ("coordinates" to JsonArray(place.map { JsonPrimitive(it) })))
        return JsonObject(nearest.jsonObject + ("geometry" to geometry))
    }
    // endregion
}
