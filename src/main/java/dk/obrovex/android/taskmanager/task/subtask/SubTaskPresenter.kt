/*
 * Drives the sub-task details screen by building its tabs and their work fragments, keeping the
 * activity stream and reacting to loaded task details. getFragmentForTab creates each tab's
 * fragment once and caches it by tag. onTabSelected then either moves the pager or asks the view
 * to swap fragments, depending on a preference. When details arrive, handleTaskDetails fetches the
 * stream on first use, pushes the interaction flag into every cached fragment and sends the task's
 * point to the map. Fragments read the stream through activityStreamProvider, a replaying subject
 * that onDestroy completes and replaces, seeded with the last list.
 */
package dk.obrovex.android.taskmanager.task.subtask

import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.view.View

import com.google.android.material.tabs.TabLayout

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.form.FormFragment
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.activity.ActivityStreamNetworkModel
import dk.obrovex.android.taskmanager.network.models.activity.GetActivityStreamRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel
import dk.obrovex.android.taskmanager.task.TaskDetailsBasePresenter
import dk.obrovex.android.taskmanager.task.actions.OnTaskDetailsLoaded
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.BaseWorkFragment
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment
import dk.evbefen.openlayers3.model.OLPoint

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.HashMap

import javax.inject.Provider

class SubTaskPresenter(
	logger: TaskManagerLogger,
	endpoint: TaskManagerEndpoint,
	locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
	subTaskModel: SubTaskModel, preferences: TaskManagerPreferences,
	private val activityStreamCreator: ActivityStreamFragment.FragmentCreator,
	resources: Resources,
	private val workActivityCreator: WorkActivityFragment.FragmentCreator,
	private val workEquipmentFragmentCreator: WorkEquipmentFragment.FragmentCreator,
	private val workMaterialsFragmentCreator: WorkMaterialsFragment.FragmentCreator,
	trackingServiceCreator: TrackingService.TrackingServiceCreator,
	reassignCreator: ReassignDialog.FragmentCreator,
	mapActivityLauncher: MapActivity.Launcher,
	packageManager: PackageManager,
	reasonDialog: ReasonDialog.FragmentCreator,
	fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
	formFragment: FormFragment.FragmentCreator,
	dialogCreator: TaskManagerDialog.FragmentCreator
) : TaskDetailsBasePresenter<SubTaskView, SubTaskModel>(
	endpoint,
	preferences,
	resources,
	logger,
	subTaskModel,
	locationObservableProvider,
	reassignCreator,
	mapActivityLauncher, packageManager, reasonDialog, trackingServiceCreator,
	fragmentDialogCreator, formFragment, dialogCreator),
	ITaskWork {

	/**
	 * Last list received from the server. Null means no stream has been stored yet, which
	 * handleTaskDetails uses to trigger the first fetch.
	 */
	private var activityStream: List<ActivityStreamNetworkModel>? = null
	/**
	 * Fragment shown last, handed to showNewFragment so the view can replace it. It is updated on
	 * every selection, in pager mode too.
	 */
	private var previousFragment: BaseTaskManagerFragment? = null
	private var activityStreamSubject
			: Subject<List<ActivityStreamNetworkModel>> = BehaviorSubject.create()
	/**
	 * Keyed by the fixed tag strings in getFragmentForTab, so each tab reuses one fragment
	 * instance for the presenter's lifetime.
	 */
	private val cachedFragmentMap = HashMap<String, BaseWorkFragment>()

	init {
		// Serialized because several fetches can deliver results; the BehaviorSubject
		// replays the latest list to each new subscriber.
		activityStreamSubject = activityStreamSubject.toSerialized()
	}

	/**
	 * Returns the fragment even in pager mode, where the view only changes page.
	 */
	fun onTabSelected(tabTag: TaskTabs, tabPosition: Int): BaseWorkFragment {
		val mapPair = getFragmentForTab(tabTag)
		val fragmentTag = mapPair.first
		val fragment = mapPair.second

		view?.run {
			// The bottom view is cleared before either switching path runs.
			clearBottomView()
		}

		if (preferences.isViewPagerSubFragment()) {
			// this was chosen in settings, leaving it to the framework
			view?.setPagerPosition(tabPosition)
		} else {
			view?.showNewFragment(fragment, fragmentTag, previousFragment)
		}
		previousFragment = fragment
		return fragment
	}

	fun getFragmentForTab(tabTag: TaskTabs): Pair<String, BaseWorkFragment> {
		// Falls back to ID 0 before details load. Only the stream creator receives the ID; the
		// other creators get just this presenter.
		val taskID = taskDetails?.id ?: 0
		val fragment: BaseWorkFragment
		val fragmentTag: String
		when (tabTag) {
			SubTaskPresenter.TaskTabs.TAB_STREAM -> {
				fragmentTag = "ActivityStream"
				fragment = cachedFragmentMap[fragmentTag] ?: activityStreamCreator.createFragment(taskID, this)
			}
			SubTaskPresenter.TaskTabs.TAB_WORK_ACTIVITY -> {
				fragmentTag = "WorkActivity"
				fragment = cachedFragmentMap[fragmentTag] ?: workActivityCreator.createFragment(this)
			}
			SubTaskPresenter.TaskTabs.TAB_EQUIPMENT -> {
				fragmentTag = "WorkEquipment"
				fragment = cachedFragmentMap[fragmentTag] ?: workEquipmentFragmentCreator.createFragment(this)
			}
			SubTaskPresenter.TaskTabs.TAB_MATERIALS -> {
				fragmentTag = "WorkMaterials"
				fragment = cachedFragmentMap[fragmentTag] ?: workMaterialsFragmentCreator.createFragment(this)
			}
			// Add new types here
		}
		// Reapplied on every lookup, so a cached fragment picks up the current flag. Interaction
		// stays off while no details are loaded.
		fragment.isUserInteractionEnabled = taskDetails?.isUserInteractionEnabled ?: false

		// On a cache hit this rewrites the same entry; on the first call per tag it stores the new
		// instance.
		cachedFragmentMap[fragmentTag] = fragment
		return Pair(fragmentTag, fragment)
	}

	override fun requestNewActivityStream() {
		taskDetails?.run {
			fetchActivityStream(id)
		}
	}

	override val activityStreamProvider: Observable<List<ActivityStreamNetworkModel>> get() {
		// Each call wraps whichever subject is current, so a subscriber taken before onDestroy
		// stays on the completed old subject and never sees the replacement.
		return activityStreamSubject.toSerialized()
	}

	override val taskID: Int get() {
		return taskDetails?.id ?: 0
	}

	override val unfinishedWorkActivity: List<WorkCreatorActivityItemModel> get() {
		val actualModel = model
		// Empty list until task details are loaded.
		taskDetails?.let { return actualModel.getUnfinishedWorkActivity(it) }
		return listOf()
	}

	override fun fetchNewTaskDetails(showBlocking: Boolean) {
		// With no details loaded this fetches ID 0.
		fetchTaskDetails(taskDetails?.id ?: 0, showBlocking)
	}

	override val taskFetchedProvider: Observable<TaskDetailsNetworkModel> get() {
		// Subscription work runs on a new thread for each subscriber.
		return taskDetailsProvider.toSerialized().subscribeOn(Schedulers.newThread())
	}

	private fun fetchActivityStream(taskID: Int) {
		// The request runs on the computation scheduler and results arrive on the main thread, so
		// view calls and writes to activityStream happen there.
		endpoint.getActivityStream(GetActivityStreamRequest(taskID, preferences.getToken()))
			.subscribeOn(Schedulers.computation())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(Consumer { resultWrapper ->
				if (resultWrapper.isSuccess) {
					activityStream = resultWrapper.result?.activityStream
					// A successful response without a stream still emits an empty list, so
					// subscribers always get a value. activityStream stays null in that case, so
					// the next handleTaskDetails fetches again.
					activityStreamSubject.onNext(activityStream ?: arrayListOf())
				} else {
					logger.logE("failed while receiving activity stream for taskID: $taskID")
					// The server's status text is shown when present; otherwise a generic error
					// string is used.
					view?.showErrorMessage(
						resultWrapper.result?.statusText ?:
						resources.getString(R.string.unknown_server_error)
					)
				}
			}, Consumer { error ->
				logger.logE(error)
				view?.showErrorMessage(
					error.message ?: resources.getString(R.string.unknown_server_error)
				)
			})
	}

	fun onDestroy() {
		// Completing ends current subscribers. The replacement is seeded with the last stream, so
		// new subscribers after teardown still get it replayed.
		activityStreamSubject.onComplete()
		activityStreamSubject = BehaviorSubject.create<List<ActivityStreamNetworkModel>>().toSerialized()
		activityStreamSubject.onNext(activityStream ?: listOf())

		// The replacement is a PublishSubject, which does not replay, so later subscribers only
		// see details fetched after this point.
		taskDetailsProvider.onComplete()
		taskDetailsProvider = PublishSubject.create()
	}

	override fun handleTaskDetails(task: TaskDetailsNetworkModel) {
		super.handleTaskDetails(task)
		if (activityStream == null) {
			// a lazy fetch of the activity stream when it is being used
			fetchActivityStream(task.id)
		}
		// Fragments already created get the new flag here; ones created later get it in
		// getFragmentForTab.
		cachedFragmentMap.forEach {
			it.value.onUserInteractionChanged(task.isUserInteractionEnabled)
		}
		val latLocation = Location("")
		latLocation.latitude = task.lat
		latLocation.longitude = task.lon

		// Sends a single-task payload of one ID and one point built from the task's lat and lon.
		this.view?.sendMapData(OnTaskDetailsLoaded(
			listOf(task.id), listOf(OLPoint(task.lat, task.lon)), false))
	}

	override val bottomFabClickObservable: Observable<View>? get() {
		return view?.getBottomFabClickObservable()
	}

	/**
	 * The stream tab is always added first, then activity, materials and equipment as the model
	 * enables them. Tab positions therefore shift with those flags. A null layout adds nothing.
	 */
	fun setDefaultTabs(toolbarTab: TabLayout?) {
		if (toolbarTab != null) {
			view?.addTab(createNewTab(
				toolbarTab,
				R.string.task_details_subtask_tab_activity_stream,
				TaskTabs.TAB_STREAM))
			if (model.isWorkActivityTabEnabled()) {
				view?.addTab(createNewTab(
					toolbarTab,
					R.string.task_details_subtask_tab_activity,
					TaskTabs.TAB_WORK_ACTIVITY))
			}
			if (model.isResourcesEnabled()) {
				view?.addTab(createNewTab(
					toolbarTab,
					R.string.task_details_subtask_tab_resources,
					TaskTabs.TAB_MATERIALS))
			}
			if (model.isEquipmentEnabled()) {
				view?.addTab(createNewTab(
					toolbarTab,
					R.string.task_details_subtask_tab_equipment,
					TaskTabs.TAB_EQUIPMENT))
			}
			// The pager is set up only after every tab has been added, and only in pager mode.
			if (preferences.isViewPagerSubFragment()) {
				view?.initializeViewPager()
			}
		}
	}

	override fun onActionSuccess() {
		fetchNewTaskDetails()
		// Refreshes both details and stream after a successful action. With no details loaded, the
		// stream fetch uses ID 0.
		fetchActivityStream(taskDetails?.id ?: 0)
	}

	/**
	 * Returns null when there is no layout; addTab accepts a nullable tab.
	 */
	private fun createNewTab(toolbarTab: TabLayout?, textResID: Int, tag: TaskTabs): TabLayout.Tab? {
		return toolbarTab?.newTab()?.apply {
			setText(textResID)
			this.tag = tag
		}
	}

	/**
	 * Each value maps to one fragment tag in getFragmentForTab. That when must assign both values,
	 * so any new value needs its own branch there.
	 */
	enum class TaskTabs {
		TAB_STREAM,
		TAB_WORK_ACTIVITY,
		TAB_MATERIALS,
		TAB_EQUIPMENT
		// Add new Tabs enums here
	}
}
