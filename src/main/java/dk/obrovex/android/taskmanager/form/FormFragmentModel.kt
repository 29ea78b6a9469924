package dk.obrovex.android.taskmanager.form

import androidx.fragment.app.FragmentManager

import com.google.gson.Gson

import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.form.action.AbstractFormAction
import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter
import dk.obrovex.android.taskmanager.form.adapter.DropdownAdapter
import dk.obrovex.android.taskmanager.form.adapter.LocationAdapter
import dk.obrovex.android.taskmanager.form.adapter.NumberAdapter
import dk.obrovex.android.taskmanager.form.adapter.QRAdapter
import dk.obrovex.android.taskmanager.form.adapter.TextAdapter
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.LocationAttributeSettings
import dk.obrovex.android.taskmanager.form.model.MenuAttributeSettings
import dk.obrovex.android.taskmanager.form.model.QRCodeAttributeSettings
import dk.obrovex.android.taskmanager.form.model.TextAttributeSettings
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment
import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RAttribute
import dk.obrovex.android.taskmanager.realm.model.RAttributeValue
import dk.obrovex.android.taskmanager.realm.model.RForm
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger

import eu.davidea.viewholders.FlexibleViewHolder

import io.realm.Realm

import java.util.UUID

/**
 * Business logic for the form fragment
 */
class FormFragmentModel(private val appConfig: RAppConfig?,
                        private val gson: Gson,
                        private val logger: TaskManagerLogger,
                        private val mapFragmentCreator: LocationAdapterMapFragment.FragmentCreator,
                        private val dialogCreator: TaskManagerFragmentDialog.FragmentCreator,
                        private val qrScannerDialogCreator: QRScannerDialogFragment.FragmentCreator) : AppConfigModel {

    /**
     * These strings are matched against the stored attributeType; any other value, or a missing
     * one, falls back to a plain text field.
     */
    companion object {
        const val QR_CODE_TEXT = "qr_text"
        const val TYPE_NUMBER = "number"
        const val TYPE_MENU = "dropdown"
        const val TYPE_TEXT = "text"
        const val TYPE_POSITION = "location"
    }

    /**
     * Converts all the form attributes from datastorage to an list of view based (Davidea.eu) form elements.
     */
    fun getFormAdapterModel(firstID: Int, fragmentManager: FragmentManager)
            : List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>> {

        return  this.getFormsFromFirstAttributeID(firstID, appConfig).map { attribute ->
            // setup basic data
            val data = AttributeModel.DefaultAttributeData(
                attribute.attributeID ?: 0,
                attribute.attributeType ?: "",
                attribute.header ?: "",
                attribute.isLocked ?: false,
                attribute.isRequired ?: false,
                attribute.placeholder ?: "",
                attribute.defaultValue)

            when (attribute.attributeType) {
                // Gson returns null for empty JSON, so a missing attributeSettings yields default
                // TextAttributeSettings.
                TYPE_NUMBER -> NumberAdapter(
                    AttributeModel(data, gson.fromJson(attribute.attributeSettings
                        ?: "", TextAttributeSettings::class.java) ?: TextAttributeSettings()))
                TYPE_MENU -> DropdownAdapter(
                    AttributeModel(data, gson.fromJson(attribute.attributeSettings
                        ?: "", MenuAttributeSettings::class.java)))
                TYPE_TEXT -> TextAdapter(
                    AttributeModel(data, gson.fromJson(attribute.attributeSettings
                        ?: "", TextAttributeSettings::class.java) ?: TextAttributeSettings()))
                QR_CODE_TEXT -> QRAdapter(AttributeModel(data, QRCodeAttributeSettings()), qrScannerDialogCreator, fragmentManager)
                TYPE_POSITION -> LocationAdapter(
                    AttributeModel(data, LocationAttributeSettings()),
                    mapFragmentCreator,
                    fragmentManager,
                    dialogCreator,
                    gson)
                else -> TextAdapter(
                    AttributeModel(data, TextAttributeSettings(null)))
            } as BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>
        }
    }

    /**
     * Check if the selected value of the menu item has a branching value.
     * In other words: if the value selected by the user contains a next attribute ID,
     * we should fetch that attribute, and give it to the adapter as the remaining attributes.
     *
     * NextAttributeId has prio if there is a value on it.
     */
    fun checkIfNextAttributeIsPresent(changedAttribute: AttributeModel<*>,
                                      fragmentManager: FragmentManager)
            : List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>> {

        // first check if value has nextAttributeID
        // start by getting the config
        var id = when (changedAttribute.attributeSettings) {
            is MenuAttributeSettings -> {
                // todo check the index instead?
                // if length is equal, its 1:1 anyway
                val config = changedAttribute.attributeSettings as MenuAttributeSettings
                // The stored value is the selected item's index, e.g. "2" reads menuItems[2]; a
                // null value or an out-of-range index gives -1.
                config.menuItems.getOrNull(changedAttribute.value?.toInt() ?: -1)?.nextAttributeID ?: -1
            }
            else -> {
                // no branching for other types
                -1
            }
        }

        // -1 means no branch. A menu item's own nextAttributeID wins; only without one is the
        // attribute-level nextAttributeID used.
        if (id == -1) {
            // then if is -1, check if attribute has nextAttributeID
            id = appConfig?.attributes?.firstOrNull {
                // Only the first attribute with a matching ID is consulted.
                it.attributeID == changedAttribute.attributeID
            }?.nextAttributeID ?: -1
        }

        // nothing found, return if still -1
        if (id == -1) {
            // An empty list means there is nothing to append after the changed attribute.
            return emptyList()
        }
        return getFormAdapterModel(id, fragmentManager)
    }

    /**
     * Parse and save the data from the form
     */
    fun saveFormData(attributesToSave: List<AttributeModel<*>>, formAction: AbstractFormAction): RForm? {
        // This instance is closed on both return paths below.
        val realm = Realm.getDefaultInstance()

        // create form object
        val json = gson.toJson(formAction)
        // The form row is committed on its own before any values, so it stays stored even if a
        // later attribute aborts the save.
        realm.beginTransaction()
        val formID = UUID.randomUUID().toString()
        val form = realm.copyToRealm(
            RForm(formID, formAction = json))
        realm.commitTransaction()

        // Null or empty values are never stored.
        attributesToSave.filter {
            !it.value.isNullOrEmpty()
        }.forEach { formValue ->
            // get attribute config
            val attribute = appConfig?.attributes?.firstOrNull {
                it.attributeID == formValue.attributeID
            }
            // One unknown attribute ID stops the whole save and returns null; values committed for
            // earlier attributes remain.
            if(attribute == null) {
                logger.logE(Exception("attribute was null ${gson.toJson(formValue)}"))
                realm.close()
                return null
            }

            // Each attribute's values are written in a separate transaction.
            realm.beginTransaction()
            // Menu values store the chosen item's value text, not its index: index "1" stores
            // menuItems[1].value.
            val rValues = when(val config = formValue.attributeSettings) {
                is MenuAttributeSettings -> {
                    // in this case we know that the value is the text field in the menu config!
                    arrayListOf(RAttributeValue(
                        attribute.parameterList?.firstOrNull() ?: "",
                        config.menuItems[formValue.value?.toInt() ?: 0].value))
                }
                is LocationAttributeSettings -> {
                    // The location value is JSON of LocationValue, split into three rows keyed
                    // accuracy, latitude and longitude.
                    val formLocation = gson.fromJson(formValue.value, LocationAttributeSettings.LocationValue::class.java)
                    arrayListOf(
                        RAttributeValue("accuracy", formLocation.accuracy.toString()),
                        RAttributeValue("latitude", formLocation.lat.toString()),
                        RAttributeValue("longitude", formLocation.lon.toString())
                    )
                }
                else -> {
                    // The key is the first parameterList entry, or an empty string when the list
                    // is null or empty.
                    arrayListOf(RAttributeValue(
                        attribute.parameterList?.firstOrNull() ?: "",
                        formValue.value))
                }
            }
            // The managed copies, not the plain objects, are added to the form so they link to the
            // stored row.
            val valuesRealm = realm.copyToRealm(rValues)
            form.formValues?.addAll(valuesRealm)
            realm.commitTransaction()
        }

        // Get updated state
        val updated = realm.copyFromRealm(form)
        realm.close()
        return updated
    }
}
