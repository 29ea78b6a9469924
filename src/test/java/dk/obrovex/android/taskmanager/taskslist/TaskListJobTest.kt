/*
 * Robolectric end-to-end tests that drive the task list screens through `Host`, against a
 * `StubServer` whose seed holds the tasks and configs. Each test logs in first. Tests that touch
 * the list first wait for a row and tap past the Play services dialog, because that dialog covers
 * the screen. The checks read either what is on screen or the JSON body of the last call the app
 * made to a server endpoint. JUnit builds a new instance for each test, so every test gets its own
 * started server and host. `@After` closes the server again.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.preference.PreferenceManager
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.push.MessageReceiver
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.tracking.TrackingService
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** From the app's start: the task list, the active tasks tab, filter and order, navigate to a task. */
@RunWith(RobolectricTestRunner::class)
class TaskListJobTest {
    /**
     * A server is started per test instance, so seed changes made in one test (new tasks, ended
     * sessions, config flags) never reach another.
     */
    private val server = StubServer().start()
    private val host = Host(server)

    /**
     * Closes this test's server so the next test can start its own.
     */
    @After fun stop() = server.close()

    /** Each test is a fresh start of the app: the filter and order in memory are the ones a new process reads. */
    @Before fun freshProcess() = TaskManagerApplication.getInstance().preferences.let {
        // These are class-level fields that outlive a single test in the same process. Without
        // copying the stored defaults back, a Save or Default from `filterAndOrder` would change
        // the first request of the following test.
        TaskListPresenter.DEFAULT_FILTER_ID = it.defaultTaskFilterID
        TaskListPresenter.DEFAULT_ORDER_ID = it.defaultTaskOrderID
    }

    /**
     * Takes the body of the most recent call to the endpoint; `last()` throws when the app has not
     * called it yet.
     */
    private fun lastListRequest(name: String = "GetTaskList") = server.callsTo(name).last().body

    /** A task the server gets meanwhile (due before the others, the newest first, so it leads the list). */
    private fun serverGetsTask(id: Int, title: String) = server.seed.getAsJsonArray("tasks").add(JsonParser.parseString(
        """{"ID":$id,"_config":"nordby","_assignee":"anna","Title":"$title","ControlStatusID":1,"DueTimestamp":${1798000000 - id},
           "EstimatedTime":1.0,"IsParent":false,"Latitude":56.16,"Longitude":10.21,"NAAddress":"Torvet 2, Nordby","PriorityID":1,
           "ShowButtonInTaskList":true,"canTrackTime":false,"canTrackLocation":false,"ControlFlowIDList":[1],"Assignee":"Anna Holm",
           "ActiveTracking":[],"IconUrl":""}"""))

    /** Rows as the server sends them, distances, search, the limit row, details, pull to refresh, reloads on push and tracking stop, a refusal. */
    @Test
    fun browseTheTaskList() {
        // The limit is stored as a string before login, so the very first load already asks for
        // `maxTasks` 2 and the list ends in the load-all row.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("TASK_LIST_DISPLAY_LIMIT", "2").commit()
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
        host.tapPastPlayServicesNotice()
        // The first load sends filter 1 and order 1 from the defaults, and 2 from the limit stored
        // above.
        assertEquals(listOf(1, 1, 2), lastListRequest().let { b -> listOf("taskFilterID", "taskOrderID", "maxTasks").map { b.get(it).asInt } })
        // Rows keep the server's order, and the limit row follows the two allowed tasks.
        assertEquals(listOf("Væltet skilt", "Hul i asfalt", "(limit row)"), host.listTitles())
        listOf("I gang", "Normal", "31/12/2026", "Havnegade 3, Nordby", "Ny", "Høj", "Hul på 40 cm").forEach { assertTrue(it, host.shows(it)) }
        // Walks up from the title's text view to the enclosing card (`itemCardView`) and reads its
        // tracking indicator. The cast fails if no card encloses the title.
        fun trackingIcon(title: String): Int {
            var row = host.findText(title)!!
            while (row.id != R.id.itemCardView) row = row.parent as View
            return row.findViewById<View>(R.id.taskIsBeingTracked).visibility
        }
        // Only the task the seed already tracks shows the indicator.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf("Væltet skilt", "Hul i asfalt").map(::trackingIcon))

        // Once a fix arrives, each row shows its distance from it, in metres with two decimals
        // below 1 km.
        giveLocation(56.1572, 10.2007)
        assertTrue(host.screen(), host.runUntil { shows("361.06 m") && shows("621.39 m") })

        // search: title, address or damage, in any case; the load-all row stays; an unknown text shows nothing
        host.searchList("VESTERGADE")
        // "VESTERGADE" matches the address of "Hul i asfalt" despite the case difference.
        assertEquals(listOf("Hul i asfalt", "(limit row)"), host.listTitles())
        host.searchList("40 cm")
        assertEquals(listOf("Hul i asfalt", "(limit row)"), host.listTitles())
        host.searchList("zzz")
        assertEquals(listOf("(limit row)"), host.listTitles())
        // Null collapses the search view, which restores the unfiltered rows before the limit row
        // is used.
        host.searchList(null)

        // Finds the limit row by its message text, since that row has no title.
        val limitRow = host.app.getString(R.string.task_list_limit_message)
        assertTrue(host.scrollListTo(limitRow))
        host.tap(limitRow)
        // `maxTasks` 0 asks for every task, so all five seeded tasks are listed and the limit row
        // is gone.
        assertTrue(host.runUntil { lastListRequest().get("maxTasks").asInt == 0 && listTitles().size == 5 })
        assertEquals(listOf("Væltet skilt", "Hul i asfalt", "Slåning af grøftekanter", "Tømning af affaldsspande", "Affaldsspand ved busstop"), host.listTitles())

        host.tap("Hul i asfalt")
        assertTrue(host.screen(), host.runUntil { server.callsTo("GetActivityStream").isNotEmpty() })
        // Opening a row fetches that task's details; 101 is the ID of "Hul i asfalt".
        assertEquals(101, server.callsTo("GetTask").last().body.get("taskID").asInt)
        host.back() // the list comes back and loads again, with the limit
        // Returning resets the load-all choice: the reload uses the stored limit again.
        assertTrue(host.screen(), host.runUntil { listTitles() == listOf("Væltet skilt", "Hul i asfalt", "(limit row)") })

        // The new task is due before the others, so it leads the list once reloaded.
        serverGetsTask(109, "Grene på vejen")
        host.pullListToRefresh()
        assertTrue(host.screen(), host.runUntil { shows("Grene på vejen") })

        serverGetsTask(110, "Løs kantsten")
        // A data message of this type naming task 110 makes the open list reload.
        Robolectric.buildService(MessageReceiver::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("notificationType", "0").addData("taskIDList", "[110]").addData("title", "Ny opgave").addData("besked", "Løs kantsten").build())
        assertTrue(host.screen(), host.runUntil { shows("Løs kantsten") })

        // The stop from the tracking notification also reloads the list, which is how the new task
        // appears.
        serverGetsTask(111, "Tilstoppet rist")
        TrackingService.TrackingServiceCreator().taskTrackingStopped(host.app, 102) // the tracking notification's stop
        assertTrue(host.screen(), host.runUntil { shows("Tilstoppet rist") })

        // After the server ends all sessions, a refresh shows the server's refusal text instead of
        // new rows.
        server.endSessions()
        host.pullListToRefresh()
        assertTrue(host.screen(), host.runUntil { shows("Ugyldig session") })
    }

    /** The active tab lists only active tasks, without a limit; a row opens the details; a filter can leave it empty. */
    @Test
    fun activeTasksTab() {
        host.loggedIn()
        host.tapPastPlayServicesNotice()
        // "In progress" is the active tab's title in the bottom navigation.
        host.tap("In progress")
        assertTrue(host.screen(), host.runUntil { shows("Væltet skilt") })
        // The active list is requested without any `maxTasks` field, unlike the main list.
        assertFalse(lastListRequest("GetActiveTaskList").has("maxTasks"))
        assertEquals(listOf("Væltet skilt"), host.listTitles())
        host.tap("Væltet skilt")
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && server.callsTo("GetTask").isNotEmpty() })
        host.back()

        // The filter dialog is shared with the main list; a saved filter applies to the active
        // request as well.
        host.tapListMenu(R.id.taskListFilter)
        host.tap("Nye")
        host.tap("Save")
        // Filter 2 ("Nye") leaves no active task, so the list is empty.
        assertTrue(host.runUntil { lastListRequest("GetActiveTaskList").get("taskFilterID").asInt == 2 && listTitles().isEmpty() })
    }

    /** The active tab's other side: a configuration without tracking has no active tab. */
    @Test
    fun noActiveTabWithoutTracking() {
        // The feature flag is turned off in the seed before login, because the tabs are built from
        // the config the app receives then.
        server.seed.getAsJsonObject("configs").getAsJsonObject("nordby").getAsJsonObject("appConfig").addProperty("isTrackingFeatureEnabled", false)
        host.loggedIn()
        val tabs = host.top!!.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        // Compares the titles of all tabs, so it catches an active tab that is present anywhere in
        // the menu.
        assertEquals(listOf("Tasks", "Dashboard"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
    }

    /** Save reloads with the chosen filter and order, a second tap unselects, Set default sends 0/0, close changes nothing. */
    @Test
    fun filterAndOrder() {
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
        host.tapPastPlayServicesNotice()
        host.tapListMenu(R.id.taskListFilter)
        host.tap("Nye")
        // The order choices sit below the filters in the dialog's list and may be off screen until
        // scrolled to.
        assertTrue(host.scrollListTo("Titel", R.id.filtersList))
        host.tap("Titel")
        host.tap("Save")
        // "Nye" maps to filter 2 and "Titel" to order 2 in the request.
        assertTrue(host.runUntil { lastListRequest().get("taskFilterID").asInt == 2 })
        assertEquals(2, lastListRequest().get("taskOrderID").asInt)
        val newByTitle = listOf("Affaldsspand ved busstop", "Hul i asfalt", "Slåning af grøftekanter", "Tømning af affaldsspande")
        // The list is filtered to new tasks and sorted alphabetically by title.
        assertTrue(host.screen(), host.runUntil { listTitles() == newByTitle })

        host.tapListMenu(R.id.taskListFilter)
        host.tap("Nye")
        host.tap("Save")
        // Tapping the selected filter again unselects it, giving 0; the chosen order stays.
        assertTrue(host.runUntil { lastListRequest().get("taskFilterID").asInt == 0 })
        assertEquals(2, lastListRequest().get("taskOrderID").asInt)

        host.tapListMenu(R.id.taskListFilter)
        host.tap("Default")
        assertTrue(host.runUntil { lastListRequest().get("taskOrderID").asInt == 0 })
        // Set default resets both values to 0 at once.
        assertEquals(0, lastListRequest().get("taskFilterID").asInt)

        // Counts the loads so far, so any reload caused by closing the dialog would show as a
        // difference.
        val loads = server.callsTo("GetTaskList").size
        host.tapListMenu(R.id.taskListFilter)
        host.tap("I gang")
        // Finds the toolbar's navigation (close) button as the image button carrying the toolbar's
        // navigation description.
        host.dialogs().last().findViewById<androidx.appcompat.widget.Toolbar>(R.id.filterToolbar).let { bar ->
            host.find(bar) { it is android.widget.ImageButton && it.contentDescription == bar.navigationContentDescription }!!.performClick()
        }
        host.run(1000)
        assertEquals(loads, server.callsTo("GetTaskList").size)
        assertFalse(host.shows("Filter and sort"))
    }

    /** With no maps app a message; with one, the row menu and the details menu hand it the task's coordinates. */
    @Test
    fun navigateToTask() {
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
        host.tapPastPlayServicesNotice()
        host.tapRowMenu("Hul i asfalt", "Navigate to")
        assertTrue(host.screen(), host.runUntil { shows("No navigation app is installed.") })
        // With no handler installed, the app shows a message and starts no outside activity.
        assertEquals(emptyList<Intent>(), host.externalIntents)

        // Registers a maps activity with a VIEW filter for http links to maps.google.com, so the
        // navigation intent resolves to it.
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(host.app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = maps.packageName })
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataAuthority("maps.google.com", null)
            })
        }
        host.tapRowMenu("Hul i asfalt", "Navigate to")
        host.tap("Hul i asfalt")
        assertTrue(host.screen(), host.runUntil { server.callsTo("GetActivityStream").isNotEmpty() })
        // The details screen's navigate item is triggered directly from its toolbar menu.
        host.top!!.findViewById<androidx.appcompat.widget.Toolbar>(R.id.navigationToolbar).menu.performIdentifierAction(R.id.navigateToTask, 0)
        host.run(300)
        // One intent from the row menu and one from the details, both carrying the task's
        // coordinates as the destination.
        assertEquals(List(2) { "android.intent.action.VIEW http://maps.google.com/maps?daddr=56.1572,10.2107" },
            host.externalIntents.map { "${it.action} ${it.data}" })
    }
}
