/*
 * Koin wiring for the terms-of-use view model and processor.
 */
package jp.co.ixmevo.satsuchika.presentation.term

import org.koin.dsl.module.applicationContext

object TermOfUseContainer {

    val module = applicationContext {
        // factory creates a new view model each time; bean keeps one processor.
        factory<TermOfUseContract.ViewModel> { TermOfUseViewModel(get<TermOfUseContract.Processor>()) }
        bean<TermOfUseContract.Processor> { TermOfUseProcessor() }
    }

}
