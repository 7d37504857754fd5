/*
 * Maps each tab to its navigation icon drawable, its label string resource and a factory that
 * builds its root fragment. The when expressions are exhaustive over the enum, so adding a tab
 * fails to compile until every mapping covers it.
 */
@file:JvmName("TabItemKt")

package jp.co.ixmevo.satsuchika.ui.screen.tab

import androidx.fragment.app.Fragment
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.screen.tab.event.EventFragment
import jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root.ShopFragment
import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root.SubwayFragment

val TabItem.icon: Int
    get() {
        return when (this) {
            TabItem.SHOP -> R.drawable.nav_icon_shop
            TabItem.EVENT -> R.drawable.nav_icon_event
            TabItem.SUBWAY -> R.drawable.nav_icon_subway
        }
    }

val TabItem.label: Int
    get() {
        return when (this) {
            TabItem.SHOP -> R.string.Shop
            TabItem.EVENT -> R.string.Event
            TabItem.SUBWAY -> R.string.SubwayTimeTable
        }
    }

/**
 * Returns a constructor reference, so each invocation of the returned function yields a new
 * fragment.
 */
val TabItem.createFragment: () -> Fragment
    get() {
        return when (this) {
            TabItem.SHOP -> ::ShopFragment
            TabItem.EVENT -> ::EventFragment
            TabItem.SUBWAY -> ::SubwayFragment
        }
    }
