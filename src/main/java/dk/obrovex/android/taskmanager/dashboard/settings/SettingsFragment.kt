/*
 * Shows the dashboard settings screen. The outer fragment injects a SettingsPresenter and becomes
 * its view. On each resume the presenter builds a TaskManagerPreferenceFragment, and the outer
 * fragment swaps it into a child container. Preference changes reach the presenter, which can ask
 * this fragment to recreate the activity. The listener is removed when the view is destroyed.
 */
package dk.obrovex.android.taskmanager.dashboard.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.preference.PreferenceFragmentCompat

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule

import javax.inject.Inject

class SettingsFragment : BaseTaskManagerFragment(), SettingsView {
    /**
     * Lateinit, and assigned only by the injection in onCreate, so reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: SettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds a new dashboard component with a fresh module on every onCreate, and fills the
        // @Inject fields from it.
        TaskManagerApplication.getInstance().getAppComponent().newDashboardSubComponent(DashboardModule()).inject(this)

        // The presenter needs its view before onResume, or attachPreferenceFragment has no target.
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dashboard_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps this fragment instance, and the injected presenter with it, across configuration
        // changes such as rotation.
        retainInstance = true
    }

    override fun onResume() {
        // Runs before super.onResume. Each resume builds a fresh preference fragment, replaces the
        // previous one and registers the change listener.
        presenter.preparePreferenceFragment()
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration made in onResume, so preference changes stop reaching a
        // fragment that has no view.
        presenter.unregisterPreferenceChangeListener()
    }

    override fun attachPreferenceFragment(taskManagerPreferenceFragment: TaskManagerPreferenceFragment) {
        // replace drops whatever fragment already sits in the holder, and commit applies the
        // transaction asynchronously.
        childFragmentManager.beginTransaction().replace(R.id.settingsFragmentHolder, taskManagerPreferenceFragment).commit()
    }

    override fun restartActivity() {
        // If the fragment is detached, activity is null and nothing is recreated. It is read again
        // inside the block because it may change before the block runs.
        activity?.runOnUiThread {
            activity?.recreate()
        }
    }

    /**
     * Preferences screen; its list is kept non-focusable to prevent focus problems.
     */
    class TaskManagerPreferenceFragment : PreferenceFragmentCompat() {
        /**
         * Must be set before the fragment is attached, because onCreatePreferences reads it. The
         * presenter sets it from SettingsModel.
         */
        var isTrackingFeaturesEnabled = true

        /**
         * Each key removed below must exist in R.xml.preferences, or the !! throws.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)

            if (!isTrackingFeaturesEnabled) {
                preferenceScreen.removePreference(findPreference("LOCATION_MIN_DISTANCE")!!)
            }

            // The comparison with false also covers a null context or null resources, so removal
            // happens only when the resource really reads false. For example, with a null context,
            // null == false is false and the preference stays.
            if (context?.resources?.getBoolean(R.bool.is_task_limit_preference_visible) == false) {
                preferenceScreen.removePreference(findPreference("TASK_LIST_DISPLAY_LIMIT")!!)
            }

            if (context?.resources?.getBoolean(R.bool.is_map_list_display) == false) {
                preferenceScreen.removePreference(findPreference("MAP_DISPLAY_SIDE")!!)
                preferenceScreen.removePreference(findPreference("MAP_PORTRAIT_VISIBILITY")!!)
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Both focus flags are cleared so the list never takes focus, by key or by touch.
            listView?.isFocusable = false
            listView?.isFocusableInTouchMode = false
        }
    }

    class FragmentCreator {
        /**
         * Returns a new, unconfigured instance on every call.
         */
        fun createFragment(): SettingsFragment = SettingsFragment()
    }
}
