/*
 * Builds the event detail screen with Anko's layout DSL: a white RelativeLayout holding a toolbar,
 * a scroll view with a vertical stack of labeled sections, and a zoom-image overlay that starts
 * hidden. createView assigns every lateinit property while it builds the tree, so it must run
 * before any of them is read. Each section helper adds a gray heading label and a value view to
 * the given parent, stores the value view in a property and returns the section container. The
 * properties expose those views so callers can fill them and show or hide whole sections.
 */
package jp.co.ixmevo.satsuchika.presentation.event.detail

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.Toolbar
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.ankoMap
import jp.co.ixmevo.satsuchika.presentation.misc.getActionBarHeight
import jp.co.ixmevo.satsuchika.presentation.misc.getColor

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomOf
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linkTextColor
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.appcompat.v7.toolbar

class EventDetailActivityUI: AnkoComponent<Context> {

    /**
     * Each of these views is assigned only inside createView and its helpers, so reading one
     * before createView has run throws UninitializedPropertyAccessException; the private setter
     * keeps assignment inside this class.
     */
    lateinit var toolbar: Toolbar
        private set
    lateinit var contentsSection: LinearLayout
        private set
    lateinit var titleTextView: TextView
        private set
    lateinit var dateTextView: TextView
        private set
    lateinit var placeTextView: TextView
        private set
    lateinit var contentTextView: TextView
        private set
    lateinit var flyerTextView: TextView
        private set
    lateinit var sponsorTextView: TextView
        private set
    lateinit var inquiryTextView: TextView
        private set
    lateinit var imageView: ImageView
        private set
    lateinit var zoomImageView: ImageView
        private set


    /**
     * Each container wraps a heading and its value, so changing the container's visibility hides
     * or shows the pair together.
     */
    lateinit var titleSection: ViewGroup
        private set
    lateinit var dateSection: ViewGroup
        private set
    lateinit var placeSection: ViewGroup
        private set
    lateinit var contentSection: ViewGroup
        private set
    lateinit var flyerSection: ViewGroup
        private set
    lateinit var sponsorSection: ViewGroup
        private set
    lateinit var inquirySection: ViewGroup
        private set

    /**
     * Fills the area below the toolbar on top of the scroll view and starts as GONE.
     */
    lateinit var zoomImageSection: ViewGroup
        private set

    // View id built from a per-source-file index (upper bits) and the source line (lower bits)
    @Suppress("NOTHING_TO_INLINE")
    private inline fun ankoId(): Int {
        // Because the function is inline, the exception is created inside the calling method, so
        // the first stack element reports the file holding that call.
        val fileName = Exception().stackTrace.first().fileName
        // ankoMap is shared mutable state; a file seen for the first time gets one more than the
        // highest stored index, or 2 when the map is empty (null max falls back to 1, plus 1).
        var fileIndex = ankoMap[fileName]
        if (fileIndex == null) {
            fileIndex = (ankoMap.values.max() ?: 1) + 1
            ankoMap[fileName] = fileIndex
        }
        val id = (fileIndex shl 16) or Exception().stackTrace.first().lineNumber
        // Only checked when assertions are enabled; file index 255 still passes (0xFF0000 plus a
        // line), while index 256 gives at least 0x1000000 and fails.
        assert(id < 0xFFFFFF)
        return id
    }

    /**
     * The toolbar is built first because the later layout rules refer to it through bottomOf.
     */
    override fun createView(ui: AnkoContext<Context>): View = with(ui) {
        relativeLayout {
            backgroundColor = Color.WHITE

            toolbar = toolbar(R.style.ToolBarStyle) {
                // RelativeLayout rules locate siblings by id, so the toolbar needs one for
                // bottomOf to reference.
                id = ankoId()
                elevation = dip(5).toFloat()
            }.lparams(matchParent, getActionBarHeight())

            scrollView {
                id = ankoId()

                // Sections are added in this order, which is their top-to-bottom order on screen.
                contentsSection = verticalLayout {
                    titleSection = createTitleSection(this)
                    dateSection = createDateSection(this)
                    placeSection = createPlaceSection(this)
                    contentSection = createContentSection(this)
                    flyerSection = createFlyerSection(this)
                    sponsorSection = createSponsorSection(this)
                    inquirySection = createInquirySection(this)
                }.lparams(matchParent, wrapContent)

            }.lparams(matchParent, matchParent) {
                // Anchoring both below the toolbar and to the parent's bottom stretches the scroll
                // view over exactly the remaining height.
                bottomOf(toolbar)
                alignParentBottom()
            }

            // Added after the scroll view, so as the later child it is drawn above it when made
            // visible.
            zoomImageSection = createZoomImageSection(this).lparams(matchParent, matchParent) {
                bottomOf(toolbar)
                alignParentBottom()
            }
        }
    }

    /**
     * Unlike the other sections this one has no gray heading: only the title text, then the image.
     */
    private fun createTitleSection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            titleTextView = textView {
                setPadding(dip(24), dip(16), dip(24), dip(8))

                textColor = Color.BLACK
                textSize = 18f
            }

            // adjustViewBounds with a wrapContent height lets the view's height follow the image's
            // aspect ratio within the margined width.
            imageView = imageView {
                scaleType = ImageView.ScaleType.CENTER_CROP
                adjustViewBounds = true
            }.lparams(matchParent, wrapContent) {
                margin = dip(22)
            }
        }
    }

    private fun createDateSection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            textView {
                text = getString(R.string.DateTime)
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textColor = getColor(R.color.grayscale3)
                backgroundColor = getColor(R.color.grayscale1)
                textSize = 15f
            }

            // Same padding as the heading above, so heading and value line up at the 24dp inset.
            dateTextView = textView {
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textSize = 16f
                textColor = Color.BLACK
            }
        }
    }

    private fun createPlaceSection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            textView {
                text = getString(R.string.EventPlace)
                textColorResource = R.color.grayscale3
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textColor = getColor(R.color.grayscale3)
                backgroundColor = getColor(R.color.grayscale1)
                textSize = 15f
            }

            placeTextView = textView {
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textSize = 16f
                textColor = Color.BLACK
            }
        }
    }

    private fun createContentSection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            textView {
                text = getString(R.string.EventContent)
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textColor = getColor(R.color.grayscale3)
                backgroundColor = getColor(R.color.grayscale1)
                textSize = 15f
            }

            contentTextView = textView {
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textSize = 16f
                Linkify.addLinks(this, Linkify.ALL)
                // Colors the link spans blue while the rest of the text stays black.
                linkTextColor = getColor(R.color.blue)
                textColor = Color.BLACK
            }
        }
    }

    private fun createFlyerSection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            textView {
                text = getString(R.string.Flyer)
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textColor = getColor(R.color.grayscale3)
                backgroundColor = getColor(R.color.grayscale1)
                textSize = 15f
            }

            flyerTextView = textView {
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textSize = 16f
                // Drawn in the blue used for links on this screen, but no autolink or Linkify call
                // is set here.
                textColor = getColor(R.color.blue)
            }
        }
    }

    private fun createSponsorSection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            textView {
                text = getString(R.string.EventSponsor)
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textColor = getColor(R.color.grayscale3)
                backgroundColor = getColor(R.color.grayscale1)
                textSize = 15f
            }

            sponsorTextView = textView {
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textSize = 16f
                textColor = Color.BLACK
            }
        }
    }

    private fun createInquirySection(parent: LinearLayout): ViewGroup {
        return parent.verticalLayout {
            id = ankoId()

            textView {
                text = getString(R.string.EventInquiry)
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textColor = getColor(R.color.grayscale3)
                backgroundColor = getColor(R.color.grayscale1)
                textSize = 15f
            }

            inquiryTextView = textView {
                setPadding(dip(24), dip(8), dip(24), dip(8))

                textSize = 16f
                // autoLinkMask makes the TextView find links again each time its text is set
                // later.
                autoLinkMask = Linkify.ALL
                textColor = Color.BLACK
            }
        }
    }

    private fun createZoomImageSection(parent: RelativeLayout): ViewGroup {
        // Takes a RelativeLayout parent so the caller can apply the toolbar-relative layout rules
        // to the returned view.
        return parent.relativeLayout {

            id = ankoId()

            backgroundColor = Color.WHITE

            zoomImageView = imageView {
                id = ankoId()
                // FIT_CENTER shows the whole image scaled inside the view, with the black
                // background filling any leftover space.
                scaleType = ImageView.ScaleType.FIT_CENTER
                backgroundColor = Color.BLACK
            }.lparams(matchParent, matchParent)

            // Starts GONE so the scrolling details are visible until something switches this
            // overlay on.
            visibility = View.GONE
        }
    }
}
