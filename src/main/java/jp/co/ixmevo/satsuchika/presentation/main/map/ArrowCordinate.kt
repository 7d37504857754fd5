/*
 * Describes an arrow image at a GlobalCoordinate, given by its image id, width and height.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class ArrowCordinate(val globalCoordinate: GlobalCoordinate,
                          val imageId: Int,
                          val imageWidth: Int,
                          val imageHeight: Int)
