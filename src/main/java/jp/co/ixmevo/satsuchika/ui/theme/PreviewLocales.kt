/*
 * Declares a memberless marker annotation that is kept for reflection at runtime.
 */
package jp.co.ixmevo.satsuchika.ui.theme

@Retention(AnnotationRetention.RUNTIME)
annotation class PreviewLocales
