/*
 * Holds three composable lambdas as fixed values: one draws the default settings icon with no
 * content description, and two render MainScreen with its default arguments.
 */
package jp.co.ixmevo.satsuchika.ui.screen.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMainScreenKt {
   internal val `lambda-1`: @Composable () -> Unit = {
      Icon(Icons.Default.Settings, null)
   }

   internal val `lambda-2`: @Composable () -> Unit = {
      MainScreen()
   }

   internal val `lambda-3`: @Composable () -> Unit = {
      MainScreen()
   }
}
