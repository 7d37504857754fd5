/*
 * Holds a position in degrees, used as input and output of transformCoordinate.
 */
package jp.co.ixmevo.cucumber.misc

data class GlobalCoordinate(val latitude: Double, val longitude: Double)
