/*
 * Intents the subway line screen can emit: resume and pause, a segment choice by index, and a
 * change of color pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import jp.co.ixmevo.mvikit.bases.MviIntent
import jp.co.ixmevo.satsuchika.misc.Logger
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

sealed class SubwayLineIntent : MviIntent {

    object OnResume : SubwayLineIntent()

    object OnPause : SubwayLineIntent()

    data class OnChangeSegment(val index: Int) : SubwayLineIntent()

    /**
     * Also implements Logger.NoLog, unlike the other intents.
     */
    data class OnChangedColorPattern(val colorPattern: ColorPattern) : SubwayLineIntent(), Logger.NoLog
}
