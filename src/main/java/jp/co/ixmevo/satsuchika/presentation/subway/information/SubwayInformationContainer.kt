/*
 * Koin module for the subway information screen: the view model is built with the processor, and
 * the processor with the subway repository, each resolved through get().
 */
package jp.co.ixmevo.satsuchika.presentation.subway.information

import org.koin.dsl.module.applicationContext

object SubwayInformationContainer {

    val module = applicationContext {
        // Not a singleton, so each injection creates a new view model.
        provide(isSingleton = false) {
            SubwayInformationViewModel(
                subwayInformationProcessor = get()
            ) as SubwayInformationContract.ViewModel
        }

        // A singleton, so all view models share one processor.
        provide(isSingleton = true) {
            SubwayInformationProcessor(
                subwayRepository = get()
            ) as SubwayInformationContract.Processor
        }
    }
}
