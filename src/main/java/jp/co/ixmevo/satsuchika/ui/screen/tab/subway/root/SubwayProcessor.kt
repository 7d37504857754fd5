/*
 * Maps each subway station, line, direction and destination enum value to its Japanese display
 * label, and turns line and destination labels back into enum values. The reverse lookups compare
 * the input against the same label functions, so changing a label here changes which text parses.
 * Every `when` lists each constant, so adding a constant fails compilation until it gets a label.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway.root

import jp.co.ixmevo.satsuchika.ui.screen.tab.subway.Subway

/**
 * Each branch returns a fixed label, for example ODORI gives "大通". This extension function is
 * separate from the enum's built-in `name` property.
 */
internal fun Subway.Station.name(): String = when (this) {
    Subway.Station.SAPPORO -> "さっぽろ"
    Subway.Station.ODORI -> "大通"
    Subway.Station.SUSUKINO -> "すすきの"
}

internal fun Subway.Line.name(): String = when (this) {
    Subway.Line.NAMBOKU -> "南北線"
    Subway.Line.TOZAI -> "東西線"
    Subway.Line.TOHO -> "東豊線"
}

/**
 * Directions are grouped per line, so the outer `when` picks the line's type and the inner `when`
 * picks the constant. Direction labels carry the "方面" suffix, so they never equal the destination
 * labels.
 */
internal fun Subway.Direction.name(): String = when (this) {
    is Subway.Direction.Namboku -> when (this) {
        Subway.Direction.Namboku.ASABU -> "麻生方面"
        Subway.Direction.Namboku.MAKOMANAI -> "真駒内方面"
    }
    is Subway.Direction.Tozai -> when (this) {
        Subway.Direction.Tozai.SHIN_SAPPORO -> "新さっぽろ方面"
        Subway.Direction.Tozai.MIYANOSAWA -> "宮の沢方面"
    }
    is Subway.Direction.Toho -> when (this) {
        Subway.Direction.Toho.FUKUZUMI -> "福住方面"
        Subway.Direction.Toho.SAKAEMACHI -> "栄町方面"
    }
}

internal fun Subway.Destination.name(): String = when (this) {
    is Subway.Destination.Namboku -> when (this) {
        Subway.Destination.Namboku.ASABU -> "麻生"
        Subway.Destination.Namboku.MAKOMANAI -> "真駒内"
        Subway.Destination.Namboku.JIEITAI_MAE -> "自衛隊前"
    }
    is Subway.Destination.Tozai -> when (this) {
        Subway.Destination.Tozai.SHIN_SAPPORO -> "新さっぽろ"
        Subway.Destination.Tozai.MIYANOSAWA -> "宮の沢"
    }
    is Subway.Destination.Toho -> when (this) {
        Subway.Destination.Toho.FUKUZUMI -> "福住"
        Subway.Destination.Toho.SAKAEMACHI -> "栄町"
    }
}

/**
 * Branch conditions are checked in order against the labels, so Line.valueOf("東西線") returns TOZAI
 * and valueOf(TOHO.name()) returns TOHO. Any other text, including an empty string, throws a
 * Throwable naming that text.
 */
internal fun Subway.Line.Companion.valueOf(name: String): Subway.Line = when (name) {
    Subway.Line.NAMBOKU.name() -> Subway.Line.NAMBOKU
    Subway.Line.TOZAI.name() -> Subway.Line.TOZAI
    Subway.Line.TOHO.name() -> Subway.Line.TOHO
    else -> throw Throwable("Unknown Line($name)")
}

/**
 * Matches against the destinations of all three lines in one list, so each label must stay unique
 * across lines. For example, "自衛隊前" returns Namboku.JIEITAI_MAE.
 */
internal fun Subway.Destination.Companion.valueOf(name: String): Subway.Destination = when (name) {
    Subway.Destination.Namboku.ASABU.name() -> Subway.Destination.Namboku.ASABU
    Subway.Destination.Namboku.MAKOMANAI.name() -> Subway.Destination.Namboku.MAKOMANAI
    Subway.Destination.Namboku.JIEITAI_MAE.name() -> Subway.Destination.Namboku.JIEITAI_MAE
    Subway.Destination.Tozai.SHIN_SAPPORO.name() -> Subway.Destination.Tozai.SHIN_SAPPORO
    Subway.Destination.Tozai.MIYANOSAWA.name() -> Subway.Destination.Tozai.MIYANOSAWA
    Subway.Destination.Toho.FUKUZUMI.name() -> Subway.Destination.Toho.FUKUZUMI
    Subway.Destination.Toho.SAKAEMACHI.name() -> Subway.Destination.Toho.SAKAEMACHI
    else -> throw Throwable("Unknown Destination($name)")
}
