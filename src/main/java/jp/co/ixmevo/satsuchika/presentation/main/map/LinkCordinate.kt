/*
 * Immutable record of a map point's global position, title, location text, element kind and floor,
 * compared by value.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class LinkCordinate(val globalCoordinate: GlobalCoordinate,
                                      val title: String,
                                      val location: String,
                                      val kind: MapElementKind,
                                      val mapFloor: MapFloor)
