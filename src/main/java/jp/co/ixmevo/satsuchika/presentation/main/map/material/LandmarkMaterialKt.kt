/*
 * Anko DSL builder: ankoView creates a LandmarkMaterial with the optional theme, runs init on it
 * and adds it to this ViewManager.
 */
@file:JvmName("LandmarkMaterialKt")

package jp.co.ixmevo.satsuchika.presentation.main.map.material

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.landmarkMaterial(
        theme: Int = 0,
        init: LandmarkMaterial.() -> Unit
): LandmarkMaterial {
    return ankoView(::LandmarkMaterial,
            theme = theme,
            init = init
    )
}
