/*
 * Exposes pull-to-refresh gestures as an Rx stream.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.support.v4.widget.SwipeRefreshLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 *  SwipeRefreshLayoutがリフレッシュされた時に値を流すObservable
 */
fun SwipeRefreshLayout.refreshes(): Observable<Unit> {
    val subject: PublishSubject<Unit> = PublishSubject.create()
    // The layout keeps one refresh listener, so only the most recently returned Observable
    // receives refreshes.
    setOnRefreshListener { subject.onNext(Unit) }
    // Hot and without replay, so refreshes that happen before subscription are lost.
    return subject.hide()
}
