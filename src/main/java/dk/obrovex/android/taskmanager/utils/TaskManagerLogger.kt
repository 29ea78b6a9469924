/*
 * Sends crash diagnostics to Firebase Crashlytics and usage events to Firebase Analytics. The
 * Crashlytics instance comes in through the constructor and every crash call forwards to it at
 * once. The Analytics instance is looked up from the application singleton on each event call. The
 * companion holds the event names, attribute keys and custom-key strings that callers pass in.
 */
package dk.obrovex.android.taskmanager.utils

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dk.obrovex.android.taskmanager.TaskManagerApplication

class TaskManagerLogger(private val firebaseCrashlytics: FirebaseCrashlytics) {

    //Logging / analytics keys
    //answers event strings
    companion object {
        /**
         * Event names and attribute keys for answersLogCustom; several contain spaces and are sent
         * exactly as written.
         */
        const val ANSWERS_NAVIGATE_TO = "navigate_to"
        const val ANSWERS_NAVIGATE_TO_TASK_LABEL = "task_label"
        const val ANSWERS_VOICE_SEARCH_EVENT = "voice_search"
        const val ANSWERS_VOICE_SEARCH_EVENT_PHRASE = "phrase"
        const val ANSWERS_MAP_OPENED_EVENT = "map opened"
        const val ANSWERS_MAP_OPENED_EVENT_LOCATION_LABEL = "location label"
        const val ANSWERS_MAP_OPENED_EVENT_IS_ZOOM_TO_EXTENT = "is zoom to extent set"
        const val ANSWERS_MAP_OPENED_EVENT_IS_FINISH_BY_ROUTE = "is finish by route map type"
        const val ANSWERS_MAP_SHOW_AFFECTED_TASK = "show affected task on map"
        const val ANSWERS_COMMENT_CREATED_EVENT = "comment created"
        const val ANSWERS_COMMENT_CREATED_EVENT_MEDIA_TYPE = "media type"

        //crashlytics keys
        const val CRASHLYTICS_KEY_TOKEN = "user_token"
        const val CRASHLYTICS_KEY_EMAIL = "email"
        const val CRASHLYTICS_KEY_IS_GLOBAL_TRACKING = "is_global_tracking"
        const val CRASHLYTICS_KEY_IS_FINISH_BY_ROUTE_TRACKING = "is_finish_by_route"
        const val CRASHLYTICS_KEY_INVOKED_CONTROL_FLOW_ID = "invoked_control_flow_id"
        const val CRASHLYTICS_KEY_MAP_OPTIONS_LOCATION_LABEL = "map_options_location_label"
        const val CRASHLYTICS_KEY_MAP_OPTIONS_ZOOM_TO_EXTENT = "map_options_zoom_to_extent"
        const val CRASHLYTICS_KEY_MAP_OPTIONS_IS_CENTER = "map_options_is_center_set"
        const val CRASHLYTICS_KEY_MAP_OPTIONS_IS_FINISH_BY_ROUTE = "map_options_is_finish_by_route"

        //Default name for logging
        const val DEFAULT_TAG = "TaskManager"
    }


    // Crashlytics
    fun logE(message: String) {
        // Adds a breadcrumb line to the Crashlytics log, which is attached to the next crash or
        // exception report.
        firebaseCrashlytics.log(message)
    }

    fun logE(throwable: Throwable) {
        // Reported as a non-fatal exception rather than a log line.
        firebaseCrashlytics.recordException(throwable)
    }

    /**
     * The overloads keep the value's type in Crashlytics; setting a key again replaces its earlier
     * value.
     */
    fun logCustomKey(key: String, value: String) {
        firebaseCrashlytics.setCustomKey(key, value)
    }

    fun logCustomKey(key: String, value: Int) {
        firebaseCrashlytics.setCustomKey(key, value)
    }

    fun logCustomKey(key: String, value: Boolean) {
        firebaseCrashlytics.setCustomKey(key, value)
    }

    // Answers
    fun answersLogCustom(eventName: String, attributes: ArrayList<Pair<String, String>>? = null) {
        // A null list and an empty list both log the event with no parameters; past this check
        // attributes is smart-cast to non-null.
        if (attributes.isNullOrEmpty()) {
            FirebaseAnalytics.getInstance(TaskManagerApplication.getInstance()).logEvent(eventName, null)
            return
        }
        val mFirebaseAnalytics: FirebaseAnalytics =
            FirebaseAnalytics.getInstance(TaskManagerApplication.getInstance())
        // Each pair becomes one string parameter; a repeated key keeps the last value, e.g.
        // [("phrase","a"),("phrase","b")] logs phrase=b.
        val bundle = Bundle().apply {
            for (i in attributes) {
                putString(i.first, i.second)
            }
        }

        mFirebaseAnalytics.logEvent(eventName, bundle)
    }
}
