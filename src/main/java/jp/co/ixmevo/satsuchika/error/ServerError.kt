/*
 * Server-reported error singletons, chosen from an error name string.
 */
package jp.co.ixmevo.satsuchika.error

sealed class ServerError : Throwable() {
    companion object {
        /**
         * Matching is exact and case-sensitive; any unrecognised name falls back to Unknown, so
         * the result is never null.
         */
        fun convert(errorName: String): ServerError {
            return when (errorName) {
                "MAINTENANCE" -> Maintenance
                "INVALID_QUERY_DATA" -> InvalidQueryData
                "DATABASE_ERROR" -> DatabaseError
                else -> Unknown
            }
        }
    }

    object Maintenance : ServerError()

    object Unknown : ServerError()

    object InvalidQueryData : ServerError()

    object DatabaseError : ServerError()
}
