/*
 * Holds one form attribute: fixed fields copied from DefaultAttributeData at construction, a
 * type-specific settings object, and a mutable value. Each assignment to value goes through the
 * setter's rules, which then call onValueChanged in most cases.
 */
package dk.obrovex.android.taskmanager.form.model

class AttributeModel<out T : Any>(
        defaultAttribute: DefaultAttributeData,
        val attributeSettings: T) {
    data class DefaultAttributeData(
             val attributeID: Int,
             val attributeType: String,
             val header: String,
             val isLocked: Boolean,
             val isRequired: Boolean,
             val placeholder:String,
             val defaultValue: String?
    )


    val attributeID = defaultAttribute.attributeID
    val header = defaultAttribute.header
    val isLocked = defaultAttribute.isLocked
    val isRequired = defaultAttribute.isRequired
    val placeholder = defaultAttribute.placeholder
    val defaultValue = defaultAttribute.defaultValue

    /**
     * An empty value on a required attribute clears the value without notifying;
     * a null value falls back to a non-empty default value.
     */
    var value = defaultValue
        set(value) {

        // For example, a required attribute set to "" stores null and skips the callback, while an
        // optional one stores "" and notifies.
        if (value.isNullOrEmpty() && isRequired) {
            field = null
            return
        }
        if (value == null && !defaultValue.isNullOrEmpty()) {
            field = defaultValue
        }else {
            field = value
        }
        this.onValueChanged?.invoke(this)
    }

    /**
     * The initial value taken from defaultValue bypasses the setter, so this listener fires only
     * on later assignments.
     */
    var onValueChanged: ((AttributeModel<*>)->Unit)? = null

}
