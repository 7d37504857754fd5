/*
 * Holds an elevator's GlobalCoordinate with its title and service time, both kept as plain
 * strings.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class ElevatorCoordinate(val globalCoordinate: GlobalCoordinate,
                              val title: String,
                              val serviceTime:String)
