/*
 * Registers the app's network API, entity store and repositories as Koin singletons, split into
 * three modules that are exposed together as one list. Each repository is built from its
 * constructor reference, so Koin fills its parameters from the registered definitions when it is
 * first looked up.
 */
package jp.co.ixmevo.satsuchika.module

import jp.co.ixmevo.satsuchika.data.EntityStore
import jp.co.ixmevo.satsuchika.data.EntityStoreImpl
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.api.network.Networking
import jp.co.ixmevo.satsuchika.domain.repository.EventRepository
import jp.co.ixmevo.satsuchika.domain.repository.EventRepositoryImpl
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepository
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryImpl
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepository
import jp.co.ixmevo.satsuchika.domain.repository.SubwayRepositoryImpl
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepository
import jp.co.ixmevo.satsuchika.domain.repository.VersionRepositoryImpl

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

object RepositoryModule : KoinModule {

    override val modules: List<Module> = listOf(
        module {
            // The Retrofit implementation is only created when Api is first requested, and that
            // one instance is shared from then on.
            single { Networking.retrofit.create(Api::class.java) } bind Api::class
        },
        module {
            // With bind, the single EntityStoreImpl instance can be resolved either as
            // EntityStoreImpl or as EntityStore.
            single { EntityStoreImpl() } bind EntityStore::class
        },
        module {
            // singleOf resolves each constructor argument by its type, so any argument type
            // without a definition makes resolution fail at lookup.
            singleOf(::EventRepositoryImpl) bind EventRepository::class
            singleOf(::SettingRepositoryImpl) bind SettingRepository::class
            singleOf(::SubwayRepositoryImpl) bind SubwayRepository::class
            singleOf(::VersionRepositoryImpl) bind VersionRepository::class
        }
    )
}
