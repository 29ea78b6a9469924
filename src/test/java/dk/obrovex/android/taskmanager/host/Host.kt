package dk.obrovex.android.taskmanager.host

import android.app.Activity
import android.app.Dialog
import android.app.Instrumentation
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part that Android does on a device and Robolectric leaves to the test: it points the app at the
 * stand-in server through the settings DynamicUrlActivity writes, starts the manifest's launcher activity, starts
 * the activities and services the app asks for, keeps their back stack, grants the permissions the app asks for
 * (as a user would), and answers other apps' intents through [otherApps].
 */
class Host(val server: StubServer) {

    val app: Context get() = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
    /** Intents for other apps, in the order the app sent them. */
    val externalIntents = mutableListOf<Intent>()
    /** What other apps answer an intent sent for a result with; null = no answer. */
    var otherApps: (Intent) -> Instrumentation.ActivityResult? = { null }
    /** Whether the user grants the runtime permissions the app asks for. */
    var grantPermissions = true
    private var startId = 0

    init {
        val prefs = AppPrefrences(app)
        prefs.setStringValue(AppPrefrences.APP_BASE_URL, server.taskServiceUrl)
        prefs.setStringValue(AppPrefrences.APP_AUTH_URL, server.authUrl)
        prefs.setStringValue(AppPrefrences.APP_FILE_URL, server.fileUrl)
        prefs.setStringValue(AppPrefrences.ENVIRONMENT, "production")
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    fun launch(): Host = apply {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1)
    }

    val top: Activity? get() = stack.lastOrNull()?.get()

    /** Runs the main looper and lets the background threads and the stand-in server work, [ms] long. */
    fun run(ms: Long = 200) {
        val end = System.currentTimeMillis() + ms
        do step() while (System.currentTimeMillis() < end)
    }

    /** Runs until [done] holds; false when [timeoutMs] passed first. */
    fun runUntil(timeoutMs: Long = 15000, done: Host.() -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            step()
            if (done()) return true
        }
        return done()
    }

    private var lastStep = System.nanoTime()

    fun step() {
        val before = stack.toList()
        // the device's clock goes on as the host's does: delayed messages, frames and animations come due
        val now = System.nanoTime()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofNanos((now - lastStep).coerceIn(0, 1_000_000_000)))
        lastStep = now
        // finishAffinity finishes the whole task as it was; what it started comes after
        if (AffinityShadowActivity.affinityFinished) {
            AffinityShadowActivity.affinityFinished = false
            before.forEach { it.get().finish() }
        }
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        // activities the app started (Robolectric logs each start twice: with and without its request code)
        while (true) {
            val requester = top
            val next = if (requester != null) shadowOf(requester).nextStartedActivityForResult else null
            val plain = shadowApp.nextStartedActivity
            if (next != null) startActivity(next.intent, requester, next.requestCode)
            else if (plain != null) startActivity(plain, null, -1)
            else break
        }
        // permissions asked for
        stack.map { it.get() }.forEach { activity ->
            val request = shadowOf(activity).lastRequestedPermission ?: return@forEach
            if (handledRequests.add(request)) {
                // the system's permission dialog covers the activity while the user answers
                val controller = stack.first { it.get() === activity }
                if (activity === top) controller.pause()
                if (grantPermissions) shadowApp.grantPermissions(*request.requestedPermissions)
                val result = IntArray(request.requestedPermissions.size) {
                    if (grantPermissions) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, result)
                if (activity === top) controller.resume()
            }
        }
        // services
        while (true) {
            val intent = shadowApp.nextStartedService ?: break
            val cls = classOf(intent) ?: continue
            val running = services[cls]
            if (running != null) running.withIntent(intent).startCommand(0, ++startId)
            else services[cls] = Robolectric.buildService(cls as Class<Service>, intent).create().startCommand(0, ++startId)
        }
        while (true) {
            val intent = shadowApp.nextStoppedService ?: break
            classOf(intent)?.let { services.remove(it)?.destroy() }
        }
        services.entries.filter { shadowOf(it.value.get()).isStoppedBySelf }.forEach { services.remove(it.key)?.destroy() }
        // finished activities leave the stack; the one below comes back
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isNotEmpty()) {
            val wasTop = stack.last()
            finished.forEach { c -> c.pause().stop().destroy(); stack.remove(c) }
            if (wasTop in finished) stack.lastOrNull()?.let { c ->
                c.restart().start().resume().visible()
            }
        }
        Thread.sleep(5)
    }

    private val handledRequests = HashSet<Any>()

    private fun classOf(intent: Intent): Class<*>? {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
            ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.takeIf { it.packageName == app.packageName }?.name
            ?: return null
        return try { Class.forName(name) } catch (e: ClassNotFoundException) { null }
    }

    private fun startActivity(intent: Intent, requester: Activity?, requestCode: Int) {
        val cls = if (intent.component == null || intent.component?.packageName == app.packageName) classOf(intent) else null
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return // answered below, as the user would
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            externalIntents += intent
            val answer = otherApps(intent)
            if (answer != null && requester != null && requestCode >= 0) {
                shadowOf(requester).receiveResult(intent, answer.resultCode, answer.resultData)
            }
            return
        }
        val current = stack.lastOrNull()
        if (current != null && current.get().javaClass == cls &&
            (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || isSingleTop(cls))) {
            current.newIntent(intent)
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.toList().forEach { it.pause().stop().destroy() }
            stack.clear()
        } else current?.pause()?.saveInstanceState(android.os.Bundle())?.stop()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        stack += controller
        controller.setup()
    }

    private fun isSingleTop(cls: Class<*>): Boolean = try {
        app.packageManager.getActivityInfo(android.content.ComponentName(app, cls), 0).launchMode ==
            android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
    } catch (e: PackageManager.NameNotFoundException) { false }

    /** Taps an item of the top activity's options menu (the action bar), as the user would. */
    fun tapMenu(id: Int) {
        check(shadowOf(top!!).clickMenuItem(id)) { "menu item not handled: ${app.resources.getResourceEntryName(id)}" }
        run(100)
    }

    /** Turns the device: the top activity is made again for the new orientation, with what it retains. */
    fun rotate() {
        stack.last().recreate()
        run(300)
    }

    /** The system ends the process in the background; back in the app, the top activity is made again from its saved state alone. */
    fun restoreAfterProcessEnd() {
        val old = stack.removeAt(stack.lastIndex)
        val state = android.os.Bundle()
        old.pause().saveInstanceState(state).stop().destroy()
        stack += Robolectric.buildActivity(old.get().javaClass, old.intent).setup(state)
        run(300)
    }

    /** Dialogs shown on an activity that is gone; on a device, showing one throws BadTokenException. */
    fun staleDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d -> d.isShowing && activityOf(d)!!.isDestroyed }

    /** Closes the app as a user swiping it away does: every activity is finished; the process stays. */
    fun closeApp() {
        stack.toList().forEach { it.get().finish() }
        run(100)
    }

    /** Presses Back on the top activity, as the user would. */
    fun back() {
        val dialog = dialogs().lastOrNull()   // the focused window gets the key: a dialog first
        if (dialog != null) dialog.onBackPressed() else top?.onBackPressed()
        run(100)
    }

    // ---------------------------------------------------------------------------------------------- the screen

    /** The dialogs now showing, newest last. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { d ->
        val c = activityOf(d)
        d.isShowing && stack.any { it.get() === c && !it.get().isFinishing }
    }

    /** The activity a dialog was made for, under the theme wrappers around it. */
    private fun activityOf(d: Dialog): Activity? {
        var c: Context? = d.context
        while (c is android.content.ContextWrapper && c !is Activity) c = c.baseContext
        return c as? Activity
    }

    /** The screen the user sees: the top activity's name and every text shown, dialogs last. */
    fun screen(): String {
        val activity = top ?: return "(no activity)"
        val texts = mutableListOf<String>()
        texts(activity.window.decorView, texts)
        dialogs().forEach { d -> d.window?.decorView?.let { texts += "|"; texts(it, texts) } }
        val toast = ShadowToast.getTextOfLatestToast()
        return "${activity.javaClass.simpleName}: " + texts.joinToString(" / ") + (toast?.let { " [toast: $it]" } ?: "")
    }

    fun texts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            val t = view.text?.toString()?.trim().orEmpty()
            if (t.isNotEmpty()) out += t
            if (view is EditText && t.isEmpty() && view.hint != null) out += "[${view.hint}]"
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    /** Every text [view] shows, joined as [screen] joins them. */
    fun textsIn(view: View): String = mutableListOf<String>().also { texts(view, it) }.joinToString(" / ")

    /** Every text the top activity's view [id] shows, joined as [screen] joins them. */
    fun textsIn(id: Int): String = textsIn(top!!.findViewById<View>(id))

    /** Whether any shown view (activity or dialog) has this text. */
    fun shows(text: String): Boolean = findText(text) != null

    fun findText(text: String): View? {
        val roots = listOfNotNull(top?.window?.decorView) + dialogs().mapNotNull { it.window?.decorView }
        return roots.asReversed().firstNotNullOfOrNull { find(it) { v -> v is TextView && v.isShown && v.text?.toString()?.trim() == text } }
    }

    fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Taps the view showing [text] (or its clickable parent). */
    fun tap(text: String) {
        var v: View? = findText(text) ?: error("no \"$text\" on ${screen()}")
        while (v != null && !v.isClickable) {
            val parent = v.parent
            if (parent is android.widget.AdapterView<*>) {   // a list row: the list handles the tap
                val position = parent.getPositionForView(v)
                parent.performItemClick(v, position, parent.getItemIdAtPosition(position))
                run(100)
                return
            }
            v = parent as? View
        }
        v!!.performClick()
        run(100)
    }

    /** Taps a button of the newest dialog. */
    fun tapDialogButton(which: Int) {
        val dialog = dialogs().last()
        when (dialog) {
            is AlertDialog -> dialog.getButton(which).performClick()
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            else -> error("not an alert dialog")
        }
        run(100)
    }

    /** The notifications the app has posted (all of them, as the notification manager holds them). */
    fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The titles of [notifications]. */
    fun notificationTitles(): List<String?> = notifications().map { it.extras.getCharSequence("android.title")?.toString() }

    /** Saves a picture of the top activity and its dialogs (needs Robolectric's native graphics). */
    fun screenshot(file: File) {
        val root = top?.window?.decorView ?: return
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialogs().forEach { d ->
            val v = d.window?.decorView ?: return@forEach
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(((root.width - v.width) / 2).toFloat(), ((root.height - v.height) / 2).toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
