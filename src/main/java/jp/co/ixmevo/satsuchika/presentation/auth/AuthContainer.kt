/*
 * Koin wiring for the auth screen's view model and its settings-backed processor.
 */
package jp.co.ixmevo.satsuchika.presentation.auth

import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import org.koin.dsl.module.applicationContext

object AuthContainer {

    val module = applicationContext {
        factory<AuthContract.ViewModel> {
            AuthViewModel(get())
        }
        // bean keeps one shared processor, while the factory above builds a new view model on each
        // lookup.
        bean<AuthContract.Processor> {
            AuthProcessor(get<SettingRepositoryContract>())
        }
    }
}
