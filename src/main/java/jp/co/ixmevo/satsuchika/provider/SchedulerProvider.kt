/*
 * Top-level helpers that look up SchedulerProviderContract in Koin's standalone context on each
 * call and return its UI or IO scheduler.
 */
package jp.co.ixmevo.satsuchika.provider

import io.reactivex.Scheduler

import org.koin.KoinContext
import org.koin.standalone.StandAloneContext

fun mainThread(): Scheduler {
    return (StandAloneContext.koinContext as KoinContext).get<SchedulerProviderContract>().ui()
}

fun ioThread(): Scheduler {
    return (StandAloneContext.koinContext as KoinContext).get<SchedulerProviderContract>().io()
}
