/*
 * Gives typed getters and setters over the app's SharedPreferences, and passes the whole
 * SharedPreferences interface through to the injected instance so getString, edit and contains are
 * called on this object. Writes go through Editor.apply, which updates memory at once and writes
 * to disk later. Several numeric settings are stored as strings and parsed when read.
 * initPreferencesDefaults fills those and other keys from resources only when they are absent, and
 * the getters fall back to their own literal defaults until that has run. setToken also tells
 * Crashlytics, through the logger, whether a token is present, and the properties near the end
 * read through the matching getter functions.
 */
package dk.obrovex.android.taskmanager.utils

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Resources

import androidx.core.content.edit

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication

class TaskManagerPreferences(
    sharedPrefs: SharedPreferences,
    private val logger: TaskManagerLogger
) : SharedPreferences by sharedPrefs {

    companion object {
        const val REMEMBER_ME_KEY = "key_remember_me"
        const val PASSWORD_KEY = "key_password"
        const val LOGIN_KEY = "key_login"
        const val TOKEN_KEY = "key_token"
        const val IS_GLOBAL_TRACKING_KEY = "key_global_location_tracking"
        const val APP_SCREEN_ORIENTATION = "KEY_ORIENTATION"  //Key are always same. Do not change it!!
        const val KEY_PREVIOUS_VERSION = "KEY_PREVIOUS_VERSION" //Key are always same. Do not change it!!

        //Key are always same. Do not change it!!
        const val KEY_LOCATION_UPDATE_INTERVAL = "NEW_LOCATION_INTERVAL"
        const val KEY_LOCATION_MIN_DISTANCE = "LOCATION_MIN_DISTANCE"
        const val KEY_LOCATION_UPLOAD_INTERVAL = "LOCATION_UPLOAD_INTERVAL"
        const val USE_NAVIGATION_CACHE = "USE_NAVIGATION_FRAGMENT_CACHE"
        const val USE_NAVIGATION_ANIMATION = "USE_NAVIGATION_ANIMATION"
        const val KEY_IS_VIEW_PAGER_SUB_FRAGMENT = "DEFAULT_VIEW_PAGER_DETAILS"
        const val KEY_CURRENT_BASE_LAYER = "KEY_BASE_LAYER"
        const val KEY_CURRENT_OVER_LAYER = "KEY_OVER_LAYER"
        const val KEY_USE_MAP_SSL = "USE_SSL_ON_MAP"
        const val KEY_DEFAULT_TASK_FILTER_ID = "DEFAULT_TASK_FILTER_ID"
        const val KEY_DEFAULT_ORDER_FILTER_ID = "DEFAULT_TASK_ORDER_ID"
        const val KEY_MAP_LEFT_SIDE = "MAP_DISPLAY_SIDE" // "0" - left side
        const val KEY_MAP_VISIBLE_IN_PORTRAIT = "MAP_PORTRAIT_VISIBILITY"
        const val KEY_INCLUDE_POSITION_IN_ZOOM = "INCLUDE_POSITION_IN_ZOOM"
        const val KEY_TASK_DISPLAY_LIMIT = "TASK_LIST_DISPLAY_LIMIT"
        const val CONFIG_NAME = "config_name"
        /**
         * Fallback values for when the filter and order keys are absent; these are not key names,
         * unlike KEY_DEFAULT_TASK_FILTER_ID.
         */
        private const val DEFAULT_TASK_FILTER_ID = 1
        private const val DEFAULT_TASK_ORDER_ID = 1
        const val IS_PRIVACY_ACCEPTED = "IS_PRIVACY_ACCEPTED"
        const val FCM_TOKEN = "fcm_token"
        const val APP_BASE_URL = "APP_BASE_URL"
        const val IS_BACKGROUND_LOC_DIALOG = "IS_BACKGROUND_LOC_DIALOG"
        const val KEY_REASSIGN_TASK_NOTIFICATIONS_ACTIVE = "REASSIGN_TASK_NOTIFICATIONS_ACTIVE"
        const val KEY_LOGGED_IN_USER_MODEL_ID = "LOGGED_IN_USER_MODEL_ID"
        const val KEY_LOGGED_IN_TEAM_MODEL_ID = "LOGGED_IN_TEAM_MODEL_ID"
    }

    fun isRememberMeSet(): Boolean {
        return getBoolean(REMEMBER_ME_KEY, false)
    }

    fun setRememberMe(rememberMe: Boolean) {
        edit().putBoolean(REMEMBER_ME_KEY, rememberMe).apply()
    }

    fun setPassword(password: String) {
        edit().putString(PASSWORD_KEY, password).apply()
    }

    fun setLogin(login: String) {
        edit().putString(LOGIN_KEY, login).apply()
    }

    fun getToken(): String {
        // An absent token reads as an empty string, so callers check for emptiness rather than
        // null.
        return getString(TOKEN_KEY, "") ?: ""
    }

    fun getConfigName(): String {
        return getString(CONFIG_NAME, "") ?: ""
    }

    fun setAppBaseUrl(login: String) {
        edit().putString(APP_BASE_URL, login).apply()
    }

    fun getAppBaseUrl(): String {
        return getString(APP_BASE_URL, "") ?: ""
    }

    fun setBacgroundLocDialog(isBacgroundLocDialog: Boolean) {
        edit().putBoolean(IS_BACKGROUND_LOC_DIALOG, isBacgroundLocDialog).apply()
    }

    fun isBacgroundLocDialog(): Boolean {
        return getBoolean(IS_BACKGROUND_LOC_DIALOG, false)
    }


    fun setIsPrivacyAccepted(isPrivacyAccepted: Boolean) {
        edit().putBoolean(IS_PRIVACY_ACCEPTED, isPrivacyAccepted).apply()
    }

    fun isPrivacyAccepted(): Boolean {
        return getBoolean(IS_PRIVACY_ACCEPTED, false)
    }

    fun getFCMToken(): String {
        return getString(FCM_TOKEN, "") ?: ""
    }

    fun setToken(token: String) {
        edit().putString(TOKEN_KEY, token).apply()
        // Only whether a token is present goes to Crashlytics, e.g. "" reports false; the token
        // text itself is not sent.
        logger.logCustomKey(TaskManagerLogger.CRASHLYTICS_KEY_TOKEN, token.isNotEmpty())

    }

    fun isGlobalTracking(): Boolean {
        // The key holds a Long timestamp, and any nonzero value counts as tracking on; an absent
        // key reads 0 and gives false.
        return getLong(IS_GLOBAL_TRACKING_KEY, 0) != 0.toLong()
    }

    fun clearOnLogout() {
        // Removes the token, the tracking timestamp, both map layers and both filter IDs in one
        // edit; remember-me, login, password, base URL and config name are not touched here.
        edit().remove(TOKEN_KEY)
            .remove(IS_GLOBAL_TRACKING_KEY)
            .remove(KEY_CURRENT_BASE_LAYER)
            .remove(KEY_CURRENT_OVER_LAYER)
            .remove(KEY_DEFAULT_TASK_FILTER_ID)
            .remove(KEY_DEFAULT_ORDER_FILTER_ID)
            .apply()
    }

    fun clearGlobalTracking() {
        edit().remove(IS_GLOBAL_TRACKING_KEY).apply()
    }

    fun getGlobalTrackingTimestamp(): Long {
        return getLong(IS_GLOBAL_TRACKING_KEY, 0)
    }

    fun setGlobalTracking(timestamp: Long) {
        edit().putLong(IS_GLOBAL_TRACKING_KEY, timestamp).apply()
    }

    fun getUploadInterval(): Long {
        // Stored as a string and parsed here, e.g. "60" gives 60L; text that is not a number makes
        // toLong throw NumberFormatException.
        val interval = getString(KEY_LOCATION_UPLOAD_INTERVAL, "60") ?: "60"
        return interval.toLong()
    }

    fun getMinDistance(): Float {
        // Parsed as a float, so "10" gives 10f and "2.5" gives 2.5f; non-numeric text throws.
        val interval = getString(KEY_LOCATION_MIN_DISTANCE, "10") ?: "10"
        return interval.toFloat()
    }

    fun getLocationUpdateInterval(): Long {
        // Falls back to "100" when the key is absent, which may differ from the resource default
        // that initPreferencesDefaults stores.
        val interval = getString(KEY_LOCATION_UPDATE_INTERVAL, "100") ?: "100"
        return interval.toLong()
    }

    fun isNavigationCacheEnabled(): Boolean {
        return getBoolean(USE_NAVIGATION_CACHE, true)
    }

    fun isNavigationAnimationEnabled(): Boolean {
        return getBoolean(USE_NAVIGATION_ANIMATION, true)
    }

    /**
     * Each key is written only when absent, so values the user has already changed are kept. The
     * two navigation keys share the same resource flag, and the view-pager key is seeded true
     * without a resource.
     */
    fun initPreferencesDefaults(resources: Resources) {
        checkAndSetDefault(resources, KEY_LOCATION_MIN_DISTANCE, R.string.default_min_distance)
        checkAndSetDefault(
            resources,
            KEY_LOCATION_UPLOAD_INTERVAL,
            R.string.default_location_upload_interval
        )
        checkAndSetDefault(
            resources,
            KEY_LOCATION_UPDATE_INTERVAL,
            R.string.default_location_update_interval
        )
        checkAndSetDefault(USE_NAVIGATION_CACHE, resources.getBoolean(R.bool.use_default_navigation))
        checkAndSetDefault(
            USE_NAVIGATION_ANIMATION,
            resources.getBoolean(R.bool.use_default_navigation)
        )
        checkAndSetDefault(KEY_IS_VIEW_PAGER_SUB_FRAGMENT, true)
        checkAndSetDefault(KEY_USE_MAP_SSL, resources.getBoolean(R.bool.default_use_map_ssl))
        checkAndSetDefault(resources, APP_SCREEN_ORIENTATION, R.string.default_orientation)
        checkAndSetDefault(resources, KEY_TASK_DISPLAY_LIMIT, R.string.default_task_display_limit)
    }

    fun getOrientation(): Int {
        //Maps the stored setting to an ActivityInfo screen orientation; unknown values follow the sensor
        return when ((getString(APP_SCREEN_ORIENTATION, "0") ?: "0").toInt()) {
            0 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            1 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            2 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    fun getDefaultBaseLayer(): String? {
        // Null when no base layer is stored, e.g. after clearOnLogout or removeDefaultLayer(true).
        return getString(KEY_CURRENT_BASE_LAYER, null)
    }

    fun getDefaultOverLayer(): String? {
        return getString(KEY_CURRENT_OVER_LAYER, null)

    }

    fun addDefaultLayer(name: String, baseLayer: Boolean) {
        // The flag picks one of two keys, so one name is kept per layer kind and a later call
        // replaces it.
        edit().putString(if (baseLayer) KEY_CURRENT_BASE_LAYER else KEY_CURRENT_OVER_LAYER, name)
            .apply()
    }

    fun removeDefaultLayer(baseLayer: Boolean) {
        edit().remove(if (baseLayer) KEY_CURRENT_BASE_LAYER else KEY_CURRENT_OVER_LAYER)
            .apply()
    }

    fun isViewPagerSubFragment(): Boolean {
        return getBoolean(KEY_IS_VIEW_PAGER_SUB_FRAGMENT, true)
    }

    fun getDefaultTaskFilterID(): Int {
        // Falls back to 1 when no filter was stored or it was removed at logout.
        return getInt(KEY_DEFAULT_TASK_FILTER_ID, DEFAULT_TASK_FILTER_ID)
    }

    fun getDefaultTaskOrderID(): Int {
        return getInt(KEY_DEFAULT_ORDER_FILTER_ID, DEFAULT_TASK_ORDER_ID)
    }

    fun setDefaultFiltersID(filterID: Int? = null, orderID: Int? = null) {
        // The inner apply is Kotlin's scope function and the trailing one commits the Editor; only
        // non-null arguments are written, so setDefaultFiltersID(orderID = 3) leaves the filter
        // unchanged.
        edit().apply {
            if (filterID != null) {
                putInt(KEY_DEFAULT_TASK_FILTER_ID, filterID)
            }
            if (orderID != null) {
                putInt(KEY_DEFAULT_ORDER_FILTER_ID, orderID)
            }
        }.apply()
    }

    fun getTaskDisplayLimit(): Int {
        // The resource string is the default when the key is absent; the "50" fallback applies
        // only if getString yields null, and a non-numeric string makes toInt throw.
        val string = getString(
            KEY_TASK_DISPLAY_LIMIT,
            TaskManagerApplication.getInstance().resources.getString(R.string.default_task_display_limit)
        ) ?: "50"
        return string.toInt()
    }

    fun isSSLEnabled(): Boolean {
        // When the key is absent the resource flag is used directly, matching what
        // initPreferencesDefaults seeds.
        return getBoolean(
            KEY_USE_MAP_SSL,
            TaskManagerApplication.getInstance().resources.getBoolean(R.bool.default_use_map_ssl)
        )
    }

    fun getPreviousVersion(): Int {
        return getInt(KEY_PREVIOUS_VERSION, 0)
    }

    fun setPreviousVersion(previousVersion: Int) {
        // The androidx edit extension defaults to commit = false, so this also writes through
        // apply.
        edit {
            putInt(KEY_PREVIOUS_VERSION, previousVersion)
        }
    }

    fun isMapOnLeftSide(): Boolean {
        // The value is compared as a string: "0" or an absent key gives true, and any other value
        // such as "1" gives false.
        return getString(KEY_MAP_LEFT_SIDE, "0") == "0"
    }

    fun isMapVisibleInPortrait(): Boolean {
        return getBoolean(KEY_MAP_VISIBLE_IN_PORTRAIT, true)
    }

    fun isPositionIncludedWhileZooming(): Boolean {
        return getBoolean(KEY_INCLUDE_POSITION_IN_ZOOM, true)
    }

    /*
     * Property forms of the getters above, for the callers that read them as properties. Each
     * getter has its own JVM name, since the function of the same name already takes the default.
     */
    val token: String
        @JvmName("tokenValue") get() = getToken()

    val previousVersion: Int
        @JvmName("previousVersionValue") get() = getPreviousVersion()

    val isRememberMeSet: Boolean
        @JvmName("isRememberMeSetValue") get() = isRememberMeSet()

    var isPrivacyAccepted: Boolean
        /**
         * The only read-write property here; assigning it writes through setIsPrivacyAccepted.
         */
        @JvmName("isPrivacyAcceptedValue") get() = isPrivacyAccepted()
        set(value) = setIsPrivacyAccepted(value)

    val isBacgroundLocDialog: Boolean
        @JvmName("isBacgroundLocDialogValue") get() = isBacgroundLocDialog()

    val isGlobalTracking: Boolean
        @JvmName("isGlobalTrackingValue") get() = isGlobalTracking()

    val globalTrackingTimestamp: Long
        @JvmName("globalTrackingTimestampValue") get() = getGlobalTrackingTimestamp()

    val locationUpdateInterval: Long
        @JvmName("locationUpdateIntervalValue") get() = getLocationUpdateInterval()

    val minDistance: Float
        @JvmName("minDistanceValue") get() = getMinDistance()

    val uploadInterval: Long
        @JvmName("uploadIntervalValue") get() = getUploadInterval()

    val isNavigationCacheEnabled: Boolean
        @JvmName("isNavigationCacheEnabledValue") get() = isNavigationCacheEnabled()

    val isNavigationAnimationEnabled: Boolean
        @JvmName("isNavigationAnimationEnabledValue") get() = isNavigationAnimationEnabled()

    val isMapVisibleInPortrait: Boolean
        @JvmName("isMapVisibleInPortraitValue") get() = isMapVisibleInPortrait()

    val orientation: Int
        @JvmName("orientationValue") get() = getOrientation()

    val taskDisplayLimit: Int
        @JvmName("taskDisplayLimitValue") get() = getTaskDisplayLimit()

    val defaultTaskFilterID: Int
        @JvmName("defaultTaskFilterIDValue") get() = getDefaultTaskFilterID()

    val defaultTaskOrderID: Int
        @JvmName("defaultTaskOrderIDValue") get() = getDefaultTaskOrderID()

    /*
     * Reassign notices: whether they are on, and the user and team the app is logged in as. They
     * are read from the stored settings; an ID that was never stored is null.
     */
    fun getIsReassignTaskNotificationsActive(): Boolean {
        // False when the key has never been written.
        return getBoolean(KEY_REASSIGN_TASK_NOTIFICATIONS_ACTIVE, false)
    }

    fun getLoggedInuserModelId(): Int? {
        // The contains check lets an unset key read as null rather than 0; a stored 0 still reads
        // as 0.
        return if (contains(KEY_LOGGED_IN_USER_MODEL_ID)) getInt(KEY_LOGGED_IN_USER_MODEL_ID, 0) else null
    }

    fun getLoggedInTeamModelId(): Int? {
        return if (contains(KEY_LOGGED_IN_TEAM_MODEL_ID)) getInt(KEY_LOGGED_IN_TEAM_MODEL_ID, 0) else null
    }

    /*PRIVATE SETTERS*/
    private fun checkAndSetDefault(resources: Resources, key: String, defaultID: Int) {
        // Any existing value for the key blocks the write, whatever its type; the resource string
        // is read only when the key is absent.
        if (!contains(key)) {
            val default = resources.getString(defaultID)
            edit().putString(key, default).apply()
        }
    }

    private fun checkAndSetDefault(key: String, isChecked: Boolean) {
        if (!contains(key)) {
            // Same rule for boolean keys: a present key keeps its value and only a missing one
            // receives isChecked.
            edit().putBoolean(key, isChecked).apply()
        }
    }
}
