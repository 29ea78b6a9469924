package dk.obrovex.android.taskmanager.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

/**
 * This class is in charge of displaying an [AlertDialog].
 *
 * The dialog is retained throughout the lifespan of the hosting activity
 * in order to survive orientation changes.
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
        // retainInstance must be set to true so that the
        // dialog's instance is kept across device orientation changes.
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
        // The same instance is returned each time the dialog is rebuilt. The base class's no-title
        // request is not applied here because super is not called.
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
