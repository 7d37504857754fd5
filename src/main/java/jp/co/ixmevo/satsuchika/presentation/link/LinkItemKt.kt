/*
 * Anko DSL builder that adds a LinkItem to this ViewManager and then runs init on it.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.linkItem(theme: Int = 0, init: LinkItem.() -> Unit): LinkItem {
    return ankoView({ ctx -> LinkItem(ctx) }, theme, init)
}
