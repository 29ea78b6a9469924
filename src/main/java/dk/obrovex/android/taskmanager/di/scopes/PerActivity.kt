/*
 * Declares a javax.inject scope annotation, PerActivity, retained at runtime.
 */
package dk.obrovex.android.taskmanager.di.scopes

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
