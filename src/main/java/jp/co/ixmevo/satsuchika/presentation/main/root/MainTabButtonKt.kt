/*
 * Anko DSL builder that creates a MainTabButton, runs init on it and adds it to this ViewManager.
 */
@file:JvmName("MainTabButtonKt")

package jp.co.ixmevo.satsuchika.presentation.main.root

import android.view.ViewManager

import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.mainTabButton(theme: Int = 0, init: MainTabButton.() -> Unit) = ankoView({ MainTabButton(it) }, theme, init)
