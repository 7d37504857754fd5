/*
 * Koin module wiring the stamp rally screen: each view model gets the processor, which gets the
 * setting repository.
 */
package jp.co.ixmevo.satsuchika.presentation.stampRally

import org.koin.dsl.context.Context
import org.koin.dsl.module.applicationContext

object StampRallyContainer {
    val module: () -> Context = applicationContext {
        factory<StampRallyContract.ViewModel> { StampRallyViewModel(get()) }
        bean<StampRallyContract.Processor> { StampRallyProcessor(get()) }
    }
}
