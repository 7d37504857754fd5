/*
 * Intents that the application view model accepts; Initial is the only one.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class ApplicationIntent : MviIntent {
    object Initial : ApplicationIntent()
}
