/*
 * Puree output registered under the type DevNull; its emit ignores every record, so logs sent to
 * it are dropped.
 */
package jp.co.ixmevo.satsuchika.misc

import com.cookpad.puree.outputs.OutputConfiguration
import com.cookpad.puree.outputs.PureeOutput
import com.google.gson.JsonObject

class DevNull: PureeOutput() {

  companion object {
    private var TYPE = "DevNull"
  }

  override fun type(): String = TYPE

  override fun configure(conf: OutputConfiguration): OutputConfiguration = conf

  override fun emit(jsonLog: JsonObject) {}

}
