/*
 * Tests the task list's rules at unit level, without a server. `TaskListModel` converts network
 * tasks into adapter rows using an in-memory `RAppConfig`, a fixed date format and the app's
 * resources. `formatDistance` turns the gap between two positions into display text.
 * `TaskListAdapter` rows, once bound in a bare `RecyclerView`, build their option popups. Tasks
 * come from a single factory with defaults, so each case changes only the fields it tests. The
 * last known position is a shared field that is cleared after each test.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.app.Activity
import android.location.Location
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.ActiveTracking
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.realm.model.RControlStatus
import dk.obrovex.android.taskmanager.realm.model.RPriority
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.formatDistance
import io.realm.RealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The rules the task list rests on: converting the server's tasks to rows, and each row's action menu. */
@RunWith(RobolectricTestRunner::class)
class TaskListRulesTest {

    /**
     * Wraps the given items in an unmanaged `RealmList`, the type the config's collections
     * require.
     */
    private fun <T> realmList(vararg items: T) = RealmList<T>().apply { addAll(items) }

    /**
     * Holds only priorities 1 and 3, statuses 1 and 2 and flows 1 and 6, so status 7, flow 99 and
     * a null priority exercise the fallbacks.
     */
    private val config = RAppConfig(
        priorities = realmList(RPriority(1, "Lav"), RPriority(3, "Høj")),
        controlStatuses = realmList(RControlStatus(1, "Ny"), RControlStatus(2, "I gang")),
        controlFlowMap = realmList(RControlFlow(1, "Start"), RControlFlow(6, "Afslut")))

    /**
     * The pattern and time zone are fixed so due dates format the same on every machine; due
     * 1798761600 seconds reads "01/01/2027" in UTC.
     */
    private val model = TaskListModel(config, SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") },
        TaskManagerLogger(FirebaseCrashlytics.getInstance()), RuntimeEnvironment.getApplication().resources)

    /**
     * Arguments are positional into `TaskNetworkModel`. Each tracking type becomes an active
     * tracking that started 60 seconds before now.
     */
    private fun task(id: Int, status: Int = 1, priority: Int? = 1, lat: Double = 56.15, lon: Double = 10.2, flows: List<Int> = listOf(1),
                     tracking: List<Int> = emptyList(), parent: Boolean = false, time: Boolean = false, location: Boolean = false,
                     due: Long? = null) =
        TaskNetworkModel(status, null, due, 1.0, "Opgave $id", id, parent, lat, lon, "Vej $id", priority, true, time, location, flows,
            "Anna Holm", tracking.map { ActiveTracking(System.currentTimeMillis() / 1000 - 60, it) }, "", null, 3)

    /**
     * The last location event is shared state; clearing it keeps a fix set in one test from giving
     * distances in another.
     */
    @After fun noFix() { LocationManager.lastLocationEvent = null }

    /** Statuses and priorities come from the config by id, unknown flows become "SERVER ERROR", an incomplete list ends in the limit row. */
    @Test
    fun convertsServerTasksToRows() {
        val rows = model.convertNetworkTasksToAdapterList(listOf(
            task(1, status = 2, priority = 3, flows = listOf(6, 99), due = 1798761600),
            task(2, status = 7, priority = null, due = 0)), isTaskListComplete = false)
        assertEquals(3, rows.size)
        // `isTaskListComplete = false` appends the load-all row after the converted tasks.
        assertEquals(true, rows[2].isTaskLimitModel())
        val (known, unknown) = rows.take(2).map { it as TaskAdapterModel }
        assertEquals("I gang", known.controlStatus.name)
        assertEquals("Høj", known.priority?.name)
        // Known flows take their config name, and flow 99 becomes ID -1 with "SERVER ERROR",
        // keeping its place in the list.
        assertEquals(listOf(6 to "Afslut", -1 to "SERVER ERROR"), known.controlFlows.map { it.controlFlowID to it.controlFlowName })
        assertEquals("01/01/2027", known.formattedDueDate)
        // With no known position the row shows the placeholder text "Distance" instead of a
        // number.
        assertEquals("Distance", known.distanceToTask)
        assertEquals("StatusError", unknown.controlStatus.name)
        assertEquals(null, unknown.priority)
        // A due timestamp of 0 gives an empty date rather than the epoch date.
        assertEquals("", unknown.formattedDueDate)
        assertEquals(1, model.convertNetworkTasksToAdapterList(listOf(task(1)), isTaskListComplete = true).size)

        // with a position known, each row carries its distance from there
        LocationManager.lastLocationEvent = LocationManager.NewLocationEvent(place(56.15, 10.21))
        // Moving 0.01 degrees of longitude at latitude 56.15 gives 621.51 m.
        assertEquals("621.51 m", model.createAdapterModel(task(3)).distanceToTask)
    }

    /**
     * Builds a location with an empty provider name, carrying only coordinates.
     */
    private fun place(lat: Double, lon: Double) = Location("").apply { latitude = lat; longitude = lon }

    /** Metres below 1 km, kilometres from there, at most two decimals and no trailing zeros. */
    @Test
    fun formatsDistances() {
        // Identical points print as "0 m", with no decimals.
        assertEquals("0 m", place(56.15, 10.2).formatDistance(place(56.15, 10.2)))
        assertEquals("621.51 m", place(56.15, 10.2).formatDistance(place(56.15, 10.21)))
        // 0.1 degrees of latitude is over 1 km, so it switches to kilometres: 11.13 km.
        assertEquals("11.13 km", place(56.15, 10.2).formatDistance(place(56.25, 10.2)))
    }

    /** A row's menu: flows in the server's order, tracking start or stop per type, navigate and map only with coordinates above 0, none for parents. */
    @Test
    fun rowMenusFollowTheTask() {
        // A plain activity with the app theme is enough to inflate the rows and show their popups.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val adapter = TaskListAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // The list is made 20000 px tall so all five rows are laid out at once and
        // `findViewHolderForAdapterPosition` finds each holder.
        activity.setContentView(list, ViewGroup.LayoutParams(1000, 20000))
        adapter.tasks = model.convertNetworkTasksToAdapterList(listOf(
            task(1, flows = listOf(6, 1), time = true, location = true),
            task(2, tracking = listOf(1), time = true, location = true),
            task(3, lat = 0.0, lon = 10.2),
            task(4, lat = 56.1, lon = 0.0, flows = emptyList()),
            task(5, parent = true, flows = listOf(6))), true)
        adapter.notifyDataSetChanged()
        // Idling the main looper lets the list lay out and bind the rows before the menus are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        fun menu(position: Int): List<String> {
            // A hidden options button means the row offers no menu; that case returns an empty
            // list without a click.
            val options = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.taskOptions)
            if (!options.isShown) return emptyList()
            options.performClick(); shadowOf(Looper.getMainLooper()).idle()
            val window = popupWindows().last()
            val entries = (window.findList()!!.adapter).let { a -> (0 until a.count).map { a.getItem(it).toString() } }
            // Back-key down and up dismiss the popup, so the next call reads a fresh window.
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
            return entries
        }
        // Tracking entries come after navigate and map, and the flows keep the server's order (6
        // then 1), not the config's.
        assertEquals(listOf("Navigate to", "Show on map", "Start time tracking", "Start location tracking", "Afslut", "Start"), menu(0))
        // Active time tracking (type 1) turns its entry into Stop, while location tracking still
        // offers Start.
        assertEquals(listOf("Navigate to", "Show on map", "Stop time tracking", "Start location tracking", "Start"), menu(1))
        // A latitude of 0 removes navigate and map, leaving only the flow.
        assertEquals(listOf("Start"), menu(2))
        // A longitude of 0 and no flows leave nothing, so the options button is hidden.
        assertEquals(emptyList<String>(), menu(3))
        // A parent task offers only its flows, with no navigation or tracking entries.
        assertEquals(listOf("Afslut"), menu(4))
    }

    /**
     * Depth-first search through the view tree for the first `ListView`, which is where the popup
     * keeps its entries.
     */
    private fun View.findList(): ListView? = when (this) {
        is ListView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findList() }
        else -> null
    }
}
