/*
 * Results handed to the barcode reader reducer: a loaded access token, a load in progress, or a
 * displayable failure.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import jp.co.ixmevo.mvikit.bases.MviResult
import jp.co.ixmevo.satsuchika.misc.DisplayableError

sealed class BarcodeReaderResult : MviResult {
  data class LoadCompletedAccessToken(val accessToken: String) : BarcodeReaderResult()
  object InFlight : BarcodeReaderResult()
  data class Failed(val error: DisplayableError) : BarcodeReaderResult()
}
