/*
 * Base for work fragments that listen to the host's bottom FAB clicks only while visible to the
 * user. setUserVisibleHint drops any earlier subscription and subscribes again when the fragment
 * becomes visible, and onDestroy releases it. Subclasses supply the click action and react to
 * interaction changes. A creator subclass attaches taskWork through addTaskWork.
 */
package dk.obrovex.android.taskmanager.work

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Base class to ensure the fab listeners
 * was correctly disposed so that they're not being activated if the fragment was not visible
 */
abstract class BaseWorkFragment: BaseTaskManagerFragment() {
  /**
   * Holds at most one live FAB subscription.
   */
  private var fabDisposable: Disposable? = null

  var taskWork: ITaskWork? = null
    protected set

  var isUserInteractionEnabled: Boolean = false
    set(value) {
      field = value
      // Subclasses are notified on every assignment, even when the value is unchanged.
      onUserInteractionChanged(value)
    }

  abstract fun onUserInteractionChanged(isUserInteractionEnabled: Boolean)

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    // Disposing first keeps repeated visible hints from stacking subscriptions. If taskWork or its
    // observable is null, the field becomes null.
    fabDisposable = if(isVisibleToUser){
      fabDisposable?.dispose()
      taskWork?.bottomFabClickObservable?.subscribe(Consumer {
        // Each click calls fabItemClickInvoke and runs the function it returns immediately.
        fabItemClickInvoke()()
      })
    }else{
      fabDisposable?.dispose()
      null
    }
    super.setUserVisibleHint(isVisibleToUser)
  }

  override fun onDestroy() {
    fabDisposable?.dispose()
    fabDisposable = null
    super.onDestroy()
  }

  abstract fun fabItemClickInvoke(): () -> Unit

  abstract class BaseWorkFragmentCreator<T: BaseWorkFragment>() {
    /**
     * Lets creator subclasses attach the task work, because the setter is protected.
     */
    protected fun addTaskWork(fragment: T, taskWork: ITaskWork): T = fragment.apply {
      this.taskWork = taskWork
    }
  }
}
