/*
 * Maps contacts received from the network into list items for the reassign dialog's adapter.
 */
package dk.obrovex.android.taskmanager.dialog.reassign

import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactAdapterModel
import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactItem
import dk.obrovex.android.taskmanager.network.models.task.NetworkContact

class ReassignModel {

    /**
     * Keeps the array's order and length, making one ContactItem from each contact's id, name and
     * type. An empty array gives an empty list.
     */
    fun convertContactToContactItem(contactList: Array<NetworkContact>): List<ContactItem> {
        return contactList.map {
            ContactItem(
                    ContactAdapterModel(
                            it.id,
                            it.name,
                            it.type
                    )
            )
        }
    }
}
