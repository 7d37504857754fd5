/*
 * Koin module for the setting screen: each injection creates a new view model, while one processor
 * instance is shared.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

internal object SettingContainer {
    val module = module {
        factoryOf(::SettingViewModel) bind SettingContract.ViewModel::class
        singleOf(::SettingProcessorImpl) bind SettingContract.Processor::class
    }
}
