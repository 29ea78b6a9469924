/*
 * Loads the stored locations that match a token from the default Realm and turns them into a map
 * line, returning an empty line when fewer than two points exist.
 */
package dk.obrovex.android.taskmanager.map

import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RLocation
import dk.evbefen.openlayers3.model.OLLine
import dk.evbefen.openlayers3.model.OLPoint

import io.realm.Realm

class MapModel(private val appConfig: RAppConfig?): AppConfigModel {

    fun getCurrentLines(token: String): OLLine{
        val realm = Realm.getDefaultInstance()
        val points = realm
                .where(RLocation::class.java)
                .equalTo("token", token)
                .findAll()
                .map {
                    // Unmanaged copies keep latitude and longitude readable after realm.close(),
                    // since managed objects become invalid once their Realm is closed.
                    realm.copyFromRealm(it)
                }
        realm.close()

        //Creates a line if there are two or more points to connect, else return an empty Line
        return if (points.size < 2) OLLine()
        else OLLine(points.map { OLPoint(it.latitude, it.longitude) })
    }
}
