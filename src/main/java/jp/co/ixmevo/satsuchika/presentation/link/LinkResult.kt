/*
 * Base result type for the link screen, passed to LinkViewModel.reducer.
 */
package jp.co.ixmevo.satsuchika.presentation.link

import jp.co.ixmevo.mvikit.bases.MviResult

sealed class LinkResult : MviResult
