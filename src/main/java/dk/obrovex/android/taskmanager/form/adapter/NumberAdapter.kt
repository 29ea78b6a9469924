/*
 * Binds a number attribute with TextAdapter's text row, then limits the value field to numeric
 * input.
 */
package dk.obrovex.android.taskmanager.form.adapter

import android.text.InputType
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.TextAttributeSettings
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class NumberAdapter(itemData: AttributeModel<TextAttributeSettings>) :
    TextAdapter(itemData) {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // The parent fills the row first, so the input type below is applied after the text
        // binding, on every bind.
        super.bindViewHolder(adapter, holder, position, payloads)
        holder?.itemView?.findViewById<EditText>(R.id.textAttributeValue)?.apply {
            // TYPE_CLASS_NUMBER without extra flags gives a digits-only keyboard, with no sign or
            // decimal point.
            this.inputType = InputType.TYPE_CLASS_NUMBER
        }
    }
}
