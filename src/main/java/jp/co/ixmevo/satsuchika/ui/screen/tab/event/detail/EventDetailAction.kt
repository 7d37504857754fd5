/*
 * Detail-screen actions: Load names an event id and whether to force an update, and SkipMe carries
 * nothing.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import jp.co.ixmevo.mvikit.base.MviAction

sealed class EventDetailAction: MviAction {
  object SkipMe: EventDetailAction()
  data class Load(val id: Int, val forceUpdate: Boolean): EventDetailAction()
}
