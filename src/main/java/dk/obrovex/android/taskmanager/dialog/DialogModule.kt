package dk.obrovex.android.taskmanager.dialog

import androidx.appcompat.app.AppCompatActivity

import dagger.Module

/**
 * Module of an activity's subcomponent for the dialogs that activity shows, built around the
 * activity itself. The dialog creators come from the application graph (FragmentCreatorModule), so
 * this module adds no bindings of its own.
 */
@Module
class DialogModule(private val activity: AppCompatActivity)
