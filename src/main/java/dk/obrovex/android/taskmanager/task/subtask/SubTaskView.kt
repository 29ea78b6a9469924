/*
 * Defines what the sub-task presenter calls on its screen: adding and removing tabs, moving the
 * pager or swapping fragments, and supplying the bottom button's click stream.
 */
package dk.obrovex.android.taskmanager.task.subtask

import android.view.View

import com.google.android.material.tabs.TabLayout

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseView

import io.reactivex.Observable

interface SubTaskView : TaskDetailsBaseView {

	fun removeTab(tabToRemove: SubTaskPresenter.TaskTabs)

	fun addTab(newTab: TabLayout.Tab?, runOnUI: Boolean = false, position: Int? = null)

	fun setPagerPosition(tabPosition: Int)

	fun initializeViewPager()

	fun getTabLayout(): TabLayout?

	fun showNewFragment(
		fragmentToShow: BaseTaskManagerFragment,
		tag: String,
		previousFragment: BaseTaskManagerFragment?
	)

	fun getBottomFabClickObservable(): Observable<View>

	fun clearBottomView()
}
