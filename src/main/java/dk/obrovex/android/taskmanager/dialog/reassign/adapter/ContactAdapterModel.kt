/*
 * Holds one contact's ID, display name and type for a list row.
 */
package dk.obrovex.android.taskmanager.dialog.reassign.adapter

data class ContactAdapterModel(val userID: Int, val userName: String, val userType: Int)
