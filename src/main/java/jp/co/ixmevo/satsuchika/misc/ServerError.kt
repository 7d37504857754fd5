package jp.co.ixmevo.satsuchika.misc

/**
 * A Throwable, so it can be passed to Rx onError. Each case is a singleton object.
 */
sealed class ServerError: Throwable() {

    companion object {
        /**
         * Exact, case-sensitive match on the error name. Any other string, such as "maintenance",
         * maps to Unknown.
         */
        fun convert(errorName: String): ServerError  {
            return when(errorName) {
                "MAINTENANCE" -> ServerError.Maintenance
                "INVALID_QUERY_DATA" -> ServerError.InvalidQueryData
                "DATABASE_ERROR" -> ServerError.DatabaseError
                else -> ServerError.Unknown
            }
        }

        private const val DOMAIN = 1
    }

    object Maintenance: ServerError()
    object InvalidQueryData: ServerError()
    object DatabaseError: ServerError()
    object Unknown: ServerError()
}
