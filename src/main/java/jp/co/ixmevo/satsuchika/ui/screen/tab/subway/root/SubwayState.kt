/*
 * SubwayState is the immutable MVI state of the subway tab: a loading flag, an optional
 * displayable error, line and train data per station, the lines with delays and the selected
 * station, which starts as SAPPORO.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import jp.co.ixmevo.mvikit.base.MviState
import jp.co.ixmevo.satsuchika.error.DisplayableError
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.color
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.name

data class SubwayState(
    val isLoading: Boolean = false,
    val error: DisplayableError? = null,
    val stations: List<Station> = listOf(),
    val delayLines: List<Subway.Line> = listOf(),
    val station: Subway.Station = Subway.Station.SAPPORO
) : MviState {
    companion object {
        fun default(): SubwayState = SubwayState()
    }

    /**
     * Pairs a subway line with its next up and down trains, either of which may be null; name and
     * color are read from the wrapped line during composition.
     */
    data class Line(
        val of: Subway.Line,
        val up: Train?,
        val down: Train?
    ) {
        @Composable
        fun name(): String = of.name()

        @Composable
        fun color(): Color = of.color()

        data class Train(
            val destination: Subway.Destination,
            val time: String
        )
    }

    data class Station(
        val of: Subway.Station,
        val lines: List<Line>
    )

    class Info {
        enum class Type(val value: Int) {
            OK(0),
            OCCUR(1),
            FOLLOW_UP(2),
            RECOVER(3)
        }
    }
}
