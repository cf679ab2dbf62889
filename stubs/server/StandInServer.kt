// Stand-in server (not the real product back end): the app's REST API under /api/ and the TDS terminal service under /tds/, in memory, seeded from stubs/server/seed.json.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

class HttpError(val code: Int, message: String) : Exception(message)

class StandInServer private constructor(private val http: HttpServer, seed: JsonObject) {
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val tdsKey = seed["tds_key"].asString
    private val officeStart = seed["office_start"].asString
    private val users = seed.list("users")
    private val categories = seed.list("categories")
    private val priorities = seed.list("priorities")
    private val statuses = seed.list("statuses")
    private val steps = seed.list("steps")
    private val tasks = seed.list("tasks")
    private val bsts = seed["bsts"].asJsonArray
    private val carrierTypes = seed["carrier_types"].asJsonArray
    private val terminals = seed.list("terminals")
    private val attendances = mutableListOf<JsonObject>()
    private val tokens = mutableMapOf<String, JsonObject>()
    private val uploads = mutableMapOf<String, Part>()
    private val posted = mutableListOf<JsonObject>()
    private var nextCoordinateId = 1

    /** Read-back for tests: every coordinate posted to technician/coordinates, with the poster's user_id. */
    val coordinates: List<JsonObject> get() = synchronized(this) { posted.map { it.deepCopy() } }

    init {
        seed.list("attendances").forEachIndexed { i, a ->
            val date = day(-a["days_ago"].asInt)
            attendances += attendance(i + 1, a["user_id"].asInt, date, a["in_time"].asString, a["coordinate_in"].asJsonObject, "$date ${a["in_time"].asString}")
                .also { checkOut(it, a["out_time"].asString, a["coordinate_out"].asJsonObject, "$date ${a["out_time"].asString}") }
        }
        http.createContext("/api/") { ex -> serve(ex) { api(Req(ex, "/api/")) } }
        http.createContext("/tds/") { ex -> serve(ex) { tds(Req(ex, "/tds/")) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

    private fun serve(ex: HttpExchange, handle: () -> Reply) {
        val reply = try {
            synchronized(this) { handle() }
        } catch (e: HttpError) {
            error(e.code, e.message ?: "Error")
        } catch (e: Exception) {
            error(500, "Server error: ${e.message}")
        }
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun json(code: Int, obj: JsonObject) = Reply(code, gson.toJson(obj).toByteArray())

    private fun error(code: Int, message: String) =
        json(code, JsonObject().apply { addProperty("status", false); addProperty("message", message) })

    private fun ok(data: JsonElement?, message: String = "Success") = json(200, JsonObject().apply {
        addProperty("status", true); addProperty("message", message); add("data", data ?: JsonNull.INSTANCE)
    })

    // ---- REST back end ----

    private fun api(r: Req): Reply {
        val p = r.path
        if (r.method == "POST" && p == "technician-login") return login(r.fields())
        if (r.method == "GET" && p.startsWith("uploads/")) {
            val file = uploads[p.removePrefix("uploads/")] ?: throw HttpError(404, "File not found")
            return Reply(200, file.data, file.type ?: "application/octet-stream")
        }
        val token = r.header("Authorization")?.removePrefix("Bearer ")?.trim()
        val user = token?.let { tokens[it] } ?: throw HttpError(401, "Unauthenticated.")
        val id = p.substringAfterLast('/').toIntOrNull()
        return when ("${r.method} ${if (id != null) p.substringBeforeLast('/') + "/{id}" else p}") {
            "GET technician/profile" -> ok(user.pick("id", "name", "code", "email", "mobile", "address"), "Profile")
            "POST logout" -> { tokens.remove(token); ok(null, "Logged out successfully") }
            "GET technician/tasks" -> ok(JsonArray().apply { tasks.filter { it.int("assigne") == user.int("id") }.forEach { add(taskJson(it)) } }, "Task list")
            "GET technician/tasks/{id}" -> ok(taskJson(taskOf(user, id!!)), "Task details")
            "POST technician/tasks/{id}", "PUT technician/tasks/{id}" -> updateTask(r, taskOf(user, id!!))
            "GET terminals/bst-select" -> ok(bsts, "BST list")
            "GET carrier_types/select" -> ok(carrierTypes, "Carrier types")
            "GET technician/attendances" -> attendanceList(user, r.query)
            "POST technician/attendances" -> checkIn(user, r.fields())
            "PUT technician/attendances/{id}" -> {
                val a = attendances.find { it.int("id") == id && it.int("user_id") == user.int("id") } ?: throw HttpError(404, "Attendance not found")
                if (!a["out_time"].isJsonNull) throw HttpError(422, "Already checked out")
                val f = r.fields()
                checkOut(a, time(f, "out_time"), location(f), now())
                ok(a, "Checked out successfully")
            }
            "POST technician/coordinates" -> {
                val list = runCatching { JsonParser.parseString(r.text()).asJsonObject["coordinates"].asJsonArray }.getOrNull()
                    ?: throw HttpError(422, "coordinates are required")
                list.map { it.asJsonObject }.forEach { c ->
                    if (c.str("latitude")?.toDoubleOrNull() == null || c.str("longitude")?.toDoubleOrNull() == null) throw HttpError(422, "Each coordinate needs latitude and longitude")
                }
                list.forEach { posted += it.asJsonObject.deepCopy().apply { addProperty("user_id", user.int("id")) } }
                ok(null, "${list.size()} coordinates saved")
            }
            else -> throw HttpError(404, "Not found: ${r.method} /api/$p")
        }
    }

    private fun login(f: Map<String, String>): Reply {
        val name = f["username"]; val password = f["password"]
        if (name.isNullOrBlank() || password.isNullOrBlank()) throw HttpError(422, "Phone number and password are required")
        val user = users.find { it.str("mobile") == name && it.str("password") == password }
            ?: throw HttpError(401, "Invalid phone number or password")
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user
        return ok(JsonObject().apply { addProperty("token", token) }, "Login successful")
    }

    private fun taskOf(user: JsonObject, id: Int) =
        tasks.find { it.int("id") == id && it.int("assigne") == user.int("id") } ?: throw HttpError(404, "Task not found")

    private fun stepJson(id: Int, serial: Int, done: JsonObject?) = steps.first { it.int("id") == id }.pick("id", "name").apply {
        addProperty("serial", serial)
        add("task_type", steps.first { it.int("id") == id }["task_type"])
        add("note", done?.get("note") ?: JsonNull.INSTANCE)
        add("image_path", done?.get("image_path") ?: JsonNull.INSTANCE)
    }

    private fun taskJson(t: JsonObject): JsonObject {
        val done = t["completed_steps"].asJsonArray.map { it.asJsonObject }
        val ids = t["steps"].asJsonArray.map { it.asInt }
        return t.pick("id", "title", "description", "time", "time_expected", "created_at", "updated_at", "is_active", "contact_name", "contact_phone", "latitude", "longitude").apply {
            add("assigne", users.first { it.int("id") == t.int("assigne") }.pick("id", "name", "mobile", "email", "location_id", "address"))
            add("category", categories.find { it.int("id") == t.int("category") })
            add("priority", priorities.find { it.int("id") == t.int("priority") })
            add("status", statuses.find { it.int("id") == t.int("status") })
            add("steps", JsonArray().apply { ids.forEachIndexed { i, s -> add(stepJson(s, i + 1, done.find { it.int("id") == s })) } })
            add("completed_steps", JsonArray().apply { done.forEach { d -> add(stepJson(d.int("id"), ids.indexOf(d.int("id")) + 1, d)) } })
        }
    }

    /** Multipart (the app's form) or form-urlencoded: status?, latitude, longitude, step?, note?, attachment? (file). */
    private fun updateTask(r: Req, t: JsonObject): Reply {
        val parts = r.parts()
        val f = parts.filter { it.filename == null }.associate { it.name to it.text() }
        val file = parts.find { it.name == "attachment" && it.filename != null }
        if (t.int("status") == 3 || t.int("status") == 4) throw HttpError(422, "This task is already closed")
        if (r.method == "POST") location(f)
        val status = f["status"]?.let { s -> statuses.find { it.int("id") == s.toIntOrNull() }?.int("id") ?: throw HttpError(422, "Unknown status $s") }
        val step = f["step"]?.let { s -> s.toIntOrNull()?.takeIf { id -> t["steps"].asJsonArray.any { it.asInt == id } } ?: throw HttpError(422, "Step $s is not part of this task") }
        status?.let { t.addProperty("status", it) }
        if (step != null) {
            val done = t["completed_steps"].asJsonArray
            done.firstOrNull { it.asJsonObject.int("id") == step }?.let { done.remove(it) }
            done.add(JsonObject().apply {
                addProperty("id", step)
                addProperty("note", f["note"])
                addProperty("image_path", file?.let { p ->
                    val name = "${uploads.size + 1}-${p.filename!!.replace(Regex("[^A-Za-z0-9._-]"), "_")}"
                    uploads[name] = p
                    "http://${r.header("Host") ?: "127.0.0.1:$port"}/api/uploads/$name"
                })
            })
        }
        t.addProperty("updated_at", now())
        return ok(null, "Task updated successfully")
    }

    // ---- attendance ----

    private fun attendance(id: Int, userId: Int, date: String, inTime: String, at: JsonObject, stamp: String) = JsonObject().apply {
        addProperty("id", id); addProperty("user_id", userId); addProperty("date", date)
        addProperty("in_time", inTime); add("out_time", JsonNull.INSTANCE)
        addProperty("status", if (inTime > officeStart) "late" else "present")
        add("coordinate_in", coordinate(at)); add("coordinate_in_id", this["coordinate_in"].asJsonObject["id"])
        add("coordinate_out", JsonNull.INSTANCE); add("coordinate_out_id", JsonNull.INSTANCE)
        addProperty("created_at", stamp); addProperty("updated_at", stamp)
    }

    private fun checkOut(a: JsonObject, outTime: String, at: JsonObject, stamp: String) {
        a.addProperty("out_time", outTime)
        a.add("coordinate_out", coordinate(at)); a.add("coordinate_out_id", a["coordinate_out"].asJsonObject["id"])
        a.addProperty("updated_at", stamp)
    }

    private fun coordinate(at: JsonObject) = at.pick("latitude", "longitude").apply { addProperty("id", nextCoordinateId++) }

    private fun checkIn(user: JsonObject, f: Map<String, String>): Reply {
        val today = day(0)
        if (attendances.any { it.int("user_id") == user.int("id") && it.str("date") == today }) throw HttpError(422, "Already checked in today")
        val a = attendance((attendances.maxOfOrNull { it.int("id") } ?: 0) + 1, user.int("id"), today, time(f, "in_time"), location(f), now())
        attendances += a
        return ok(a, "Checked in successfully")
    }

    private fun attendanceList(user: JsonObject, q: Map<String, String>): Reply {
        val mine = attendances.filter { it.int("user_id") == user.int("id") }.sortedBy { it.str("date") }
        if (q["today"] == "1") return ok(mine.find { it.str("date") == day(0) }, "Today's attendance")
        val month = q["month"]?.let { m ->
            Regex("""(\d{2})-(\d{4})""").matchEntire(m)?.destructured?.let { (mm, yyyy) -> "$yyyy-$mm-" } ?: throw HttpError(422, "month must be MM-yyyy")
        }
        return ok(JsonArray().apply { mine.filter { month == null || it.str("date")!!.startsWith(month) }.forEach { add(it) } }, "Attendance list")
    }

    private fun location(f: Map<String, String>): JsonObject {
        val lat = f["latitude"]; val lng = f["longitude"]
        if (lat?.toDoubleOrNull() == null || lng?.toDoubleOrNull() == null) throw HttpError(422, "latitude and longitude are required")
        return JsonObject().apply { addProperty("latitude", lat); addProperty("longitude", lng) }
    }

    private fun time(f: Map<String, String>, key: String) =
        f[key]?.takeIf { Regex("""\d{2}:\d{2}:\d{2}""").matches(it) } ?: throw HttpError(422, "$key must be HH:mm:ss")

    // ---- TDS terminal service ----

    private fun tds(r: Req): Reply {
        if (r.path != "data-filter.php" || r.method != "GET") throw HttpError(404, "Not found")
        if (r.header("X-TDS-Key") != tdsKey) return Reply(401, "Unauthorized".toByteArray(), "text/plain")
        val code = r.query["TerminalCode"]; val listener = r.query["Listener"]
        if (code.isNullOrBlank() || listener.isNullOrBlank()) return Reply(400, "TerminalCode and Listener are required".toByteArray(), "text/plain")
        val t = terminals.find { it.str("TerminalCode") == code && it.str("Listener").equals(listener, ignoreCase = true) }
            ?: return Reply(200, "No data found".toByteArray(), "text/plain")
        val out = t.deepCopy().apply { remove("Listener"); remove("age_seconds") }
        val at = format("yyyy-MM-dd HH:mm:ss", Date(System.currentTimeMillis() - t["age_seconds"].asLong * 1000))
        out.addProperty("TerminalDataTime", at); out.addProperty("TimeInserted", at)
        return Reply(200, gson.toJson(out).toByteArray())
    }

    companion object {
        /** Starts on 127.0.0.1; port 0 picks a free port. The seed is the -Dtt.server.seed file, else stubs/server/seed.json, else the class-path copy. */
        fun start(port: Int = 0, seed: String = seedText()): StandInServer =
            StandInServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0), JsonParser.parseString(seed).asJsonObject)

        fun seedText(): String = System.getProperty("tt.server.seed")?.let { File(it).readText() }
            ?: File("stubs/server/seed.json").takeIf { it.exists() }?.readText()
            ?: StandInServer::class.java.getResource("seed.json")?.readText()
            ?: error("seed.json not found: run from the project root or set -Dtt.server.seed=<path>")
    }
}

private fun format(pattern: String, date: Date) = SimpleDateFormat(pattern, Locale.US).format(date)
private fun now() = format("yyyy-MM-dd HH:mm:ss", Date())
private fun day(offset: Int) = format("yyyy-MM-dd", Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)
private fun JsonObject.list(key: String) = this[key].asJsonArray.map { it.asJsonObject }
private fun JsonObject.int(key: String) = this[key].asInt
private fun JsonObject.str(key: String) = this[key]?.takeIf { !it.isJsonNull }?.asString
private fun JsonObject.pick(vararg keys: String) = JsonObject().also { o -> keys.forEach { o.add(it, this[it] ?: JsonNull.INSTANCE) } }

fun main(args: Array<String>) {
    val server = StandInServer.start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stand-in server running. REST: ${server.baseUrl}api/  TDS: ${server.baseUrl}tds/  (Ctrl+C stops it)")
}
