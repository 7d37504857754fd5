/*
 * Pairs a global coordinate with the name of the station there.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class StationCoordinate(val globalCoordinate: GlobalCoordinate, val stationName: String)
