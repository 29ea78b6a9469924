/*
 * Wraps a TaskControlStatusModel so it can travel in an Android Parcel, writing and reading its
 * one field, name. A shared IdentityCollection maps each instance to an integer handle. write
 * always emits that handle, and adds the name only the first time it sees the instance. read turns
 * a known handle back into the instance it has already rebuilt. CREATOR starts a fresh collection
 * for each parcel, and any direct caller of write and read must pass one collection for the whole
 * parcel.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `TaskControlStatusModel$$Parcelable`(private val taskControlStatusModel: TaskControlStatusModel) : Parcelable, ParcelWrapper<TaskControlStatusModel> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(taskControlStatusModel, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): TaskControlStatusModel {
        return taskControlStatusModel
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`TaskControlStatusModel$$Parcelable`> = object : Parcelable.Creator<`TaskControlStatusModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TaskControlStatusModel$$Parcelable` {
                return `TaskControlStatusModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TaskControlStatusModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: TaskControlStatusModel, parcel: Parcel, flags: Int, reuse: IdentityCollection?) {
            // An instance already written in this parcel goes out as its handle only.
            val existingHandle = reuse!!.getKey(`object`)
            if (existingHandle != -1) {
                parcel.writeInt(existingHandle)
                return
            }
            val handle = reuse.put(`object`)
            parcel.writeInt(handle)
            parcel.writeString(`object`.name)
        }

        @JvmStatic
        fun read(parcel: Parcel, reuse: IdentityCollection?): TaskControlStatusModel {
            val handle = parcel.readInt()
            // A known handle is an instance already rebuilt earlier in this parcel.
            if (reuse!!.containsKey(handle)) {
                // A handle that is reserved but not yet filled belongs to an instance still being
                // built further up the call chain, so returning it would hand back an unfinished
                // object.
                if (reuse.isReserved(handle)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return reuse.get(handle) as TaskControlStatusModel
            }
            // Reserving before the read marks the instance as under construction until the put
            // calls below store the finished result.
            val reserveKey = reuse.reserve()
            // Read in the order write() emits: the one field, name.
            val name = parcel.readString()
            val result = TaskControlStatusModel(name!!)
            reuse.put(reserveKey, result)
            reuse.put(handle, result)
            return result
        }
    }
}
