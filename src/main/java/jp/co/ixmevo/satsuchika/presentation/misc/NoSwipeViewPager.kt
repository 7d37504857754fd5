/*
 * A ViewPager that refuses every touch event, so swiping can't change pages and switching must be
 * done in code.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.content.Context
import android.view.MotionEvent

import org.jetbrains.anko.support.v4._ViewPager

open class NoSwipeViewPager(context: Context): _ViewPager(context) {
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return false
  }

  override fun onTouchEvent(ev: MotionEvent?): Boolean {
    return false
  }
}
