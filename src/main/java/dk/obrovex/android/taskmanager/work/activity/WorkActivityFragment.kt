/*
 * Shows a task's work activity list in a RecyclerView backed by an injected FlexibleAdapter, with
 * swipe-to-refresh, a bottom FAB and a work creator dialog. Injection happens in onCreate, and the
 * list and click handling are wired in onActivityCreated. The presenter is registered for the
 * activity stream in onResume and unregistered in onPause. The presenter calls back through the
 * WorkActivityView methods to fill the adapter, toggle the refresh spinner, show errors or open
 * the creator dialog, whose completed entries go back to presenter.registerWork. onDestroyView
 * clears the presenter's view reference, the subscription and the RecyclerView bindings.
 */
package dk.obrovex.android.taskmanager.work.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.work.BaseWorkFragment
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activity.adapter.UnfinishedWorkActivityItem
import dk.obrovex.android.taskmanager.work.activity.di.WorkActivityModule

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class WorkActivityFragment: BaseWorkFragment(), WorkActivityView {
    @Inject
    lateinit var workDialogCreator: WorkCreatorDialog.FragmentCreator
    @Inject
    lateinit var presenter: WorkActivityPresenter
    @Inject
    lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<out FlexibleViewHolder>>

    /**
     * Holds the taskFetchedProvider subscription made in onActivityCreated, so onDestroyView can
     * dispose of it.
     */
    private var taskDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onActivityCreated uses presenter or adapter, because reading a lateinit
        // field before it is set throws.
        TaskManagerApplication.instance.appComponent.newWorkActivitySubComponent(
            WorkActivityModule()
        ).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.activity_work_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Draws the default divider for items of the two work activity layouts.
        view.findViewById<RecyclerView>(R.id.workActivityList)?.addItemDecoration(
            FlexibleItemDecoration(view.context)
                .withDefaultDivider(
                    R.layout.task_details_activity_stream_work_activity_item,
                    R.layout.task_details_activity_stream_work_activity_unfinished_item
                )
        )

        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.apply {
            setColorSchemeResources(R.color.swipe_to_refresh_1, R.color.swipe_to_refresh_2, R.color.swipe_to_refresh_3)
        }

        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.apply {
            // Pull-to-refresh asks the task work for a new activity stream, and does nothing when
            // taskWork is null.
            setOnRefreshListener {
                taskWork?.requestNewActivityStream()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Every emission while resumed re-registers the presenter for the activity stream.
        // onDestroyView disposes of this, and each new view subscribes again.
        taskDisposable = taskWork?.taskFetchedProvider?.subscribe {
            if (isResumed) {
                presenter.registerForActivityStreamProvider(taskWork)
            }
        }

        // When interaction is disabled, item clicks are dropped and the FAB is hidden. When it is
        // enabled, only unfinished work rows react, opening the creator dialog with that row's
        // data. Other rows return false.
        when (isUserInteractionEnabled) {
            false -> {
                adapter.mItemClickListener = null
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
            }
            true -> {
                adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
                    val item = (adapter.getItem(position) as AbstractFlexibleItem<*>)
                    return@OnItemClickListener when (item) {
                        is UnfinishedWorkActivityItem -> {
                            presenter.requestCreatorDialogWithEditData(item.workItem)
                            true
                        }
                        else -> false
                    }
                })
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility =
                    View.VISIBLE
            }
        }

        view?.findViewById<RecyclerView>(R.id.workActivityList)?.layoutManager =
            LinearLayoutManager(activity)

        view?.findViewById<RecyclerView>(R.id.workActivityList)?.adapter = adapter

        // Posted so the header settings run after the layout manager and adapter set above are
        // attached.
        view?.findViewById<RecyclerView>(R.id.workActivityList)?.post {
            adapter.setDisplayHeadersAtStartUp(true)
            adapter.setStickyHeaders(true)
        }

        // Set last, so presenter callbacks such as fillAdapterWithData reach an adapter that is
        // already bound to the list.
        presenter.workActivityView = this@WorkActivityFragment
    }

    override fun onResume() {
        super.onResume()

        // Paired with the unregister in onPause, so the presenter listens to the activity stream
        // only while the fragment is resumed.
        presenter.registerForActivityStreamProvider(taskWork)
    }

    override fun onPause() {
        super.onPause()

        presenter.unregisterForActivityStreamProvider()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.workActivityView = null

        // Stops later task fetches from re-registering the presenter once this view is gone.
        taskDisposable?.dispose()

        adapter.mItemClickListener = null

        view?.findViewById<RecyclerView>(R.id.workActivityList)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.workActivityList)?.layoutManager = null
    }

    override fun onDetach() {
        super.onDetach()

        when (isUserInteractionEnabled) {
            // INVISIBLE keeps the FAB's layout space, unlike the GONE used when interaction is
            // disabled.
            true -> activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.INVISIBLE
            false -> {}
        }
    }

    /**
     * Exposes the base class's taskWork through the view interface.
     */
    override val taskWorker: ITaskWork? get() = taskWork

    override fun fillAdapterWithData(workActivityList: ArrayList<AbstractFlexibleItem<out FlexibleViewHolder>>) {
        adapter.apply {
            // Clearing first means updateDataSet replaces the whole list rather than merging into
            // the old items.
            clear()
            updateDataSet(workActivityList)
        }
    }

    override fun showError(message: String) {
        // Posted to the view's queue and re-reads view inside, so the Snackbar is made only if the
        // view still exists when the post runs.
        view?.post {
            view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
        }
    }

    override fun showProgress() {
        // Looks the layout up again inside the post, because the view may have been destroyed by
        // the time it runs.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = true
        }
    }

    override fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = false
        }
    }

    override fun showWorkCreatorDialog(
        workItems: List<WorkItemModel>,
        secondScreenFragment: WorkCreatorSecondScreen,
        showSecondScreenOnly: Boolean
    ) {
        val creatorDialog = workDialogCreator.createFragment(
            workItems, secondScreenFragment, showSecondScreenOnly
        )

        // Each completed entry is registered against the current taskWork and is skipped when
        // taskWork is null. The subscription is not stored.
        creatorDialog.completionObservable.subscribe { workEntry ->
            taskWork?.apply {
                presenter.registerWork(workEntry, this)
            }
        }

        // Shown on the UI thread in the child fragment manager under the tag "WorkCreatorDialog".
        activity?.runOnUiThread {
            creatorDialog.show(childFragmentManager, "WorkCreatorDialog")
        }
    }

    override fun fabItemClickInvoke(): () -> Unit {
        return {
            // Asks for data for a new work entry, unlike requestCreatorDialogWithEditData, which
            // edits an existing unfinished item.
            presenter.requestCreatorDialogData()
        }
    }

    override fun onUserInteractionChanged(isUserInteractionEnabled: Boolean) {
        // Repeats the branches from onActivityCreated, run on the UI thread so the change can
        // arrive from any thread.
        activity?.runOnUiThread {
            when (isUserInteractionEnabled) {
                false -> {
                    adapter.mItemClickListener = null
                    activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
                }
                true -> {
                        adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
                            val item = (adapter.getItem(position) as AbstractFlexibleItem<*>)
                            return@OnItemClickListener when (item) {
                                is UnfinishedWorkActivityItem -> {
                                    presenter.requestCreatorDialogWithEditData(item.workItem)
                                    true
                                }
                                else -> false
                            }
                        })

                        activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.VISIBLE
                    }
                }
            }
        }

    class FragmentCreator: BaseWorkFragment.BaseWorkFragmentCreator<WorkActivityFragment>() {
        fun createFragment(taskWork: ITaskWork): BaseWorkFragment {
            return WorkActivityFragment().let { fragment ->
                fragment.retainInstance = true

                addTaskWork(fragment, taskWork)
            }
        }
    }
}
