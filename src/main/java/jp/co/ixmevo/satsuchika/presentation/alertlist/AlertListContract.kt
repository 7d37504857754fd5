/*
 * Binds the generic MVI ViewModel and Processor interfaces to this screen's intent, state, action
 * and result types.
 */
package jp.co.ixmevo.satsuchika.presentation.alertlist

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class AlertListContract {

    interface ViewModel : MviViewModelContract<AlertListIntent, AlertListState>

    interface Processor : MviProcessorContract<AlertListAction, AlertListResult>
}
