/*
 * Short alias for the contract, visible only inside this module.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

internal typealias SC = SubwayInfoContract
