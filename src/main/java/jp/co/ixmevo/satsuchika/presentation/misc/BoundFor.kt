/*
 * Bundles a station, line and direction into one Serializable value with equality.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import java.io.Serializable

data class BoundFor(val station: Station, val line: Line, val direction: Direction) : Serializable
