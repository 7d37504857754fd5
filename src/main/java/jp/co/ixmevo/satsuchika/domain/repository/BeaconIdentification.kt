/*
 * Identifies one beacon by its uuid, major and minor values.
 */
package jp.co.ixmevo.satsuchika.domain.repository

data class BeaconIdentification(val uuid: String, val major: Int, val minor: Int)
