package dk.obrovex.android.taskmanager.tasknavigation

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment
import dk.obrovex.android.taskmanager.tasknavigation.di.TaskNavigationModule
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import javax.inject.Inject

/**
 * Fragment which serves as a navigation fragment. It hosts fragments which can be navigated.
 */
class TaskNavigationFragment  : BaseTaskManagerFragment(), TaskNavigationView {

    @Inject
    lateinit var preferences: TaskManagerPreferences

    @Inject
    lateinit var presenter: TaskNavigationPresenter
    private var lastTitle: String = ""

    init {
        // Retained across configuration changes, so onCreate is not called again then: the
        // injected fields and lastTitle keep their values while the view is rebuilt.
        this.retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must finish here, before onViewCreated reads presenter and preferences.
        TaskManagerApplication.getInstance().appComponent.newTaskNavigationSubComponent(taskNavigationModule = TaskNavigationModule()).inject(taskNavigationFragment = this)
        // Start with the task list title; setUserVisibleHint and back navigation restore the title
        // from this field.
        lastTitle = resources.getString(R.string.navigation_item_tasks_list)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.task_navigation, container, false)
    }


    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle)
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before onViewReady, since the presenter may call back into this view from inside
        // that call.
        presenter.view = this
        val revealView = view.findViewById<View>(R.id.revealAnimationView)
        val fragmentRevealContainer = view.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer)
        if (revealView != null && fragmentRevealContainer != null)
            startRevealAnimation(fragmentRevealContainer, revealView, isAnimationEnabled = preferences.isNavigationAnimationEnabled())
        // Passes true only when the child fragment manager holds no fragments, so a retained
        // instance with existing children is told apart from a first start.
        presenter.onViewReady(childFragmentManager.fragments.isNullOrEmpty())
        if (TaskManagerApplication.isMapEnbled)
            presenter.showMapFragment()
    }


    /**
     * Set a hint to the system about whether this fragment's UI is currently visible
     * to the user. This hint defaults to true and is persistent across fragment instance
     * state save and restore.
     *
     * An app may set this to false to indicate that the fragment's UI is
     * scrolled out of visibility or is otherwise not directly visible to the user.
     * This may be used by the system to prioritize operations such as fragment lifecycle updates
     * or loader ordering behavior.
     *
     * <strong>Note:</strong> This method may be called outside of the fragment lifecycle
     * and thus has no ordering guarantees with regard to fragment lifecycle method calls.
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible to the user (default),
     * false if it is not.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            // The hint can arrive before the view exists or after it is destroyed, so view may be
            // null here and the animation is then skipped.
            val revealView = view?.findViewById<View>(R.id.revealAnimationView)
            val fragmentRevealContainer = view?.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer)
            if (revealView != null && fragmentRevealContainer != null)
                startRevealAnimation(fragmentRevealContainer, revealView, isAnimationEnabled = preferences.isNavigationAnimationEnabled())
            setToolbarTitle(lastTitle)
        }
    }

    /**
     * Called when a fragment is first attached to its activity.
     * {@link #onCreate(Bundle)} will be called after this.
     * @param context The context which the fragment is attached to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Child fragments can outlive a detach, so the fragment still in the list holder is marked
        // visible again on reattach.
        val currentFragment = childFragmentManager.findFragmentById(R.id.taskListFragmentHolder)
        currentFragment?.setUserVisibleHint(true)
    }

    /**
     * Initialize the contents of the Fragment host's standard options menu.  You
     * should place your menu items in to <var>menu</var>.  For this method
     * to be called, you must have first called {@link #setHasOptionsMenu}.  See
     * {@link Activity#onCreateOptionsMenu(Menu) Activity.onCreateOptionsMenu}
     * for more information.
     *
     * @param menu The options menu in which you place your items.
     *
     * @param inflater A MenuInflater object to inflate the menu options.
     *
     * @see #setHasOptionsMenu
     * @see #onPrepareOptionsMenu
     * @see #onOptionsItemSelected
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.task_navigation_menu, menu)
        return super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Prepare the Screen's standard options menu to be displayed.  This is
     * called right before the menu is shown, every time it is shown.  You can
     * use this method to efficiently enable/disable items or otherwise
     * dynamically modify the contents.  See
     * {@link Activity#onPrepareOptionsMenu(Menu) Activity.onPrepareOptionsMenu}
     * for more information.
     *
     * @param menu The options menu as last shown or first initialized by
     * onCreateOptionsMenu().
     *
     * @see #setHasOptionsMenu
     * @see #onCreateOptionsMenu
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.taskListFragmentHolder)
        if (currentFragment is TaskDetailsBaseFragment<*>) {
            if (TaskManagerApplication.selectedTaskData != null) {
                val showMapMenuItem = menu.findItem(R.id.showTasksOnMapMenuItem)
                // The map item is shown only when neither coordinate is zero.
                // The null check and the two !! reads read selectedTaskData separately, so they
                // rely on it returning the same value each time.
                showMapMenuItem?.isVisible = TaskManagerApplication.selectedTaskData!!.lat != 0.0 && TaskManagerApplication.selectedTaskData!!.lon != 0.0
            }
            else {
                // With no selected task the map item stays available.
                val showMapMenuItem = menu.findItem(R.id.showTasksOnMapMenuItem)
                showMapMenuItem?.isVisible = true
            }
            val showListMenuItem = menu.findItem(R.id.showTasksOnList)
            showListMenuItem?.isVisible = false
        }
        else if(currentFragment is MapFragment){
            val showMapMenuItem = menu.findItem(R.id.showTasksOnMapMenuItem)
            showMapMenuItem?.isVisible = false
            val showListMenuItem = menu.findItem(R.id.showTasksOnList)
            showListMenuItem?.isVisible = true
        }
        return super.onPrepareOptionsMenu(menu)
    }


    /**
     * This hook is called whenever an item in your options menu is selected.
     * The default implementation simply returns false to have the normal
     * processing happen (calling the item's Runnable or sending a message to
     * its Handler as appropriate).  You can use this method for any items
     * for which you would like to do processing without those other
     * facilities.
     *
     *
     * Derived classes should call through to the base class for it to
     * perform the default menu handling.</p>
     *
     * @param item The menu item that was selected.
     *
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     *
     * @see #onCreateOptionsMenu
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.showTasksOnList ->  {
                presenter.hideMapFragment()
            }
            R.id.showTasksOnMapMenuItem -> {
                presenter.showMapFragment()
            }
            else -> return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Hide the map holder
     */
    override fun hideMapHolder() {
        // May be called off the main thread; posts to it, and does nothing when no activity is
        // attached. The options menu is offered only while the map holder is hidden, and
        // showMapHolder turns it off again.
        activity?.runOnUiThread {
            setHasOptionsMenu(true)
            // Cloning the current constraints keeps everything else in the container; only the
            // list holder is stretched to both container edges.
            val set = ConstraintSet()
            set.clone(view?.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer))
            set.connect(R.id.taskListFragmentHolder, ConstraintSet.LEFT, R.id.fragmentRevealContainer, ConstraintSet.LEFT)
            set.connect(R.id.taskListFragmentHolder, ConstraintSet.RIGHT, R.id.fragmentRevealContainer, ConstraintSet.RIGHT)
            set.applyTo(view?.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer))
            view?.findViewById<FrameLayout>(R.id.mapFragmentHolder)?.visibility = View.GONE
        }
    }

    /**
     * Show map holder
     */
    override fun showMapHolder() {
        activity?.runOnUiThread {
            setHasOptionsMenu(false)
            val set = ConstraintSet()
            set.clone(view?.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer))
            // The preference picks the map's side; the guideline splits the width between map and
            // list.
            if (preferences.isMapOnLeftSide()) {
                set.connect(R.id.mapFragmentHolder, ConstraintSet.LEFT, R.id.fragmentRevealContainer, ConstraintSet.LEFT)
                set.connect(R.id.mapFragmentHolder, ConstraintSet.RIGHT, R.id.mapListGuide, ConstraintSet.LEFT)
                set.connect(R.id.taskListFragmentHolder, ConstraintSet.LEFT, R.id.mapListGuide, ConstraintSet.RIGHT)
                set.connect(R.id.taskListFragmentHolder, ConstraintSet.RIGHT, R.id.fragmentRevealContainer, ConstraintSet.RIGHT)
                val outValue = TypedValue()
                // The resource is read as a fraction through TypedValue.float; a value of 0.4
                // would put the guideline at 40% of the container width.
                resources.getValue(R.integer.map_master_details_right_guideline_percent, outValue, true)
                set.setGuidelinePercent(R.id.mapListGuide, outValue.float)
            }
            else {
                set.connect(R.id.mapFragmentHolder, ConstraintSet.RIGHT, R.id.fragmentRevealContainer, ConstraintSet.RIGHT)
                set.connect(R.id.mapFragmentHolder, ConstraintSet.LEFT, R.id.mapListGuide, ConstraintSet.RIGHT)
                set.connect(R.id.taskListFragmentHolder, ConstraintSet.RIGHT, R.id.mapListGuide, ConstraintSet.LEFT)
                set.connect(R.id.taskListFragmentHolder, ConstraintSet.LEFT, R.id.fragmentRevealContainer, ConstraintSet.LEFT)
                val outValue = TypedValue()
                resources.getValue(R.integer.map_master_details_left_guideline_percent, outValue, true)
                set.setGuidelinePercent(R.id.mapListGuide, outValue.float)
            }
            set.applyTo(view?.findViewById<ConstraintLayout>(R.id.fragmentRevealContainer))
            view?.findViewById<FrameLayout>(R.id.mapFragmentHolder)?.visibility = View.VISIBLE
        }
    }

    /**
     * Will transfer the navigation to a new fragment
     * @param fragment : The next fragment
     */
    override fun addFragmentToStack(fragment: BaseTaskManagerFragment, operationName:String, tag:String?, addToTaskFragment:Boolean) {

        // The flag picks the holder whose current fragment is replaced.
        val targetFragmentHolder: FrameLayout? =
                if (addToTaskFragment)
                    view?.findViewById<FrameLayout>(R.id.taskListFragmentHolder)
                else
                    view?.findViewById<FrameLayout>(R.id.mapFragmentHolder)

        // The entry is named by operationName so back handling can pop back to it by name; the
        // replaced fragment returns when the entry is popped.
        childFragmentManager.beginTransaction()
                .addToBackStack(operationName)
                .replace(targetFragmentHolder?.id ?: 0, fragment, tag)
                .commit()

    }


    /**
     * Adds a map fragment onto the task list fragment holder
     * @param mapFragment The map fragment which will be displayed
     * @param tag The tag which will be given to the fragment
     */
    override fun addMapFragment(mapFragment: MapFragment, tag:String) {
        // Added without a back stack entry, so back navigation never removes it; removeMapFragment
        // has to.
        childFragmentManager.beginTransaction().add(R.id.taskListFragmentHolder, mapFragment, tag).commit()
    }

    /**
     * Removes the mapfragment from the fragment holder
     * @param mapFragment: The map fragment which will be removed
     */
    override fun removeMapFragment(mapFragment: MapFragment) {
        childFragmentManager.beginTransaction().remove(mapFragment).commit()
    }

    /**
     * Will be called if the Bottom navigation bar has been clicked again.
     * Should clear the top nav drawer, and show only the fragment which was originally used
     */
    override fun onFragmentReselected() {
        super.onFragmentReselected()
        try {
            // With flags 0, entries above the named one are popped and the named entry itself
            // stays. popBackStack throws IllegalStateException after state is saved; any exception
            // skips handleReturnToMainList.
            childFragmentManager.popBackStack("MainTaskListOperation", 0)
            presenter.handleReturnToMainList()
        }
        catch(ex:Exception) {
            //Do nothing here
        }
    }

    /**
     * Should move back to the fragment which was put on the stack once the user performed a forward navigation
     * @param fragmentName The operation name which was put on the stack from the previous fragment
     * @return True -> Will stay in this, and perform back navigation. False -> onBackPressed will be called on activity
     */
    override fun onNavigationFragmentBackHandle(fragmentName: String?): Boolean {
        // The tag "MainTaskListNavigation" marks the root list fragment; it differs from the back
        // stack name "MainTaskListOperation". At the root, false lets the activity handle back.
        if (childFragmentManager.findFragmentById(R.id.taskListFragmentHolder)?.tag == "MainTaskListNavigation")
            return false
        // With a null name only the top entry is popped; with a name, entries above it are popped.
        // Returns false when nothing was popped. The immediate pop makes the following lookup see
        // the new fragment.
        val result = childFragmentManager.popBackStackImmediate(fragmentName, 0)
        // Back at the root list: restore its title and reset the map.
        if (childFragmentManager.findFragmentById(R.id.taskListFragmentHolder)?.tag == "MainTaskListNavigation") {
            lastTitle = resources.getString(R.string.navigation_item_tasks_list)
            setToolbarTitle(lastTitle)
            presenter.clearMap()
            presenter.setMapToFollow()
            presenter.handleReturnToMainList()
        }
        return result
    }

    /**
     * Should move back to the fragment which was put on the stack once the user performed a forward navigation
     * @return True -> Will stay in this, and perform back navigation. False -> onBackPressed will be called on activity
     */
    override fun onBackHandle(): Boolean {
        // No name, so a single entry is popped.
        return onNavigationFragmentBackHandle()
    }

    /**
     * Set the title for the toolbar. Creates requires as fragments may need to set it
     * immediately after being transfered to after forward navigation
     */
    override fun setToolbarTitle(title: String) {
        // Stored first, so the title is kept even when no activity is attached and can be
        // reapplied when the tab becomes visible.
        lastTitle = title
        activity?.runOnUiThread {
            activity?.title = title
        }
    }

    /**
     * Will handle reconnecting the map to the fragment which calculates the bounds
     * This will usually be a TaskDetailsFragment as it can be instantiated with fragments
     */
    override fun reconnectMap() {
        activity?.runOnUiThread {
            // findLast picks the most recently added details fragment among the children.
            val nextDetailsFragment = childFragmentManager.fragments.findLast { value: Fragment -> value is TaskDetailsBaseFragment<*> } as? TaskDetailsBaseFragment<*>
            nextDetailsFragment?.restoreMapData()
        }
    }

    /**
     * This fragment is used to get the fragment from the next fragment manager.
     * @param rootId The ID of the fragment which is placed in the root of the fragment.
     */
    override fun getFragmentFrom(rootId: Int): BaseTaskManagerFragment? {
        // Returns null when the holder is empty or holds a fragment that is not a
        // BaseTaskManagerFragment.
        return childFragmentManager.findFragmentById(rootId) as? BaseTaskManagerFragment
    }

    /**
     * Create a class to create the task navigation fragment. This is used
     * in order to transfer various parameters to the fragment itself
     */
    class FragmentCreator {
        fun createFragment():TaskNavigationFragment = TaskNavigationFragment()
    }
}
