/*
 * Settings type for QR code attributes; it carries no fields.
 */
package dk.obrovex.android.taskmanager.form.model

class QRCodeAttributeSettings
