/*
 * Two-state status: Acceptable or Unacceptable.
 */
package jp.co.ixmevo.satsuchika.domain.repository

enum class AppStatus {
    Acceptable,
    Unacceptable;
}
