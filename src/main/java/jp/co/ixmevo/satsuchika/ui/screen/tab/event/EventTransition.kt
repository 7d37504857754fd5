/*
 * Navigation the event screen can request; Detail holds the chosen event's id.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.mvikit.base.MviView

sealed class EventTransition : MviView.Transition {
    data class Detail(val id: Int) : EventTransition()
}
