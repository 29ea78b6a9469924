/*
 * Epic model that only forwards its constructor arguments to TaskDetailsBaseModel and adds
 * nothing.
 */
package dk.obrovex.android.taskmanager.task.epic

import android.content.res.Resources
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseModel
import java.text.DateFormat

class EpicModel(appConfig: RAppConfig?, dateFormat: DateFormat, resources: Resources): TaskDetailsBaseModel(appConfig, dateFormat, resources)
