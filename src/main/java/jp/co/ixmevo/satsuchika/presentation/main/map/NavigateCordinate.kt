/*
 * Pairs a global coordinate with a message text for navigation.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class NavigateCordinate(val globalCoordinate: GlobalCoordinate, val message: String)
