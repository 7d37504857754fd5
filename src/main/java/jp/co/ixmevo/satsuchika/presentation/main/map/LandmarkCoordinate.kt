/*
 * Immutable landmark record of global position, image id and title, compared by value.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class LandmarkCoordinate(
        val globalCoordinate: GlobalCoordinate,
        val imageId: Int,
        val title: String
)
