/*
 * Actions the processor runs: LoadAccessToken reads the stored token, and SkipMe emits nothing.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class BarcodeReaderAction : MviAction {
    object LoadAccessToken : BarcodeReaderAction()
    object SkipMe : BarcodeReaderAction()
}
