/*
 * Lifecycle intents for the link screen: resume and pause.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class LinkIntent : MviIntent {
    object OnResume: LinkIntent()
    object OnPause: LinkIntent()
}
