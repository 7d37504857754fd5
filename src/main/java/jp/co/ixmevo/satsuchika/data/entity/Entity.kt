/*
 * Cache metadata each stored entity carries: last update time and a validity flag.
 */
package jp.co.ixmevo.satsuchika.data.entity

import java.util.Date

interface Entity {
    var updateDate: Date
    var isCacheValid: Boolean
}
