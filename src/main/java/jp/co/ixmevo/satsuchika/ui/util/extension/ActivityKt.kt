/*
 * Builds explicit intents to an activity named by a reified type, optionally with one serializable
 * extra, and reads such an extra back from this activity's intent.
 */
package jp.co.ixmevo.satsuchika.ui.util.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import java.io.Serializable

inline fun <reified A : Activity> Activity.Intent(): Intent {
    return Intent(this, A::class.java)
}

inline fun <reified A : Activity> Activity.Intent(extra: Pair<String, Serializable>? = null): Intent {
    return Intent(this, A::class.java).apply {
        extra?.let { putExtra(it.first, it.second) }
    }
}

inline fun <reified T : Serializable> Activity.getSerializableExtra(name: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra(name, T::class.java)
    } else {
        // Below API 33 the untyped lookup is cast to T; because T is reified, the cast is checked.
        @Suppress("DEPRECATION") intent.getSerializableExtra(name) as T?
    }
}
