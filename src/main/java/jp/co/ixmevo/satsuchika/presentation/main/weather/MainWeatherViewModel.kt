/*
 * Turns screen events into weather actions and folds each result back into a MainWeatherState. The
 * init block sets the default state before it becomes the current state, and then stores the
 * processor.
 */
package jp.co.ixmevo.satsuchika.presentation.main.weather

import jp.co.ixmevo.mvikit.bases.MviViewModel

class MainWeatherViewModel(
    processor: MainWeatherContract.Processor
) : MviViewModel<MainWeatherIntent, MainWeatherAction, MainWeatherResult, MainWeatherState>(),
    MainWeatherContract.ViewModel{

    init {
        setDefaultState(MainWeatherState.default())
        currentState = defaultState
        this.processor = processor
    }

    /**
     * Each intent maps to exactly one action. OnResume and OnChangedWeatherData both load weather
     * and differ only in the flag they pass, while OnPause yields SkipMe.
     */
    override fun actionFrom(intent: MainWeatherIntent): MainWeatherAction = when(intent) {
        is MainWeatherIntent.OnResume -> MainWeatherAction.LoadWeather(false)
        is MainWeatherIntent.OnPause -> MainWeatherAction.SkipMe
        is MainWeatherIntent.OnChangedColorPattern -> MainWeatherAction.UpdateColorPattern(intent.colorPattern)
        is MainWeatherIntent.OnChangedWeatherData -> MainWeatherAction.LoadWeather(true)
    }

    /**
     * The error is cleared before every result is applied, so it survives only until the next
     * result. A completed load replaces both the weather list and the color pattern.
     */
    override fun reducer(previousState: MainWeatherState, result: MainWeatherResult): MainWeatherState =
            previousState.copy(error = null).run {  when(result) {
                is MainWeatherResult.Failed -> copy(error = result.error)
                is MainWeatherResult.CompletedLoadWeather -> copy(weatherDatas = result.weatherDatas, colorPattern = result.colorPattern)
                is MainWeatherResult.CompletedUpdateColorPattern -> copy(colorPattern = result.colorPattern)
            }}
}
