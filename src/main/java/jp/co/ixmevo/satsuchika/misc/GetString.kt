/*
 * Resolve a string resource, with optional format arguments, through the context of
 * Application.instance, so callers need no Context of their own.
 */
package jp.co.ixmevo.satsuchika.misc

import android.support.annotation.StringRes
import jp.co.ixmevo.satsuchika.Application

fun getString(@StringRes id: Int): String {
  return Application.instance.applicationContext.resources.getString(id)
}

fun getString(@StringRes id: Int, vararg formatArgs: Any): String {
  return Application.instance.applicationContext.resources.getString(id, *formatArgs)
}
