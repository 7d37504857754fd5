/*
 * No subtypes are declared here, which matches a processor that emits no results.
 */
package jp.co.ixmevo.satsuchika.presentation.application

import jp.co.ixmevo.mvikit.bases.MviResult

sealed class ApplicationResult : MviResult
