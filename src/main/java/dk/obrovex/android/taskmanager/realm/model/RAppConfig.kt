/*
 * Realm model for the app configuration: one object holding lists of filters, orders, priorities,
 * statuses, activities, equipment, resources, route filters and attributes, plus feature flags.
 */
package dk.obrovex.android.taskmanager.realm.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Kotlin generates the no-argument constructor Realm needs, and
 * the class is open so Realm can subclass it.
 */
open class RAppConfig(
    @PrimaryKey var configVersion: String? = null,
        var filters: RealmList<RFilter>? = null,
        var orders: RealmList<ROrder>? = null,
        var priorities: RealmList<RPriority>? = null,
        var controlStatuses: RealmList<RControlStatus>? = null,
        var controlFlowMap: RealmList<RControlFlow>? = null,
        var workActivityList: RealmList<RWorkActivity>? = null,
        var equipmentList: RealmList<REquipment>? = null,
        var resources: RealmList<RWorkResource>? = null,
        var activityStreamFiltersIds: RealmList<Int>? = null,
        var isEquipmentEnabled: Boolean = true,
        var isResourcesEnabled: Boolean = true,
        var isWorkActivityEnabled: Boolean = true,
        var routeFilters: RealmList<RRouteFilter>? = null,
        var attributes: RealmList<RAttribute>? = null,
        var availableActivityStreamFilter: RealmList<Int>? = null,
        var isTrackingFeaturesEnabled: Boolean = true
) : RealmObject()
