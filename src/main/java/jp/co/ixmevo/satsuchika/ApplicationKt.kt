/*
 * Holds the startup steps: Realm is initialised with the shared schema configuration, then Koin
 * starts with the repository, presentation and string modules plus the application context.
 */
@file:JvmName("ApplicationKt")

package jp.co.ixmevo.satsuchika

import android.content.Context
import io.realm.Realm
import jp.co.ixmevo.satsuchika.data.Schema
import jp.co.ixmevo.satsuchika.module.PresentationModule
import jp.co.ixmevo.satsuchika.module.RepositoryModule
import jp.co.ixmevo.satsuchika.module.StringModule
import org.koin.dsl.bind
import org.koin.dsl.module

internal fun initRealm(context: Context) {
    Realm.init(context)
    Realm.setDefaultConfiguration(Schema.configuration)
}

internal fun startKoin(context: Context) {
    org.koin.core.context.startKoin {
        modules(
            listOf(
                RepositoryModule,
                PresentationModule,
                StringModule
            )
                .flatMap { it.modules } +
                    module {
                        // Registers the context as a singleton that resolves by the Context type,
                        // so any definition can inject it.
                        single { context } bind Context::class
                    }
        )
    }
}
