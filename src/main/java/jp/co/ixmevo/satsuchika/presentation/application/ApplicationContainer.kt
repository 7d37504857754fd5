/*
 * A Koin module that binds the application ViewModel and Processor to their contract interfaces,
 * resolving their constructor dependencies with get().
 */
package jp.co.ixmevo.satsuchika.presentation.application

import org.koin.dsl.module.applicationContext

object ApplicationContainer {
    val module = applicationContext {
        bean { ApplicationViewModel(get()) as ApplicationContract.ViewModel }
        bean { ApplicationProcessor(get()) as ApplicationContract.Processor }
    }
}
