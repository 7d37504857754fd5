/*
 * Defines a closed set of intents for the subway screen, where OnChangeSegment and
 * OnChangedColorPattern carry a value and the rest are singletons.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.misc.Logger
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

/**
 * Being sealed, a when over these intents can be exhaustive without an else branch.
 */
sealed class MainSubwayIntent : MviIntent {

    object Initial : MainSubwayIntent()

    object OnResume : MainSubwayIntent(), Logger.NoLog

    object OnPause : MainSubwayIntent(), Logger.NoLog

    /**
     * The index is stored as given, with no range check here.
     */
    data class OnChangeSegment(
        val index: Int
    ) : MainSubwayIntent()

    data class OnChangedColorPattern(val colorPattern: ColorPattern) : MainSubwayIntent(), Logger.NoLog

    object OnReloadSubway : MainSubwayIntent(), Logger.NoLog
}
