/*
 * Wraps a TaskDetailsParcel as an Android Parcelable, flattening it field by field into a Parcel
 * and rebuilding it from one. write and read share an IdentityCollection. Within one pass, an
 * instance that was already written is emitted only as its integer handle, and read maps that
 * handle back to the same object. Parcel stores no field names, so the field order in write must
 * match read exactly. The nested controlStatus is handed to TaskControlStatusModel$$Parcelable
 * with the same collection.
 */
package dk.obrovex.android.taskmanager.task.model

import android.os.Parcel
import android.os.Parcelable
import dk.obrovex.android.taskmanager.taskslist.adapter.model.`TaskControlStatusModel$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `TaskDetailsParcel$$Parcelable`(private val taskDetailsParcel: TaskDetailsParcel) : Parcelable, ParcelWrapper<TaskDetailsParcel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh IdentityCollection for each top-level write means that deduplication by handle
        // only spans this one parcel operation.
        write(taskDetailsParcel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    override fun getParcel(): TaskDetailsParcel {
        return taskDetailsParcel
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`TaskDetailsParcel$$Parcelable`> = object : Parcelable.Creator<`TaskDetailsParcel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TaskDetailsParcel$$Parcelable` {
                return `TaskDetailsParcel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TaskDetailsParcel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: TaskDetailsParcel, parcel: Parcel, flags: Int, reuse: IdentityCollection?) {
            // Passing null for reuse throws at this !!. getKey returns -1 when this instance has
            // not been written with this collection yet.
            val existingHandle = reuse!!.getKey(`object`)
            if (existingHandle != -1) {
                // For example, if the same TaskDetailsParcel is written twice with one collection,
                // the second write emits only the handle from the first put and no fields.
                parcel.writeInt(existingHandle)
                return
            }
            val handle = reuse.put(`object`)
            // The handle comes before the fields so that read can check it before consuming any
            // field data.
            parcel.writeInt(handle)
            parcel.writeInt(`object`.taskID)
            parcel.writeString(`object`.featureName)
            parcel.writeString(`object`.address)
            parcel.writeString(`object`.assignee)
            parcel.writeString(`object`.priorityTextDescription)
            `TaskControlStatusModel$$Parcelable`.write(`object`.controlStatus, parcel, flags, reuse)
            parcel.writeString(`object`.damageType)
            parcel.writeDouble(`object`.lat)
            parcel.writeDouble(`object`.lon)
            parcel.writeString(`object`.dueTime)
            parcel.writeString(`object`.estimatedTime)
            // The Boolean is stored as an int, 1 for true and 0 for false. read treats only 1 as
            // true.
            parcel.writeInt((if (`object`.parent) 1 else 0))
            parcel.writeInt(`object`.numberOfRemainingTasks)
        }

        @JvmStatic
        fun read(parcel: Parcel, reuse: IdentityCollection?): TaskDetailsParcel {
            val handle = parcel.readInt()
            if (reuse!!.containsKey(handle)) {
                // A reserved handle means this object is still being built, because a nested field
                // refers back to it. Constructor-based creation cannot complete such a cycle, so
                // reading stops with an exception.
                if (reuse.isReserved(handle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return reuse.get(handle) as TaskDetailsParcel
            }
            // The slot is reserved before the fields are read, so nested reads can detect a
            // reference back to this object.
            val reserveKey = reuse.reserve()
            val taskID = parcel.readInt()
            val featureName = parcel.readString()
            val address = parcel.readString()
            val assignee = parcel.readString()
            val priorityTextDescription = parcel.readString()
            val controlStatus = `TaskControlStatusModel$$Parcelable`.read(parcel, reuse)
            val damageType = parcel.readString()
            val lat = parcel.readDouble()
            val lon = parcel.readDouble()
            val dueTime = parcel.readString()
            val estimatedTime = parcel.readString()
            val parent = parcel.readInt() == 1
            val numberOfRemainingTasks = parcel.readInt()
            val result = TaskDetailsParcel(taskID, featureName, address, assignee, priorityTextDescription,
                    controlStatus, damageType, lat, lon, dueTime, estimatedTime,
                    parent, numberOfRemainingTasks)
            // The result is stored under both the reserved key and the handle from the stream.
            // Later handle-only entries in the same parcel then resolve to this instance.
            reuse.put(reserveKey, result)
            reuse.put(handle, result)
            return result
        }
    }
}
