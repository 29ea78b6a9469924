/*
 * One environment entry; equality, and so list lookups, compares all five fields.
 */
package dk.obrovex.android.v2pc.dynamic_url.models

data class DynamicUrlItem(
    val description: String,
    val id: String,
    val type: String,
    val url: String,
    val group: String
)
