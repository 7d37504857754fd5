/*
 * The argument key under which ErrorDialogFragment stores and reads its error.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

internal const val BUNDLE_KEY_ERROR = "BUNDLE_KEY_ERROR"
