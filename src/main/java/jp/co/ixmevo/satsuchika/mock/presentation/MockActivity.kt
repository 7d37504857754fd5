/*
 * Shows a placeholder screen whose label text and background color come from the launching
 * intent's "Name" and "Color" extras, with "Mock" and white as defaults.
 */
package jp.co.ixmevo.satsuchika.mock.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import org.jetbrains.anko.setBackgroundColor
import org.jetbrains.anko.setContentView

/**
 * モック画面
 */
class MockActivity : RxAppCompatActivity()
{
    /** UI */
    private val ui : MockUI by lazy { MockUI().apply { setContentView(this@MockActivity) } }

    /**
     * Activity生成時の処理
     */
    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra("Name") ?: "Mock"
        val color = intent.getIntExtra("Color", Color.WHITE)
        // The first access to ui builds MockUI and sets it as the content view, so the label
        // exists before its text is set.
        ui.labelTextView.text = name
        ui.labelTextView.setBackgroundColor(color)
    }

    /**
     * メニュー選択時
     */
    override fun onOptionsItemSelected(item : MenuItem) : Boolean
    {
        return when (item.itemId)
        {
            // The action-bar Up button just closes this activity.
            android.R.id.home ->
            {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
