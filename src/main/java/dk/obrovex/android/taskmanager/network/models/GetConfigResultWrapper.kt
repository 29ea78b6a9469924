/*
 * Unwraps the config response, whose payload sits under the GetAppConfigResult key.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetConfigResultWrapper(
	@Expose @SerializedName("GetAppConfigResult") val result: GetConfigResult?
) {
	/**
	 * A missing result falls back to code 1, so it counts as a failure.
	 */
	val isSuccess get() = (result?.statusCode ?: 1) == 0
}
