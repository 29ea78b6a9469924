/*
 * Lists contacts, lets the user search them by text or voice, and reassigns a task to the contact
 * the user confirms. onCreate injects the fields from a Dagger subcomponent. onViewCreated then
 * wires the list, the search view and the click listener to the injected adapter before asking the
 * presenter for contacts. The presenter answers through fillAdapter or showError, and both move
 * their work onto the UI thread. Tapping a row opens a confirmation held in confirmationDialog,
 * which the lifecycle methods hide and show again.
 */
package dk.obrovex.android.taskmanager.dialog.reassign

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.google.android.material.snackbar.Snackbar
import dagger.Lazy
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactItem
import dk.obrovex.android.taskmanager.dialog.reassign.di.ReassignDialogModule
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.view.ISearchView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import javax.inject.Inject

class ReassignDialog : BaseTaskManagerDialogFragment(), ReassignView, ISearchView {

    @Inject
    lateinit var presenter: ReassignPresenter
    @Inject
    lateinit var packageManager: PackageManager
    @Inject
    lateinit var adapter: FlexibleAdapter<ContactItem>
    @Inject
    lateinit var logger: TaskManagerLogger
    @Inject
    lateinit var ime: Lazy<InputMethodManager>

    private lateinit var dialogInit: DialogInit

    private var confirmationDialog: AlertDialog? = null

    override val searchView: FloatingSearchView?
        get() = this.view?.findViewById(R.id.contactListSearchView)

    init {
        // retainInstance keeps this object, with dialogInit and confirmationDialog, across
        // configuration changes, while the view is rebuilt each time.
        retainInstance = true

        setDialogTag("ReassignDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs before any view exists, so presenter, adapter and the other lateinit
        // fields are ready when onViewCreated uses them.
        TaskManagerApplication.getInstance()
                .appComponent
                .newReassignSubComponent(ReassignDialogModule())
                .inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_reassign, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter reports back through this view, so it is set before fetchContacts is
        // called at the end of this method.
        presenter.view = this

        // Attaches the layout manager, then a divider based on the contact_item layout, then the
        // injected adapter. If the layout has no contactsList, each step is skipped.
        view.findViewById<RecyclerView>(R.id.contactsList)?.apply {
            layoutManager = LinearLayoutManager(view.context)
        }
        view.findViewById<RecyclerView>(R.id.contactsList)?.apply {
            addItemDecoration(
                    FlexibleItemDecoration(view.context)
                            .withDefaultDivider(R.layout.contact_item)
            )
        }
        view.findViewById<RecyclerView>(R.id.contactsList)?.apply {
            adapter = this@ReassignDialog.adapter
        }
        // The search view gets the adapter and startActivityForResult. A voice search result comes
        // back through onActivityResult.
        initializeSearchView(ime, adapter, this::startActivityForResult)
        prepareVoiceInput(packageManager)

        adapter.addListener(
                object : FlexibleAdapter.OnItemClickListener {
                    // The item is read again at position only when OK is pressed, so it reflects
                    // the adapter's contents at that moment. The method returns false only when
                    // the view has no context.
                    override fun onItemClick(itemView: View?, position: Int): Boolean {
                        searchView?.clearSearchFocus()
                        return view.context?.let {
                            confirmationDialog = AlertDialog.Builder(it, R.style.TaskManagerDialogStyle)
                                    .setPositiveButton(
                                            android.R.string.ok,
                                            { dialog, _ ->
                                                (adapter.getItem(position) as ContactItem?)?.itemModel?.let { clickedItem ->
                                                    dialogInit.completionListener(
                                                            clickedItem.userID,
                                                            clickedItem.userType
                                                    )
                                                    // Cleared before dismissing, so onStart will not
                                                    // show a finished confirmation again.
                                                    confirmationDialog = null
                                                    dialog.dismiss()
                                                    dismiss()
                                                }
                                            }
                                    ).setNegativeButton(
                                            android.R.string.cancel,
                                            { dialog, _ ->
                                                dialog.dismiss()
                                                // Clearing it stops onStart from reopening a
                                                // cancelled confirmation.
                                                confirmationDialog = null
                                            }
                                    ).setTitle(
                                            resources.getString(
                                                    R.string.reassign_to_confirmation_title,
                                                    (adapter.getItem(position) as ContactItem?)?.itemModel?.userName.toString()
                                            )
                                    )
                                    .create()
                            confirmationDialog?.show()
                            true
                        } ?: false
                    }
                }
        )

        // Called after the adapter and listener are attached, so contacts delivered through
        // fillAdapter are shown and clickable.
        // Restored by the system without FragmentCreator, it has no task to reassign, so it closes.
        if (::dialogInit.isInitialized) presenter.fetchContacts(dialogInit) else dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // onVoiceSearchResult returns true when it handled the result. Otherwise the default
        // handling runs.
        if (!this.onVoiceSearchResult(requestCode, resultCode, data, logger)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onStart() {
        super.onStart()
        // Shows again a confirmation that onPause hid, as long as no button press or onDestroyView
        // has cleared it.
        confirmationDialog?.show()
    }

    override fun onPause() {
        super.onPause()
        // The confirmation is only hidden here. The object is kept so that onStart can show it
        // again.
        if (confirmationDialog?.isShowing == true) {
            confirmationDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending confirmation is bound to the activity that goes with this view, so it goes too.
        confirmationDialog = null
    }

    class FragmentCreator {

        /**
         * This is the only place dialogInit is set. A ReassignDialog created any other way closes
         * when its view is created.
         */
        fun createFragment(dialogInit: DialogInit): ReassignDialog =
                ReassignDialog().apply {
                    this.dialogInit = dialogInit
                }
    }

    override fun showError(errorMessage: String) {
        // post runs the Snackbar on the UI thread. view is read again inside because it may be
        // gone by then. The indefinite Snackbar stays until OK is tapped, and that empty action
        // only closes it.
        view?.post {
            view?.let {
                Snackbar.make(it, errorMessage, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, {})
                        .show()
            }
        }
    }

    override fun fillAdapter(contactItems: List<ContactItem>) {
        // The update is moved to the UI thread. If the fragment has no activity, the contacts are
        // dropped.
        activity?.runOnUiThread {
            adapter.updateDataSet(contactItems)
        }
    }

    /**
     * The presenter receives the whole DialogInit through fetchContacts. completionListener
     * receives the id and type of the confirmed contact.
     */
    data class DialogInit(
            val taskID: Int,
            val controlFlowID: Int,
            val completionListener: (contactID: Int, contactType: Int) -> Unit
    )
}
