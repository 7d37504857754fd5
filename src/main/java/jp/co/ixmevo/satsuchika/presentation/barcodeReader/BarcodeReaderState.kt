/*
 * Immutable barcode reader screen state; default() gives not loading, an empty access token and no
 * error.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import jp.co.ixmevo.mvikit.bases.MviState
import jp.co.ixmevo.satsuchika.misc.DisplayableError

data class BarcodeReaderState(
  val isLoading: Boolean = false,
  val accessToken: String = "",
  val error: DisplayableError? = null
) : MviState {
  companion object {
    fun default() = BarcodeReaderState()
  }
}
