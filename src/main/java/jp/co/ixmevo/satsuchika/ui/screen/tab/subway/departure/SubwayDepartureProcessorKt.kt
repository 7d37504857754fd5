/*
 * Maps each subway enum to the Japanese label that the trains lookup takes. These when expressions
 * must cover every case, so a new station, line or direction will not compile until it gets a
 * label here.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.departure

import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

/**
 * Directions are grouped by line and matched by type, so each line offers only its own two
 * directions.
 */
internal fun Subway.Direction.name(): String =
    when (this) {
        is Subway.Direction.Namboku.ASABU -> "麻生方面"
        is Subway.Direction.Namboku.MAKOMANAI -> "真駒内方面"
        is Subway.Direction.Tozai.SHIN_SAPPORO -> "新さっぽろ方面"
        is Subway.Direction.Tozai.MIYANOSAWA -> "宮の沢方面"
        is Subway.Direction.Toho.FUKUZUMI -> "福住方面"
        is Subway.Direction.Toho.SAKAEMACHI -> "栄町方面"
    }

internal fun Subway.Station.name(): String =
    when (this) {
        Subway.Station.SAPPORO -> "さっぽろ"
        Subway.Station.ODORI -> "大通"
        Subway.Station.SUSUKINO -> "すすきの"
    }

internal fun Subway.Line.name(): String =
    when (this) {
        Subway.Line.NAMBOKU -> "南北線"
        Subway.Line.TOZAI -> "東西線"
        Subway.Line.TOHO -> "東豊線"
    }
