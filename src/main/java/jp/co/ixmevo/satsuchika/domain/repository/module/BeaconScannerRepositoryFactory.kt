/*
 * Stateless factory that constructs a new BeaconScannerRepository on each call and resolves no
 * collaborators from the container.
 */
package jp.co.ixmevo.satsuchika.domain.repository.module

import jp.co.ixmevo.satsuchika.domain.repository.BeaconScannerRepository
import jp.co.ixmevo.satsuchika.domain.repository.BeaconScannerRepositoryContract
import org.koin.dsl.context.ParameterProvider

internal object BeaconScannerRepositoryFactory : (ParameterProvider) -> BeaconScannerRepositoryContract {
    override fun invoke(it: ParameterProvider): BeaconScannerRepositoryContract = BeaconScannerRepository()
}
