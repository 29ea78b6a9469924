/*
 * Runs a task's detail screen as the view half of SubTaskPresenter: a tab bar, a view pager of
 * child fragments, a bottom floating action button and a progress bar. After injection in
 * onCreate, onViewCreated hooks the tab listener, hands this view to the presenter and lets it set
 * up the default tabs. Tab taps and pager swipes both go to presenter.onTabSelected, and each
 * keeps the other in step: a tap leads to setPagerPosition, and a swipe selects the matching tab.
 * The pager adapter takes its page count from the tab bar and asks the presenter for each tab's
 * fragment. Most view changes are posted to the view or run on the UI thread, so the presenter may
 * call in from elsewhere.
 */
package dk.obrovex.android.taskmanager.task.subtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.subtask.di.SubTaskModule
import dk.obrovex.android.taskmanager.utils.hideBottomAnimation
import dk.obrovex.android.taskmanager.utils.runBottomAnimation

import io.reactivex.Observable

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.parceler.Parcels

/**
 * This is the fragment that shows the basic task information.
 * This includes top and bottom for the general task, plus a bottom view for the specific sub-task
 */
class SubTaskFragment : TaskDetailsBaseFragment<SubTaskPresenter>(), SubTaskView {

    /**
     * A PublishRelay stores no value, so subscribers from getBottomFabClickObservable see only
     * clicks made after they subscribe.
     */
    private var fabClickObservable: Relay<View> = PublishRelay.create()

    /**
     * Set only through FragmentCreator. When false, onCreateOptionsMenu drops the map item.
     */
    private var isMapEnabled = false

    /**
     * Supplied through FragmentCreator and invoked once per onViewCreated, only when the presenter
     * has task details with a non-null id.
     */
    private var onTaskIDSet: ((taskID: Int) -> Unit)? = null

    /**
     * Tag of the tab last chosen through the tab listener. onResume reselects it, or falls back to
     * the default tab while it is still null.
     */
    private var lastTabTag: SubTaskPresenter.TaskTabs? = null

    init {
        // When the base class's control flow finishes with a non-null value, the presenter is
        // asked for a fresh activity stream.
        onInvokeControlFlowFinish = {
            if (it != null) {
                presenter.requestNewActivityStream()
            }
        }
        // Retaining the instance keeps isMapEnabled, onTaskIDSet and lastTabTag across
        // configuration changes, since they are plain fields and not part of the argument bundle.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before onViewCreated uses the presenter.
        TaskManagerApplication.instance
            .appComponent
            .newSubTaskSubComponent(SubTaskModule()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val layoutView = inflater.inflate(R.layout.fragment_subtask, container, false)
        return layoutView as View?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so a re-created view does not pile up
        // listeners.
        view.findViewById<TabLayout>(R.id.toolbarTab)?.addOnTabSelectedListener(tabSelectionListener)
        presenter.taskDetails?.id?.let { onTaskIDSet?.invoke(it) }

        // The presenter gets this view before the two calls below, so they can reach back into it.
        presenter.view = this
        // Forward FAB clicks to the relay
        view.findViewById<FloatingActionButton>(R.id.bottomFAB)?.setOnClickListener {
            fabClickObservable.accept(it)
        }
        presenter.checkIsUserInteraction()

        presenter.setDefaultTabs(view.findViewById<TabLayout>(R.id.toolbarTab))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!isMapEnabled) {
            menu.removeItem(R.id.showTaskOnMap)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.runOnUiThread {
            // On the first resume no tab has been picked, so the default tag goes straight to the
            // presenter, with its enum ordinal used as the tab position. Later resumes reselect
            // the remembered tab only if it is not already selected.
            if (lastTabTag == null && DEFAULT_TAB_TAG == SubTaskPresenter.TaskTabs.TAB_STREAM) {
                lastTabTag = DEFAULT_TAB_TAG
                presenter.onTabSelected(DEFAULT_TAB_TAG, tabPosition = DEFAULT_TAB_TAG.ordinal)
            }
            else {
                lastTabTag?.let {
                    findTabWithTag(it)?.apply {
                        if (!isSelected) {
                            select()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item in the task-tracking menu group is passed to the presenter by item id and
        // counted as handled. All other items go to the base class.
        val taskTrackingID = R.id.taskTrackingGroup
        return when (item.groupId) {
            taskTrackingID -> {
                presenter.invokeTrackingAction(item.itemId)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<TabLayout>(R.id.toolbarTab)?.removeOnTabSelectedListener(tabSelectionListener)
    }

    override fun showErrorMessage(message: String) {
        view?.post {
            view?.findViewById<FrameLayout>(R.id.subTaskFragmentHolder)?.let {
                // The snackbar stays until the user taps OK. The empty action only dismisses it.
                Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok) {

                    }
                    .show()
            }
        }
    }

    override fun showNewFragment(fragmentToShow: BaseTaskManagerFragment, tag: String,
                                 previousFragment: BaseTaskManagerFragment?) {
        // The first time a tag is seen, the fragment is added detached. Every call then attaches
        // it, so it ends up attached exactly once. The previous fragment is detached in its own
        // transaction.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            // Add the fragment once, detached until it is attached below
            childFragmentManager.beginTransaction()
                .add(R.id.fragmentViewPager, fragmentToShow, tag)
                .detach(fragmentToShow)
                .commit()
        }
        previousFragment?.let { childFragmentManager.beginTransaction().detach(it).commit() }
        childFragmentManager.beginTransaction()
            .attach(fragmentToShow)
            .commit()
        // The visibility hints are posted, so they change after the current UI message, and the
        // commits queued above get their chance to run first.
        view?.post {
            fragmentToShow.userVisibleHint = true
            previousFragment?.userVisibleHint = false
        }
    }

    override fun clearBottomView() {
        // Empties the bottom container on a later UI pass. The view is looked up again inside the
        // post because it may be gone by then.
        view?.findViewById<FrameLayout>(R.id.bottomTaskView)?.post {
            view?.findViewById<FrameLayout>(R.id.bottomTaskView)?.removeAllViews()
        }
    }

    override fun showDialog(dialogToShow: BaseTaskManagerDialogFragment) {
        dialogToShow.show(childFragmentManager, dialogToShow.dialogTag)
    }

    override fun getTabLayout(): TabLayout? {
        return view?.findViewById<TabLayout>(R.id.toolbarTab)
    }

    override fun addTab(newTab: TabLayout.Tab?, runOnUI: Boolean, position: Int?) {
        // A null tab is ignored. The tab's tag must be a TaskTabs, and a tag already in the bar is
        // never added twice.
        newTab ?: return
        // Skip tabs that are already present
        if (findTabWithTag(newTab.tag as SubTaskPresenter.TaskTabs) != null) {
            return
        }
        if (runOnUI) {
            // Re-enters with runOnUI false, so the duplicate check runs again at post time. A tab
            // added between the post and its run is then skipped.
            view?.post {
                addTab(newTab = newTab, runOnUI = false, position = position)
            }
        }
        else {
            // With a null position the tab is appended. Otherwise it is inserted at that index.
            if (position == null) {
                view?.findViewById<TabLayout>(R.id.toolbarTab)?.addTab(newTab)
            }
            else {
                view?.findViewById<TabLayout>(R.id.toolbarTab)?.addTab(newTab, position)
            }
        }
    }

    override fun removeTab(tabToRemove: SubTaskPresenter.TaskTabs) {
        view?.post {
            view?.findViewById<TabLayout>(R.id.toolbarTab)?.let { tabLayout ->
                findTabWithTag(tabToRemove)?.let { tabLayout.removeTab(it) }
            }
        }
    }

    override fun initializeViewPager() {
        view?.post {
            // Hides the placeholder holder, shows the pager and gives it a new adapter. The
            // listener is removed before it is added, so repeated calls leave one registration.
            view?.findViewById<ViewPager>(R.id.fragmentViewPager).let { viewPager ->
                viewPager?.visibility = View.VISIBLE
                view?.findViewById<FrameLayout>(R.id.subTaskFragmentHolder)?.visibility = View.GONE
                view?.findViewById<ViewPager>(R.id.fragmentViewPager)?.adapter =
                        FragmentAdapter(childFragmentManager)
                view?.findViewById<ViewPager>(R.id.fragmentViewPager)?.removeOnPageChangeListener(
                    onPageChangeListener
                )
                view?.findViewById<ViewPager>(R.id.fragmentViewPager)?.addOnPageChangeListener(
                    onPageChangeListener
                )
            }
        }
    }

    override fun setPagerPosition(tabPosition: Int) {
        // Returns early when the pager already shows this page. Without this, a swipe that selects
        // the tab would be fed back as a second page change.
        if (view?.findViewById<ViewPager>(R.id.fragmentViewPager)?.currentItem == tabPosition) {
            return
        }
        view?.post {
            view?.findViewById<ViewPager>(R.id.fragmentViewPager)?.setCurrentItem(tabPosition, true)
        }
    }

    override fun getBottomFabClickObservable(): Observable<View> {
        // Serializing lets accept calls from different threads reach subscribers one at a time.
        return fabClickObservable.toSerialized()
    }

    override fun showBlockingProgress() {
        // Starts the bar's animation on the UI thread, then lets the base class do its own
        // blocking handling.
        activity?.runOnUiThread {
            view?.findViewById<MaterialProgressBar>(R.id.subTaskProgress)?.let { progressView ->
                progressView.runBottomAnimation()
            }
        }
        super.showBlockingProgress()
    }

    override fun dismissBlockingProgress() {
        // Reverses showBlockingProgress: hides the bar's animation, then defers to the base class.
        activity?.runOnUiThread {
            view?.findViewById<MaterialProgressBar>(R.id.subTaskProgress)?.let { progressView ->
                progressView.hideBottomAnimation()
            }
        }
        super.dismissBlockingProgress()
    }

    override fun enableUserInteraction() {
        // Showing or hiding the bottom FAB is how user interaction is switched on and off, so a
        // hidden button sends no clicks to the relay.
        activity?.runOnUiThread {
            view?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun disableUserInteraction() {
        activity?.runOnUiThread {
            view?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.let {
                it.visibility = View.GONE
            }
        }
    }

    private fun findTabWithTag(tag: SubTaskPresenter.TaskTabs): TabLayout.Tab? {
        // Scans the tabs by index and returns the first one whose tag equals the given TaskTabs.
        // Returns null when the view is gone or no tab matches.
        for (i in 0..(view?.findViewById<TabLayout>(R.id.toolbarTab)?.tabCount ?: 0)) {
            val tab = view?.findViewById<TabLayout>(R.id.toolbarTab)?.getTabAt(i)
            if (tab?.tag == tag) {
                return tab
            }
        }
        return null
    }

    private fun getTabAtPosition(position: Int): TabLayout.Tab {
        view?.findViewById<TabLayout>(R.id.toolbarTab)?.getTabAt(position)?.let { newTab ->
            return newTab
        }
        // Throws when the view is gone or no tab sits at that index. The adapter and page listener
        // rely on every page index having a tab.
        throw RuntimeException("Tab not implemented")
    }

    private val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(p0: TabLayout.Tab?) {
            // Tapping the tab that is already selected refreshes the activity stream instead of
            // switching.
            presenter.requestNewActivityStream()
        }

        override fun onTabUnselected(p0: TabLayout.Tab?) {
        }

        override fun onTabSelected(newTab: TabLayout.Tab?) {
            // The tag must be a TaskTabs. It is saved after the presenter call, so onResume can
            // restore it.
            val tag = newTab?.tag as SubTaskPresenter.TaskTabs
            presenter.onTabSelected(tag, newTab!!.position)
            lastTabTag = tag
        }
    }

    private var onPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(p0: Int) {
        }

        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
        }

        override fun onPageSelected(tabIndex: Int) {
            // The tab is selected in a posted block, so this happens outside the pager's callback,
            // and only if the tab is not already selected. The presenter is told at once.
            val tab = getTabAtPosition(tabIndex)
            view?.post {
                if (!tab.isSelected) {
                    tab.select()
                }
            }
            presenter.onTabSelected(tab.tag as SubTaskPresenter.TaskTabs, tabIndex)
        }
    }

    private inner class FragmentAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            // The presenter returns a pair for the tab tag, and only its second element, the
            // fragment, is shown.
            return presenter.getFragmentForTab(
                getTabAtPosition(position).tag as SubTaskPresenter.TaskTabs
            ).second
        }

        override fun getCount(): Int {
            // Page count follows the tab bar, so each page index maps to the tab at the same
            // index.
            return view?.findViewById<TabLayout>(R.id.toolbarTab)?.tabCount ?: 0
        }
    }

    override fun getMenuID(): Int {
        return R.menu.subtask_menu
    }

    class FragmentCreator {
        /**
         * The task details are wrapped with Parceler into the arguments under KEY_TASK_DETAILS, so
         * they are rebuilt with the fragment. The map flag and callback are plain fields, kept
         * only by the retained instance.
         */
        fun createFragment(
            taskDetails: TaskDetailsParcel, isMapEnabled: Boolean = true,
            onTaskIDSet: ((taskID: Int) -> Unit)? = null
        ): SubTaskFragment {
            return SubTaskFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("KEY_TASK_DETAILS", Parcels.wrap(taskDetails))
                arguments = bundle
                this.isMapEnabled = isMapEnabled
                this.onTaskIDSet = onTaskIDSet
            }
        }
    }

    companion object {
        const val ACTION_GROUP_ID = 1

        /**
         * Read in onResume to pick the first tab when none has been chosen yet.
         */
        val DEFAULT_TAB_TAG = SubTaskPresenter.TaskTabs.TAB_STREAM

    }
}
