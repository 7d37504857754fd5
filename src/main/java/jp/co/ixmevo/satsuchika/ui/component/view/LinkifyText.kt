/*
 * Finds each match of Android's WEB_URL pattern in text and builds one annotated string. Each
 * matched span carries a URL link annotation styled in linkColor, and the text between matches is
 * appended unstyled; Text then draws the whole string in color.
 */
package jp.co.ixmevo.satsuchika.ui.component.view

import android.util.Patterns
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink

/**
 * Text whose web addresses are links in linkColor; a tap opens the address outside the app.
 */
@Composable
fun LinkifyText(text: String, color: Color, linkColor: Color, style: TextStyle, modifier: Modifier = Modifier) {
    // The cache is keyed on text and linkColor only, because color and style go to Text at draw
    // time and need no rebuild.
    val annotated = remember(text, linkColor) {
        buildAnnotatedString {
            var end = 0
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                // This copies the gap since the last match. For "see a.com now", the first pass
                // appends "see ", the link covers "a.com", and the final append adds " now".
                append(text.substring(end, matcher.start()))
                withLink(LinkAnnotation.Url(matcher.group(), TextLinkStyles(SpanStyle(color = linkColor)))) {
                    append(matcher.group())
                }
                end = matcher.end()
            }
            append(text.substring(end))
        }
    }
    Text(text = annotated, color = color, style = style, modifier = modifier)
}
