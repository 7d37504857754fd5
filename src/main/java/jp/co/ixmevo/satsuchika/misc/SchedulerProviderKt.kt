/*
 * Global shortcuts that fetch the SchedulerProvider from Koin on every call, so Koin must be
 * started first.
 */
@file:JvmName("SchedulerProviderKt")

package jp.co.ixmevo.satsuchika.misc

import io.reactivex.rxjava3.core.Scheduler
import org.koin.core.context.GlobalContext

fun mainThread(): Scheduler = GlobalContext.get().get<SchedulerProvider>().ui()

fun ioThread(): Scheduler = GlobalContext.get().get<SchedulerProvider>().io()
