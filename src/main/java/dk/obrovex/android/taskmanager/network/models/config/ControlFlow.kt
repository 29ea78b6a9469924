/*
 * Models a control flow read from JSON configuration. It holds the flow's ID and name, whether it
 * assigns to the user, dialog and button texts, an optional confirmation prompt and an optional
 * list of widgets, each with name/value parameters. Gson fills the outer class and the nested
 * classes recursively, mapping keys through SerializedName.
 */
package dk.obrovex.android.taskmanager.network.models.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson creates this without calling the constructor, so the =null defaults apply only to objects
 * built in Kotlin. When parsing JSON, a missing key leaves its property null, or zero or false for
 * primitives.
 */
data class ControlFlow(
    @Expose
    @SerializedName("controlFlowID")
    val id :Int,
    @Expose
    @SerializedName("controlFlowName")
    val name:String,
    @Expose
    @SerializedName("assignToUser")
    val assignToUser:Boolean,
    @Expose
    @SerializedName("predefinedMessageList")
    val predefinedMessages:List<String>?=null,
    @Expose
    @SerializedName("predefinedMessageTitle")
    val predefinedMessageDialogTitle :String,
    @Expose
    @SerializedName("continueButtonText")
    val continueButtonText:String,
    @Expose
    @SerializedName("firstAttributeID")
    val firstAttributeID:Int?,
    @Expose
    @SerializedName("actionConfirmation")
    val confirmation: ConfirmationDetails?=null,
    @Expose
    @SerializedName("widgetList")
    val widgetList: List<WidgetList>?=null
){
    /**
     * JSON confirmation_text and refusal_text become positiveText and negativeText.
     */
    data class ConfirmationDetails(
        @Expose
        @SerializedName("title")
        val title:String,
        @Expose
        @SerializedName("message")
        val message:String,
        @Expose
        @SerializedName("confirmation_text")
        val positiveText:String,
        @Expose
        @SerializedName("refusal_text")
        val negativeText:String
    )
    data class WidgetList(
        @Expose
        @SerializedName("name")
        val name: String,
        @Expose
        @SerializedName("parameters")
        val parameters: List<Parameters>?=null
    )
    data class Parameters(
        @SerializedName("name")
        val name: String,
        @Expose
        @SerializedName("value")
        val value: String
    )
}
