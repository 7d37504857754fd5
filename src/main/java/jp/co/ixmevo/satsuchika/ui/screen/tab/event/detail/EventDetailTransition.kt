package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import android.net.Uri
import jp.co.ixmevo.mvikit.base.MviView

sealed class EventDetailTransition : MviView.Transition {
  /**
   * Asks the view to open url in a browser.
   */
  data class Browser(val url: Uri) : EventDetailTransition()

  /**
   * Asks the view to close the detail.
   */
  object Pop : EventDetailTransition()
}
