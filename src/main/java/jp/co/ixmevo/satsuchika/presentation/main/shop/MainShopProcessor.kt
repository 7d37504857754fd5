/*
 * Turns shop screen actions into result streams. process delegates to execute and replaces an
 * error signalled by that stream with a Failed result. Loading the initial URL emits InFlight,
 * then the shop URL with the stored access token added as a query parameter, along with the
 * credentials paired with that URL.
 */
package jp.co.ixmevo.satsuchika.presentation.main.shop

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.api.Urls
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.misc.appendQueryParameter
import java.net.URI
import java.net.URISyntaxException

class MainShopProcessor(
        private val settingRepository: SettingRepositoryContract
) : MviProcessor<MainShopAction, MainShopResult>(), MainShopContract.Processor {

    /**
     * An error emitted by the stream from execute becomes one Failed result wrapping it, and the
     * stream then completes instead of erroring.
     */
    @Throws(URISyntaxException::class)
    override fun process(action: MainShopAction): Observable<MainShopResult> =
            execute(action)
                    .onErrorResumeNext { error: Throwable -> Observable.just(MainShopResult.Failed(DisplayableError(error))) }

    @Throws(URISyntaxException::class)
    override fun execute(action: MainShopAction): Observable<MainShopResult> = when (action) {
        is MainShopAction.LoadInitialUrl -> {
            val urlStr = Urls.shopInfoUrl.run {
                // The first element of shopInfoUrl holds the base URL of the shop page.
                var uri = URI.create(first)
                // Without a stored token the base URL is used unchanged, and a null from
                // appendQueryParameter also leaves uri as it was.
                settingRepository.accessToken?.let {
                    uri.appendQueryParameter("access_token", it)?.let { uri = it }
                }
                uri.toString()
            }

            // startWith puts InFlight first, so subscribers see InFlight, then
            // CompletedLoadInitialUrl, then completion. Username and password are null when the
            // second element of shopInfoUrl is null.
            Observable.just<MainShopResult>(MainShopResult.CompletedLoadInitialUrl(
                    url = urlStr,
                    username = Urls.shopInfoUrl.second?.username,
                    password = Urls.shopInfoUrl.second?.password
            )).startWith(MainShopResult.InFlight)
        }

        is MainShopAction.SkipMe ->
            Observable.never()
    }
}
