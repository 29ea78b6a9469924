/*
 * Fills in the "Registrer skade" form twice, through Host against a StubServer. The first is from
 * the row popup of "Hul i asfalt", branching to a location chosen on a map dialog; the second from
 * the details of "Væltet skilt", branching to a QR code fed through a made camera frame. Before
 * that, the form must close after a process restore, and Save must refuse empty required fields.
 * The end checks the attribute maps sent with FormSubmit. It also checks that each form id reaches
 * the InvokeControlFlowAction call and is stored in Realm.
 */
package dk.obrovex.android.taskmanager.form

import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.ImageFormat
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import dk.evbefen.openlayers3.MapPage
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.RecordingWebView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.realm.model.RForm
import dk.obrovex.android.taskmanager.taskslist.optionsMenu
import dk.obrovex.android.taskmanager.taskslist.rowStatus
import dk.obrovex.android.taskmanager.taskslist.tapPastPlayServicesNotice
import dk.obrovex.android.taskmanager.taskslist.tapOptionsMenu
import dk.obrovex.android.taskmanager.taskslist.tapRowMenu
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** A phone's screen: the form's rows all show, as they do on the devices the app is used on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class], qualifiers = "w411dp-h891dp")
class FormJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * Looked up again on each use: the first dialog holding formAttributesList, so dialogs opened
     * above it, such as the map, don't hide it; first throws if no form is open.
     */
    private val form: View get() = host.dialogs().first { it.findViewById<View>(R.id.formAttributesList) != null }.window!!.decorView

    /**
     * Runs the toolbar's save action directly instead of tapping the menu item.
     */
    private fun save() {
        (host.find(form) { it is Toolbar } as Toolbar).menu.performIdentifierAction(R.id.formSaveAction, 0)
        host.run(300)
    }

    /**
     * Taps the field by the label it shows now, then the entry to choose.
     */
    private fun choose(current: String, item: String) {
        host.tap(current)
        host.tap(item)
        host.run(500)
    }

    /** The camera's part: hands the scanner's frame processor an NV21 preview frame showing a QR code of [text]. */
    private fun cameraSees(text: String) {
        val camera = host.dialogs().last().findViewById<CameraView>(R.id.qrCodeCameraView)
        // Reaches the library's private mFrameProcessors field by reflection to get the processors
        // the scanner registered.
        @Suppress("UNCHECKED_CAST")
        val processors = CameraView::class.java.getDeclaredField("mFrameProcessors").apply { isAccessible = true }.get(camera) as List<FrameProcessor>
        // NV21 takes w*h luma bytes then w*h/2 chroma bytes: at 240 by 240, 57600 plus 28800,
        // 86400 in all.
        val (w, h) = 240 to 240
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h)
        // Luma byte i is the module at x = i % w, y = i / w (i = 241 is module (1, 1)): dark gives
        // 0 and light 255, and every chroma byte is 128, a grey image.
        val nv21 = ByteArray(w * h * 3 / 2) { i -> if (i >= w * h) 128.toByte() else if (code[i % w, i / w]) 0 else 255.toByte() }
        val frames = ByteBufferFrameManager(1, null).apply {
            // The frame manager holds one buffer, set up for NV21 at 240 by 240 with the back
            // camera turned 90.
            setUp(ImageFormat.NV21, Size(w, h), Angles().apply { setSensorOffset(Facing.BACK, 90) })
        }
        // Every registered processor gets the same frame; the !! fails if the manager hands out
        // none.
        processors.forEach { it.process(frames.getFrame(nv21, System.currentTimeMillis())!!) }
    }

    /**
     * For each FormSubmit call, the first form's attributes as a name-to-value map, in call order.
     */
    private fun submitted() = server.callsTo("FormSubmit").map { c ->
        c.body.getAsJsonArray("formList")[0].asJsonObject.getAsJsonArray("attributeList").associate { it.asJsonObject["name"].asString to it.asJsonObject["value"].asString }
    }

    /** The form of "Registrer skade" (text, number, dropdown branching to location or QR) filled in and sent. */
    @Test
    fun fillInAndSubmitForm() {
        // Adds flow 7 to task 102 so its details menu also offers "Registrer skade".
        server.task(102)!!.getAsJsonArray("ControlFlowIDList").add(7)
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })

        host.tapRowMenu("Hul i asfalt", "Registrer skade")
        assertTrue(host.screen(), host.runUntil { shows("Beskrivelse") })
        // Try: the system ends the app in the background while the form shows; back in the app, it is closed
        host.restoreAfterProcessEnd()
        host.tapPastPlayServicesNotice()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") && !shows("Beskrivelse") })
        host.tapRowMenu("Hul i asfalt", "Registrer skade")
        // "1" is the number field's starting value, which is why Antal is never listed as missing.
        assertTrue(host.screen(), host.runUntil { shows("Beskrivelse") && shows("Antal") && shows("1") && shows("Vælg") })
        // Try: Save with the required fields empty
        save()
        // The message names only the empty required fields, Beskrivelse and Skadetype, joined by a
        // comma.
        assertTrue(host.screen(), host.runUntil { shows("Fill in the required fields") && shows("Beskrivelse,Skadetype") })
        host.tapDialogButton(BUTTON_POSITIVE)
        val text = form.findViewById<EditText>(R.id.textAttributeValue)
        text.setText("ab")
        // Two characters are too few, and the field shows its error at once.
        assertEquals("Mindst tre tegn", text.error)
        text.setText("Stort hul")
        // the dropdown branches: "Skilt" leads to the QR code, "Hul i vej" to the location
        choose("Vælg", "Skilt")
        assertTrue(host.screen(), host.runUntil { shows("Skiltenummer") && !shows("Placering") })
        choose("Skilt", "Hul i vej")
        assertTrue(host.screen(), host.runUntil { shows("Placering") && !shows("Skiltenummer") })
        form.findViewById<View>(R.id.mapCardView).performClick()
        assertTrue(host.runUntil { host.dialogs().last().findViewById<OLMapView>(R.id.mapView) != null })
        val map = host.dialogs().last().window!!.decorView
        val page = MapPage(map.findViewById(R.id.mapView))
        page.loaded()
        host.run(500)
        // Saving on the map asks the page for its center; the test answers through the bridge with
        // the coordinates.
        map.findViewById<Toolbar>(R.id.mapToolbar).menu.performIdentifierAction(R.id.locationAdapterMapSave, 0)
        assertTrue(host.runUntil { page.calls("getCenter").isNotEmpty() })
        page.bridge.onMapCenter(56.1575, 10.211)
        host.run(500)
        save()
        assertTrue(host.screen(), host.runUntil { server.callsTo("InvokeControlFlowAction").size == 1 && rowStatus("Hul i asfalt") == "I gang" })
        // The location adds accuracy, latitude and longitude as strings; skiltenr is absent on
        // this branch.
        assertEquals(mapOf("beskrivelse" to "Stort hul", "antal" to "1", "skadetype" to "Hul i vej",
            "accuracy" to "0.0", "latitude" to "56.1575", "longitude" to "10.211"), submitted()[0])

        // from the details: the QR code scanned by the camera
        host.tap("Væltet skilt")
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Registrer skade" } })
        host.tapOptionsMenu("Registrer skade")
        assertTrue(host.runUntil { shows("Beskrivelse") })
        form.findViewById<EditText>(R.id.textAttributeValue).setText("Skilt væltet")
        choose("Vælg", "Skilt")
        host.tap("Tap to scan a QR code")
        cameraSees("SKILT-4711")
        assertTrue(host.screen(), host.runUntil { shows("SKILT-4711") })
        save()
        assertTrue(host.screen(), host.runUntil { server.callsTo("InvokeControlFlowAction").size == 2 })
        // The QR branch sends skiltenr and no location fields.
        assertEquals(mapOf("beskrivelse" to "Skilt væltet", "antal" to "1", "skadetype" to "Skilt", "skiltenr" to "SKILT-4711"), submitted()[1])

        // each form was stored, then sent, then the flow invoked with its id
        val formIDs = server.callsTo("FormSubmit").map { it.body.getAsJsonArray("formList")[0].asJsonObject["formID"].asString }
        // The form ids match one to one and in order.
        assertEquals(formIDs, server.callsTo("InvokeControlFlowAction").map { it.body["form"].asString })
        // Task 101 from the first run, then 102.
        assertEquals(listOf(101, 102), server.callsTo("InvokeControlFlowAction").map { it.body["taskID"].asInt })
        val stored = Realm.getDefaultInstance().where(RForm::class.java).findAll().map { it.formID }
        // Every sent form is also in Realm; other stored forms don't fail this check.
        assertTrue(stored.containsAll(formIDs))
    }
}
