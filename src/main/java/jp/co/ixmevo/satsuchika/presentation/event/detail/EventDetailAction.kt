/*
 * Closed set of actions for the event detail screen; being sealed, when-expressions over it can be
 * exhaustive.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import jp.co.ixmevo.mvikit.bases.MviAction

// MVIKitのMviActionを継承
sealed class EventDetailAction() : MviAction {
    data class LoadEventDetail(val eventId : Int, val forceUpdate: Boolean) : EventDetailAction()
    object SkipMe : EventDetailAction()
}
