/*
 * A serializable value that pairs a station, a line and a direction; the Load action carries it.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import java.io.Serializable

import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

data class BoundFor(
    val station: Subway.Station,
    val line: Subway.Line,
    val direction: Subway.Direction
) : Serializable
