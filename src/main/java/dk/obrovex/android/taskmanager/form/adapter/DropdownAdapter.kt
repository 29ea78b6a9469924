/*
 * Form item that shows a menu attribute as a button and lets the user pick one entry from a
 * single-choice dialog. The model value holds the chosen menu item's index as a string. Binding
 * maps that index through attributeSettings.menuItems to a label, and falls back to the
 * placeholder. The open dialog is kept in choiceDialog so that onViewDetached can dismiss it. An
 * unselect option is offered only for attributes that are not required.
 */
package dk.obrovex.android.taskmanager.form.adapter

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.MenuAttributeSettings
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class DropdownAdapter(itemData: AttributeModel<MenuAttributeSettings>): BasicAttributeAdapter<DropdownAdapter.ViewHolder, MenuAttributeSettings>(itemData) {


    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        fillHeader(holder)
        holder?.itemView?.findViewById<Button>(R.id.menuItemButton)?.apply {
            // For example, the value "2" shows menuItems[2].value, while "7" with three items gets
            // null from getOrNull and falls back to the placeholder.
            text = if (itemData.value.isNullOrEmpty()) {
                itemData.placeholder
            } else {
                val menuItems = itemData.attributeSettings.menuItems
                // A null value becomes -1, and getOrNull returns null for that index.
                val value = menuItems.getOrNull(itemData.value?.toInt() ?: -1)?.value
                if (value != null) {
                    value
                } else {
                    itemData.placeholder
                }
            }
        }

        // The stored value is the index of the chosen menu item
        val selection = itemData.value?.toInt() ?: 0

        // The listener captures selection at bind time, so the dialog preselects the bound index,
        // or 0 when there is no value.
        holder?.itemView?.findViewById<Button>(R.id.menuItemButton)?.setOnClickListener {
            val context = holder!!.contentView.context
            // Inside the choice callback, selection is the tapped index, which shadows the bound
            // one, and it is stored as a string; for example, tapping the third entry saves "2".
            var dialog = AlertDialog.Builder(context, R.style.TaskManagerDialogStyle)
                .setTitle(itemData.header)
                .setNeutralButton(android.R.string.cancel) { dialog, id ->
                    dialog.dismiss()
                }
                .setSingleChoiceItems(
                    itemData.attributeSettings.menuItems.map { it.value }.toTypedArray(),
                    selection
                ) { dialog, selection ->
                    itemData.value = selection.toString()
                    dialog.dismiss()
                }

            // Only optional attributes get the unselect button, which sets the value to null and
            // calls onItemValueChanged itself.
            if (itemData.isRequired == false) {
                dialog.setNegativeButton(R.string.menu_attribute_dialog_unselect_button) { dialog, id ->
                    itemData.value = null
                    dialog.dismiss()
                    this.onItemValueChanged?.invoke(itemData, position)
                }
            }

            // The dialog is kept so that onViewDetached can close it if the row leaves the screen
            // while it is open.
            this.choiceDialog = dialog.create()
            this.choiceDialog?.show()
        }

    }

    internal var choiceDialog: AlertDialog? = null

    override fun onViewDetached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder, position: Int) {
        super.onViewDetached(adapter, holder, position)
        // The dialog is dismissed and then the reference is dropped, so the dialog does not
        // outlive the detached row.
        choiceDialog?.dismiss()
        choiceDialog = null
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ViewHolder {
        return ViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.form_attr_dropdown
    }

    class ViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?): FlexibleViewHolder(view, adapter) {

    }
}
