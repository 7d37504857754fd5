/*
 * Map element kinds, with a loose match in which RestRoom also covers AccessibleRestRoom.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

enum class MapElementKind {
    Elevator,
    RestRoom,
    AccessibleRestRoom, // 車いすトイレ
    Information,
    Tram,
    Other;

    /**
     * The match runs one way: AccessibleRestRoom.equals(RestRoom) is true, but
     * RestRoom.equals(AccessibleRestRoom) is false.
     */
    fun equals(target: MapElementKind): Boolean {
        return when {
            target == RestRoom && (this == RestRoom || this == AccessibleRestRoom) -> true
            this == target -> true
            else -> false
        }
    }
}
