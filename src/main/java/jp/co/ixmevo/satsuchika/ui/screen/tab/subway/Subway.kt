/*
 * Models three stations, three lines and the line-end directions and train destinations as nested
 * enums and sealed object hierarchies. Each Line holds its up and down Direction objects. The
 * companion objects are left empty so the extension functions in SubwayKt can be called as
 * Station.valueOf or Direction.valueOf. The sealed classes let a `when` over them be exhaustive
 * without an else branch.
 */
package jp.co.ixmevo.satsuchika.ui.screen.tab.subway

class Subway {
    enum class Station {
        SAPPORO,
        ODORI,
        SUSUKINO,
        ;
        /**
         * Station.valueOf(ordinal) matches on ordinal, so reordering these entries changes
         * lookups, e.g. ODORI is 1.
         */
        companion object
    }
    /**
     * Each line's up and down values come from its own nested Direction subclass, e.g. NAMBOKU.up
     * is Namboku.ASABU.
     */
    enum class Line(val up: Direction, val down: Direction) {
        NAMBOKU(Direction.Namboku.ASABU, Direction.Namboku.MAKOMANAI),
        TOZAI(Direction.Tozai.SHIN_SAPPORO, Direction.Tozai.MIYANOSAWA),
        TOHO(Direction.Toho.FUKUZUMI, Direction.Toho.SAKAEMACHI),
        ;
        companion object
    }
    sealed class Direction {
        sealed class Namboku: Direction() {
            object ASABU: Namboku()
            object MAKOMANAI: Namboku()
        }
        sealed class Tozai: Direction() {
            object SHIN_SAPPORO: Tozai()
            object MIYANOSAWA: Tozai()
        }
        sealed class Toho: Direction() {
            object FUKUZUMI: Toho()
            object SAKAEMACHI: Toho()
        }
        companion object
    }
    /**
     * Destination mirrors Direction, but Namboku has a third object, JIEITAI_MAE, which has no
     * Direction counterpart.
     */
    sealed class Destination {
        sealed class Namboku: Destination() {
            object ASABU: Namboku()
            object MAKOMANAI: Namboku()
            object JIEITAI_MAE: Namboku()
        }
        sealed class Tozai: Destination() {
            object SHIN_SAPPORO: Tozai()
            object MIYANOSAWA: Tozai()
        }
        sealed class Toho: Destination() {
            object FUKUZUMI: Toho()
            object SAKAEMACHI: Toho()
        }
        companion object
    }
}
