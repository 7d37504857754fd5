/*
 * Actions for the alert list: a SkipMe marker and a list load carrying forceUpdate.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class AlertListAction : MviAction {
    object SkipMe : AlertListAction()

    /** 注意報・警報リストの作成 */
    data class LoadAlertList(val forceUpdate: Boolean) : AlertListAction()
}
