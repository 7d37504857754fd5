/*
 * Registers the splash screen's Koin bindings, where the view model gets the processor injected
 * through get().
 */
package jp.co.ixmevo.satsuchika.presentation.splash

import jp.co.ixmevo.satsuchika.mock.presentation.processor.SplashProcessorMock
import org.koin.dsl.module.applicationContext

object SplashContainer {

    // Build flavor; "mock" wires the mock processor, anything else the real one
    val module = when ("production") {
        "mock" -> applicationContext {
            // factory makes a new view model on each request.
            factory { SplashViewModel(get()) as SplashContract.ViewModel }
            bean { SplashProcessorMock() as SplashContract.Processor }
        }
        else -> applicationContext {
            factory { SplashViewModel(get()) as SplashContract.ViewModel }
            // bean keeps one shared processor, with its three dependencies resolved by the
            // container.
            bean { SplashProcessor(get(), get(), get()) as SplashContract.Processor }
        }
    }
}
