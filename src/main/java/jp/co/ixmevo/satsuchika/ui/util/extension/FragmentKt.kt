/*
 * These are Fragment versions of the activity intent builders; the host activity is the context,
 * so call them while attached, and a null extra adds nothing.
 */
package jp.co.ixmevo.satsuchika.ui.util.extension

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable

inline fun <reified A : Activity> Fragment.Intent(): Intent {
    return Intent(this.activity, A::class.java)
}

inline fun <reified A : Activity> Fragment.Intent(extra: Pair<String, Serializable>? = null): Intent {
    return Intent(this.activity, A::class.java).apply {
        extra?.let { putExtra(it.first, it.second) }
    }
}
