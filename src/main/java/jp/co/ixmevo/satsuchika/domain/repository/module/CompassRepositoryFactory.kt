/*
 * Stateless factory that creates a new CompassRepository per invocation without resolving any
 * collaborators from the container.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.domain.repository.CompassRepository
import jp.co.ixmevo.satsuchika.domain.repository.CompassRepositoryContract
import org.koin.dsl.context.ParameterProvider

internal object CompassRepositoryFactory : (ParameterProvider) -> CompassRepositoryContract {
    override fun invoke(it: ParameterProvider): CompassRepositoryContract = CompassRepository()
}
