/*
 * Dagger subcomponent whose inject method fills MessageReceiver's @Inject fields.
 */
package dk.obrovex.android.taskmanager.push

import dagger.Subcomponent

@Subcomponent
interface MessageReceiverSubComponent {
    fun inject(messageReceiver: MessageReceiver)
}
