/*
 * The two singleton intents the terms-of-use screen can send.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import jp.co.ixmevo.mvikit.bases.MviIntent

sealed class TermOfUseIntent : MviIntent
{
	object OnResume : TermOfUseIntent()
	object OnPause : TermOfUseIntent()
}
