package dk.obrovex.android.taskmanager.taskslist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.location.FusedLocationManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowView
import stubserver.StubServer
import java.time.Duration
import javax.inject.Provider

/** The user's steps on the task list (jobs 09-12), and the host's part: a position fix as Play services gives it. */

private fun Host.shownView(id: Int): View = find(top!!.window.decorView) { it.id == id && it.isShown } ?: error("no view $id on ${screen()}")

/** Taps OK on the notice that Google Play services are missing (this host has none), as the user taps past it. */
fun Host.tapPastPlayServicesNotice() {
    if (dialogs().isNotEmpty()) tapDialogButton(android.content.DialogInterface.BUTTON_POSITIVE)
}

/** The titles of the rows the shown task list holds, scrolled through as the user scrolls ("(limit row)" for the load-all row). */
fun Host.listTitles(): List<String> {
    val list = shownView(R.id.taskListRecycler) as RecyclerView
    val titles = mutableListOf<String>()
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(i); run(20)
        val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
        titles += row.findViewById<TextView>(R.id.taskTitle)?.text?.toString() ?: "(limit row)"
    }
    list.scrollToPosition(0); run(20)
    return titles
}

/** Scrolls the shown list [listId] until [text] shows, as the user scrolls; false when it never does. */
fun Host.scrollListTo(text: String, listId: Int = R.id.taskListRecycler): Boolean {
    val list = find(top!!.window.decorView) { it.id == listId && it.isShown } as RecyclerView?
        ?: dialogs().firstNotNullOf { d -> d.findViewById<RecyclerView>(listId) }
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        if (shows(text)) return true
        list.scrollToPosition(i); run(20)
    }
    return shows(text)
}

/** Taps the visible item [id] of the navigation toolbar's menu (the list's search and filter), as the user does. */
fun Host.tapListMenu(id: Int) {
    val item = top!!.findViewById<Toolbar>(R.id.navigationToolbar).menu.findItem(id)
    check(item != null && item.isVisible) { "menu item $id not shown" }
    top!!.findViewById<Toolbar>(R.id.navigationToolbar).menu.performIdentifierAction(id, 0)
    run(500)
}

/** Pulls the list down with a finger, as the user does; the screen then draws the spinner until the refresh starts. */
fun Host.pullListToRefresh() {
    val swipe = shownView(R.id.swipeToRefresh) as SwipeRefreshLayout
    ShadowView.setUseRealViewAnimations(true)
    val start = SystemClock.uptimeMillis()
    fun send(action: Int, y: Float) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, swipe.width / 2f, y, 0).also {
        swipe.dispatchTouchEvent(it); it.recycle()
    }
    send(MotionEvent.ACTION_DOWN, 10f)
    for (y in 20..1200 step 40) send(MotionEvent.ACTION_MOVE, y.toFloat())
    send(MotionEvent.ACTION_UP, 1200f)
    val root = top!!.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
    val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(root)
    val drawingTime = attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
    repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        drawingTime.setLong(attachInfo, SystemClock.uptimeMillis())
        root.draw(canvas)
    }
    ShadowView.setUseRealViewAnimations(false)
    run(300)
}

/** Types [text] in the list's search field, opening it first; null closes the search (its back arrow). */
fun Host.searchList(text: String?) {
    val item = top!!.findViewById<Toolbar>(R.id.navigationToolbar).menu.findItem(R.id.taskListSearch)
    if (text == null) item.collapseActionView() else {
        if (!item.isActionViewExpanded) item.expandActionView()
        run(100)
        item.actionView!!.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText(text)
    }
    run(200)
}

/** Gives the app a position fix at [lat], [lon] (5 m accurate, taken now). */
fun giveLocation(lat: Double, lon: Double) =
    giveLocation(Location("fused").apply { latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis() })

/** Gives the app the fix [location], as Play services' fused location hands it to the listener the app registered. */
fun giveLocation(location: Location) {
    val component = TaskManagerApplication.instance.appComponent
    val field = component.javaClass.getDeclaredField("provideLocationManagerProvider").apply { isAccessible = true }
    val manager = (field.get(component) as Provider<*>).get() as FusedLocationManager
    manager.onLocationChanged(location)
}

/** The tracking types the server keeps as active on task [taskID] (1 time, 2 location). */
fun StubServer.tracked(taskID: Int): List<Int> = task(taskID)!!.getAsJsonArray("ActiveTracking").map { it.asJsonObject["trackingType"].asInt }
