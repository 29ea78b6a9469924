package dk.obrovex.android.taskmanager.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

/**
 * This class is in charge of displaying an [AlertDialog].
 *
 * The dialog is bound to the activity it was made for, so it closes when that activity is
 * replaced, as on an orientation change.
 *
 * It should be created through the [FragmentCreator].
 * Hence the empty default constructor.
 *
 */
class TaskManagerDialog : BaseTaskManagerDialogFragment() {

    /**
     * Private members
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Inside this class, dialog names this field, not DialogFragment's getDialog().
     */
    private lateinit var dialog: AlertDialog

    init {
        // retainInstance keeps the instance across device orientation changes; the dialog it
        // holds closes in onCreateDialog.
        setRetainInstance(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create dialog from builder
        dialogBuilder?.let { builder ->
            dialog = builder.create()
        }
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        // Rebuilt for a new activity (after a rotation, or when restored by the system), the held
        // dialog belongs to the old one and cannot be shown there, so this fragment closes. The
        // base class's no-title request is not applied to the held dialog because super is not called.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        return dialog
    }

    class FragmentCreator {

        /**
         * Creates a dialog containing a view using an already made alert dialog.
         */
        fun createWithDialog(dialog: AlertDialog): TaskManagerDialog {
            return TaskManagerDialog().apply {
                this.dialog = dialog
            }
        }

        /**
         * Creates a dialog containing a view using an alert dialog's builder.
         */
        fun createWithDialog(dialogBuilder: AlertDialog.Builder): TaskManagerDialog {
            return TaskManagerDialog().apply {
                this.dialogBuilder = dialogBuilder
            }
        }
    }
}
