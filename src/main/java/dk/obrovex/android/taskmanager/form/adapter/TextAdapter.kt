/*
 * Binds one text form attribute to a row holding a TextInputLayout and an EditText, and copies
 * each edit back into the attribute's value. bindViewHolder fills the header, detaches the
 * previous TextWatcher, builds a new one, and shows an error when a non-empty regex rejects the
 * stored value. It then sets the hint, the input type and the text before attaching the watcher,
 * so the bind's own setText is not written back. The single textWatcher field is shared by bind
 * and the attach and detach callbacks: bind attaches it only when the field is already attached to
 * the window, and otherwise onViewAttached does.
 */
package dk.obrovex.android.taskmanager.form.adapter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.TextAttributeSettings

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

open class TextAdapter(itemData: AttributeModel<TextAttributeSettings>) : BasicAttributeAdapter<TextAdapter.ViewHolder, TextAttributeSettings>(itemData) {
    override val notifyOnUpdate: Boolean = false

    /**
     * Null until the first bindViewHolder, and replaced on every bind after that.
     */
    private var textWatcher: TextWatcher? = null

    class ViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder?,
                                position: Int,
                                payloads: MutableList<Any>?) {
        this.fillHeader(holder)

        /**
         * The old watcher must be removed before the field is reassigned, because
         * removeTextChangedListener matches by reference and could not find it afterwards.
         */
        this.itemData.onValueChanged = null
        (holder?.itemView
                ?.findViewById(R.id.textAttributeValue)
                    as EditText?)
                ?.removeTextChangedListener(this.textWatcher)
        this.textWatcher = object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // A null Editable writes nothing, so the stored value is left as it was.
                val newText = p0?.toString()
                if(newText != null) {
                    // Every branch stores the text. The only difference is that a non-empty regex
                    // that rejects the text also puts an error on the field, using errorText, or
                    // the default string when errorText is null or empty.
                    if(!this@TextAdapter.itemData.attributeSettings.regex.isNullOrEmpty() && this@TextAdapter.itemData.attributeSettings.pattern.matcher(newText).matches()) {
                        this@TextAdapter.itemData.value = newText
                    } else if(!this@TextAdapter.itemData.attributeSettings.regex.isNullOrEmpty()) {
                        this@TextAdapter.itemData.value = newText
                        (holder?.itemView
                                ?.findViewById(R.id.textAttributeValue)
                                    as EditText?)
                                ?.error =
                                if(this@TextAdapter.itemData.attributeSettings.errorText.isNullOrEmpty()) {
                                    TaskManagerApplication.instance.resources.getString(R.string.text_attr_default_error)
                                } else {
                                    this@TextAdapter.itemData.attributeSettings.errorText
                                }
                    } else {
                        this@TextAdapter.itemData.value = newText
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }
        }

        // Initial error
        if(!this.itemData.attributeSettings.regex.isNullOrEmpty() && !this.itemData.attributeSettings.pattern.matcher(this.itemData.value ?: "").matches()) {
            (holder?.itemView
                    ?.findViewById(R.id.textAttributeValue)
                        as EditText?)
                    ?.error =
                    if(this@TextAdapter.itemData.attributeSettings.errorText.isNullOrEmpty()) {
                        // The stored value is checked with null read as the empty string. So with
                        // a regex such as [0-9]+ and no value yet, the row opens already showing
                        // this error.
                        TaskManagerApplication.instance.resources.getString(R.string.text_attr_default_error)
                    } else {
                        this@TextAdapter.itemData.attributeSettings.errorText
                    }
        }

        (holder?.itemView
                ?.findViewById(R.id.editTextAttributeWrapper)
                    as TextInputLayout?)
                ?.hint = this.itemData.placeholder

        // A number row's recycled view shares this layout, so the plain text keyboard is set again.
        (holder?.itemView
                ?.findViewById(R.id.textAttributeValue)
                    as EditText?)
                ?.inputType = InputType.TYPE_CLASS_TEXT

        (holder?.itemView
                ?.findViewById(R.id.textAttributeValue)
                    as EditText?)
                ?.setText(this.itemData.value ?: "")

        (holder?.itemView
                ?.findViewById(R.id.textAttributeValue)
                    as EditText?)
                ?.takeIf { ViewCompat.isAttachedToWindow(it) }
                ?.addTextChangedListener(this.textWatcher)
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder
            = ViewHolder(view, adapter)

    override fun getLayoutRes(): Int = R.layout.form_attr_text

    /**
     * Attaches the watcher made by the latest bindViewHolder; this covers a bind that ran while
     * the field was not yet attached to the window.
     */
    override fun onViewAttached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder,
                                position: Int) {
        super.onViewAttached(adapter, holder, position)

        holder
                .itemView
                .findViewById<EditText>(R.id.textAttributeValue)
                .addTextChangedListener(this.textWatcher)
    }

    /**
     * Taking the watcher off on detach keeps text typed into an off-screen or recycled row from
     * reaching this item's itemData.
     */
    override fun onViewDetached(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: ViewHolder,
                                position: Int) {
        super.onViewDetached(adapter, holder, position)

        holder
                .itemView
                .findViewById<EditText>(R.id.textAttributeValue)
                .removeTextChangedListener(this.textWatcher)
    }
}
