/*
 * Fixed table of the main tab bar's three tabs. Each entry holds string ids for the toolbar and
 * tab titles, an icon drawable id and a factory for the tab's fragment. MainTabButton reads the
 * title and icon to draw its button.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

import com.trello.rxlifecycle2.components.support.RxFragment

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.main.event.MainEventFragment
import jp.co.ixmevo.satsuchika.presentation.main.shop.MainShopFragment
import jp.co.ixmevo.satsuchika.presentation.main.subway.MainSubwayFragment

//// MainTabBar でのタブごとの情報保持用
enum class MainTabBarItemInfo (
        // UIだけで使う
        @StringRes val toolBarTitleId: Int = 0,
        @StringRes val tabTitleId: Int = 0,
        @DrawableRes val imageId: Int = 0,
        val fragment: () -> RxFragment // これは関数っぽく使う
) {

    /**
     * Shop and Event use one string for both titles, and Subway does the same with
     * SubwayTimeTable. Each fragment() call builds a new instance, so no fragment is shared
     * between calls.
     */
    Shop(
            R.string.Shop, R.string.Shop,
            R.drawable.button_icon_shop,
            { MainShopFragment.newInstance() }
    ),
    Event(
            R.string.Event, R.string.Event,
            R.drawable.button_icon_event,
            { MainEventFragment.newInstance() }
    ),
    Subway (
            R.string.SubwayTimeTable, R.string.SubwayTimeTable,
            R.drawable.button_icon_subway,
            { MainSubwayFragment.newInstance() }
    );

}
