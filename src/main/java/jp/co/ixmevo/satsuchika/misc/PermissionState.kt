/*
 * Three-way result of a permission check: allowed, denied, not determined.
 */
package jp.co.ixmevo.satsuchika.misc

enum class PermissionState{
    ALLOWED, DENIED, NOT_DETERMINED
}
