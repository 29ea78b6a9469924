/*
 * Base dialog fragment that removes the title from its dialog and, in onStart, sizes the window to
 * layoutWidth and getLayoutHeight(), full width and content height by default. Subclasses set size
 * and tag before the dialog starts.
 */
package dk.obrovex.android.taskmanager.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

abstract class BaseTaskManagerDialogFragment : DialogFragment() {

    protected open var layoutWidth = DEFAULT_LAYOUT_WIDTH

    private var layoutHeight = DEFAULT_LAYOUT_HEIGHT

    /**
     * Accessor functions rather than an open property, so a subclass can keep the height itself.
     */
    protected open fun getLayoutHeight(): Int = layoutHeight

    protected open fun setLayoutHeight(height: Int) {
        layoutHeight = height
    }

    var dialogTag: String = "DefaultTag"
        private set

    protected fun setDialogTag(tag: String) {
        dialogTag = tag
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Window features must be requested before content is set, so this happens as the
            // dialog is created.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onStart() {

        super.onStart()

        // The window exists by onStart; going through getLayoutHeight() lets a subclass override
        // supply the height.
        dialog?.window?.setLayout(layoutWidth, getLayoutHeight())
    }

    override fun onDestroyView() {

        // Keep a retained dialog from being dismissed when its view is destroyed
        if (retainInstance) dialog?.setDismissMessage(null)

        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_LAYOUT_WIDTH: Int = ViewGroup.LayoutParams.MATCH_PARENT
        const val DEFAULT_LAYOUT_HEIGHT: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
