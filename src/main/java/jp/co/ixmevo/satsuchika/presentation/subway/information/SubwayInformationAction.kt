/*
 * Actions for the information screen: a no-op, or a load that can force a reload.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class SubwayInformationAction : MviAction {
    /**
     * Carries no data.
     */
    object SkipMe : SubwayInformationAction()

    /**
     * 運行情報を読み込む
     * @param forceUpdate trueの場合強制的に再読み込みする
     */
    data class LoadInformation(val forceUpdate: Boolean) : SubwayInformationAction()
}
