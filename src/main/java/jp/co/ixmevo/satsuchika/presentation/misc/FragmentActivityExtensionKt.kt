/*
 * Shows a DisplayableError as an ErrorDialogFragment. It retries every 100 ms on the main thread
 * until the fragment manager has no pending transactions, and it skips showing if a dialog is
 * already up.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.support.v4.app.FragmentActivity

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.provider.mainThread

fun FragmentActivity.processError(error: DisplayableError) {
  // This tag lets the later filter drop the error when a dialog under it already exists, so
  // repeated errors don't stack.
  val tag = "ERRORDIALOGFRAGMENT_FROM_MAINACTIVITY"
  // Wait until pending fragment transactions are done before showing the dialog
  Observable.defer<Unit> {
    // A true result means transactions were still pending. The throw then triggers another retry,
    // until a pass finds none pending.
    if (supportFragmentManager.executePendingTransactions()) {
      throw IllegalAccessException()
    } else {
      return@defer Observable.just<Unit>(Unit)
    }
  }
      .retryWhen { errors ->
        errors.flatMap {
          if (it is IllegalAccessException || it is IllegalStateException) {
            Observable.timer(100, TimeUnit.MILLISECONDS, mainThread())
          } else {
            throw it
          }
        }
      }
      .filter { supportFragmentManager.findFragmentByTag(tag) == null }
      .subscribeBy(
          onNext = {
            (ErrorDialogFragment.newInstance(error) ?: return@subscribeBy).showAllowingStateLoss(
                supportFragmentManager,
                tag
            )
          },
          onError = {}
      )

}
