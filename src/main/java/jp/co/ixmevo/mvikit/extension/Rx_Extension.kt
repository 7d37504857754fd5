/*
 * Adds RxJava operators that flatten a Single's iterable into an Observable of its elements, or
 * drop items that are instances of given classes.
 */
package jp.co.ixmevo.mvikit.extension

import io.reactivex.rxjava3.annotations.CheckReturnValue
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <U, T : Iterable<U>> Single<T>.flatMapIterable(): Observable<U> {
    return flatMapObservable { Observable.fromIterable(it) }
}

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T, U> Observable<T>.notOfType(clazz: Class<U>): Observable<T> {
    return filter { !clazz.isInstance(it) }
}

@CheckReturnValue
@SchedulerSupport(SchedulerSupport.NONE)
fun <T, U> Observable<T>.notOfType(vararg clazz: Class<out U>): Observable<T> {
    // An item passes only if no listed class matches it; with no classes, reduce on the empty list
    // throws.
    return filter { clazz.map { c -> !c.isInstance(it) }.reduce { acc, b -> acc && b } }
}
