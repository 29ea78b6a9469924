package dk.obrovex.android.taskmanager.task

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import org.junit.Assert.assertTrue

/** The user's steps on a task's details (jobs 20-27): open it from the task list, use its menu, FAB and tabs. */

/** Logs anna in and taps the task row titled [title]; runs until the stream shows [streamText]. */
fun Host.openTaskFromList(title: String, streamText: String? = null): Host = apply {
    loggedIn()
    assertTrue(screen(), runUntil { shows(title) })
    if (dialogs().isNotEmpty()) back() // the Play-services notice of this host
    tap(title)
    if (streamText != null) assertTrue(screen(), runUntil { shows(streamText) })
}

/** The titles of the shown toolbar's visible menu items. */
fun Host.menuTitles(): List<String> {
    val menu = shownToolbar(top!!.window.decorView)!!.menu
    return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() }
}

private fun shownToolbar(v: View): Toolbar? {
    if (v is Toolbar && v.isShown) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) shownToolbar(v.getChildAt(i))?.let { return it }
    return null
}

/** Taps the details' floating add button. */
fun Host.tapFab() {
    val fab = top!!.findViewById<View>(R.id.bottomFAB)
    assertTrue("FAB not shown", fab.isShown)
    fab.performClick()
    run(500)
}

/** Sets the newest dialog's time pickers: [hours] and the minutes picker's [minutesIndex]. */
fun Host.setWorkTime(hours: Int, minutesIndex: Int) {
    val d = dialogs().last()
    d.findViewById<NumberPicker>(R.id.workTimeHours).value = hours
    d.findViewById<NumberPicker>(R.id.workTimeMinutes).value = minutesIndex
}

/** Taps the view with [id] in the newest dialog. */
fun Host.tapInDialog(id: Int) {
    dialogs().last().findViewById<View>(id).performClick()
    run(300)
}

/** Scrolls the shown list [listId] to its end, as the user swipes down to the newest entries. */
fun Host.scrollToEnd(listId: Int) {
    val list = find(top!!.window.decorView) { it.id == listId && it.isShown } as RecyclerView
    list.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
    run(200)
}

/** Installs another app on the host with an activity that answers [filter] (its answer comes from Host.otherApps). */
fun Host.installOtherApp(packageName: String, filter: android.content.IntentFilter) {
    val pm = org.robolectric.Shadows.shadowOf(app.packageManager)
    val component = android.content.ComponentName(packageName, "$packageName.Main")
    pm.addActivityIfNotPresent(component)
    pm.addIntentFilterForActivity(component, filter)
}

/** The host's MIME table (a device knows these types; Robolectric's table starts empty). */
fun Host.knowMimeTypes() {
    val map = org.robolectric.Shadows.shadowOf(android.webkit.MimeTypeMap.getSingleton())
    mapOf("pdf" to "application/pdf", "png" to "image/png", "jpg" to "image/jpeg", "csv" to "text/csv").forEach { (ext, type) -> map.addExtensionMimeTypeMapping(ext, type) }
}
