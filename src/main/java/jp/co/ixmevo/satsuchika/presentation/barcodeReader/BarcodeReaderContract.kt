/*
 * Groups the interfaces the DI module binds: the view model turns intents into state, and the
 * processor turns actions into results.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class BarcodeReaderContract {
    interface ViewModel : MviViewModelContract<BarcodeReaderIntent, BarcodeReaderState>
    interface Processor : MviProcessorContract<BarcodeReaderAction, BarcodeReaderResult>
}
