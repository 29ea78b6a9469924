/*
 * Concrete list type for the environment response; every override just forwards to ArrayList, so
 * behaviour is unchanged.
 */
package dk.obrovex.android.v2pc.dynamic_url.models

/**
 * The fixed element type lets Gson read a top-level JSON array without a type token.
 */
class DynamicUrl : ArrayList<DynamicUrlItem>() {
    override fun contains(element: DynamicUrlItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: DynamicUrlItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DynamicUrlItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: DynamicUrlItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): DynamicUrlItem {
        return super.removeAt(index)
    }
}
