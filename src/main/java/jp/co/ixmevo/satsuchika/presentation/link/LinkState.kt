/*
 * Link screen state with no fields; default() returns a new instance.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import jp.co.ixmevo.mvikit.bases.MviState

class LinkState : MviState {

    companion object {
        fun default(): LinkState {
            return LinkState()
        }
    }
}
