/*
 * Koin module for the auth screen: each lookup builds a new view model, and all of them share one
 * processor.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.auth

import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.module.StringModule
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

object AuthContainer {
    val module = module {
        factory {
            AuthViewModel(
                processor = get()
            )
        } bind AuthContract.ViewModel::class
        // A single instance per Koin context, so every AuthViewModel shares it; its base URL is
        // the string bound under StringModule.Auth.ROOT.
        single {
            AuthProcessorImpl(
                baseUrl = get(named(StringModule.Auth.ROOT)),
                settingRepository = get<SettingRepository>()
            )
        } bind AuthContract.Processor::class
    }
}
