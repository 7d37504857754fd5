/*
 * Stored entities carry a cache-validity flag and an update time.
 */
package jp.co.ixmevo.satsuchika.data

import java.util.Date

interface Entity {
    var isCacheValid: Boolean
    var updateDate: Date
}
