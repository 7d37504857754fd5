/*
 * Anko DSL builders that create a SegmentedControl from a title list, or a SegmentViewPager,
 * inside any ViewManager and run the given init block on it.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.segmentedControl(titles: List<String>, theme: Int = 0, init: SegmentedControl.() -> Unit): SegmentedControl {
    return ankoView({ SegmentedControl(it, titles) }, theme) { init() }
}

inline fun ViewManager.segmentedViewPager(theme: Int = 0, init: SegmentViewPager.() -> Unit): SegmentViewPager {
    return ankoView({ SegmentViewPager(it) }, theme) { init() }
}
