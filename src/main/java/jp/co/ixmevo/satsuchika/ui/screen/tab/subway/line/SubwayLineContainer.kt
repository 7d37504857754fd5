/*
 * Wires the line screen for Koin: each request builds a new view model, which takes the shared
 * single processor, which takes the setting repository.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.line

import org.koin.dsl.bind
import org.koin.dsl.module

object SubwayLineContainer {

    val module = module {
        factory {
            SubwayLineViewModel(
                processor = get()
            )
        } bind SubwayLineContract.ViewModel::class
        single {
            SubwayLineProcessorImpl(
                settingRepository = get()
            )
        } bind SubwayLineContract.Processor::class
    }
}
