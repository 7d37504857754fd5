/*
 * Defines the closed set of UI actions for the subway screen, each an MviAction: loading
 * information, refreshing subway data, selecting a segment by index, updating the colour pattern,
 * plus SkipMe.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.mvikit.bases.MviAction
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class MainSubwayAction : MviAction {
    object SkipMe : MainSubwayAction()

    /** インフォメーション情報を取得するUIアクションです。 */
    object LoadInformation : MainSubwayAction()

    /** Subway情報の更新を行うUIアクションです。 */
    data class LoadSubway(val isImmediately: Boolean) : MainSubwayAction()

    /** Segmentの選択を行うUIアクションです。 */
    data class SelectSegment(val index: Int) : MainSubwayAction()

    /** ColorPatternの更新を行うUIアクションです。 */
    data class UpdateColorPattern(val colorPattern: ColorPattern) : MainSubwayAction()
}
