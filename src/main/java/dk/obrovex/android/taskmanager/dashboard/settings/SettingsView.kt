/*
 * Callbacks the presenter uses to show preferences and restart the activity.
 */
package dk.obrovex.android.taskmanager.dashboard.settings

interface SettingsView {
    fun attachPreferenceFragment(taskManagerPreferenceFragment: SettingsFragment.TaskManagerPreferenceFragment)

    fun restartActivity()
}
