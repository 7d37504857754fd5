/*
 * Holds an annotation title together with a GlobalCoordinate as one value.
 */
package jp.co.ixmevo.satsuchika.presentation.main.map

import jp.co.ixmevo.cucumber.misc.GlobalCoordinate

data class AnnotationCoordinate(val title: String,
                                val globalCoordinate: GlobalCoordinate) {}
