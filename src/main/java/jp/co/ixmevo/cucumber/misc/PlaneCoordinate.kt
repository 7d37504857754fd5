/*
 * Holds plane coordinates in metres, with x eastward and y northward from the origin.
 */
package jp.co.ixmevo.cucumber.misc

data class PlaneCoordinate(val x: Double, val y: Double)
