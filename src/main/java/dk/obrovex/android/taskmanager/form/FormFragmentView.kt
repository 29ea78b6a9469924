/*
 * Declares what a form screen must provide: a title, errors, dialogs, progress, and a list of
 * attribute adapters it can replace, read or edit by position, of the same type that
 * FormFragmentModel returns from getFormAdapterModel and checkIfNextAttributeIsPresent.
 */
package dk.obrovex.android.taskmanager.form

import android.content.Context

import androidx.fragment.app.FragmentManager

import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter
import dk.obrovex.android.taskmanager.form.model.AttributeModel

import eu.davidea.viewholders.FlexibleViewHolder

interface FormFragmentView {
    fun setFormTitle(formTitle: String)
    fun showError(errorMessage: String)
    fun showDialogFragment(fragment: BaseTaskManagerDialogFragment)
    fun getFragmentContext(): Context?
    fun removeItemFromList(positionsToRemove: IntRange)
    fun onItemValueUpdated(changedItem: AttributeModel<*>, positionInList: Int)
    /**
     * startingPosition gives where the first of itemsToAdd goes in the list.
     */
    fun addItemsToList(itemsToAdd: List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>,
                       startingPosition: Int)
    fun getAdapterItems(): List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>
    fun showAdapterData(adapterData: List<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>)
    fun showProgress()
    fun hideProgress()
    /**
     * Returns a List<AttributeModel<*>>, the same type saveFormData accepts.
     */
    fun getCurrentAttributesItems(): List<AttributeModel<*>>
    fun fetchFragmentManager(): FragmentManager
}
