/*
 * Shows a task's activity stream in a swipe-to-refresh list and hands loading, filtering, file
 * opening and commenting to an injected presenter, which calls back through the ActivityStreamView
 * methods. onCreate injects dependencies and seeds the presenter's filters. onActivityCreated
 * connects the presenter, the download receiver, the list and the floating button. The stream
 * provider is registered only between onResume and onPause. Presenter callbacks may arrive off the
 * main thread, so each UI change is posted to a view or run on the UI thread. While the fragment
 * lives, the static TaskManagerApplication.commentPresenter points at its presenter.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import dagger.Lazy

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.gallery.GalleryActivity
import dk.obrovex.android.taskmanager.utils.uriFromTaskFile
import dk.obrovex.android.taskmanager.view.DividerWithSpacing
import dk.obrovex.android.taskmanager.work.BaseWorkFragment
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamModule

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Inject

class ActivityStreamFragment: BaseWorkFragment(), ActivityStreamView {

    @Inject
    lateinit var adapter: ActivityStreamAdapter

    @Inject
    lateinit var downloadReceiver: Lazy<DownloadCompletionReceiver>

    @Inject
    lateinit var presenter: ActivityStreamPresenter

    @Inject
    lateinit var ime: Lazy<InputMethodManager>

    /**
     * Set by FragmentCreator; when false, the filter menu item stays hidden whatever filters the
     * presenter has.
     */
    private var hasFilter = true

    private var bottomView: View? = null

    /**
     * Subscription to the completion stream of the comment dialog shown most recently; it is
     * replaced each time a dialog opens.
     */
    internal var commentDisposable: Disposable? = null

    /**
     * Copied into the presenter in onCreate; null leaves the presenter's own filters untouched.
     */
    private var defaultStreamFilter: Array<Int>? = null

    companion object {
        private val KEY_TASK_ID = "task_id_key"
        private val WORK_CREATOR_DIALOG_TAG = "WorkCreator"
        private val FILTER_DIALOG = "FilterDialog"
    }

    init {
        // A retained instance keeps its fields and presenter across configuration changes, so
        // onCreate and injection run once per instance, while the view callbacks run again for
        // each new activity.
        this.retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before any other step, because everything after it reads presenter
        // or adapter.
        TaskManagerApplication.instance.appComponent.newActivityStreamSubComponent(
                ActivityStreamModule()
        ).inject(this)
        setHasOptionsMenu(true)

        // toMutableList makes a new list, so later filter changes in the presenter do not write
        // into the array passed to FragmentCreator.
        defaultStreamFilter?.toMutableList()?.let {
            presenter.activityStreamFilters = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_stream_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setColorSchemeResources(
                R.color.swipe_to_refresh_1,
                R.color.swipe_to_refresh_2,
                R.color.swipe_to_refresh_3
        )
        // A pull only asks taskWork for a new stream; the spinner is switched on and off by the
        // presenter through showProgress and hideProgress.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.setOnRefreshListener { taskWork?.requestNewActivityStream() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is attached here, before onResume registers the provider, so provider callbacks
        // always have a view to call.
        presenter.activityStreamView = this

        // Registered for every new view and unregistered in onDestroyView, so registrations stay
        // paired across recreated activities.
        activity?.registerReceiver(downloadReceiver.get(), IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        if(isUserInteractionEnabled) {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.VISIBLE
        } else {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
        }

        view?.findViewById<RecyclerView>(R.id.activityStreamList)?.adapter = adapter

        val layoutManager = LinearLayoutManager(activity)
        val decoration = DividerWithSpacing(view?.findViewById<RecyclerView>(R.id.activityStreamList)?.context, layoutManager.orientation)
        // The same margin is used for both spacing arguments of the divider.
        resources.getDimension(R.dimen.activity_stream_divider_margin).toInt().let {
            decoration.setSpacing(it, it)
        }
        view?.findViewById<RecyclerView>(R.id.activityStreamList)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.activityStreamList)?.addItemDecoration(decoration)

        // Other screens reach this presenter through the static field; onDestroy clears it only if
        // no newer fragment has replaced it.
        TaskManagerApplication.commentPresenter = presenter

        // One-shot request: the comment dialog opens once, then the flag is reset so a later
        // recreation does not open it again.
        if(TaskManagerApplication.isShowCommentByDefault) {
            presenter.showCommentDialog()
            TaskManagerApplication.isShowCommentByDefault = false
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.registerActivityStreamProvider()
    }

    override fun onPause() {
        super.onPause()
        presenter.unregisterActivityStreamProvider()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view in this retained fragment, so it is detached from the
        // RecyclerView that is being destroyed.
        view?.findViewById<RecyclerView>(R.id.activityStreamList)?.adapter = null

        activity?.unregisterReceiver(downloadReceiver.get())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer fragment's presenter registered if it has already
        // replaced this one.
        if(TaskManagerApplication.commentPresenter === presenter) {
            TaskManagerApplication.commentPresenter = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The button is made INVISIBLE only when interaction was enabled, so it keeps its layout
        // space; when interaction was disabled, it is already GONE.
        if(isUserInteractionEnabled) {
            activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.INVISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_stream_menu, menu)
        menu.findItem(R.id.filterActivityStream)
                ?.let {
                    // The item shows only when the creator allowed filters and the presenter
                    // reports that it has some to offer.
                    it.isVisible = hasFilter && presenter.hasStreamFilters()
                }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.filterActivityStream -> {
            presenter.onActivityStreamFilterClicked()
            true
        }
        R.id.subTasActivitySortingAction -> {
            // asReversed gives a reversed view of the current list, so each selection flips the
            // order; choosing the item twice restores the original order.
            adapter.taskActivities = adapter.taskActivities.asReversed()
            adapter.notifyDataSetChanged()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun fillActivityStreamAdapter(activityStream: List<ActivityStreamModel>) {
        // Posting runs the assignment on the main thread even when the presenter delivers results
        // from a background thread; with no view, the result is dropped.
        view?.findViewById<RecyclerView>(R.id.activityStreamList)?.post {
            adapter.taskActivities = activityStream
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        // With no list view, the message is silently dropped.
        view?.findViewById<RecyclerView>(R.id.activityStreamList)?.let { view ->
            activity?.runOnUiThread {
                Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun registerActivityStreamClickListener(observable: (Observable<ActivityStreamAdapter.ClickedItem>) -> Unit){
        // The presenter's function receives the adapter's click stream and does its own
        // subscribing.
        observable(adapter.itemClickObserver)
    }

    override fun clearCommentText() {
        bottomView?.run {
            findViewById<EditText>(R.id.commentEditText)?.post {
                bottomView?.findViewById<EditText>(R.id.commentEditText)?.run {
                    text?.clear()
                }
            }
        }
    }

    override fun hideIme() {
        // Does nothing when no view has focus; the focused view's window token is needed to close
        // the keyboard.
        activity?.currentFocus?.let { currentFocus ->
            currentFocus.clearFocus()
            ime.get().hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override val taskWorkInterface: ITaskWork? get() = taskWork

    override fun showProgress() {
        // Posted so that the presenter can call it from any thread.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post { view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = true }
    }

    override fun hideProgress() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.post { view?.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.isRefreshing = false }
    }

    override fun showCommentDialog(workCreatorDialog: WorkCreatorDialog) {
        view?.post {
            // Disposing the previous subscription stops an earlier dialog from creating comments;
            // observeOn(newThread) keeps createComment off the main thread.
            commentDisposable?.dispose()
            commentDisposable = workCreatorDialog.completionObservable
                    .observeOn(Schedulers.newThread())
                    .subscribe { item ->
                    presenter.createComment(item, taskWork)
                }
            workCreatorDialog.show( childFragmentManager,
                    WORK_CREATOR_DIALOG_TAG
            )
        }
    }

    override fun showGallery(fileReference: String, token: String, clickedView: View) {
        activity?.runOnUiThread {
            val intent = Intent(activity, GalleryActivity::class.java)
            // A reference starting with "http" is used as a URL as it is; any other reference, for
            // example a bare file name, is built into a task-file URI with the token.
            intent.data = if (fileReference.startsWith("http")) {
                Uri.parse(fileReference)
            } else {
                String.uriFromTaskFile(token, fileReference)
            }
            // The clicked view becomes the shared element of the transition into the gallery,
            // matched by the transition name resource.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, clickedView, resources.getString(R.string.comment_image_transition_name))
            startActivity(intent, options.toBundle())
        }
    }

    override fun showFile(downloadFile: File, mediaType: String) {
        activity?.runOnUiThread {
            // startFileForView returns false when it cannot open the file, and the user then sees
            // a snackbar instead.
            if(!DownloadCompletionReceiver.startFileForView(downloadFile, mediaType, activity!!)){
                showErrorMessage(resources.getString(R.string.activity_stream_no_application_to_handle_file))
            }
        }
    }

    override fun prepareAndShowFilterDialog(
            dialogCreator: TaskManagerDialog.FragmentCreator,
            filteredActivityStream: List<ActivityStreamPresenter.ActivityStreamFilterModel>
    ) {
        view?.post{
            // Ticking a box writes straight into the isSelected field of the matching model. OK
            // hands that same list to the presenter, while Cancel only closes the dialog and does
            // not undo the ticks.
            dialogCreator.createWithDialog(
                    AlertDialog.Builder(activity!!, R.style.TaskManagerDialogStyle)
                            .setMultiChoiceItems(
                                    filteredActivityStream
                                            .map(ActivityStreamPresenter.ActivityStreamFilterModel::stringRepresentation)
                                            .toTypedArray(),
                                    filteredActivityStream
                                            .map(ActivityStreamPresenter.ActivityStreamFilterModel::isSelected)
                                            .toBooleanArray()
                            ) { _, which, isChecked -> filteredActivityStream[which].isSelected = isChecked }
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                presenter.onStreamFilterDialogSaved(filteredActivityStream)
                                dialog.dismiss()
                            }
                            .setNeutralButton(R.string.activity_stream_filter_dialog_set_default) { dialog, _ ->
                                presenter.setDefaultFilters()
                                dialog.dismiss()
                            }
                            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
            ).show(childFragmentManager, FILTER_DIALOG)
        }
    }

    /**
     * Returns a lambda that the floating button's handler invokes; the presenter decides what
     * dialog to build.
     */
    override fun fabItemClickInvoke(): () -> Unit = {
        presenter.showCommentDialog()
    }

    override fun onUserInteractionChanged(isUserInteractionEnabled: Boolean) {
        // Visibility must change on the UI thread, and the caller's thread is not known here.
        activity?.runOnUiThread {
            if (isUserInteractionEnabled) {
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.VISIBLE
            } else {
                activity?.findViewById<FloatingActionButton>(R.id.bottomFAB)?.visibility = View.GONE
            }
        }
    }

    class FragmentCreator : BaseWorkFragment.BaseWorkFragmentCreator<ActivityStreamFragment>(){
        fun createFragment(
                taskID: Int,
                taskWorkInterface: ITaskWork,
                hasFilters: Boolean = true,
                defaultStreamFilters: Array<Int>? = null
        ): BaseWorkFragment {
            // hasFilter and defaultStreamFilter are set directly on the instance rather than
            // stored in arguments, so they are not saved in the bundle; only KEY_TASK_ID is. They
            // must be set before the fragment is attached so that onCreate can see them.
            var fragment = ActivityStreamFragment()
            fragment.retainInstance = true
            fragment.hasFilter = hasFilters
            fragment.defaultStreamFilter = defaultStreamFilters
            super.addTaskWork(fragment, taskWorkInterface)
            val bundle = Bundle()
            bundle.putInt(KEY_TASK_ID, taskID)
            fragment.arguments = bundle
            return fragment
        }
    }
}
