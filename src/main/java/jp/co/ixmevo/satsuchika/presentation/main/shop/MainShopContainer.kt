/*
 * Koin module for the shop screen: factory creates a new view model on each request, while bean
 * shares one processor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import org.koin.dsl.module.applicationContext

object MainShopContainer {
    val module = applicationContext {
        factory<MainShopContract.ViewModel> { MainShopViewModel(get()) }

        bean<MainShopContract.Processor> { MainShopProcessor(get()) }
    }
}
