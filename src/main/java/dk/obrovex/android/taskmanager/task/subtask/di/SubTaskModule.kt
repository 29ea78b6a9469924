package dk.obrovex.android.taskmanager.task.subtask.di

import dagger.Module

/**
 * Module which will inject required dependencies into SubTaskComponent.
 */
@Module
class SubTaskModule {

}
