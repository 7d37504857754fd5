/*
 * Registers the shop screen's ViewModel and Processor implementations in Koin under their contract
 * interfaces.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object ShopContainer {
    val module: Module = module {
        // factoryOf builds a new ShopViewModel on each request.
        factoryOf(::ShopViewModel) bind ShopContract.ViewModel::class
        // singleOf keeps one ShopProcessorImpl for the whole container.
        singleOf(::ShopProcessorImpl) bind ShopContract.Processor::class
    }
}
