/*
 * Registers Koin singletons for the auth address strings: ROOT is read from the app's string
 * resources through the injected Context, and every other Auth qualifier is built by appending a
 * fixed path to ROOT. Consumers fetch each one with get<String>(named(Auth.X)).
 */
package jp.co.ixmevo.satsuchika.module

import android.content.Context
import jp.co.ixmevo.satsuchika.R
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object StringModule : KoinModule {
    enum class Auth {
        ROOT,
        SIGN_IN,
        SIGN_OUT,
        SUCCESS,
        USER_INFO,
        CANCEL
    }

    override val modules: List<Module> = listOf(
        module {
            single(named(Auth.ROOT)) {
                get<Context>().getString(R.string.url_auth)
            }

            // Each derived string is resolved from ROOT when first requested, so a Context must be
            // in the graph first; if ROOT were R, this entry would be R/sign_in.
            single(named(Auth.SIGN_IN)) {
                "${get<String>(named(Auth.ROOT))}/sign_in"
            }

            single(named(Auth.SIGN_OUT)) {
                "${get<String>(named(Auth.ROOT))}/signout"
            }

            single(named(Auth.SUCCESS)) {
                "${get<String>(named(Auth.ROOT))}/success"
            }

            single(named(Auth.USER_INFO)) {
                "${get<String>(named(Auth.ROOT))}/user_information"
            }

            single(named(Auth.CANCEL)) {
                "${get<String>(named(Auth.ROOT))}/cancel"
            }
        }
    )
}
