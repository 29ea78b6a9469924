package dk.obrovex.android.taskmanager.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R

/**
 *
 * A TaskManagerFragmentDialog displays a custom [BaseTaskManagerFragment]
 * in a customizable dialog. It should be created through a [FragmentCreator].
 *
 * Hence, the empty constructor.
 */
class TaskManagerFragmentDialog : BaseTaskManagerDialogFragment() {

    /**
     * Private members
     */
    private lateinit var fragmentToDisplay: BaseTaskManagerFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog adds the returned view itself.
        return inflater.inflate(R.layout.dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Needs fragmentToDisplay from the factory on first creation. When recreated, the
        // child fragment manager restores the shown fragment itself.
        super.onViewCreated(view, savedInstanceState)
        // Show the fragment inside this dialog's container
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_dialog_container_layout, fragmentToDisplay)
                .commit()
        }
    }

    /**
     * Factory class for creating TaskManagerFragmentDialog objects with
     * a custom design and data fragment.
     */
    class FragmentCreator {
        /**
         * Creates a dialog containing a fragment.
         */
        fun createWithFragment(
            fragment: BaseTaskManagerFragment,
            layoutHeight: Int = DEFAULT_LAYOUT_HEIGHT,
            layoutWidth: Int = DEFAULT_LAYOUT_WIDTH
        ): TaskManagerFragmentDialog {
            // Both sizes are read in the base class's onStart. The parameters take height before
            // width, the reverse of setLayout, so named arguments avoid swapping them.
            return TaskManagerFragmentDialog().apply {
                this.fragmentToDisplay = fragment
                setLayoutHeight(layoutHeight)
                this.layoutWidth = layoutWidth
            }
        }
    }
}
