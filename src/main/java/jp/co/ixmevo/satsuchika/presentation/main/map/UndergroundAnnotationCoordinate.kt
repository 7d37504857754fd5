/*
 * Pairs an annotation title with the global coordinate it labels.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class UndergroundAnnotationCoordinate(val title: String, val globalCoordinate: GlobalCoordinate)
