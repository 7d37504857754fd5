/*
 * One notice entry, with its post time and message text, both empty by default.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

data class InformationData(
    val postTimeDetail: String = "",
    val messageDetail: String = ""
)
