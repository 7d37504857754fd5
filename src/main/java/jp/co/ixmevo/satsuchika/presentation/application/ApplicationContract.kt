/*
 * Groups the application's processor and view-model interfaces and fixes the action, result,
 * intent and state types each one uses.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class ApplicationContract {
    interface Processor : MviProcessorContract<ApplicationAction, ApplicationResult>

    interface ViewModel : MviViewModelContract<ApplicationIntent, ApplicationState>
}
