/*
 * Sealed transition type for this screen, declared with no subtypes.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.info

import jp.co.ixmevo.mvikit.base.MviView

sealed class SubwayInfoTransition : MviView.Transition
