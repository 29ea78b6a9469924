/*
 * Dagger subcomponent with per-fragment scope, created from the application component, that fills
 * the scanner dialog's injected fields.
 */
package dk.obrovex.android.taskmanager.form.qr.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment

@PerFragment
@Subcomponent
interface QRAttrSubComponent {
    fun inject(dialogFragment: QRScannerDialogFragment)
}
