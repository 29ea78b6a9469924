/*
 * Replaces and reads back the app configuration stored in Realm. The interface holds only default
 * methods and no state, so implementers mix it in and pass the RAppConfig and Realm to each call.
 * The lookups search one list of an RAppConfig by id, and the attribute walker follows
 * nextAttributeID links to build an ordered form. persistConfigIfNewer runs two transactions in
 * sequence: the first clears every config-related Realm class, and the second copies each list of
 * a GetConfigResult into managed objects attached to one new RAppConfig. It also writes default
 * filter and order ids into TaskManagerPreferences.
 */
package dk.obrovex.android.taskmanager.realm

import dk.obrovex.android.taskmanager.network.models.GetConfigResult
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RAttribute
import dk.obrovex.android.taskmanager.realm.model.RAttributeValue
import dk.obrovex.android.taskmanager.realm.model.RConfirmationDetails
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.realm.model.RControlStatus
import dk.obrovex.android.taskmanager.realm.model.REquipment
import dk.obrovex.android.taskmanager.realm.model.RFilter
import dk.obrovex.android.taskmanager.realm.model.RForm
import dk.obrovex.android.taskmanager.realm.model.RLocation
import dk.obrovex.android.taskmanager.realm.model.ROrder
import dk.obrovex.android.taskmanager.realm.model.RPriority
import dk.obrovex.android.taskmanager.realm.model.RRouteFilter
import dk.obrovex.android.taskmanager.realm.model.RWorkActivity
import dk.obrovex.android.taskmanager.realm.model.RWorkResource
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.realm.Realm

interface AppConfigModel {

    /**
     * Returns the first priority whose id matches, or null when the config is null, its priorities
     * list is null, or no entry matches; getStatus and getControlFlow resolve their results the
     * same way.
     */
    fun getPriority(priorityID: Int, appConfig: RAppConfig?): RPriority?{
        return  appConfig?.priorities?.find { it.id == priorityID }
    }

    fun getStatus(statusID: Int,appConfig: RAppConfig?): RControlStatus? {
        return appConfig?.controlStatuses?.find { it.id == statusID }
    }

    fun getControlFlow(controlFlowID: Int,appConfig: RAppConfig?): RControlFlow? {
        return appConfig?.controlFlowMap?.find { it.flowID == controlFlowID }
    }

    // Follows the nextAttributeID chain starting at firstAttribute
    fun getFormsFromFirstAttributeID(firstAttribute: Int,appConfig: RAppConfig?): MutableList<RAttribute> {
        val ret = mutableListOf<RAttribute>()
        var currentAttribute: Int? = firstAttribute
        // An id of null or 0 ends the chain. For example, firstAttribute 5 whose attribute points
        // to 7, and 7 pointing to 0, yields [5, 7]; a firstAttribute of 0 or a null config yields
        // an empty list.
        while ((currentAttribute ?: 0) != 0 && appConfig != null) {
            val attributes = appConfig.attributes ?: break
            // An id with no matching attribute stops the walk and returns the attributes collected
            // so far rather than failing.
            val attribute = attributes.find { a -> a.attributeID == currentAttribute } ?: return ret
            ret.add(attribute)

            currentAttribute = attribute.nextAttributeID
        }
        return ret
    }

    fun ifAppConfigMatch(configVersion: String,appConfig: RAppConfig?): Boolean {
        // The receiver is nullable, so a null config or null stored version compares unequal to
        // the non-null argument and the method returns false.
        return appConfig?.configVersion.equals(configVersion)
    }

    fun persistConfigIfNewer(configResult: GetConfigResult, previousConfig: RAppConfig?, realm: Realm, preferences: TaskManagerPreferences) {
        // The early return needs both conditions; any other previousVersion value forces a full
        // rewrite even when the stored version matches.
        if (preferences.previousVersion == -1 && ifAppConfigMatch(configResult.configVersion,previousConfig)) {
            // No need to update my config, it is already on the latest version
            return
        }

        // Deletion runs in its own transaction, so it is committed before the inserts start and is
        // not undone if the second transaction throws.
        realm.executeTransaction {
            // Whole classes are cleared, not only objects reachable from the previous config, so
            // every stored row of these types is removed.
            it.delete(RAttribute::class.java)
            it.delete(RAttributeValue::class.java)
            it.delete(RControlFlow::class.java)
            it.delete(RControlStatus::class.java)
            it.delete(REquipment::class.java)
            it.delete(RFilter::class.java)
            it.delete(RForm::class.java)
            it.delete(RLocation::class.java)
            it.delete(ROrder::class.java)
            it.delete(RPriority::class.java)
            it.delete(RRouteFilter::class.java)
            it.delete(RWorkActivity::class.java)
            it.delete(RWorkResource::class.java)
            it.delete(RAppConfig::class.java)
            it.delete(RConfirmationDetails::class.java)
        }

        realm.executeTransaction {
            // copyToRealm returns the managed object; the lists below are appended to this managed
            // copy, and each append is skipped if that list is null.
            val newAppConfig = it.copyToRealm(RAppConfig(configVersion = configResult.configVersion))

            val newFilters = configResult.filters.map { f ->
                it.copyToRealm(RFilter(
                        id = f.id,
                        name = f.name,
                        description = f.description
                ))
            }
            newAppConfig.filters?.addAll(newFilters)
            // Stores the first filter's id as a default; the call at the end of this transaction
            // passes the result's own defaultFilterID and defaultOrderID afterwards.
            configResult.filters.firstOrNull()?.let {
                preferences.setDefaultFiltersID(it.id)
            }

            val newOrders = configResult.orders.map { f ->
                it.copyToRealm(ROrder(
                        id = f.id,
                        name = f.name,
                        category = f.category
                ))
            }
            newAppConfig.orders?.addAll(newOrders)
            configResult.orders.firstOrNull()?.let {
                preferences.setDefaultFiltersID(orderID = it.id)
            }

            val newPriorities = configResult.priorityMap.map { f ->
                it.copyToRealm(RPriority(id = f.id, name = f.priorityName))
            }
            newAppConfig.priorities?.addAll(newPriorities)

            val newStatuses = configResult.controlStatusMap.map { f ->
                it.copyToRealm(RControlStatus(id = f.id, statusName = f.statusName))
            }
            newAppConfig.controlStatuses?.addAll(newStatuses)

            val newControlFlows = configResult.controlFlowMap.map { cf ->
                val confDetails = cf.confirmation?.let { conf ->
                    RConfirmationDetails(
                            title = conf.title,
                            message = conf.message,
                            positiveText = conf.positiveText,
                            negativeText = conf.negativeText
                    )
                }

                it.copyToRealm(
                        RControlFlow(
                                flowID = cf.id,
                                flowName = cf.name,
                                assignToUser = cf.assignToUser,
                                predefinedMessageTitle = cf.predefinedMessageDialogTitle,
                                continueButtonText = cf.continueButtonText,
                                firstAttributeID = cf.firstAttributeID,
                                confirmation = confDetails
                        )
                ).also { mcf ->
                    cf.predefinedMessages?.let { pm ->
                        mcf.predefinedMessages?.addAll(pm)
                    }
                }
            }
            newAppConfig.controlFlowMap?.addAll(newControlFlows)

            val wlactivities = configResult.workActivityList.map { a ->
                it.copyToRealm(RWorkActivity(id = a.id, category = a.category, description = a.description, showByDefault = a.showByDefault))
            }
            newAppConfig.workActivityList?.addAll(wlactivities)

            val wlEquipment = configResult.workEquipmentList.map { e ->
                it.copyToRealm(REquipment(id = e.id, category = e.category, description = e.description))
            }
            newAppConfig.equipmentList?.addAll(wlEquipment)

            val wlResource = configResult.resources.map { r ->
                it.copyToRealm(RWorkResource(id = r.id, amount = r.amount, category = r.category, description = r.description, unit = r.unit))
            }
            newAppConfig.resources?.addAll(wlResource)

            val wlRouteFilters = configResult.routeFilters.map { r ->
                it.copyToRealm(RRouteFilter(filterID = r.filterID, filterName = r.filterName, filterDescription = r.filterDescription))
            }
            newAppConfig.routeFilters?.addAll(wlRouteFilters)

            newAppConfig.isEquipmentEnabled = configResult.isEquipmentEnabled
            newAppConfig.isResourcesEnabled = configResult.isResourcesEnabled
            newAppConfig.isWorkActivityEnabled = configResult.isWorkActivityEnabled
            // Each activity stream filter id is converted with toInt before it is added.
            configResult.activityStreamFiltersIds.forEach {
                newAppConfig.activityStreamFiltersIds?.add(it.toInt())
            }

            val newAttributes = configResult.attributes.map { a ->
                it.copyToRealm(RAttribute(
                        attributeID = a.attributeID,
                        attributeSettings = a.attributeSettings.toString(),
                        attributeType = a.attributeType,
                        header = a.header,
                        isLocked = a.isLocked,
                        isRequired = a.isRequired,
                        placeholder = a.placeholder,
                        nextAttributeID = a.nextAttributeID,
                        defaultValue = a.defaultValue,
                        parameterList = null
                )).also { mA ->
                    mA.parameterList?.addAll(a.parameterList ?: listOf())
                }
            }

            newAppConfig.attributes?.addAll(newAttributes)

            newAppConfig.availableActivityStreamFilter?.addAll(configResult.availableActivityStreamFilter)
            newAppConfig.isTrackingFeaturesEnabled = configResult.isTrackingFeaturesEnabled

            // Runs last, after all lists are attached, so these server-supplied defaults are the
            // final values passed to the preferences in this sync.
            preferences.setDefaultFiltersID(configResult.defaultFilterID, configResult.defaultOrderID)
        }

    }
}
