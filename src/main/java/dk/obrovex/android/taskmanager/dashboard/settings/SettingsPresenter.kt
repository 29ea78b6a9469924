/*
 * Builds the preference fragment, hands it to the view, and restarts the activity when the
 * orientation key changes. The fragment must assign view first. The listener registered by
 * preparePreferenceFragment stays active until unregisterPreferenceChangeListener is called.
 */
package dk.obrovex.android.taskmanager.dashboard.settings

import android.content.SharedPreferences

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

class SettingsPresenter(private val preferences: TaskManagerPreferences,
                        private val model: SettingsModel) {
    var view: SettingsView? = null

    fun preparePreferenceFragment() {
        val fragment = SettingsFragment.TaskManagerPreferenceFragment()
        // Set before attaching so that onCreatePreferences sees the flag.
        fragment.isTrackingFeaturesEnabled = model.isTrackingFeaturesEnabled()
        view?.attachPreferenceFragment(fragment)
        preferences.registerOnSharedPreferenceChangeListener(onSharedPrefsChange)
    }

    fun unregisterPreferenceChangeListener() {
        preferences.unregisterOnSharedPreferenceChangeListener(onSharedPrefsChange)
    }

    /**
     * Kept in a field so that register and unregister receive the same object.
     */
    private val onSharedPrefsChange: SharedPreferences.OnSharedPreferenceChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
            // Any other key is ignored.
            if (key == "KEY_ORIENTATION") {
                view?.restartActivity()
            }
        }
    }
}
