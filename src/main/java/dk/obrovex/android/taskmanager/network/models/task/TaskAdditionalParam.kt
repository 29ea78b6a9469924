/*
 * Name-value string pair; lacking @Expose, its fields are skipped by an expose-only Gson.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.SerializedName

data class TaskAdditionalParam(
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "value")
        val value: String
)
