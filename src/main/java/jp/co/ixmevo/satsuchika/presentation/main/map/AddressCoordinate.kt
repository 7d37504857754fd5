/*
 * Pairs an address string with its GlobalCoordinate as one immutable value.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class AddressCoordinate(val address: String,
                             val globalCoordinate: GlobalCoordinate) {}
