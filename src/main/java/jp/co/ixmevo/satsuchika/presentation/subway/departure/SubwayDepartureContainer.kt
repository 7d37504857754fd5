/*
 * Koin module binding the departure view model and processor under their contract interfaces.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.departure

import org.koin.dsl.module.applicationContext

object SubwayDepartureContainer {
    val module = applicationContext {
        // A new view model is built on each request.
        factory {
            SubwayDepartureViewModel(get()) as SubwayDepartureContract.ViewModel
        }
        // One processor instance is shared by every injection.
        bean {
            SubwayDepartureProcessor(get()) as SubwayDepartureContract.Processor
        }
    }
}
