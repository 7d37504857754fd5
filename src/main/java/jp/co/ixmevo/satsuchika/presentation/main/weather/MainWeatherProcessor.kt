/*
 * Turns each weather action into a stream of results. It loads weather entities from the
 * repository and maps them into display rows stamped with the current colour pattern.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import io.reactivex.Observable
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.mvikit.misc.flatMapIterable
import jp.co.ixmevo.satsuchika.domain.repository.WeatherRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

class MainWeatherProcessor(val weatherRepository: WeatherRepositoryContract): MviProcessor<MainWeatherAction, MainWeatherResult>(), MainWeatherContract.Processor {

    /**
     * Any error from execute becomes one Failed result, so the result stream ends normally instead
     * of erroring.
     */
    override fun process(action: MainWeatherAction): Observable<MainWeatherResult> {
        return execute(action)
                .onErrorResumeNext { error: Throwable ->
                    Observable.just(MainWeatherResult.Failed(DisplayableError(error)))
                }
    }

    /**
     * SkipMe yields a stream that never emits or completes; UpdateColorPattern echoes the given
     * pattern straight back.
     */
    override fun execute(action: MainWeatherAction): Observable<MainWeatherResult> = when (action) {
        is MainWeatherAction.SkipMe -> Observable.never<MainWeatherResult>()
        is MainWeatherAction.LoadWeather -> loadWeather(action.forceUpdate)
        is MainWeatherAction.UpdateColorPattern -> Observable.just(MainWeatherResult.CompletedUpdateColorPattern(action.colorPattern))
    }

    /**
     * All converted entities are gathered into one list, emitted as a single result only after the
     * repository stream completes; ColorPattern.now() is read at that moment.
     */
    private fun loadWeather(forceUpdate: Boolean): Observable<MainWeatherResult> {
        return weatherRepository.weathers(forceUpdate)
                .flatMapIterable().map { entity -> entity.toWeatherData() }.toList()
                .flatMapObservable { weatherDatas -> Observable.just(MainWeatherResult.CompletedLoadWeather(weatherDatas, ColorPattern.now())) }
    }
}
