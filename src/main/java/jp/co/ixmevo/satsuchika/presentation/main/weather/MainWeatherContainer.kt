/*
 * Registers the weather screen's view model and processor with Koin, filling each constructor
 * argument from the container.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import org.koin.dsl.module.applicationContext

object MainWeatherContainer {
    val module = applicationContext {
        factory<MainWeatherContract.ViewModel> { MainWeatherViewModel(get()) }
        // Unlike the factory above, bean keeps one shared processor instance.
        bean<MainWeatherContract.Processor> { MainWeatherProcessor(get()) }
    }
}
