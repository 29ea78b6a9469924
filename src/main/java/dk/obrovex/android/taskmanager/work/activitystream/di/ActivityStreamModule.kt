/*
 * Supplies the activity stream's download completion receiver and list adapter to Dagger. The
 * enclosing graph must already provide a DownloadManager and logger for the receiver, and
 * preferences for the adapter.
 */
package dk.obrovex.android.taskmanager.work.activitystream.di

import android.app.DownloadManager
import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activitystream.DownloadCompletionReceiver
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter

@Module
class ActivityStreamModule {

    /**
     * These methods carry no scope annotation, so each injection request builds a new instance.
     */
    @Provides
    fun provideDownloadCompletionReceiver(downloadManager: DownloadManager, logger: TaskManagerLogger): DownloadCompletionReceiver =
            DownloadCompletionReceiver(downloadManager, logger)
    @Provides
    fun provideAdapter(preferences: TaskManagerPreferences): ActivityStreamAdapter = ActivityStreamAdapter(preferences)
}
