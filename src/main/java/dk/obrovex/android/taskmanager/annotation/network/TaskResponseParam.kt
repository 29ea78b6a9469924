/*
 * Runtime-retained class annotation describing one parameter by its type, name and serialized
 * name, so it can be read by reflection.
 */
package dk.obrovex.android.taskmanager.annotation.network

import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TaskResponseParam(
        val classType: KClass<*>,
        val paramName: String,
        val serializedName: String)
