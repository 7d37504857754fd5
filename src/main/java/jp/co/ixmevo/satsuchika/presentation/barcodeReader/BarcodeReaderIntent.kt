/*
 * Inputs to the view model: the initial event, resume and pause, and each detection with its event
 * id and code text.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class BarcodeReaderIntent : MviIntent {
    object Initial : BarcodeReaderIntent()
    object OnResume : BarcodeReaderIntent()
    object OnPause : BarcodeReaderIntent()
    data class OnDetect(val eventId: Int, val code: String) : BarcodeReaderIntent()
}
