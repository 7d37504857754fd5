/*
 * MVI actions for link presentation; SkipMe is the only case.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import jp.co.ixmevo.mvikit.bases.MviAction

sealed class LinkAction: MviAction {
    object SkipMe: LinkAction()
}
