package dk.obrovex.android.taskmanager.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

abstract class BaseTaskManagerDialogFragment : DialogFragment() {

    protected open var layoutWidth = DEFAULT_LAYOUT_WIDTH

    protected open var layoutHeight = DEFAULT_LAYOUT_HEIGHT

    var dialogTag: String = "DefaultTag"
        protected set

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Window features must be requested before content is set, so the title is removed at
            // creation.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {

        super.onStart()

        // Applied on every start so subclasses' sizes replace the window's default layout.
        dialog?.window?.setLayout(layoutWidth, layoutHeight)
    }

    override fun onDestroyView() {

        // Keep a retained dialog from being dismissed when its view is destroyed
        if (retainInstance) dialog?.setDismissMessage(null)

        super.onDestroyView()
    }

    companion object {
        /**
         * Full width by default, with the height fitting the content.
         */
        const val DEFAULT_LAYOUT_WIDTH: Int = ViewGroup.LayoutParams.MATCH_PARENT
        const val DEFAULT_LAYOUT_HEIGHT: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
