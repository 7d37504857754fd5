/*
 * Supplies the RxJava schedulers for background I/O work and UI updates.
 */
package jp.co.ixmevo.satsuchika.misc

import io.reactivex.rxjava3.core.Scheduler

interface SchedulerProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}
