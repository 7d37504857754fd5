/*
 * Groups the link screen's MVI contracts: a view model over LinkIntent and LinkState, and a
 * processor over LinkAction and LinkResult.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import jp.co.ixmevo.mvikit.bases.MviProcessorContract
import jp.co.ixmevo.mvikit.bases.MviViewModelContract

class LinkContract {
	interface ViewModel : MviViewModelContract<LinkIntent, LinkState>
	interface Processor : MviProcessorContract<LinkAction, LinkResult>
}
