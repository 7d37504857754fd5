/*
 * When initialized, points the platform API singleton at the platform/api/v1 path prefix.
 */
package jp.co.ixmevo.satsuchika.domain.network

object PlatformNetworking: BaseNetworking() {
    private val API_VERSION = "v1"

    init {
        headingPath = "platform/api/${API_VERSION}"
    }
}
