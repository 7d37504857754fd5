/*
 * Pairs a building name with a GlobalCoordinate as one immutable value.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class BuildingNameCoordinate(val name: String,
                                  val globalCoordinate: GlobalCoordinate)
