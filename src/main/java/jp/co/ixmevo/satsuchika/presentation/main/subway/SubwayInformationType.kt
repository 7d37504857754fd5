/*
 * Traffic information states for a subway line, each with a fixed integer value.
 */
package jp.co.ixmevo.satsuchika.presentation.main.subway

/**
 * 交通情報
 */
enum class SubwayInformationType(val value: Int) {
    OK(0),
    OCCUR(1),
    FOLLOW_UP(2),
    RECOVER(3)
}
