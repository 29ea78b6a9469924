/*
 * Base for form actions, each identified by a form name string.
 */
package dk.obrovex.android.taskmanager.form.action

abstract class AbstractFormAction(public val formName: String) {
}
