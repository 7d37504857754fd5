package jp.co.ixmevo.satsuchika.ui.screen.splash

import jp.co.ixmevo.satsuchika.error.AppError
import jp.co.ixmevo.satsuchika.error.DisplayableError

/**
 * The error the previews show: a download that timed out.
 */
internal fun SplashStateError() = DisplayableError(AppError.RequestTimeout)
