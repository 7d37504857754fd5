/*
 * Maps barcode reader intents to actions and folds results into state. Init sets the default state
 * as both default and current state, then stores the processor.
 */
package jp.co.ixmevo.satsuchika.presentation.barcodeReader

import jp.co.ixmevo.mvikit.bases.MviViewModel

class BarcodeReaderViewModel(processor: BarcodeReaderContract.Processor) : BarcodeReaderContract.ViewModel,
  MviViewModel<BarcodeReaderIntent, BarcodeReaderAction, BarcodeReaderResult, BarcodeReaderState>() {

  init {
    setDefaultState(BarcodeReaderState.default())
    setCurrentState(getDefaultState())
    this.processor = processor
  }

  /**
   * Initial and OnResume both ask for an access token load, while OnDetect and OnPause map to
   * SkipMe.
   */
  override fun actionFrom(intent: BarcodeReaderIntent): BarcodeReaderAction {
    return when (intent) {
      is BarcodeReaderIntent.Initial -> BarcodeReaderAction.LoadAccessToken
      is BarcodeReaderIntent.OnDetect -> BarcodeReaderAction.SkipMe
      is BarcodeReaderIntent.OnResume -> BarcodeReaderAction.LoadAccessToken
      is BarcodeReaderIntent.OnPause -> BarcodeReaderAction.SkipMe
    }
  }

  override fun reducer(
    previousState: BarcodeReaderState,
    result: BarcodeReaderResult
  ): BarcodeReaderState {
    // Loading and error are cleared first, so Failed after InFlight gives isLoading false, and
    // accessToken is kept unless a new one arrives.
    val state = previousState.copy(isLoading = false, error = null)
    return when (result) {
      is BarcodeReaderResult.LoadCompletedAccessToken -> {
        state.copy(accessToken = result.accessToken)
      }
      is BarcodeReaderResult.InFlight -> state.copy(isLoading = true)
      is BarcodeReaderResult.Failed -> state.copy(error = result.error)
    }
  }
}
