/*
 * Defines the intents the main map screen sends; resume, pause and tracking-timer checks are
 * marked Logger.NoLog, while the initial and floor-tap intents are not.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.misc.Logger

sealed class MainMapIntent : MviIntent {
    object Initial : MainMapIntent()

    object OnResume : MainMapIntent(), Logger.NoLog

    object OnPause : MainMapIntent(), Logger.NoLog

    data class OnTapFloorButton(val currentFloor: MapFloor) : MainMapIntent()

    object OnCheckTrackingTimer: MainMapIntent(), Logger.NoLog
}
