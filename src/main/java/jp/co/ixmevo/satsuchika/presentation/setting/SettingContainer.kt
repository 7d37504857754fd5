/*
 * Koin wiring: each ViewModel request builds a new SettingViewModel, injected with one shared
 * SettingProcessor bean.
 */
package jp.co.ixmevo.satsuchika.presentation.setting

import org.koin.dsl.module.applicationContext

object SettingContainer{
    val module = applicationContext {
        factory<SettingContract.ViewModel> { SettingViewModel(get()) }
        bean<SettingContract.Processor> { SettingProcessor() }
    }
}
