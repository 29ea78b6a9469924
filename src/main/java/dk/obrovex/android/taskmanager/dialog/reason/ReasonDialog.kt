/*
 * Shows a dialog listing predefined messages. Tapping a message opens a confirmation alert, and
 * its continue button hands the message to a caller-supplied callback and closes both dialogs.
 * FragmentCreator puts the messages, callback, title and button label in plain fields, and
 * retainInstance keeps them across configuration changes. onCreate injects the adapter and fills
 * in a blank title or label; onViewCreated wires the list and toolbar; onDestroy drops the
 * callback and the alert.
 */
package dk.obrovex.android.taskmanager.dialog.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.reason.adapter.PredefinedMessageItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import javax.inject.Inject

class ReasonDialog : BaseTaskManagerDialogFragment() {

    class FragmentCreator {
        fun createFragment(
            reassignMessages: List<String>,
            onAction: (message: String) -> Unit,
            title: String,
            continueButtonLabel: String
        )
                : ReasonDialog {
            return ReasonDialog().apply {
                // The callback and messages are fields rather than Bundle arguments, so only the
                // retained instance carries them over a configuration change.
                retainInstance = true
                this.onAction = onAction
                this.reassignMessages = reassignMessages
                this.title = title
                this.continueButtonLabel = continueButtonLabel
            }
        }
    }

    /**
     * This is nulled in onDestroy, and the continue button calls it with a safe call, so after
     * that the button does nothing.
     */
    private var onAction: ((messageID: String) -> Unit)? = null
    private var reassignMessages = listOf<String>()
    private var title: String = ""
    private var continueButtonLabel: String = ""

    /**
     * The reason subcomponent sets this in onCreate, so it must not be touched before then.
     */
    @Inject
    lateinit var adapter : FlexibleAdapter<PredefinedMessageItem>

    /**
     * This is kept so that onDestroy can close a confirmation that is still open.
     */
    private var acceptDialog: AlertDialog? = null

    init {
        // This runs at construction, so the base class has the height and tag before any lifecycle
        // call.
        setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setDialogTag("ReasonDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (TaskManagerApplication.getInstance().appComponent.newReasonDialogSubComponent())
            .inject(this)

        // An empty title, which is also the default when FragmentCreator was not used, falls back
        // to the resource string.
        if (title.isEmpty()){
            title = getString(R.string.reason_dialog_title)
        }
        if (continueButtonLabel.isEmpty()){
            continueButtonLabel = getString(R.string.reason_dialog_accept_continue)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_reason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.predefinedMessagesList)?.layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)

        // This draws a default divider between rows that use the predefined_message_item layout.
        view.findViewById<RecyclerView>(R.id.predefinedMessagesList)?.addItemDecoration(
            FlexibleItemDecoration(TaskManagerApplication.getInstance())
                .withDefaultDivider(R.layout.predefined_message_item)
        )

        view.findViewById<RecyclerView>(R.id.predefinedMessagesList).adapter = adapter
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close_dialog)
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismiss()
        }
        view.findViewById<Toolbar>(R.id.toolbar).setTitle(this.title)

        // Each string becomes one row; two messages give two PredefinedMessageItems, and the data
        // set is replaced every time the view is created.
        adapter.updateDataSet(reassignMessages.map { messageId ->
            PredefinedMessageItem(messageId) })

        adapter.addListener(FlexibleAdapter.OnItemClickListener { view, position ->
            val messageId = (adapter.getItem(position) as PredefinedMessageItem?)?.message

            // A missing or empty message closes the dialog without asking for confirmation or
            // calling onAction.
            if (messageId == null || messageId.isEmpty()) {
                dismiss()
            } else {
                onMessageSelected(messageId)
            }

            return@OnItemClickListener true
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        onAction = null

        // The confirmation is dismissed if it exists; the reference is
        // dropped in every case.
        if (acceptDialog != null) {
            acceptDialog!!.dismiss()
        }

        acceptDialog = null
    }

    /**
     * If the fragment has no view, the tap is ignored. The same string is the alert's message and
     * the value passed to onAction.
     */
    private fun onMessageSelected(message_id: String){
        view?.let { view ->
            acceptDialog = AlertDialog.Builder(view.context, R.style.TaskManagerDialogStyle)
                .setNeutralButton(android.R.string.cancel){ dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(continueButtonLabel) { dialog, _ ->

                    onAction?.invoke(message_id)

                    // onAction has already run by now, so the callback fires while both dialogs
                    // are still showing; then the alert and this fragment close.
                    dialog.dismiss()
                    dismiss()
                }.setTitle(title)
                .setMessage(message_id)
                .create()
            // The alert is stored before it is shown, so onDestroy can close it if the fragment is
            // destroyed first.
            acceptDialog?.show()
        }
    }

}
