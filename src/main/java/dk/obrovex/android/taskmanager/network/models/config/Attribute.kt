/*
 * Describes one input attribute read from JSON configuration; Gson fills each property from the
 * JSON key named in its SerializedName annotation.
 */
package dk.obrovex.android.taskmanager.network.models.config

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * attributeSettings stays an untyped JsonElement so any JSON shape parses; nullable properties
 * tolerate missing keys.
 */
data class Attribute(
    @SerializedName("attributeID")
    val attributeID:Int,
    @SerializedName("attributeType")
    val attributeType:String,
    @SerializedName("header")
    val header:String,
    @SerializedName("isLocked")
    val isLocked:Boolean,
    @SerializedName("isRequired")
    val isRequired:Boolean,
    @SerializedName("parameterList")
    val parameterList:List<String>?,
    @SerializedName("placeholder")
    val placeholder:String,
    @SerializedName("attributeSettings")
    val attributeSettings: JsonElement?,
    @SerializedName("nextAttributeID")
    val nextAttributeID:Int?,
    @SerializedName("defaultValue")
    val defaultValue:String?
)
