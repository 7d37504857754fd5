/*
 * Supplies one scheduler for UI work and one for IO work.
 */
package jp.co.ixmevo.satsuchika.provider

import io.reactivex.Scheduler

interface SchedulerProviderContract {
    fun ui(): Scheduler
    fun io(): Scheduler
}
