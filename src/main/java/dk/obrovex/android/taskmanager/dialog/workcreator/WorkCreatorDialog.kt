/*
 * Dialog fragment that shows a searchable list of work items under sticky category headers and,
 * once the presenter picks an item, swaps to a hosted second-screen fragment for editing, or opens
 * on that screen alone when showOnlySecondScreen is set. Instances must come from FragmentCreator,
 * which sets workItems, secondScreen and the flag directly on the object. The presenter is
 * attached in onActivityCreated and handed that state in onResume. It then drives the UI through
 * the WorkView callbacks below, each of which posts or hops to the UI thread. Saves from the
 * second screen go to the presenter, and finished items leave through completionObservable.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arlib.floatingsearchview.FloatingSearchView
import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.WorkCategoryItem
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.WorkItem
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.di.WorkCreatorModule
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.view.ISearchView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

import io.reactivex.Observable

import javax.inject.Inject

class WorkCreatorDialog : BaseTaskManagerDialogFragment(), WorkView, ISearchView {

    companion object {
        const val TAG = "WorkCreatorDialog"
        const val SECOND_SCREEN = "SecondScreenFragment"
    }

    @Inject
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<out FlexibleViewHolder>>

    @Inject
    lateinit var logger: TaskManagerLogger

    @Inject
    lateinit var presenter: WorkPresenter

    @Inject
    lateinit var ime: dagger.Lazy<InputMethodManager>

    @Inject
    lateinit var packageManager: dagger.Lazy<PackageManager>

    private lateinit var workItems: List<WorkItemModel>

    private var showOnlySecondScreen: Boolean = false

    private lateinit var secondScreen: WorkCreatorSecondScreen

    /**
     * Injection runs in the constructor, so a fragment recreated by the framework after process
     * death is injected too but lacks the FragmentCreator fields, which onViewCreated checks for.
     */
    init {
        TaskManagerApplication.instance.getAppComponent()
                .newWorkActivityCreatorSubComponent(WorkCreatorModule()).inject(this)
        // Keeps this instance, with its fields and injected adapter, across configuration changes,
        // so only the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.work_creator_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restored without the data from FragmentCreator, there is nothing to show.
        if (!::workItems.isInitialized || !::secondScreen.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        // If the dialog shows only the second screen, back closes it; otherwise the child fragment
        // is removed and the switcher flips back to the list. With two children, nextView is the
        // hidden one, so a hidden search container means the fragment holder is showing.
        secondScreen.onBackButtonClickedListener = {
            if (showOnlySecondScreen) {
                dismissSelf()
            } else {
                val fragment = childFragmentManager.findFragmentByTag(SECOND_SCREEN)
                if (fragment != null) {
                    childFragmentManager.beginTransaction().remove(fragment).commit()
                }
                if (view.findViewById<ViewSwitcher>(R.id.workCreatorViewSwitcher)?.nextView?.id ==
                        view.findViewById<ConstraintLayout>(R.id.workCreatorSearchContainer)?.id) {
                    view.findViewById<ViewSwitcher>(R.id.workCreatorViewSwitcher)?.showPrevious()
                }
            }
        }
        secondScreen.onSaveClickedListener = {
            presenter.onSaveClicked(it)
        }

        // The list, its click handling and sticky headers are wired only when the list screen can
        // be shown.
        if (!showOnlySecondScreen) {
            // Returns true to consume the click only for WorkItem rows; any other item type in the
            // adapter is left unhandled.
            adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
                val item = adapter.getItem(position)
                if (item is WorkItem) {
                    presenter.onItemClicked(item.workItem)
                    true
                } else {
                    false
                }
            })
            view.findViewById<RecyclerView>(R.id.workCreatorList)
                    ?.addItemDecoration(FlexibleItemDecoration(activity!!)
                            .withDefaultDivider(R.layout.work_creator_item))
            view.findViewById<RecyclerView>(R.id.workCreatorList)?.layoutManager = LinearLayoutManager(activity)
            view.findViewById<RecyclerView>(R.id.workCreatorList)?.adapter = adapter
            // Sticky-header setup is posted so it runs after the RecyclerView has taken the
            // adapter set just above.
            view.findViewById<RecyclerView>(R.id.workCreatorList)?.post {
                adapter.apply {
                    setStickyHeaders(true)
                    setDisplayHeadersAtStartUp(true)
                }
            }
        }
        // The launcher lambda starts the search intent from this fragment, so its result comes
        // back to onActivityResult here.
        initializeSearchView(ime, adapter, { repackagedSearchIntent, requestCode ->
            startActivityForResult(repackagedSearchIntent, requestCode)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // onVoiceSearchResult returns true when it consumed the result; anything else falls
        // through to the default handling.
        if (!onVoiceSearchResult(requestCode, resultCode, data, logger)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attached here, before onResume calls verifyState, so presenter callbacks find this view.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        // Repeats the onViewCreated guard because that dismissal is asynchronous and onResume can
        // still run.
        if (!::workItems.isInitialized || !::secondScreen.isInitialized) {
            return
        }
        presenter.verifyState(workItems, secondScreen, showOnlySecondScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the retained adapter and layout manager from the destroyed view hierarchy, so a
        // recreated view can take them again.
        view?.findViewById<RecyclerView>(R.id.workCreatorList)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.workCreatorList)?.layoutManager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to onDestroy, not onDestroyView, because the retained instance and its presenter
        // outlive each view.
        presenter.onDestroy()
    }

    override fun fillWorkAdapterWithData(adapterItems: List<WorkCategoryItem>) {
        // Runs on the UI thread whichever thread the presenter calls from; with no attached
        // activity, the update is dropped.
        activity?.runOnUiThread {
            adapter.updateDataSet(adapterItems, false)
        }
    }

    override fun showSecondScreen(secondScreen: WorkCreatorSecondScreen) {
        view?.post {
            childFragmentManager.beginTransaction()
                    .replace(R.id.workCreatorFragmentHolder, secondScreen, SECOND_SCREEN).commit()
            // Switching only when the fragment holder is the hidden view keeps repeated calls from
            // toggling back to the list.
            if (view?.findViewById<ViewSwitcher>(R.id.workCreatorViewSwitcher)?.nextView?.id ==
                    view?.findViewById<FrameLayout>(R.id.workCreatorFragmentHolder)?.id) {
                view?.findViewById<ViewSwitcher>(R.id.workCreatorViewSwitcher)?.showNext()
            }
        }
    }

    val completionObservable: Observable<WorkPresenter.WorkCreatedItem> get() {
        return presenter.getCompletionObservable()
    }

    override fun showError(errorMessage: String) {
        view?.post {
            // An indefinite Snackbar stays until the user taps OK; the empty action just dismisses
            // it.
            view?.let { Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok) {}.show() }
        }
    }

    override fun dismissSelf() {
        // Allowing state loss lets the presenter close the dialog even after the host state has
        // been saved.
        dismissAllowingStateLoss()
    }

    override fun prepareSearchableListScreen() {
        view?.post {
            // Posted so the view exists; the PackageManager is resolved lazily on first use.
            prepareVoiceInput(packageManager.get())
        }
    }

    override val searchView: FloatingSearchView? get() {
        // Null whenever the fragment has no view, before creation or after destruction.
        return view?.findViewById(R.id.workSearchView)
    }

    class FragmentCreator {
        @Throws(EmptyListException::class)
        fun createFragment(workItems: List<WorkItemModel>, secondScreen: WorkCreatorSecondScreen, showSecondsScreenOnly: Boolean = false): WorkCreatorDialog {
            val dialog = WorkCreatorDialog()
            dialog.workItems = workItems
            dialog.secondScreen = secondScreen
            dialog.showOnlySecondScreen = showSecondsScreenOnly
            return dialog
        }
    }

    class EmptyListException(message: String) : Exception(message)
}
