/*
 * Lets map code refer to StationGraph by the name MapInfo.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

typealias MapInfo = StationGraph
