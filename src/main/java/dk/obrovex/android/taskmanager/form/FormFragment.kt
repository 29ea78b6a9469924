/*
 * Form screen: a retained fragment shows attribute rows in a RecyclerView backed by an injected
 * FlexibleAdapter and leaves the form logic to an injected presenter. FragmentCreator fills the
 * first attribute ID, title, save action and finish callback before the fragment is added.
 * onCreate injects dependencies and passes the callback to the presenter, and onViewCreated wires
 * the list and toolbar, then asks for attributes. The presenter drives the screen back through the
 * FormFragmentView methods, most of which run their work on the UI thread through the activity and
 * do nothing while no activity is attached.
 */
package dk.obrovex.android.taskmanager.form

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.form.action.AbstractFormAction
import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter
import dk.obrovex.android.taskmanager.form.di.FormFragmentModule
import dk.obrovex.android.taskmanager.form.model.AttributeModel

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.viewholders.FlexibleViewHolder

import javax.inject.Inject

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 *
 * A fragment that will hold all necessary widgets needed to create/update a task manager form
 */
class FormFragment : BaseTaskManagerFragment(), FormFragmentView {

    /**
     * Keeping the instance across configuration changes keeps the fields set by FragmentCreator,
     * which are never written to a Bundle, so only a system-recreated instance lacks them.
     */
    init {
        retainInstance = true
    }

    @Inject
    lateinit var presenter: FormFragmentPresenter

    @Inject
    lateinit var adapter: FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>

    /**
     * Stays 0 when the fragment was not built by FragmentCreator. It is sent to the presenter as
     * the starting point of the fetch in onViewCreated.
     */
    private var firstAttributeID: Int = 0

    private lateinit var onFormFinish: (Boolean, String) -> Unit

    private var formTitle: String? = null

    /**
     * Read only when the save item is tapped. On an instance not built by FragmentCreator that
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var formAction: AbstractFormAction

    /**
     * The fragment must come from FragmentCreator, which sets onFormFinish; without it the form
     * closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskManagerApplication
                .getInstance()
                .appComponent
                .newFormFragmentSubComponent(FormFragmentModule())
                .inject(this)
        // Set first so that every later presenter call can reach this view.
        presenter.view = this
        // Restored by the system without FragmentCreator, no control flow waits for the form, so
        // the dialog holding it closes.
        if (::onFormFinish.isInitialized) presenter.onFormFinish = onFormFinish else (parentFragment as? DialogFragment)?.dismiss()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.formAttributesList).layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.formAttributesList).adapter = adapter
        // The fetch comes after the adapter is attached, so rows the presenter pushes through
        // showAdapterData land in a list already on screen.
        presenter.fetchFormAttributes(firstAttributeID)
        view.findViewById<Toolbar>(R.id.formFragmentToolbar).setNavigationOnClickListener { presenter.onHomeClicked() }
        view.findViewById<Toolbar>(R.id.formFragmentToolbar).setOnMenuItemClickListener {
            // Only the save item is consumed by returning true. Any other item returns false and
            // falls through to default handling.
            if (it.itemId == R.id.formSaveAction) {
                presenter.onFormSaveClicked(formAction)
                return@setOnMenuItemClickListener true
            }
            return@setOnMenuItemClickListener false
        }
        view.findViewById<Toolbar>(R.id.formFragmentToolbar).inflateMenu(R.menu.form_toolbar_menu)
        // Deferred to here because setFormTitle looks up the toolbar in the view, which does not
        // exist before onCreateView.
        formTitle?.let { title: String -> setFormTitle(title) }
    }

    override fun showProgress() {
        activity?.runOnUiThread {
            view?.findViewById<MaterialProgressBar>(R.id.formProgress)?.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        activity?.runOnUiThread {
            view?.findViewById<MaterialProgressBar>(R.id.formProgress)?.visibility = View.GONE
        }
    }

    override fun showAdapterData(adapterData: List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>) {
        activity?.runOnUiThread {
            adapter.updateDataSet(adapterData, true)
        }
    }

    /**
     * Rebinds just the row at positionInList and hands it Payload.SELECTION as a payload rather
     * than requesting a full rebind.
     */
    override fun onItemValueUpdated(changedItem: AttributeModel<*>, positionInList: Int) {
        activity?.runOnUiThread {
            adapter.notifyItemChanged(positionInList, Payload.SELECTION)
        }
    }

    /**
     * Inserted rows start at startingPosition and push later rows down, so positions held for
     * those rows shift by the list size.
     */
    override fun addItemsToList(itemsToAdd: List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>, startingPosition: Int) {
        activity?.runOnUiThread {
            adapter.addItems(startingPosition, itemsToAdd)
        }
    }

    override fun setFormTitle(formTitle: String) {
        activity?.runOnUiThread {
            view?.findViewById<Toolbar>(R.id.formFragmentToolbar)?.title = formTitle
        }
    }

    /**
     * Unwraps each adapter item to its model in list order. It reads the adapter directly on the
     * calling thread.
     */
    override fun getCurrentAttributesItems(): List<AttributeModel<*>> {
        return adapter.currentItems.map { it.itemData }
    }

    override fun showDialogFragment(fragment: BaseTaskManagerDialogFragment) {
        activity?.runOnUiThread {
            // Shown through the child manager and tagged with the class name, so the dialog is
            // owned by this fragment.
            fragment.show(childFragmentManager, fragment::class.toString())
        }
    }

    override fun getFragmentContext(): Context? {
        return context
    }

    /**
     * The snackbar stays until OK is pressed, and the empty action only dismisses it.
     */
    override fun showError(errorMessage: String) {
        activity?.runOnUiThread {
            view?.let { view: View ->
                Snackbar
                        .make(view, errorMessage, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok) {

                        }.show()
            }
        }
    }

    override fun fetchFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun removeItemFromList(positionsToRemove: IntRange) {
        activity?.runOnUiThread {
            // The range becomes explicit positions, for example 2..4 gives [2, 3, 4].
            adapter.removeItems(positionsToRemove.toList())
        }
    }

    override fun getAdapterItems(): List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>> {
        return adapter.currentItems
    }

    companion object {
        const val TAG = "FormFragment"
    }

    /**
     * Only this class sets the private fields, so each form must be created through it for
     * onCreate to keep the finish callback.
     */
    class FragmentCreator {

        fun createFragment(firstAttributeID: Int, formTitle: String, formAction: AbstractFormAction, onFormFinish: (Boolean, String) -> Unit): FormFragment {
            val fragment = FormFragment()
            fragment.firstAttributeID = firstAttributeID
            fragment.onFormFinish = onFormFinish
            fragment.formTitle = formTitle
            fragment.formAction = formAction
            return fragment
        }
    }
}
