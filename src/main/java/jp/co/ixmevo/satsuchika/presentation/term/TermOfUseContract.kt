/*
 * Groups the terms-of-use MVI contracts: a view model typed on intent and state, and a processor
 * typed on action and result.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class TermOfUseContract
{
    interface ViewModel : MviViewModelContract<TermOfUseIntent, TermOfUseState>
    {
    }


	interface Processor : MviProcessorContract<TermOfUseAction, TermOfUseResult>
	{
	}
}
