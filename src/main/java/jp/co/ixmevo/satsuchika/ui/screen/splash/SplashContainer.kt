/*
 * Koin module for the splash screen: a new SplashViewModel is built on every injection, while one
 * SplashProcessorImpl instance is shared.
 */
package jp.co.ixmevo.satsuchika.ui.screen.splash

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object SplashContainer {
    val module = module {
        // INFO: ViewModel
        factoryOf(::SplashViewModel) bind SplashContract.ViewModel::class
        // INFO: Processor
        singleOf(::SplashProcessorImpl) bind SplashContract.Processor::class
    }
}
