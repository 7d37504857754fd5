/*
 * Two map floors, where the not operator flips one to the other, so !Ground is Underground.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

enum class MapFloor {
    Ground,
    Underground;

    operator fun not(): MapFloor {
        return when (this) {
            MapFloor.Ground -> MapFloor.Underground
            MapFloor.Underground -> MapFloor.Ground
        }
    }
}
