/*
 * Supplies all three HourRange values, in declaration order, as a Compose preview parameter.
 */
package jp.co.ixmevo.satsuchika.ui.theme

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class HourRangeProvider : PreviewParameterProvider<HourRange> {
    override val values: Sequence<HourRange> = sequenceOf(
        HourRange.NOON,
        HourRange.EVENING,
        HourRange.NIGHT,
    )
}
