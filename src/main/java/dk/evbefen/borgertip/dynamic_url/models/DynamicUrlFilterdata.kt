/*
 * Holds server, auth and file-upload URLs with their ids, descriptions and group; reading any
 * field before assignment throws.
 */
package dk.evbefen.borgertip.dynamic_url.models

class DynamicUrlFilterdata {
    lateinit var urlServer: String
    lateinit var urlAuth: String
    lateinit var urlFileUpload: String
    lateinit var idServer: String
    lateinit var idAuth: String
    lateinit var idFile: String
    lateinit var descriptionServer: String
    lateinit var descriptionAuth: String
    lateinit var group: String
}
