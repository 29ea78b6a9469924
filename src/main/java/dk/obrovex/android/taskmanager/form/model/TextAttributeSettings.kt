/*
 * Text settings read by Gson: an error text, plus a regex string that pattern compiles on first
 * access and then reuses.
 */
package dk.obrovex.android.taskmanager.form.model

import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

data class TextAttributeSettings(
    @SerializedName("errorText")
    val errorText: String? = null,

    @SerializedName("regExp")
    val regex: String? = null
) {
    val pattern by lazy {
        Pattern.compile(regex)
    }
}
