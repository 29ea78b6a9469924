/*
 * Callbacks the reassign presenter uses to show converted contacts or an error message.
 */
package dk.obrovex.android.taskmanager.dialog.reassign

import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactItem

interface ReassignView {
    fun fillAdapter(contactItems: List<ContactItem>)

    fun showError(errorMessage: String)
}
