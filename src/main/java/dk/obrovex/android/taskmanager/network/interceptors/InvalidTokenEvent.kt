/*
 * Event carrying the status text from a server reply that rejected the token.
 */
package dk.obrovex.android.taskmanager.network.interceptors

data class InvalidTokenEvent(val statusText: String)
