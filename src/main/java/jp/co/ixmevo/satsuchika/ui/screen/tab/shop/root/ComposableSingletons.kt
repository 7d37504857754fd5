package jp.co.ixmevo.satsuchika.ui.screen.tab.shop.root

import android.net.Uri
import androidx.compose.runtime.Composable

// Shared composable lambdas that render ShopScreen with a sample URL and the default state.
@Suppress("ObjectPropertyName")
internal object ComposableSingletons {
    /**
     * Both lambdas render identical content, so changing one without the other makes them diverge.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        ShopScreen(
            Uri.parse("https://example.com/"),
            ShopState.default()
        )
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        ShopScreen(
            Uri.parse("https://example.com/"),
            ShopState.default()
        )
    }
}
