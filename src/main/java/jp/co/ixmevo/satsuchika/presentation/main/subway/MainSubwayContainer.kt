/*
 * Registers the subway screen's dependencies with Koin: a new ViewModel for each request, but one
 * shared Processor instance.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

import org.koin.dsl.module.applicationContext

object MainSubwayContainer {
    val module = applicationContext {

        factory { MainSubwayViewModel(get()) as MainSubwayContract.ViewModel }

        bean { MainSubwayProcessor(get(), get()) as MainSubwayContract.Processor }
    }
}
