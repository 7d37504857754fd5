/*
 * A WebView that installs its own clients at construction and republishes page-finished URLs and
 * load-progress values as Rx streams.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MeasurableWebView(context: Context) : WebView(context) {

  private val pageFinishesSubject: PublishSubject<String> = PublishSubject.create()
  /**
   * Exposed through hide() so callers can subscribe but not emit. A PublishSubject doesn't replay,
   * so subscribers get only later events.
   */
  val pageFinishes: Observable<String> = pageFinishesSubject.hide()
  private val progressChangesSubject: PublishSubject<Int> = PublishSubject.create()
  val progressChanges: Observable<Int> = progressChangesSubject.hide()

  init {
    // Replacing webViewClient or webChromeClient afterwards would stop these streams.
    webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        pageFinishesSubject.onNext(url)
      }
    }
    webChromeClient = object: WebChromeClient() {
      override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressChangesSubject.onNext(newProgress)
      }
    }
  }
}
