/*
 * Defines the intents, actions and results of the stamp screen's MVI loop. StampViewModel maps
 * each intent to an action, and its reducer folds each result into state.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.stamp

import jp.co.ixmevo.mvikit.base.MviAction
import jp.co.ixmevo.mvikit.base.MviIntent
import jp.co.ixmevo.mvikit.base.MviResult
import jp.co.ixmevo.satsuchika.error.DisplayableError

sealed class StampAction : MviAction {
    /**
     * This is the action that OnResume and OnPause map to in StampViewModel.
     */
    object SkipMe : StampAction()
    object LoadAccessToken : StampAction()
    /**
     * A null token comes from SignOutSucceed, while a sign-in passes its own token.
     */
    data class SaveAccessToken(
        val accessToken: String?
    ) : StampAction()
}

sealed class StampIntent : MviIntent {
    object Initial : StampIntent()
    object OnResume : StampIntent()
    object OnPause : StampIntent()
    data class SignInSucceed(
        val accessToken : String
    ) : StampIntent()
    object SignOutSucceed : StampIntent()
}

sealed class StampResult : MviResult {
    data class DoneLoadAccessToken(
        val accessToken: String,
    ) : StampResult()
    data class DoneSaveAccessToken(
        val accessToken: String?,
    ) : StampResult()
    data class Failed(
        val error: DisplayableError?
    ) : StampResult()
}
