/*
 * Drives the form model and presenter under Robolectric against the seed configuration, which
 * setUp adjusts before the activity and model are built. setUp gives attribute 102 a next
 * attribute of its own and gives 101 a digits-only pattern. It then builds a FormFragmentModel
 * from a detached copy of the stored app config. The tests walk the attribute chain of form 100
 * and bind rows through a FlexibleAdapter to check view recycling. They also save through
 * FormFragmentPresenter, using a proxy endpoint that records each submit request and answers
 * success, with FormView supplying a fixed item list and showing the check dialogs.
 */
package dk.obrovex.android.taskmanager.form

import android.os.Looper
import android.text.InputType
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonParser
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.form.action.ControlFlowFormAction
import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.form.FormSubmitRequest
import dk.obrovex.android.taskmanager.network.models.form.FormSubmitResponseWrapper
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RForm
import dk.obrovex.android.taskmanager.taskslist.loadSeedConfig
import dk.obrovex.android.taskmanager.taskslist.themedActivity
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import io.reactivex.Observable
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FormRulesTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var model: FormFragmentModel
    private val logger = TaskManagerLogger(FirebaseCrashlytics.getInstance())

    @Before
    fun setUp() {
        // The edits are made inside the block given to loadSeedConfig, and the model below reads
        // RAppConfig from Realm afterwards. associateBy keys each FormAttributeMap entry by
        // attributeID, so for a repeated id the later entry wins.
        loadSeedConfig { config ->
            val attributes = config.getAsJsonArray("FormAttributeMap").associateBy { it.asJsonObject["attributeID"].asInt }
            // the dropdown also has a next attribute of its own; the number checks a pattern, but is optional
            attributes.getValue(102).asJsonObject.addProperty("nextAttributeID", 104)
            // ^[0-9]+$ accepts one or more digits only, so requiredAndPatternChecksThenSave
            // expects "x" in attribute 101 to be reported while an empty value passes.
            attributes.getValue(101).asJsonObject.add("attributeSettings", JsonParser.parseString("""{"regExp":"^[0-9]+$","errorText":"Kun tal"}"""))
        }
        activity = themedActivity()
        val realm = Realm.getDefaultInstance()
        // copyFromRealm gives the model plain objects instead of live ones bound to this Realm
        // instance and thread.
        model = FormFragmentModel(realm.copyFromRealm(realm.where(RAppConfig::class.java).findFirst()!!), Gson(), logger,
            LocationAdapterMapFragment.FragmentCreator(), TaskManagerFragmentDialog.FragmentCreator(), QRScannerDialogFragment.FragmentCreator())
    }

    /**
     * Renders each row as "<attributeID> <adapter class>", e.g. "104 QRAdapter", so one string
     * list checks both the order and the kind of rows.
     */
    private fun List<BasicAttributeAdapter<*, *>>.shown() = map { "${it.itemData.attributeID} ${it.javaClass.simpleName}" }

    /** The form starts at firstAttributeID and follows nextAttributeID; a dropdown choice's own next attribute comes first. */
    @Test
    fun nextAttributeAndBranching() {
        val fm = activity.supportFragmentManager
        // From 100 the chain follows nextAttributeID; after the dropdown comes 104, the next
        // attribute patched in by setUp, because no option is chosen yet.
        val form = model.getFormAdapterModel(100, fm)
        assertEquals(listOf("100 TextAdapter", "101 NumberAdapter", "102 DropdownAdapter", "104 QRAdapter"), form.shown())
        // The number row starts with the value "1" before anything is typed.
        assertEquals("1", form[1].itemData.value)
        val menu = form[2].itemData
        // Returns only the rows after the given attribute; for the dropdown the choice stored in
        // value picks the branch.
        fun next(attribute: AttributeModel<*>) = model.checkIfNextAttributeIsPresent(attribute, fm).shown()
        // Option index "0" branches to 103, "1" to 104, and null falls back to the dropdown's own
        // next attribute, 104.
        menu.value = "0"
        assertEquals(listOf("103 LocationAdapter"), next(menu))   // "Hul i vej"
        menu.value = "1"
        assertEquals(listOf("104 QRAdapter"), next(menu))         // "Skilt"
        menu.value = null
        assertEquals(listOf("104 QRAdapter"), next(menu))         // nothing chosen: the attribute's own
        // From the text attribute the whole remaining chain comes back, ending at 104, the
        // dropdown's own next attribute while no choice is set.
        assertEquals(listOf("101 NumberAdapter", "102 DropdownAdapter", "104 QRAdapter"), next(form[0].itemData))
    }

    /** A number row's view, recycled for a text row (both have one layout, so one view type), takes text again. */
    @Test
    fun recycledNumberRowTakesTextAgain() {
        val (text, number) = model.getFormAdapterModel(100, activity.supportFragmentManager)
        val adapter = FlexibleAdapter(listOf(text, number))
        RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }.adapter = adapter
        // Equal view types let RecyclerView hand a number row's holder to a text row, the case
        // built below.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1))
        // One holder is bound first to the number row and then to the text row, as recycling would
        // do. Its EditText must end with the plain text input type, not the number type left by
        // the first bind.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(InputType.TYPE_CLASS_TEXT, holder.itemView.findViewById<EditText>(R.id.textAttributeValue).inputType)
    }

    /** Save: required fields and patterns are checked first; a valid form is stored, sent, and handed back with its id. */
    @Test
    fun requiredAndPatternChecksThenSave() {
        val sent = mutableListOf<FormSubmitRequest>()
        // A java.lang.reflect.Proxy implements TaskManagerEndpoint: any method other than
        // submitForm fails the check. submitForm records its request and returns one response
        // parsed from JSON with StatusKode 0.
        val endpoint = Proxy.newProxyInstance(TaskManagerEndpoint::class.java.classLoader, arrayOf(TaskManagerEndpoint::class.java)) { _, method, args ->
            check(method.name == "submitForm")
            sent += args[0] as FormSubmitRequest
            Observable.just(Gson().fromJson("""{"FormSubmitResult":{"StatusKode":0,"StatusTekst":"OK"}}""", FormSubmitResponseWrapper::class.java))
        } as TaskManagerEndpoint
        val presenter = FormFragmentPresenter(model, logger, TaskManagerDialog.FragmentCreator(), endpoint,
            TaskManagerApplication.instance.preferences, activity.resources)
        // Rows of forms 100 and 103 are joined. Filtering out attribute 104 leaves text, number,
        // dropdown and location in that order for the destructuring below.
        val items = (model.getFormAdapterModel(100, activity.supportFragmentManager) +
            model.getFormAdapterModel(103, activity.supportFragmentManager)).map { it.itemData }
        presenter.view = FormView(activity, items)
        var finished: String? = null
        // finished is set only on a successful finish, and then it holds the form id.
        presenter.onFormFinish = { success, formID -> if (success) finished = formID }

        // Clicks save, then idles the main looper for up to 5 seconds, sleeping so background work
        // can run. It stops when the form finishes or a dialog shows, and returns the dialog's
        // message, or "saved" when none appeared.
        fun save(): String {
            // Resetting drops the dialog from the previous call, so getLatestDialog sees only one
            // shown by this save.
            ShadowDialog.reset()
            presenter.onFormSaveClicked(ControlFlowFormAction(7, 101))
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end && finished == null && ShadowDialog.getLatestDialog() == null) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            return ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: "saved"
        }
        val (text, number, menu, location) = items.filter { it.attributeID != 104 }
        // All three required fields are empty, so their labels come back comma-separated; the
        // optional number row is not listed.
        assertEquals("Beskrivelse,Skadetype,Placering", save())       // required and empty
        text.value = "ab"
        menu.value = "0"
        location.value = """{"lat":56.1575,"lon":10.211,"accuracy":4.0}"""
        assertEquals("Beskrivelse", save())                            // the pattern ^.{3,}$
        text.value = "Stort hul"
        number.value = "x"
        assertEquals("Antal", save())                                  // optional, but filled: its pattern counts
        number.value = ""
        assertEquals("saved", save())                                  // optional and empty: left out

        // single() fails unless exactly one request with exactly one form was sent. The values are
        // keyed by each entry's attributeID field.
        val values = sent.single().form.single().formValues.associate { it.attributeID to it.attributeValue }
        // The dropdown's "0" is sent as its option text. The location JSON is split into latitude,
        // longitude and accuracy, and the empty optional number is absent.
        assertEquals(mapOf("beskrivelse" to "Stort hul", "skadetype" to "Hul i vej", "accuracy" to "4.0", "latitude" to "56.1575",
            "longitude" to "10.211"), values)
        assertEquals(sent.single().form.single().formID, finished)
        // The same form is stored in Realm under the id handed to onFormFinish, with equal
        // name/value pairs, and its stored action text contains 101.
        val stored = Realm.getDefaultInstance().where(RForm::class.java).findAll().single { it.formID == finished }
        assertEquals(values, stored.formValues!!.associate { it.name to it.value })
        assertTrue(stored.formAction!!.contains("101"))
    }

    /**
     * Gives the presenter a fixed item list. The list-editing and progress callbacks do nothing,
     * and showError fails the test by throwing through error. Dialogs are posted to the UI thread
     * and shown with the tag "check".
     */
    private class FormView(val activity: AppCompatActivity, val items: List<AttributeModel<*>>) : FormFragmentView {
        override fun getCurrentAttributesItems() = items
        override fun getFragmentContext() = activity
        override fun showDialogFragment(fragment: BaseTaskManagerDialogFragment) {
            activity.runOnUiThread { fragment.show(activity.supportFragmentManager, "check") }
        }
        override fun fetchFragmentManager(): FragmentManager = activity.supportFragmentManager
        override fun setFormTitle(formTitle: String) {}
        override fun showError(errorMessage: String) = error(errorMessage)
        override fun removeItemFromList(positionsToRemove: IntRange) {}
        override fun onItemValueUpdated(changedItem: AttributeModel<*>, positionInList: Int) {}
        override fun addItemsToList(itemsToAdd: List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>, startingPosition: Int) {}
        override fun getAdapterItems(): List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>> = emptyList()
        override fun showAdapterData(adapterData: List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>) {}
        override fun showProgress() {}
        override fun hideProgress() {}
    }
}
