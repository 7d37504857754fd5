/*
 * Registers Koin bindings for the subway line screen: a new ViewModel on each request, and one
 * shared Processor.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import org.koin.dsl.module.applicationContext

object SubwayLineContainer {
    val module = applicationContext {
        factory<SubwayLineContract.ViewModel> { SubwayLineViewModel(get()) }
        bean<SubwayLineContract.Processor> { SubwayLineProcessor(get()) }
    }
}
