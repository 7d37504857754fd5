/*
 * Turns application intents into actions for the MVI base class, with the injected processor
 * stored on that base. Intents first pass through a filter that admits a single Initial intent,
 * and the reducer ignores results and hands back the current state.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import jp.co.ixmevo.mvikit.bases.MviViewModel
import jp.co.ixmevo.mvikit.misc.notOfType

class ApplicationViewModel(
  processor: ApplicationContract.Processor
) : MviViewModel<ApplicationIntent, ApplicationAction, ApplicationResult, ApplicationState>(),
  ApplicationContract.ViewModel {
  /**
   * Order matters: getDefaultState is read right after setDefaultState, so the current state
   * starts as ApplicationState.default().
   */
  init {
    super.setDefaultState(ApplicationState.default())
    super.setCurrentState(super.getDefaultState())
    super.processor = processor
  }

  override fun intentFilter(): ObservableTransformer<ApplicationIntent, ApplicationIntent> {
    return object : ObservableTransformer<ApplicationIntent, ApplicationIntent> {
      override fun apply(intents: Observable<ApplicationIntent>): Observable<ApplicationIntent> {
        // Only the first Initial intent is let through; all other intents pass unchanged.
        return intents.publish { shared ->
          Observable.merge(
            shared.ofType(ApplicationIntent.Initial::class.java).take(1),
            shared.notOfType(ApplicationIntent.Initial::class.java)
          )
        }
      }
    }
  }

  override fun actionFrom(intent: ApplicationIntent): ApplicationAction {
    // This when has no else branch, so each new intent type needs its own branch to compile.
    return when (intent) {
      is ApplicationIntent.Initial -> ApplicationAction.Initialize
    }
  }

  override fun reducer(
    previousState: ApplicationState,
    result: ApplicationResult
  ): ApplicationState {
    return getCurrentState()
  }
}
