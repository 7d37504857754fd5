/*
 * Immutable value pairing a posted notice's time text with its message text.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

data class SubwayInfo(
    val postedAt: String = "",
    val message: String = ""
)
