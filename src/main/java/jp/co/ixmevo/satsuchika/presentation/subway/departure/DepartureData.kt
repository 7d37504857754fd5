/*
 * Pairs one hour string with the list of minute strings grouped under it, all kept as text.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

data class DepartureData(
    val hour: String,
    val minutes: List<String>
)
