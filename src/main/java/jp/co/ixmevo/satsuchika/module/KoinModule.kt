/*
 * Sealed contract for objects in this package that each expose Koin modules.
 */
package jp.co.ixmevo.satsuchika.module

import org.koin.core.module.Module

internal sealed interface KoinModule {
    val modules: List<Module>
}
