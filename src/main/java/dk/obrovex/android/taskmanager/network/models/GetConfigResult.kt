/*
 * Holds the app configuration that Gson builds from the server's JSON, with each property read
 * from the key named in its @SerializedName. All fields carry @Expose, so they are all read even
 * when Gson is set to skip fields without that annotation. The result bundles a status code and
 * text, a config version, task filters and orders, lookup lists for priorities, control statuses,
 * control flows and form attributes, work activity, equipment and resource lists, route filters,
 * activity stream item IDs, feature flags, and the default filter and order IDs.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.network.models.config.Attribute
import dk.obrovex.android.taskmanager.network.models.config.ControlFlow
import dk.obrovex.android.taskmanager.network.models.config.ControlStatus
import dk.obrovex.android.taskmanager.network.models.config.Filter
import dk.obrovex.android.taskmanager.network.models.config.Order
import dk.obrovex.android.taskmanager.network.models.config.Priority

/**
 * A statusCode of 0 means success, which GetConfigResultWrapper.isSuccess checks. The equipment
 * flag is read from either the key isEqupimentEnabled or isEquipmentEnabled; if both are present,
 * Gson keeps whichever comes last in the JSON.
 */
data class GetConfigResult(
		@Expose @SerializedName("StatusKode") val statusCode: Int, // 0 means success
		@Expose @SerializedName("StatusTekst") val statusText: String,
		@Expose @SerializedName("ConfigVersion") val configVersion: String,
		@Expose @SerializedName("TaskFilters") val filters: List<Filter>,
		@Expose @SerializedName("Orders") val orders: List<Order>,
		@Expose @SerializedName("PriorityMap") val priorityMap: List<Priority>,
		@Expose @SerializedName("ControlStatusMap") val controlStatusMap: List<ControlStatus>,
		@Expose @SerializedName("ControlFlowMap") val controlFlowMap: List<ControlFlow>,
		@Expose @SerializedName("WorkActivityList") val workActivityList: List<WorkActivity>,
		@Expose @SerializedName("WorkEquipmentList") val workEquipmentList: List<Equipment>,
		@Expose @SerializedName("WorkResourceList") val resources: List<WorkResource>,
		@Expose
		@SerializedName("defaultActivityStreamFilters")
		val activityStreamFiltersIds: List<Int>,
		@Expose
		@SerializedName(value = "isEqupimentEnabled", alternate = arrayOf("isEquipmentEnabled"))
		val isEquipmentEnabled: Boolean,
		@Expose
		@SerializedName("isResourcesEnabled")
		val isResourcesEnabled: Boolean,
		@Expose
		@SerializedName("isWorkActivityEnabled")
		val isWorkActivityEnabled: Boolean,
		@Expose @SerializedName("RouteFilters") val routeFilters: List<RouteFilter>,
		@Expose @SerializedName("FormAttributeMap") val attributes: List<Attribute>,
		@Expose
		@SerializedName("availableActivityStreamItems")
		val availableActivityStreamFilter: List<Int>,
		@Expose @SerializedName("isTrackingFeatureEnabled") val isTrackingFeaturesEnabled: Boolean,
		@Expose @SerializedName("defaultTaskFilterID") val defaultFilterID: Int = 1,
		@Expose @SerializedName("defaultTaskOrderID") val defaultOrderID: Int = 1
)
