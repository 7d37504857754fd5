/*
 * Initialises Realm before starting Koin when the Android process launches.
 */
package jp.co.ixmevo.satsuchika

class Application : android.app.Application() {
    override fun onCreate() {
        super.onCreate()

        initRealm(this)
        startKoin(this)
    }
}
