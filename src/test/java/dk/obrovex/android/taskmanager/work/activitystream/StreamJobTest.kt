/*
 * Checks the activity stream of task 101 through the test host. Every seeded entry type shows,
 * tapping the tab again fetches a new entry, and Reverse order puts that entry first. The filter
 * dialog's OK, Cancel and Default buttons are each checked. The filter steps rely on tap toggling
 * a type's tick, so the state left by each step matters for the next one.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.menuTitles
import dk.obrovex.android.taskmanager.task.openTaskFromList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2600dp")
class StreamJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * One text per entry of the seeded stream; the first comment keeps its line break.
     */
    private val entries = listOf("Borger har meldt et hul.\nSe foto.", "Status: Ny", "Foto fra borger", "tilbud.pdf", "Lapning af asfalt: 1,5 t",
        "Lastbil: 1 t", "Koldasfalt: 25 kg", "Tidsregistrering: 45 min", "Oprettet fra borgerportal")

    private fun stream() = host.textsIn(R.id.activityStreamList)

    /**
     * Child 0 is the first laid-out row, used to see which entry leads.
     */
    private fun firstRowTexts() = host.textsIn(host.top!!.findViewById<RecyclerView>(R.id.activityStreamList).getChildAt(0))

    /** Every entry type shows; reselecting the tab refreshes; the type filter (OK, Default, Cancel); reversed order. */
    @Test
    fun streamShowsFiltersAndReverses() {
        host.openTaskFromList("Hul i asfalt", "Oprettet fra borgerportal")
        entries.forEach { assertTrue(it, stream().contains(it)) }
        // Before reversing, the first row belongs to the entry whose creator is checked here.
        assertTrue(firstRowTexts(), firstRowTexts().contains("Borgerservice"))

        // Adds a type 0 comment on the server; tapping the tab then fetches the stream again.
        server.stream(101).add(JsonObject().apply {
            addProperty("activityType", 0); addProperty("comment", "Ring på 12345678"); addProperty("creator", "Vejteam Nord"); addProperty("time", 1798500900)
        })
        host.tap("Activity")
        assertTrue(host.screen(), host.runUntil { stream().contains("Ring på 12345678") })

        assertTrue(host.menuTitles().toString(), host.menuTitles().containsAll(listOf("Filter", "Reverse order")))
        host.tapMenu(R.id.subTasActivitySortingAction)
        // After Reverse order, the new entry comes first.
        assertTrue(firstRowTexts(), firstRowTexts().contains("Ring på 12345678"))

        host.tapMenu(R.id.filterActivityStream)
        // Unticks Comments and Files, which start out ticked.
        host.tap("Comments"); host.tap("Files")
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { stream().let { !it.contains("Ring på") && !it.contains("tilbud.pdf") && it.contains("Lastbil: 1 t") } })

        host.tapMenu(R.id.filterActivityStream)
        host.tap("Equipment")
        // Cancel drops the Equipment untick, so equipment entries stay and files remain hidden.
        host.tapDialogButton(DialogInterface.BUTTON_NEGATIVE)
        host.run(500)
        assertTrue(stream(), stream().let { it.contains("Lastbil: 1 t") && !it.contains("tilbud.pdf") })

        host.tapMenu(R.id.filterActivityStream)
        // Default restores the default types and brings back every entry, the new one included.
        host.tapDialogButton(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(host.screen(), host.runUntil { (entries + "Ring på 12345678").all { stream().contains(it) } })

        // Try: every type unticked -> an empty stream
        host.tapMenu(R.id.filterActivityStream)
        // After Default every type is ticked, so tapping all eight unticks them.
        listOf("Comments", "Control flows", "Files", "Work activities", "Equipment", "Materials", "Tracking", "Technical information")
            .forEach { host.tap(it) }
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { stream().isEmpty() })
        // The adapter holds no items at all, rather than hiding rows.
        assertEquals(0, host.top!!.findViewById<RecyclerView>(R.id.activityStreamList).adapter!!.itemCount)
        // None of the filtering sends a comment.
        assertFalse(server.calls.any { it.name == "AddComment" })
    }
}
