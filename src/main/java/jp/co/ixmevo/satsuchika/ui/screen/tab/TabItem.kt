/*
 * Enumerates the app's tabs, retrievable by declaration position.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab

enum class TabItem {
    SHOP,
    EVENT,
    SUBWAY;

    companion object {
        /**
         * Throws for an ordinal outside 0..2.
         */
        fun valueOf(ordinal: Int): TabItem {
            return values()[ordinal]
        }
    }
}
