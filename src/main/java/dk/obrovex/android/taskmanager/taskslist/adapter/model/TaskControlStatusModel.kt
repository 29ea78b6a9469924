package dk.obrovex.android.taskmanager.taskslist.adapter.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

// Parceler generates TaskControlStatusModel$$Parcelable from this annotation.
@Parcel(Parcel.Serialization.BEAN)
data class TaskControlStatusModel @ParcelConstructor constructor(
    @ParcelProperty("name") val name: String
)
