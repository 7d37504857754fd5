/*
 * Lets MainWeatherIcon be declared inside Anko layout blocks, with an optional theme and an init
 * block applied to it.
 */
@file:JvmName("MainWeatherIconKt")

package jp.co.ixmevo.satsuchika.presentation.main.weather

import android.view.ViewManager
import org.jetbrains.anko.AnkoViewDslMarker
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.weatherIcon(theme: Int = 0, init: (@AnkoViewDslMarker MainWeatherIcon).() -> Unit): MainWeatherIcon {
    return ankoView(::MainWeatherIcon, theme, init)
}
