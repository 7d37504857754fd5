/*
 * A separate NoSwipeViewPager type, so setupWithViewPager accepts only this pager.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.content.Context

class SegmentViewPager(context: Context): NoSwipeViewPager(context)
