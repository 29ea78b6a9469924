package dk.obrovex.android.taskmanager.taskslist.adapter.model
