/*
 * Builds, with Anko, the view tree for one event-list row: a root RelativeLayout holding a gray
 * header strip, a centered plain-text block, and a contents block with thumbnail, title, date and
 * time, place and a trailing arrow. createView must run before any property is read, since it
 * assigns every lateinit reference that callers use to fill in or toggle the row. The three
 * sections get no relative rules, so they all sit at the root's top-left. Most views take an id
 * from setGeneratedId, which derives it from the calling file and line through the shared ankoMap.
 */
package jp.co.ixmevo.satsuchika.presentation.main.event

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class EventListItemUI : AnkoComponent<Context> {

  /**
   * Each reference is set only inside createView; reading one earlier throws
   * UninitializedPropertyAccessException, and the private setters keep callers from swapping
   * views.
   */
  lateinit var headerSection: ViewGroup
    private set
  lateinit var simpleTextSection: ViewGroup
    private set
  lateinit var contentsSection: ViewGroup
    private set
  lateinit var nextImageView: ImageView
    private set
  lateinit var dateSection: RelativeLayout
    private set
  lateinit var placeSection: RelativeLayout
    private set
  lateinit var headerTextView: TextView
    private set
  lateinit var simpleTextView: TextView
    private set
  lateinit var thumbnailImageView: ImageView
    private set
  lateinit var titleTextView: TextView
    private set
  lateinit var dateIconImageView: ImageView
    private set
  lateinit var dateTextView: TextView
    private set
  lateinit var timeTextView: TextView
    private set
  lateinit var placeIconImageView: ImageView
    private set
  lateinit var placeTextView: TextView
    private set

  override fun createView(ui: AnkoContext<Context>): View = with(ui) {
    relativeLayout {

      // Each section builder returns the section's layout, so lparams applies to the section as it
      // is stored.
      headerSection = createHeaderSection(this).lparams(matchParent, wrapContent)
      simpleTextSection = createSimpleTextSection(this).lparams(matchParent, wrapContent)
      contentsSection = createContentsSection(this).lparams(matchParent, wrapContent)
    }
  }

  // Inlined so that the stack trace points at the calling site; the id is built from
  // a per-file number (upper bits) and the line number (lower bits).
  @Suppress("NOTHING_TO_INLINE")
  private inline fun View.setGeneratedId() {
    val fileName = Exception().stackTrace.first().fileName
    // A file seen for the first time gets one more than the largest stored number, or 2 when the
    // map is empty, because a null max falls back to 1.
    val fileId = ankoMap[fileName] ?: ((ankoMap.values.max() ?: 1) + 1).also { ankoMap[fileName] = it }
    val generatedId = (fileId shl 16) or Exception().stackTrace.first().lineNumber
    // Kotlin assert only checks when JVM assertions are enabled; it holds while fileId stays below
    // 256 and the line below 65536.
    assert(generatedId < 0xFFFFFF)
    id = generatedId
  }

  private fun createHeaderSection(parent: ViewManager) = parent.relativeLayout {
    setGeneratedId()
    // A clickable section consumes the touch events that land on it.
    isClickable = true
    // dip converts density-independent pixels to real pixels for the current screen, so the strip
    // is at least 35dp tall.
    minimumHeight = dip(35)
    backgroundColorResource = R.color.grayscale1

    headerTextView = textView {
      setGeneratedId()
      textColorResource = R.color.eventGreen
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }.lparams {
      margin = dip(8)
      gravity = Gravity.CENTER
    }
  }

  private fun createSimpleTextSection(parent: ViewManager) = parent.relativeLayout {
    setGeneratedId()
    isClickable = true
    // With a 120dp minimum height, the block stays tall even when the text is short.
    minimumHeight = dip(120)
    backgroundColorResource = R.color.white

    simpleTextView = textView {
      setGeneratedId()
      setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
      gravity = Gravity.CENTER
    }.lparams {
      margin = dip(8)
      gravity = Gravity.CENTER
    }
  }

  private fun createContentsSection(parent: ViewManager) = parent.relativeLayout {
    setGeneratedId()

    // Horizontal padding of 16dp and vertical padding of 8dp surround the whole horizontal row.
    setPadding(dip(16), dip(8), dip(16), dip(8))

    linearLayout {

      thumbnailImageView = imageView {
        setGeneratedId()
        scaleType = ImageView.ScaleType.CENTER_CROP
        setImageResource(R.drawable.event_no_image)
      }.lparams(dip(96), dip(96)) {
        gravity = Gravity.CENTER_VERTICAL or Gravity.TOP
      }

      // With width 0 and weight 1, this column takes the width left after the 96dp thumbnail, the
      // 33dp arrow and its own 16dp side margins.
      relativeLayout {

        titleTextView = textView {
          setGeneratedId()
          setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
          textColor = Color.BLACK
        }.lparams(matchParent, wrapContent) {
          alignParentTop()
          alignParentLeft()
        }

        // Placed below the title via bottomOf(titleTextView), so the title text must be measured
        // first.
        dateSection = relativeLayout {
          setGeneratedId()

          dateIconImageView = imageView {
            setGeneratedId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The icon is tinted grayscale3 to match the date and time text beside it.
            setColorFilter(getColor(R.color.grayscale3))
            setImageResource(R.drawable.ic_schedule_black)
          }.lparams(dip(14), dip(14)) {
            alignParentTop()
            alignParentLeft()

            rightMargin = dip(6)
          }

          dateTextView = textView {
            setGeneratedId()
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textColorResource = R.color.grayscale3
          }.lparams(wrapContent, wrapContent) {
            rightOf(dateIconImageView)
            alignParentTop()
          }

          // Time sits under the date text and lines up with it, both starting right of the 14dp
          // icon and its 6dp gap.
          timeTextView = textView {
            setGeneratedId()
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textColorResource = R.color.grayscale3
          }.lparams(wrapContent, wrapContent) {
            rightOf(dateIconImageView)
            bottomOf(dateTextView)
          }
        }.lparams(matchParent, wrapContent) {
          bottomOf(titleTextView)
          alignParentLeft()
          topMargin = dip(5)
        }

        // Anchored below dateSection, so the place line moves down when the date block grows.
        placeSection = relativeLayout {
          setGeneratedId()

          placeIconImageView = imageView {
            setGeneratedId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            setColorFilter(getColor(R.color.grayscale3))
            setImageResource(R.drawable.ic_location_on_black)
          }.lparams(dip(14), dip(14)) {
            alignParentTop()
            alignParentLeft()

            rightMargin = dip(6)
          }

          placeTextView = textView {
            setGeneratedId()
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textColorResource = R.color.grayscale3
          }.lparams(wrapContent, wrapContent) {
            rightOf(placeIconImageView)
            // The place text is centered against the section's height, while the icon stays pinned
            // to the top-left.
            centerVertically()
          }
        }.lparams(matchParent, wrapContent) {
          bottomOf(dateSection)
          alignParentLeft()
          topMargin = dip(5)
        }
      }.lparams(0, wrapContent, 1f) {
        horizontalMargin = dip(16)
      }

      // No setGeneratedId call here, so the arrow keeps View.NO_ID; the 33dp icon is tinted
      // grayscale1 and centered vertically in the row.
      nextImageView = imageView {
        setColorFilter(getColor(R.color.grayscale1))
        setImageResource(R.drawable.ic_navigate_next_black)
      }.lparams(dip(33), dip(33)) {
        gravity = Gravity.CENTER_VERTICAL
      }
    }
  }
}
