/*
 * The two intents the subway information view model accepts, matching screen resume and pause.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class SubwayInformationIntent : MviIntent {

    object OnResume : SubwayInformationIntent()

    object OnPause : SubwayInformationIntent()
}
