// Stand-in for the licence screen of play-services-oss-licenses, which is not served. Only the
// members the app calls: it lists the libraries named in res/raw/third_party_license_metadata
// ("offset:length name" lines) and shows the text each one points at in res/raw/third_party_licenses.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle ?: title
        val texts = raw("third_party_licenses")
        val licences = String(raw("third_party_license_metadata"), Charsets.UTF_8).lines().filter { it.isNotBlank() }.map { line ->
            val (range, name) = line.split(" ", limit = 2)
            val (offset, length) = range.split(":").map { it.toInt() }
            name to String(texts, offset, length, Charsets.UTF_8)
        }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, licences.map { it.first })
            setOnItemClickListener { _, _, position, _ ->
                AlertDialog.Builder(context).setTitle(licences[position].first).setMessage(licences[position].second)
                    .setPositiveButton(android.R.string.ok, null).show()
            }
        })
    }

    private fun raw(name: String): ByteArray =
        resources.openRawResource(resources.getIdentifier(name, "raw", packageName)).use { it.readBytes() }

    companion object {
        private var activityTitle: String? = null

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
