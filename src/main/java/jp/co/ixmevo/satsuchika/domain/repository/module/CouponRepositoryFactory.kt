/*
 * Builds a CouponRepository from an EntityStoreContract and an Api. Both are resolved on every
 * call through the held Koin context, using an empty parameter map and a search over all
 * definitions of each type.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.data.EntityStoreContract
import jp.co.ixmevo.satsuchika.domain.api.Api
import jp.co.ixmevo.satsuchika.domain.repository.CouponRepository
import jp.co.ixmevo.satsuchika.domain.repository.CouponRepositoryContract
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class CouponRepositoryFactory(private val context: Context) : (ParameterProvider) -> CouponRepositoryContract {
    override fun invoke(it: ParameterProvider): CouponRepositoryContract {
        return CouponRepository(
                context.koinContext.resolveInstance(EntityStoreContract::class, { emptyMap() }, { context.koinContext.beanRegistry.searchAll(EntityStoreContract::class) }) as EntityStoreContract,
                context.koinContext.resolveInstance(Api::class, { emptyMap() }, { context.koinContext.beanRegistry.searchAll(Api::class) }) as Api
        )
    }
}
