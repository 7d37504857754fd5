/*
 * Builds a segmented, radio-style choice control in Compose. SegmentedView draws a rounded,
 * bordered row that acts as one selectable group, and publishes its accent color as the content
 * color. Each SegmentedViewItem reads that accent through LocalContentColor, so items belong
 * inside SegmentedView's content lambda, whose RowScope also supplies their weight. A selected
 * item fills with the accent and shows its label in the matching content color; an unselected one
 * stays transparent and ripples on press.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import jp.co.ixmevo.satsuchika.ui.theme.AppTheme
import jp.co.ixmevo.satsuchika.ui.theme.HourRange
import jp.co.ixmevo.satsuchika.ui.theme.HourRangeProvider
import jp.co.ixmevo.satsuchika.ui.theme.PreviewThemes

@Composable
fun SegmentedView(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primaryContainer,
    content: @Composable RowScope.() -> Unit,
) {
    // The transparent surface leaves only the border and selected fills colored. Its contentColor
    // is how the accent reaches every item through LocalContentColor.
    Surface(
        modifier = modifier,
        color = Color.Transparent,
        contentColor = color,
    ) {
        // Clipping to the same 8dp shape keeps selected backgrounds inside the rounded border.
        // selectableGroup lets accessibility treat the items as one radio group.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, color, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .selectableGroup(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}

@Composable
fun RowScope.SegmentedViewItem(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // A selected item shows no press ripple.
    val indication = if (selected) null else ripple()
    val contentColor = if (selected)
        // The label color is paired with the accent; with the default primaryContainer accent this
        // gives onPrimaryContainer.
        MaterialTheme.colorScheme.contentColorFor(LocalContentColor.current)
    else
        LocalContentColor.current

    // This is read before the provider below, so it is still the accent set by SegmentedView.
    val backgroundColor = if (selected) LocalContentColor.current else Color.Transparent

    // weight(1f) splits the width evenly, so each of three items gets a third. IntrinsicSize.Min
    // bounds the height to the content, which lets the dividers stretch to the label's height.
    Row(
        modifier = modifier
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
            .weight(1f)
            .height(IntrinsicSize.Min)
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each item draws a divider on both edges, so two neighbors place two dividers side by
        // side.
        VerticalDivider(
            color = LocalContentColor.current
        )

        Box(
            modifier = Modifier
                .weight(1f)
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the label gets the swapped color; the dividers keep the accent.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                label()
            }
        }

        VerticalDivider(
            color = LocalContentColor.current
        )
    }
}

@PreviewThemes
@Composable
private fun SegmentedViewPreview(
    @PreviewParameter(HourRangeProvider::class)
    range: HourRange
) {
    AppTheme(range) {
        val values = listOf("日月", "月日", "日年", "年日", "月年", "年月")
        // The initial selection is "年月". Each item is selected by string equality, and a tap
        // replaces the held value.
        var selected by remember { mutableStateOf("年月") }
        SegmentedView {
            values.forEach { value ->
                SegmentedViewItem(
                    selected = value == selected,
                    onClick = { selected = value }
                ) {
                    Text(value)
                }
            }
        }
    }
}
