// Stand-in for Realm Java's Kotlin extensions (see ../Realm.kt).
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel

/** Removes this stored object from its Realm. */
fun RealmModel.deleteFromRealm() = Realm.deleteFromRealm(this)
