/*
 * Holds application-wide screen state; both the constructor and default() produce an instance with
 * isInitializing false.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import jp.co.ixmevo.mvikit.bases.MviState

data class ApplicationState(
  val isInitializing: Boolean = false
) : MviState {
  companion object {
    fun default(): ApplicationState {
      return ApplicationState()
    }
  }
}
