/*
 * Enumerates three lines, each pairing a display-name string resource, a color resource and a
 * literal name string.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.support.annotation.ColorRes
import android.support.annotation.StringRes

import jp.co.ixmevo.satsuchika.R

enum class Line(@StringRes val nameId: Int, @ColorRes val colorId: Int, val lineName: String) {
  Namboku(R.string.LineNamboku, R.color.nambokuGreen, "南北線"),
  Tozai(R.string.LineTozai, R.color.tozaiOrange, "東西線"),
  Toho(R.string.LineToho, R.color.tohoBlue, "東豊線")
}
