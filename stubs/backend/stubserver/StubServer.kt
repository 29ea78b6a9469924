/*
 * Stand-in for the app's outside hosts, which can't be had here: the task service (TaskService.svc/json/...,
 * GeoTaskHandler.ashx, TaskFileDownload.ashx), the auth host (/authentication, /environments), the file host
 * (UploadHandler.ashx) and the map host (a plain page). One HTTP server on a loopback port, doing the work from
 * its seed file (stubs/backend/seed.json) and speaking the wire names the app's network models use.
 */
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps all server state in memory in this instance: calls change the seed object parsed at
 * construction, never the seed file, and the token and route maps start empty, so each new
 * StubServer starts again from the file. The port is picked free by the system at each
 * construction, so clients must take their addresses from root and the URL properties.
 */
class StubServer(seedFile: File = File("stubs/backend/seed.json")) : AutoCloseable {

    /** One call the server answered: its name (the last path segment) and the JSON body it got. */
    data class Call(val name: String, val body: JsonObject, val headers: Map<String, String>)

    val seed: JsonObject = JsonParser.parseString(seedFile.readText()).asJsonObject
    val calls = CopyOnWriteArrayList<Call>()

    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val accessTokens = HashMap<String, String>()            // access token -> login
    private val configTokens = HashMap<String, Pair<String, String>>() // config token -> (login, config)
    private val activeRoutes = HashMap<String, MutableSet<Int>>()   // login -> route filter ids
    private val files = HashMap<String, Triple<String, String, ByteArray>>() // reference -> (name, mime, bytes)
    val trackPoints = CopyOnWriteArrayList<JsonObject>()
    private val ids = AtomicInteger(9100)

    val port: Int get() = http.address.port
    val root: String get() = "http://127.0.0.1:$port/"
    val taskServiceUrl: String get() = "${root}TaskServiceV4/"
    val authUrl: String get() = "${root}auth"
    val fileUrl: String get() = "${root}FileServiceV1/"

    init {
        // a negative start time in the seed is that many seconds before now
        tasks().flatMap { it.getAsJsonArray("ActiveTracking")?.map { a -> a.asJsonObject } ?: emptyList() }
            .filter { it.long("startedTimestamp") < 0 }
            .forEach { it.addProperty("startedTimestamp", System.currentTimeMillis() / 1000 + it.long("startedTimestamp")) }
        seed.getAsJsonObject("files")?.entrySet()?.forEach { (ref, f) ->
            val o = f.asJsonObject
            files[ref] = Triple(o.str("name"), o.str("mime"), Base64.getDecoder().decode(o.str("base64")))
        }
        http.createContext("/") { ex ->
            try {
                route(ex)
            } catch (t: Throwable) {
                t.printStackTrace()
                reply(ex, 500, "text/plain", (t.toString()).toByteArray())
            }
        }
    }

    fun start(): StubServer = apply { http.start() }

    override fun close() = http.stop(0)

    fun callsTo(name: String): List<Call> = calls.filter { it.name == name }

    /** Ends every session, as a server restart or an expiry does: later calls with the old tokens get 501. */
    fun endSessions() = synchronized(this) { configTokens.clear(); accessTokens.clear() }

    // ---------------------------------------------------------------------------------------------- routing

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = parseQuery(ex.requestURI.rawQuery)
        val bytes = ex.requestBody.readBytes()
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        val name = path.substringAfterLast('/')
        when {
            path.contains("/TaskService.svc/json/") -> {
                val body = if (bytes.isEmpty()) JsonObject() else JsonParser.parseString(String(bytes)).asJsonObject
                calls += Call(name, body, headers)
                json(ex, taskService(name, body, headers))
            }
            name == "authentication" -> {
                val body = JsonParser.parseString(String(bytes)).asJsonObject
                calls += Call(name, body, headers)
                authenticate(ex, body)
            }
            name == "environments" -> {
                calls += Call(name, JsonObject(), headers)
                json(ex, environments())
            }
            name == "GeoTaskHandler.ashx" -> {
                calls += Call(query["action"] ?: name, JsonObject().also { o -> query.forEach { o.addProperty(it.key, it.value) } }, headers)
                json(ex, geoTasks(query))
            }
            path.contains("TaskFileDownload.ashx") -> {
                calls += Call("TaskFileDownload.ashx", JsonObject().also { o -> query.forEach { o.addProperty(it.key, it.value) } }, headers)
                download(ex, query)
            }
            name == "UploadHandler.ashx" -> {
                calls += Call(name, JsonObject().apply { addProperty("filename", headers["filename"]); addProperty("size", bytes.size) }, headers)
                json(ex, upload(query, headers, bytes))
            }
            name.endsWith(".html") -> reply(ex, 200, "text/html",
                "<html><head><title>Map</title></head><body><div id=\"map\">Map page</div></body></html>".toByteArray())
            else -> reply(ex, 404, "text/plain", "not found: $path".toByteArray())
        }
    }

    // ---------------------------------------------------------------------------------------------- auth host

    private fun authenticate(ex: HttpExchange, body: JsonObject) {
        val login = if (body.str("strategy") == "jwt") accessTokens[body.str("accessToken")]
        else users().firstOrNull { it.str("login") == body.str("username") && it.str("password") == body.str("password") }?.str("login")
        if (login == null) {
            val err = JsonObject().apply {
                addProperty("code", 401)
                add("data", JsonObject().apply { addProperty("message", "Forkert brugernavn eller adgangskode") })
            }
            reply(ex, 401, "application/json", gson.toJson(err).toByteArray())
            return
        }
        val token = "at-" + UUID.randomUUID()
        synchronized(this) { accessTokens[token] = login }
        json(ex, JsonObject().apply { addProperty("accessToken", token) })
    }

    /** Two environments, both served here (a production and a test path), each as a server, auth and file entry. */
    private fun environments(): JsonArray = JsonArray().apply {
        listOf("Produktion" to "", "Test" to "test/").forEachIndexed { i, (group, prefix) ->
            listOf("server" to "$root${prefix}TaskServiceV4/", "authentication" to "$root${prefix}auth",
                "files" to "$root${prefix}FileServiceV1/").forEachIndexed { j, (type, url) ->
                add(JsonObject().apply {
                    addProperty("id", i * 3 + j + 1); addProperty("description", "$group $type")
                    addProperty("type", type); addProperty("url", url); addProperty("group", group)
                })
            }
        }
    }

    // ---------------------------------------------------------------------------------------------- task service

    private fun taskService(name: String, body: JsonObject, headers: Map<String, String>): JsonObject {
        val result = JsonObject()
        fun status(code: Int, text: String) { result.addProperty("StatusKode", code); result.addProperty("StatusTekst", text) }
        status(0, "OK")
        val wrapped = JsonObject().apply { add("${name}Result", result) }
        when (name) {
            "GetLatestAppVersion" -> {
                seed.get("latestVersion")?.let { result.addProperty("Version", it.asInt) } ?: status(2, "Ingen version kendt")
                return wrapped
            }
            "GetToken" -> { getToken(body, headers, result, ::status); return wrapped }
        }
        val session = synchronized(this) { configTokens[body.str("token")] }
        val bearer = headers["authorization"]?.removePrefix("Bearer ")
        val needsBearer = name != "GetAppConfig"
        if (session == null || (needsBearer && synchronized(this) { accessTokens[bearer] } != session.first)) {
            status(501, "Ugyldig session"); return wrapped
        }
        val (login, configKey) = session
        val config = configs().getAsJsonObject(configKey)
        val appConfig = config.getAsJsonObject("appConfig")
        synchronized(this) {
            when (name) {
                "UserLogoff" -> configTokens.entries.removeIf { it.value.first == login }
                "GetAppConfig" -> appConfig.entrySet().forEach { (k, v) -> if (!k.startsWith("_")) result.add(k, clean(v)) }
                "GetTaskList", "GetActiveTaskList" -> taskList(name == "GetActiveTaskList", body, login, configKey, result)
                "GetTask" -> {
                    val task = task(body.int("taskID"))
                    if (task?.get("_deleted")?.asBoolean == true) Unit // deleted on the server: answered without a Task
                    else if (task == null || !isMine(task, login, configKey)) status(110, "Opgaven er ikke længere tildelt dig")
                    else result.add("Task", details(task, configKey, true))
                }
                "GetTaskList4TaskIDs" -> result.add("TaskList", JsonArray().apply {
                    body.getAsJsonArray("task_id_list").mapNotNull { task(it.asInt) }.filter { isMine(it, login, configKey) }
                        .forEach { add(clean(it)) }
                })
                "GetActivityStream" -> result.add("ActivityStreamList", stream(body.int("taskID")).deepCopy())
                "AddComment" -> addComment(body, login, ::status)
                "ActivityLogging" -> logWork(body, login, appConfig, ::status)
                "GetContactList" -> result.add("ContactList", config.getAsJsonArray("contacts").deepCopy())
                "InvokeControlFlowAction" -> invokeFlow(body, login, configKey, result, ::status)
                "FormSubmit" -> submitForm(body)
                "TaskTrackingStart", "TaskTrackingStop" -> tracking(name == "TaskTrackingStart", body, login, configKey, result, ::status)
                "RouteTrackingStart" -> {
                    if (appConfig.getAsJsonArray("RouteFilters").none { it.asJsonObject.int("FilterId") == body.int("routeFilterID") })
                        status(2, "Ukendt rute") else activeRoutes.getOrPut(login) { HashSet() } += body.int("routeFilterID")
                }
                "RouteTrackingStop" -> if (activeRoutes[login]?.remove(body.int("routeFilterID")) != true) status(504, "Ruten spores ikke")
                "LiveTrackLogging" -> liveTracking(body, login, configKey, result)
                "GetMapConfig" -> mapConfig(config, result)
                else -> status(404, "Ukendt metode $name")
            }
            Unit
        }
        return wrapped
    }

    private fun getToken(body: JsonObject, headers: Map<String, String>, result: JsonObject, status: (Int, String) -> Unit) {
        val user = users().firstOrNull { it.str("login") == body.str("email") && it.str("password") == body.str("password") }
        val bearerLogin = synchronized(this) { accessTokens[headers["authorization"]?.removePrefix("Bearer ")] }
        if (user == null) { status(1, "Forkert brugernavn eller adgangskode"); return }
        if (bearerLogin != user.str("login")) { status(501, "Ugyldig session"); return }
        val list = JsonArray()
        user.getAsJsonArray("configs").map { it.asString }.forEach { key ->
            val token = synchronized(this) {
                configTokens.entries.firstOrNull { it.value == user.str("login") to key }?.key
                    ?: ("ct-" + UUID.randomUUID()).also { configTokens[it] = user.str("login") to key }
            }
            val c = configs().getAsJsonObject(key)
            list.add(JsonObject().apply {
                addProperty("ConfigVersion", c.getAsJsonObject("appConfig").str("ConfigVersion"))
                addProperty("ConfigName", c.str("ConfigName")); addProperty("Token", token)
                addProperty("ProjectID", c.int("ProjectID"))
            })
        }
        result.add("TokenList", list)
    }

    private fun taskList(activeOnly: Boolean, body: JsonObject, login: String, configKey: String, result: JsonObject) {
        val appConfig = configs().getAsJsonObject(configKey).getAsJsonObject("appConfig")
        val filter = appConfig.getAsJsonArray("TaskFilters").map { it.asJsonObject }.firstOrNull { it.int("FilterId") == body.int("taskFilterID") }
        val order = appConfig.getAsJsonArray("Orders").map { it.asJsonObject }.firstOrNull { it.int("OrderId") == body.int("taskOrderID") }
        var tasks = tasks().filter { isMine(it, login, configKey) && !it.has("_parent") && !isClosed(it, appConfig) }
        if (filter != null) tasks = tasks.filter { t -> filter.getAsJsonArray("_statusIDs").any { it.asInt == t.int("ControlStatusID") } }
        if (activeOnly) tasks = tasks.filter { it.getAsJsonArray("ActiveTracking")?.size() ?: 0 > 0 || it.int("ControlStatusID") == 2 }
        tasks = when (order?.str("_sortBy")) {
            "title" -> tasks.sortedBy { it.str("Title") }
            "priority" -> tasks.sortedByDescending { it.int("PriorityID") }
            "due" -> tasks.sortedBy { t -> t.long("DueTimestamp").takeIf { it > 0 } ?: Long.MAX_VALUE }
            else -> tasks
        }
        val max = if (activeOnly) 0 else body.int("maxTasks")
        result.add("TaskList", JsonArray().apply { (if (max > 0) tasks.take(max) else tasks).forEach { add(listTask(it, appConfig)) } })
        result.addProperty("TaskListComplete", max <= 0 || tasks.size <= max)
        result.add("ActiveRouteFilterIDList", JsonArray().apply { activeRoutes[login]?.forEach { add(it) } })
    }

    private fun listTask(task: JsonObject, appConfig: JsonObject): JsonObject = clean(task).asJsonObject.apply {
        if (task.get("IsParent")?.asBoolean == true) addProperty("numberOfRemainingTasks", children(task).count { !isClosed(it, appConfig) })
    }

    private fun details(task: JsonObject, configKey: String, withParent: Boolean): JsonObject {
        val appConfig = configs().getAsJsonObject(configKey).getAsJsonObject("appConfig")
        val d = listTask(task, appConfig)
        listOf("ShowButtonInTaskList", "IconUrl", "layout").forEach { d.remove(it) }
        d.add("SubTaskList", JsonArray().apply { children(task).filter { !isClosed(it, appConfig) }.forEach { add(listTask(it, appConfig)) } })
        d.add("UnfinishedActivityList", task.getAsJsonArray("_unfinished")?.deepCopy() ?: JsonArray())
        d.addProperty("userInteractionEnabled", !isClosed(task, appConfig))
        val parent = task.get("_parent")?.asInt?.let { task(it) }
        if (withParent && parent != null) d.add("Parent", details(parent, configKey, false))
        return d
    }

    private fun addComment(body: JsonObject, login: String, status: (Int, String) -> Unit) {
        val ref = body.str("fileReference")
        if (body.str("comment").isBlank() && ref.isEmpty()) { status(2, "Kommentaren er tom"); return }
        val entry = entry(if (ref.isEmpty()) 0 else 2, body.str("comment"), login)
        files[ref]?.let { (fileName, mime, bytes) ->
            entry.addProperty("fileReference", ref); entry.addProperty("fileName", fileName)
            entry.addProperty("mediaType", mime); entry.addProperty("fileSize", bytes.size)
        }
        stream(body.int("taskID")).add(entry)
    }

    private fun logWork(body: JsonObject, login: String, appConfig: JsonObject, status: (Int, String) -> Unit) {
        val taskID = body.int("taskID")
        val task = task(taskID) ?: return status(2, "Ukendt opgave")
        fun describe(list: String, idKey: String, id: Int) =
            appConfig.getAsJsonArray(list).map { it.asJsonObject }.firstOrNull { it.int(idKey) == id }
        body.getAsJsonArray("activityLog")?.map { it.asJsonObject }?.forEach { a ->
            val activity = describe("WorkActivityList", "ID", a.int("ActivityID")) ?: return status(2, "Ukendt aktivitet")
            val unfinished = task.getAsJsonArray("_unfinished") ?: JsonArray().also { task.add("_unfinished", it) }
            unfinished.firstOrNull { it.asJsonObject.int("AssignedActivityID") == a.int("AssignedActivityID") }?.let { unfinished.remove(it) }
            if (a.get("completed")?.asBoolean != true) unfinished.add(JsonObject().apply {
                addProperty("ActivityID", a.int("ActivityID"))
                addProperty("AssignedActivityID", a.int("AssignedActivityID").takeIf { it > 0 } ?: ids.incrementAndGet())
            })
            stream(taskID).add(entry(3, "${activity.str("Description")}: ${hours(a.double("time"))} t", login))
        }
        body.getAsJsonArray("equipmentLog")?.map { it.asJsonObject }?.forEach { e ->
            val equipment = describe("WorkEquipmentList", "EquipmentID", e.int("EquipmentID")) ?: return status(2, "Ukendt materiel")
            stream(taskID).add(entry(4, "${equipment.str("Description")}: ${hours(e.double("time"))} t", login))
        }
        body.getAsJsonArray("resourceLog")?.map { it.asJsonObject }?.forEach { r ->
            val resource = describe("WorkResourceList", "ResourceID", r.int("ResourceID")) ?: return status(2, "Ukendt materiale")
            stream(taskID).add(entry(5, "${resource.str("Description")}: ${hours(r.double("amount"))} ${resource.str("Unit")}", login))
        }
    }

    private fun invokeFlow(body: JsonObject, login: String, configKey: String, result: JsonObject, status: (Int, String) -> Unit) {
        val appConfig = configs().getAsJsonObject(configKey).getAsJsonObject("appConfig")
        val task = task(body.int("taskID"))?.takeIf { isMine(it, login, configKey) } ?: return status(110, "Opgaven er ikke længere tildelt dig")
        val flowID = body.int("controlFlowID")
        if (task.getAsJsonArray("ControlFlowIDList").none { it.asInt == flowID }) return status(3, "Handlingen findes ikke på opgaven")
        val flow = appConfig.getAsJsonArray("ControlFlowMap").map { it.asJsonObject }.first { it.int("controlFlowID") == flowID }
        val reassign = flow.get("assignToUser")?.asBoolean == true ||
            flow.getAsJsonArray("widgetList")?.any { it.asJsonObject.str("name") == "AssignTaskToTeamOrUser" } == true
        val text = StringBuilder(flow.str("controlFlowName"))
        if (reassign) {
            val contact = configs().getAsJsonObject(configKey).getAsJsonArray("contacts").map { it.asJsonObject }
                .firstOrNull { it.int("ID") == body.int("assignToId") && it.int("Type") == body.int("assignToType") }
                ?: return status(2, "Vælg en modtager")
            val user = users().firstOrNull { it.int("contactID") == contact.int("ID") && contact.int("Type") == 1 }
            task.addProperty("_assignee", user?.str("login") ?: "team-${contact.int("ID")}")
            task.addProperty("Assignee", contact.str("Name"))
            text.append(" til ").append(contact.str("Name"))
        }
        flow.get("_newStatusID")?.asInt?.let { task.addProperty("ControlStatusID", it) }
        if (isClosed(task, appConfig)) task.add("ActiveTracking", JsonArray())
        body.str("reason").takeIf { it.isNotEmpty() }?.let { text.append(": ").append(it) }
        body.getAsJsonArray("parameterList")?.forEach { p -> text.append(", ${p.asJsonObject.str("name")} ${p.asJsonObject.str("value")}") }
        body.str("form").takeIf { it.isNotEmpty() }?.let { text.append(", formular $it") }
        stream(task.int("ID")).add(entry(1, text.toString(), login))
        val parent = task.get("_parent")?.asInt?.let { task(it) }
        result.add("Task", if (isMine(task, login, configKey) && !isClosed(task, appConfig)) listTask(task, appConfig) else JsonNull.INSTANCE)
        result.addProperty("StepBack", false)
        result.addProperty("CloseParentTask", parent != null && children(parent).all { isClosed(it, appConfig) })
    }

    // The submitted forms are kept; the flow invoked with a form's id names it in the task's stream.
    private fun submitForm(body: JsonObject) {
        body.getAsJsonArray("formList").forEach { form -> seed.getAsJsonArray("forms")?.add(form) ?: seed.add("forms", JsonArray().apply { add(form) }) }
    }

    private fun tracking(start: Boolean, body: JsonObject, login: String, configKey: String, result: JsonObject, status: (Int, String) -> Unit) {
        val task = task(body.int("taskID"))?.takeIf { isMine(it, login, configKey) } ?: return status(110, "Opgaven er ikke længere tildelt dig")
        val type = body.int("trackingType")
        val active = task.getAsJsonArray("ActiveTracking") ?: JsonArray().also { task.add("ActiveTracking", it) }
        val running = active.firstOrNull { it.asJsonObject.int("trackingType") == type }
        if (start) {
            if (running != null) return status(3, "Registreringen kører allerede")
            if (!task.get(if (type == 1) "canTrackTime" else "canTrackLocation").asBoolean) return status(2, "Opgaven kan ikke registreres")
            active.add(JsonObject().apply { addProperty("startedTimestamp", body.long("timestamp")); addProperty("trackingType", type) })
        } else {
            if (running == null) return status(3, "Registreringen kører ikke")
            active.remove(running)
            val seconds = (body.long("timestamp") - running.asJsonObject.long("startedTimestamp")).coerceAtLeast(0)
            result.addProperty("TimeSpent", seconds * 1000)
            stream(task.int("ID")).add(entry(6, (if (type == 1) "Tidsregistrering" else "Positionsregistrering") + ": ${seconds / 60} min", login))
        }
    }

    private fun liveTracking(body: JsonObject, login: String, configKey: String, result: JsonObject) {
        val points = body.getAsJsonArray("trackPointList").map { it.asJsonObject }
        points.forEach { trackPoints += it.deepCopy().apply { addProperty("_login", login) } }
        val affected = tasks().filter { t ->
            isMine(t, login, configKey) && t.double("Latitude") != 0.0 &&
                points.any { p -> distance(p.double("Latitude"), p.double("Longitude"), t.double("Latitude"), t.double("Longitude")) < 50 }
        }
        result.add("AffectedTaskIDList", JsonArray().apply { affected.forEach { add(it.int("ID")) } })
    }

    private fun mapConfig(config: JsonObject, result: JsonObject) {
        config.getAsJsonObject("mapConfig")?.entrySet()?.forEach { (k, v) -> result.add(k, v.deepCopy()) }
    }

    // ---------------------------------------------------------------------------------------------- geo, files

    private fun geoTasks(query: Map<String, String>): JsonObject {
        val session = synchronized(this) { configTokens[query["token"]] }
            ?: return JsonObject().apply { addProperty("StatusKode", 501); addProperty("StatusTekst", "Ugyldig session") }
        val (login, configKey) = session
        val config = configs().getAsJsonObject(configKey)
        val appConfig = config.getAsJsonObject("appConfig")
        var tasks = synchronized(this) { tasks().filter { isMine(it, login, configKey) && !isClosed(it, appConfig) && it.double("Latitude") != 0.0 } }
        if (query["action"] == "GetTaskList4RouteTracking") {
            val routes = activeRoutes[login] ?: emptySet<Int>()
            val ids = appConfig.getAsJsonArray("RouteFilters").map { it.asJsonObject }.filter { it.int("FilterId") in routes }
                .flatMap { f -> f.getAsJsonArray("_taskIDs").map { it.asInt } }
            tasks = tasks.filter { it.int("ID") in ids }
        } else {
            val filter = appConfig.getAsJsonArray("TaskFilters").map { it.asJsonObject }
                .firstOrNull { it.int("FilterId") == query["taskFilterID"]?.toIntOrNull() }
            if (filter != null) tasks = tasks.filter { t -> filter.getAsJsonArray("_statusIDs").any { it.asInt == t.int("ControlStatusID") } }
        }
        val features = JsonArray()
        tasks.forEach { t ->
            features.add(JsonObject().apply {
                addProperty("type", "Feature"); addProperty("id", t.int("ID"))
                add("geometry", JsonObject().apply {
                    addProperty("type", "Point")
                    add("coordinates", JsonArray().apply { add(t.double("Longitude")); add(t.double("Latitude")) })
                })
                add("properties", JsonObject().apply { addProperty("style", t.int("ControlStatusID")); addProperty("title", t.str("Title")) })
            })
        }
        return JsonObject().apply {
            addProperty("StatusKode", 0); addProperty("StatusTekst", "OK")
            add("featureList", JsonObject().apply {
                addProperty("type", "FeatureCollection"); addProperty("totalFeatures", features.size()); add("features", features)
            })
            add("styleMap", config.getAsJsonObject("mapStyles").deepCopy())
        }
    }

    private fun download(ex: HttpExchange, query: Map<String, String>) {
        val file = synchronized(this) { if (configTokens.containsKey(query["token"])) files[query["reference"]] else null }
        if (file == null) reply(ex, 404, "text/plain", "no such file".toByteArray())
        else reply(ex, 200, file.second, file.third)
    }

    private fun upload(query: Map<String, String>, headers: Map<String, String>, bytes: ByteArray): JsonObject {
        val ok = synchronized(this) { configTokens.containsKey(query["token"]) }
        val result = JsonObject()
        if (!ok || bytes.isEmpty()) {
            result.addProperty("statusCode", if (ok) 2 else 501); result.addProperty("statusText", if (ok) "Tom fil" else "Ugyldig session")
        } else {
            val ref = "up-" + ids.incrementAndGet()
            val mime = headers["content-type"]?.substringBefore(';')?.trim().orEmpty().ifEmpty { "application/octet-stream" }
            synchronized(this) { files[ref] = Triple(headers["filename"].orEmpty().ifEmpty { ref }, mime, bytes) }
            result.addProperty("statusCode", 0); result.addProperty("statusText", "OK"); result.addProperty("reference", ref)
            result.addProperty("url", "${taskServiceUrl}TaskFileDownload.ashx/${headers["filename"]}?reference=$ref")
            result.addProperty("mime_type", mime)
        }
        return JsonObject().apply { add("uploadResult", result) }
    }

    /** The bytes of an uploaded (or seeded) file, for tests. */
    fun file(reference: String): ByteArray? = synchronized(this) { files[reference]?.third }

    // ---------------------------------------------------------------------------------------------- data helpers

    private fun users() = seed.getAsJsonArray("users").map { it.asJsonObject }
    private fun configs() = seed.getAsJsonObject("configs")
    private fun tasks() = seed.getAsJsonArray("tasks").map { it.asJsonObject }
    fun task(id: Int) = tasks().firstOrNull { it.int("ID") == id }
    private fun children(task: JsonObject) = tasks().filter { it.get("_parent")?.asInt == task.int("ID") }
    private fun isMine(task: JsonObject, login: String, configKey: String) = task.str("_assignee") == login && task.str("_config") == configKey &&
        task.get("_deleted")?.asBoolean != true
    private fun isClosed(task: JsonObject, appConfig: JsonObject) = appConfig.getAsJsonArray("ControlStatusMap").map { it.asJsonObject }
        .any { it.int("StatusID") == task.int("ControlStatusID") && it.get("_closed")?.asBoolean == true }

    fun stream(taskID: Int): JsonArray {
        val streams = seed.getAsJsonObject("streams")
        return streams.getAsJsonArray(taskID.toString()) ?: JsonArray().also { streams.add(taskID.toString(), it) }
    }

    private fun entry(type: Int, comment: String, login: String) = JsonObject().apply {
        addProperty("activityType", type); addProperty("comment", comment)
        addProperty("creator", users().firstOrNull { it.str("login") == login }?.str("name") ?: login)
        addProperty("time", System.currentTimeMillis() / 1000)
    }

    /** A copy without the server's own keys (those starting with _). */
    private fun clean(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> if (!k.startsWith("_")) o.add(k, clean(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(clean(it)) } }
        else -> e.deepCopy()
    }

    private fun hours(h: Double) = if (h % 1.0 == 0.0) h.toLong().toString() else h.toString().replace('.', ',')

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(a))
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun json(ex: HttpExchange, body: JsonElement) = reply(ex, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun reply(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.int(k: String): Int = get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
    private fun JsonObject.long(k: String): Long = get(k)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    private fun JsonObject.double(k: String): Double = get(k)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
}
