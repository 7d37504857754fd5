/*
 * Shows a non-cancelable alert for a DisplayableError passed in through the fragment arguments.
 * Its single OK button does one of two things, chosen by the error's action: it reports the press
 * to a host activity that implements ErrorDialogListener, or it opens the app's store listing.
 */
package jp.co.ixmevo.satsuchika.presentation.misc

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.trello.rxlifecycle2.components.support.RxDialogFragment

import jp.co.ixmevo.satsuchika.misc.DisplayableError

class ErrorDialogFragment: RxDialogFragment() {

  /**
   * Set in onAttach only when the host context implements the listener. Otherwise it stays null
   * and OK presses for the NONE action are ignored.
   */
  private var listener: ErrorDialogListener? = null

  companion object {
    fun newInstance(error: DisplayableError): ErrorDialogFragment? {
      val args = Bundle()
      // The error is stored in the arguments rather than in a field, so it survives when the
      // system recreates the fragment.
      args.putSerializable(BUNDLE_KEY_ERROR, error)
      val fragment = ErrorDialogFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    super.onCreate(savedInstanceState)
    val error = arguments?.getSerializable(BUNDLE_KEY_ERROR) as DisplayableError

    val builder = AlertDialog.Builder(context)

    builder.setMessage(error.description)

    when (error.action) {
      DisplayableError.Action.NONE -> {
        builder.setPositiveButton("OK", { di, i ->
          listener?.onPositiveClicked(this)
        })
      }
      DisplayableError.Action.STORE -> {
        builder.setPositiveButton("OK", { di, i ->
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.co.ixmevo.satsuchika"))
          activity?.startActivity(intent)
        })
      }
    }

    // Back presses and outside touches can't dismiss the dialog, so the user must press OK.
    isCancelable = false

    return builder.create()

  }

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    listener = context as? ErrorDialogListener
  }
}
