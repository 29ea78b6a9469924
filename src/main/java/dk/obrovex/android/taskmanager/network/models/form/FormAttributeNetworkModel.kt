/*
 * One name/value pair of a form, read and written by Gson under the lowercase keys name and value.
 */
package dk.obrovex.android.taskmanager.network.models.form

import com.google.gson.annotations.SerializedName

data class FormAttributeNetworkModel (
    @SerializedName("name") val attributeID: String,
    @SerializedName("value") val attributeValue: String)
