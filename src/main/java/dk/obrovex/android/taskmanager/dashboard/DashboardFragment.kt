/*
 * Dashboard screen that gets its presenter and preferences from a dashboard subcomponent, after
 * which the presenter drives it through the DashboardView callbacks. Once its view exists, it
 * hands itself to the presenter, which fills the child slots through attachFragmentToView and can
 * later ask it to show a dialog or the finish-by-route card. A reveal animation plays when the
 * view is created and again when the fragment becomes visible, depending on a preferences flag.
 * Logout from the options menu goes to the presenter only when the host activity implements
 * IAppInfo.
 */
package dk.obrovex.android.taskmanager.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.appinfo.IAppInfo
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import javax.inject.Inject

class DashboardFragment : BaseTaskManagerFragment(),DashboardView {

    @Inject
    lateinit var preferences: TaskManagerPreferences

    @Inject
    lateinit var presenter: DashboardPresenter

    class FragmentCreator {

        /**
         * Marks the new fragment as retained so it survives configuration changes of its activity;
         * onCreateView sets the same flag again.
         */
        fun createDashboard(): DashboardFragment {
            val fragment: DashboardFragment = DashboardFragment();
            fragment.retainInstance = true;
            return fragment;
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injecting in onCreate sets presenter and preferences before onCreateView and
        // onViewCreated use them.
        TaskManagerApplication.instance.getAppComponent().newDashboardSubComponent(DashboardModule())
                .inject(this);
        // Without this call, onCreateOptionsMenu is never invoked, and the logout item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.dashboard_menu,menu);

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.logoutAction -> {
                val activity = activity
                // The same activity object is passed as both Context and IAppInfo; if it does not
                // implement IAppInfo, false is returned and no logout happens.
                if (activity is IAppInfo) {
                    presenter.onLogoutClicked(activity as Context, activity as IAppInfo)
                    return true
                }
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists, in which case the null-safe
        // lookups skip the animation and onViewCreated plays it instead.
        if (isVisibleToUser) {
            val animatedView = view?.findViewById<View>(R.id.revealAnimationView)
            val animatedContainer = view?.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer)
            if (animatedView != null && animatedContainer != null)
                startRevealAnimation(animatedContainer, animatedView, isAnimationEnabled = preferences.isNavigationAnimationEnabled)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dashboard_fragment, container, false)
        retainInstance = true
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must be set before fillInFragments, because the presenter reports back through
        // this fragment's callbacks.
        presenter.view = this
        presenter.fillInFragments()
        val animatedView = view.findViewById<View>(R.id.revealAnimationView)
        val animatedContainer = view.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer)
        // The animation runs only if the layout contains both views.
        if (animatedView != null && animatedContainer != null)
            startRevealAnimation(animatedContainer, animatedView, isAnimationEnabled = preferences.isNavigationAnimationEnabled)
        
    }

    /**
     * replace swaps out whatever fragment the holder already contains, so refilling does not stack
     * duplicates; the child manager ties these fragments to this fragment's lifecycle, and commit
     * is applied asynchronously.
     */
    override fun attachFragmentToView(fragmentHolderID: Int, fragment: BaseTaskManagerFragment) {
        childFragmentManager
                .beginTransaction()
                .replace(fragmentHolderID, fragment)
                .commit()
    }

    override fun showDialog(logoutFragment: TaskManagerDialog) {
        // Posting defers show until the view's queued work runs; if there is no view, the dialog
        // is never shown.
        view?.post{
            logoutFragment.show(childFragmentManager, null)
        }
    }

    override fun showFinishByRouteView() {
        // The inner view?. reads the view again when the posted block runs, so nothing happens if
        // the view has been destroyed by then.
        view?.post{
            val cardView: CardView? = view?.findViewById(R.id.finishTaskByRouteWrapper)
            cardView?.visibility = View.VISIBLE
        }
    }
}
