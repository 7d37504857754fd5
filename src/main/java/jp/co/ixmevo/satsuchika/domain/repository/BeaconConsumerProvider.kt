/*
 * Lets a BeaconConsumer forward the beacon service connection to whatever callback is currently
 * assigned; it does nothing while that callback is null.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import org.altbeacon.beacon.BeaconConsumer

interface BeaconConsumerProvider : BeaconConsumer {
    var onBeaconServiceConnectCallback: (() -> Unit)?

    override fun onBeaconServiceConnect() {
        onBeaconServiceConnectCallback?.invoke()
    }
}
