/*
 * Shows app version, signed-in user and config version, and offers buttons to clear the stored
 * config and open the privacy policy. The fragment injects its AppInfoPresenter on creation and
 * registers itself as the presenter's view. Once its layout exists, it asks the presenter for
 * data, which comes back through the setters. Clearing the config ends with the presenter calling
 * logoutUser, which passes the request on to the host activity.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule
import dk.obrovex.android.taskmanager.privacy_policy.WebViewActivity
import javax.inject.Inject

class AppInfoFragment : BaseTaskManagerFragment(), AppInfoView {

    @Inject
    lateinit var presenter : AppInfoPresenter

    class FragmentCreator {
        fun createFragment() : AppInfoFragment {
            return AppInfoFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskManagerApplication.instance.getAppComponent().newDashboardSubComponent(DashboardModule()).inject(this)
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dashboard_appinfo_fragment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.clearAppConfig)?.setOnClickListener({ presenter.clearAppConfig()})

        view.findViewById<Button>(R.id.privacypolicy)?.setOnClickListener({
            startActivity(Intent(activity, WebViewActivity::class.java))
        })

        // Requested after the layout exists so the setters below can find their TextViews; before
        // that, view is null and they do nothing.
        presenter.getDataForVersion()
    }

    override fun setVersion(version: String) {
        view?.findViewById<TextView>(R.id.versionValue)?.setText(version)
    }

    override fun setUserEmail(userEmail: String) {
        view?.findViewById<TextView>(R.id.userValue)?.setText(userEmail)
    }

    override fun setAppConfigVersion(appConfigVersion: String) {
        view?.findViewById<TextView>(R.id.appConfigVersionValue)?.setText(appConfigVersion)
    }

    override fun logoutUser() {
        val iAppInfo = activity
        // Logout only happens when the host activity implements IAppInfo; otherwise the call does
        // nothing.
        if (iAppInfo is IAppInfo) {
            iAppInfo.requestLogout()
        }
    }

}
