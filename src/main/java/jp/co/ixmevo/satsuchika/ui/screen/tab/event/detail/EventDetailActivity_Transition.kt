/*
 * Maps each navigation transition to an Android action: Browser opens its url with a view intent,
 * and Pop finishes the activity.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.event.detail

import android.content.Intent

fun EventDetailActivity.dispatch(transition: EventDetailTransition) = when (transition) {
    is EventDetailTransition.Browser -> startActivity(Intent(Intent.ACTION_VIEW, transition.url))
    is EventDetailTransition.Pop -> finish()
}
