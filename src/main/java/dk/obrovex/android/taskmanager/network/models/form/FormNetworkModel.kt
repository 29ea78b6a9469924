package dk.obrovex.android.taskmanager.network.models.form

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin name formValues differs from the JSON key "attributeList" it is written under.
 */
data class FormNetworkModel (
    @SerializedName("formID") val formID: String,
    @SerializedName("attributeList") val formValues: List<FormAttributeNetworkModel>)
