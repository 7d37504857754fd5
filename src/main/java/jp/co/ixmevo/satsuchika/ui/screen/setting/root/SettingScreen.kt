/*
 * Builds the settings screen: a centered top app bar titled with the Settings string above a
 * column of rows for version, agreement, authentication, inquiry and license. SettingScreen places
 * its onTransition callback in a composition local. SettingList reads that local as its default,
 * so tapped rows dispatch a SettingTransition without the callback being passed down by hand.
 * SettingListItem draws each row with a leading icon and a divider beneath. Two previews render
 * the screen in light and dark themes.
 */
package jp.co.ixmevo.satsuchika.ui.screen.setting.root

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.BuildConfig
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.PreviewLocales

/**
 * The default factory throws, so reading this local with no provider above fails at composition.
 * For example, calling SettingList without an explicit onTransition outside SettingScreen hits
 * this error.
 */
private val LocalTransitionDispatcher = staticCompositionLocalOf<(SettingTransition) -> Unit> {
    error("No current TransitionDispatcher")
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingScreen(
    onTransition: (SettingTransition) -> Unit = {},
) {
    // Makes onTransition the value that SettingList's default parameter resolves to for everything
    // composed inside this block.
    CompositionLocalProvider(
        LocalTransitionDispatcher provides onTransition,
    ) {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.Settings),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                )
            },
        ) { innerPadding ->
            SettingList(
                modifier = Modifier.padding(innerPadding)
            )
        }
    }
}

/**
 * The default onTransition is evaluated during composition at each call, so it picks up the
 * provided local. Passing a callback explicitly bypasses the local entirely.
 */
@Composable
internal fun SettingList(
    modifier: Modifier = Modifier,
    onTransition: (SettingTransition) -> Unit = LocalTransitionDispatcher.current,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Passes VERSION_NAME as trailing text, which replaces the default arrow. With onClick
        // null, the row is neither clickable nor navigable.
        SettingListItem(
            title = stringResource(R.string.Version),
            icon = painterResource(R.drawable.ic_info),
            trailingContent = {
                Text(
                    text = BuildConfig.VERSION_NAME,
                    style = MaterialTheme.typography.labelMedium,
                )
            },
            onClick = null,
        )

        // Each remaining row maps to one SettingTransition value and relies on the default arrow
        // as its trailing content.
        SettingListItem(
            title = stringResource(R.string.Agreement),
            icon = painterResource(R.drawable.ic_description),
            onClick = { onTransition(SettingTransition.TermOfUse) },
        )

        SettingListItem(
            title = stringResource(R.string.Authentication),
            icon = painterResource(R.drawable.ic_person),
            onClick = { onTransition(SettingTransition.Auth) },
        )

        SettingListItem(
            title = stringResource(R.string.Inquiry),
            icon = painterResource(R.drawable.ic_chat),
            onClick = { onTransition(SettingTransition.Inquiry) },
        )

        SettingListItem(
            title = stringResource(R.string.OssLicence),
            icon = painterResource(R.drawable.ic_apps),
            onClick = { onTransition(SettingTransition.License) },
        )
    }
}

/**
 * The ColumnScope receiver means this can only be called inside a Column's content lambda, such as
 * the one in SettingList.
 */
@Composable
private fun ColumnScope.SettingListItem(
    title: String,
    icon: Painter,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier.let {
            // Adds clickable only for a non-null onClick, so rows without an action get no ripple
            // or click semantics.
            if (onClick != null) {
                it.clickable(onClick = onClick)
            } else {
                it
            }
        },
        leadingContent = {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        },
        trailingContent = trailingContent ?: {
            // Fallback used only when trailingContent is null. Color.Unspecified applies no tint,
            // so the drawable's own colors show rather than trailingIconColor.
            Icon(
                painter = painterResource(R.drawable.ic_keyboard_arrow_right),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        },
        colors = ListItemDefaults.colors(
            leadingIconColor = MaterialTheme.colorScheme.onSurface,
            trailingIconColor = MaterialTheme.colorScheme.onSurface,
        )
    )
    // Drawn after every row, including the last, so the list ends with a divider.
    HorizontalDivider()
}

@PreviewLocales
@Composable
private fun SettingScreenPreview_Light() {
    // Passes an empty lambda as onTransition, so taps in the preview do nothing, and the provided
    // local is still satisfied.
    AppTheme(darkTheme = false) {
        SettingScreen {}
    }
}

@PreviewLocales
@Composable
private fun SettingScreenPreview_Dark() {
    AppTheme(darkTheme = true) {
        SettingScreen {}
    }
}
