/*
 * Builds the start screen's view tree in code with Anko: a full-screen background image with a
 * vertical column laid over it, holding a flexible spacer, a fixed-size logo and an agreement
 * section below. createAgreeSection builds that section: an intro text, a checkbox beside a terms
 * line with the agreement name coloured, and a start button that begins disabled. Each view is
 * published through a lateinit property with a private setter, assigned only while createView
 * runs, so callers must call createView before reading any of them.
 */
package jp.co.ixmevo.satsuchika.presentation.start

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.getString
import jp.co.ixmevo.satsuchika.presentation.misc.fromHtml
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.space
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.themedButton
import org.jetbrains.anko.themedCheckBox
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class StartActivityUI : AnkoComponent<Context> {

    /**
     * Like every view property here, reading this before createView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bgImageView: ImageView
        private set

    lateinit var logoImageView: ImageView
        private set

    lateinit var agreeSection: ViewGroup
        private set

    lateinit var introTextView: TextView
        private set

    lateinit var agreeCheckBox: CheckBox
        private set

    lateinit var termsTextView: TextView
        private set

    lateinit var startButton: Button
        private set

    /**
     * with returns its block's last value, so the outer relativeLayout becomes the root view
     * returned to the caller.
     */
    override fun createView(ui: AnkoContext<Context>) = with(ui) {
        relativeLayout {

            imageView {
                // FIT_XY stretches the image to both dimensions of the screen and ignores its
                // aspect ratio.
                scaleType = ImageView.ScaleType.FIT_XY
                imageResource = R.drawable.bg_noon
            }.lparams(width = matchParent, height = matchParent).apply {
                bgImageView = this
            }

            verticalLayout {

                // Height 0 with weight 1 makes this spacer share leftover height with the
                // agreement section at 1:2, after the logo's fixed 90dp.
                space().lparams(width = matchParent, height = 0) {
                    weight = 1f
                }

                imageView {
                    imageResource = R.drawable.logo
                }.lparams(width = dip(180), height = dip(90)) {
                    gravity = Gravity.CENTER_HORIZONTAL
                }.apply {
                    logoImageView = this
                }

                // The ViewManager receiver adds the section to this column, so replacing its
                // layout params afterwards is needed to give it weight 2.
                agreeSection = createAgreeSection(this)
                agreeSection.layoutParams = LinearLayout.LayoutParams(matchParent, 0, 2f)

            }.lparams(width = matchParent, height = matchParent) {
                alignWithParent = true
            }

        }
    }

    private fun createAgreeSection(parent: ViewManager): ViewGroup = with(parent) {
        verticalLayout {

            // Section spacers weigh 2, 2, 1 and 1, so the space above the intro and above the
            // checkbox row each gets 2/6 of the free height, and the space above and below the
            // button each gets 1/6.
            space().lparams(width = wrapContent, height = 0) {
                weight = 2f
            }

            textView {
                textSize = 14f
                gravity = Gravity.CENTER
                textColorResource = R.color.grayscale2
                setText(R.string.AppDescription)
            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            }.apply {
                introTextView = this
            }

            space().lparams(width = wrapContent, height = 0) {
                weight = 2f
            }

            linearLayout {

                themedCheckBox(R.style.CheckBoxStyle).apply {
                    agreeCheckBox = this
                }

                textView {
                    // The agreement name is highlighted in the blue colour resource
                    val color = "%06x".format(getColor(R.color.blue) and 0xFFFFFF)
                    // The font tag is passed as a format argument to AgreeTo, and fromHtml turns
                    // the resulting markup into styled text.
                    text = fromHtml(getString(R.string.AgreeTo, "<font color=#$color>${getString(R.string.Agreement)}</font>"))
                    textSize = 14f
                }.apply {
                    termsTextView = this
                }

            }.lparams(width = wrapContent, height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            }

            space().lparams(width = wrapContent, height = 0) {
                weight = 1f
            }

            themedButton(R.style.StartButtonStyle) {
                textResource = R.string.Start
                verticalPadding = dip(16)
                horizontalPadding = dip(24)
                textSize = 14f
                gravity = Gravity.CENTER
                // The button starts disabled, and nothing in this file enables it.
                isEnabled = false
            }.lparams(width = dip(200), height = wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            }.apply {
                startButton = this
            }

            space().lparams(width = wrapContent, height = 0) {
                weight = 1f
            }

        }
    }

}
