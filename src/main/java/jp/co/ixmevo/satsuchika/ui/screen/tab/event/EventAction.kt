/*
 * Defines the two MVI actions for events: a load carrying a force-update flag, and a no-op.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event

import jp.co.ixmevo.mvikit.base.MviAction

sealed class EventAction : MviAction {
    /**
     * Load events.
     */
    data class Load(val forceUpdate: Boolean) : EventAction()

    /**
     * Do nothing.
     */
    object SkipMe : EventAction()
}
