package dk.obrovex.android.taskmanager.taskslist

import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host

/** The popup windows now showing (a row's action menu is one), as the window manager holds them. */
fun popupWindows(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (views.get(global.getMethod("getInstance").invoke(null)) as List<View>)
        .filter { it.isShown && it.javaClass.simpleName == "PopupDecorView" }
}

/** The list row (card) of the task titled [title]. */
fun Host.taskRow(title: String): View {
    var card: View = findText(title) ?: error("no row \"$title\" on ${screen()}")
    while (card.parent !is RecyclerView) card = card.parent as View
    return card
}

/** The status the row of the task titled [title] shows. */
fun Host.rowStatus(title: String): String = taskRow(title).findViewById<TextView>(R.id.controlStatusValue).text.toString()

/** Opens the action menu of the task row titled [title]; returns the menu's entries. */
fun Host.openRowMenu(title: String): List<String> {
    taskRow(title).findViewById<ImageView>(R.id.taskOptions).performClick()
    run(100)
    val list = popupList()
    return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
}

/** Taps [entry] in the row's open action menu, as the user would (scrolling to it if needed). */
fun Host.tapRowMenu(title: String, entry: String) {
    val entries = openRowMenu(title)
    val position = entries.indexOf(entry).also { check(it >= 0) { "no \"$entry\" in $entries" } }
    val list = popupList()
    list.setSelection(position); run(50)
    list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.adapter.getItemId(position))
    run(300)
}

private fun Host.popupList(): ListView =
    popupWindows().firstNotNullOfOrNull { root -> find(root) { it is ListView } as ListView? } ?: error("no menu shows")

/** The visible entries of the top activity's toolbar menu (its overflow), by title. */
fun Host.optionsMenu(): List<android.view.MenuItem> {
    val toolbar = find(top!!.window.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar
    val menu = toolbar.menu
    return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }
}

/** Taps the toolbar menu entry titled [title], as the user does from the overflow. */
fun Host.tapOptionsMenu(title: String) {
    val item = optionsMenu().firstOrNull { it.title == title } ?: error("no \"$title\" in ${optionsMenu().map { it.title }}")
    val toolbar = find(top!!.window.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar
    (toolbar.menu as androidx.appcompat.view.menu.MenuBuilder).performItemAction(item, 0)
    run(300)
}
