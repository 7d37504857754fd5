/*
 * Shows a DialogFragment the way show() does, but commits with commitAllowingStateLoss. This lets
 * it run after state is saved. It sets the fragment's private shown flags by reflection before
 * adding it.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.os.Build
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

import jp.co.ixmevo.satsuchika.misc.logException

fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String? = null) {
    // Activity.isDestroyed exists only from API 17, hence the version gate. A dialog for a
    // destroyed activity is silently skipped.
    if (Build.VERSION.SDK_INT > 16 && (activity?.isDestroyed == true)) {
        return
    }

    // Set the same internal flags that DialogFragment.show() would set
    try {
        val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
        dismissedField.isAccessible = true
        dismissedField.set(this, false)
        val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
        shownByMeField.isAccessible = true
        shownByMeField.set(this, true)
    } catch (e: Exception) {
        logException(e)
        throw RuntimeException(e)
    }

    manager.beginTransaction().run {
        add(this@showAllowingStateLoss, tag)
        commitAllowingStateLoss()
    }
}
