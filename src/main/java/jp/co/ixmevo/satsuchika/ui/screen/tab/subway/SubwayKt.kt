/*
 * Extension functions on the Subway types. They map an ordinal or a class simple name back to a
 * value, and they supply display data: localized names through stringResource, each station's
 * lines, and each line's theme color. The string-returning functions use stringResource, so they
 * must run inside a composition. The JvmName annotation fixes the Java facade class that holds
 * these top-level functions.
 */
@file:JvmName("SubwayKt")

package jp.co.ixmevo.satsuchika.ui.screen.tab.subway

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.theme.LineColor

/**
 * This is a linear scan over values(). An ordinal outside 0..2, such as -1 or 3, returns null
 * instead of throwing the way values()[ordinal] would.
 */
fun Subway.Station.Companion.valueOf(ordinal: Int): Subway.Station? {
    for (station in Subway.Station.values()) {
        if (station.ordinal == ordinal) {
            return station
        }
    }
    return null
}

/**
 * Matches the Java simple name of each object's class, so "ASABU" yields Namboku.ASABU and any
 * other string yields null. The first matching branch wins, so a same-named object added under
 * another line would never be returned.
 */
fun Subway.Direction.Companion.valueOf(name: String): Subway.Direction? {
    return when(name) {
        Subway.Direction.Namboku.ASABU::class.java.simpleName -> Subway.Direction.Namboku.ASABU
        Subway.Direction.Namboku.MAKOMANAI::class.java.simpleName -> Subway.Direction.Namboku.MAKOMANAI
        Subway.Direction.Tozai.SHIN_SAPPORO::class.java.simpleName -> Subway.Direction.Tozai.SHIN_SAPPORO
        Subway.Direction.Tozai.MIYANOSAWA::class.java.simpleName -> Subway.Direction.Tozai.MIYANOSAWA
        Subway.Direction.Toho.FUKUZUMI::class.java.simpleName -> Subway.Direction.Toho.FUKUZUMI
        Subway.Direction.Toho.SAKAEMACHI::class.java.simpleName -> Subway.Direction.Toho.SAKAEMACHI
        else -> null
    }
}

/**
 * This is a function, not the enum's built-in name property, so `name()` gives the localized label
 * while `name` still gives the constant's identifier.
 */
@Composable
fun Subway.Station.name(): String {
    return stringResource(id = when (this) {
        Subway.Station.SAPPORO -> R.string.StationSapporo
        Subway.Station.ODORI -> R.string.StationOdori
        Subway.Station.SUSUKINO -> R.string.StationSusukino
    })
}

/**
 * Line membership is fixed here: for example, ODORI yields all three lines and SUSUKINO only
 * NAMBOKU.
 */
@Composable
fun Subway.Station.lines(): List<Subway.Line> {
    return when (this) {
        Subway.Station.SAPPORO -> listOf(Subway.Line.NAMBOKU, Subway.Line.TOHO)
        Subway.Station.ODORI -> listOf(Subway.Line.NAMBOKU, Subway.Line.TOZAI, Subway.Line.TOHO)
        Subway.Station.SUSUKINO -> listOf(Subway.Line.NAMBOKU)
    }
}

@Composable
fun Subway.Line.name(): String {
    return stringResource(id = when (this) {
        Subway.Line.NAMBOKU -> R.string.LineNamboku
        Subway.Line.TOZAI -> R.string.LineTozai
        Subway.Line.TOHO -> R.string.LineToho
    })
}

/**
 * Colors come from the LineColor theme object, one per line.
 */
@Composable
fun Subway.Line.color(): Color {
    return when (this) {
        Subway.Line.NAMBOKU -> LineColor.namboku
        Subway.Line.TOZAI -> LineColor.tozai
        Subway.Line.TOHO -> LineColor.toho
    }
}

/**
 * Directions reuse the station string ids, so Direction ASABU and Destination ASABU show the same
 * label.
 */
@Composable
fun Subway.Direction.name(): String {
    return stringResource(id = when (this) {
        Subway.Direction.Namboku.ASABU -> R.string.StationAsabu
        Subway.Direction.Namboku.MAKOMANAI -> R.string.StationMakomanai
        Subway.Direction.Tozai.SHIN_SAPPORO -> R.string.StationShinSapporo
        Subway.Direction.Tozai.MIYANOSAWA -> R.string.StationMiyanosawa
        Subway.Direction.Toho.FUKUZUMI -> R.string.StationFukuzumi
        Subway.Direction.Toho.SAKAEMACHI -> R.string.StationSakaemachi
    })
}

/**
 * The `when` is exhaustive over the sealed hierarchy, so adding a Destination object fails
 * compilation until a branch is added here.
 */
@Composable
fun Subway.Destination.name(): String {
    return stringResource(id = when (this) {
        Subway.Destination.Namboku.ASABU -> R.string.StationAsabu
        Subway.Destination.Namboku.MAKOMANAI -> R.string.StationMakomanai
        Subway.Destination.Namboku.JIEITAI_MAE -> R.string.StationJieitaiMae
        Subway.Destination.Tozai.SHIN_SAPPORO -> R.string.StationShinSapporo
        Subway.Destination.Tozai.MIYANOSAWA -> R.string.StationMiyanosawa
        Subway.Destination.Toho.FUKUZUMI -> R.string.StationFukuzumi
        Subway.Destination.Toho.SAKAEMACHI -> R.string.StationSakaemachi
    })
}
