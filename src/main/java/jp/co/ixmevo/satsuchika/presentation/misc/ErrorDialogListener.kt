/*
 * Callback for the OK press in an ErrorDialogFragment; the default implementation does nothing.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

interface ErrorDialogListener {
  fun onPositiveClicked(dialogFragment: ErrorDialogFragment) {

  }
}
