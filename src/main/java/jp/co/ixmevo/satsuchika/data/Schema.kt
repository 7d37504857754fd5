/*
 * Lazily built Realm configuration at schema version 2; when migration is needed, stored data is
 * deleted instead.
 */
package jp.co.ixmevo.satsuchika.data

import io.realm.RealmConfiguration

object Schema {
    private const val REALM_SCHEME_VERSION = 2L

    val configuration by lazy {
        RealmConfiguration.Builder()
            .schemaVersion(REALM_SCHEME_VERSION)
            .deleteRealmIfMigrationNeeded()
            .build()
    }
}
