/*
 * TextView helpers: one sets text and links only the http(s) URLs the pattern matches, the other
 * writes text only when it differs.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.text.util.Linkify
import android.widget.TextView

import java.util.regex.Pattern

fun TextView.setTextWithAutoLinkUrls(text: String?) {
  this.text = text

  // user regex to limit match target.
  val autoLinkUrlPattern = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=+]*)?")

  Linkify.addLinks(this, autoLinkUrlPattern, null, null) { matcher, str ->
    matcher?.group() ?: ""
  }
}

fun TextView.updateText(text: String?) {
  // A null argument always counts as a change, so the text is cleared to empty.
  if (this.text.toString() != text) {
    this.setText(text ?: "")
  }
}
