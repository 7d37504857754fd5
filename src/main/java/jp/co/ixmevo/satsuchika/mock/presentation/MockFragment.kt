/*
 * Fragment form of the same placeholder screen. newInstance stores a name and color in the
 * arguments bundle, onCreateView builds the MockUI layout, and onViewCreated copies those
 * arguments onto the label. The label is written only after createView has assigned it, and the
 * view lifecycle order makes sure of that.
 */
package jp.co.ixmevo.satsuchika.mock.presentation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.trello.rxlifecycle2.components.support.RxFragment

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.setBackgroundColor

/**
 * モック画面
 */
class MockFragment : RxFragment()
{
    /** UI */
    private val ui : MockUI by lazy { MockUI() }


    /**
     * ビュー生成時の処理
     */
    override fun onCreateView(
            inflater : LayoutInflater,
            container : ViewGroup?,
            savedInstanceState : Bundle?) : View?
    {
        // 画面生成
        val context = context
        // Without an attached context no layout is built, and the base implementation, which
        // returns null, is used.
        if (context != null)
        {
            return ui.createView(AnkoContext.create(context))
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * ビュー生成後の処理
     */
    override fun onViewCreated(view : View, savedInstanceState : Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // If arguments is null, as when the fragment is not made through newInstance, name becomes
        // null and the label shows empty text, while color falls back to white below.
        val name = arguments?.getString("Name", "Mock")
        val color = arguments?.getInt("Color", Color.WHITE)
        ui.labelTextView.text = name
        ui.labelTextView.setBackgroundColor(color ?: Color.WHITE)
    }


    /**
     * Companion (static)
     */
    companion object
    {
        /**
         * モックをインスタンス化する
         */
        fun newInstance(name : String = "Mock", color : Int = Color.WHITE) : MockFragment
        {
            val fragment = MockFragment()

            // Fragmentにパラメータを渡す
            val args = Bundle()
            args.putString("Name", name)
            args.putInt("Color", color)
            fragment.arguments = args
            return fragment
        }
    }
}
