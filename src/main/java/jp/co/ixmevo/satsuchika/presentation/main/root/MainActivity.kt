/*
 * Runs the main tabbed screen as an MVI view: it builds its layout, pager and toolbar, and turns
 * taps, lifecycle events and app-wide events into intents or navigation targets. The intents()
 * method merges a one-off initial intent, resume and pause events and whatever is pushed into
 * intentPublisher. The render method paints the colour pattern and unread icon, and can push a
 * Bluetooth request into transitionDispatcher. The transition method turns each destination into
 * an activity launch or error handling. In onCreate, setupUI runs before bind(), so the UI and the
 * subject feeds exist first.
 */
package jp.co.ixmevo.satsuchika.presentation.main.root

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.MenuItem
import com.jakewharton.rxbinding2.support.v4.view.RxViewPager
import com.jakewharton.rxbinding2.view.clicks
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import jp.co.ixmevo.mvikit.bases.MviView
import jp.co.ixmevo.satsuchika.Application
import jp.co.ixmevo.satsuchika.R
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.misc.IntentLog
import jp.co.ixmevo.satsuchika.misc.Logger
import jp.co.ixmevo.satsuchika.presentation.alertlist.AlertListActivity
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern
import jp.co.ixmevo.satsuchika.presentation.misc.getColor
import jp.co.ixmevo.satsuchika.presentation.misc.processError
import jp.co.ixmevo.satsuchika.presentation.setting.SettingActivity
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.setContentView
import org.koin.android.ext.android.inject

class MainActivity: RxAppCompatActivity(), MviView<MainIntent, MainState, MainActivity.TransitionDestination, ActivityEvent> {

    // DI
    override val viewModel: MainContract.ViewModel by inject()

    /**
     * Fed by setupUI with alert-received and colour-pattern events, and merged into intents()
     * alongside the lifecycle intents.
     */
    override val intentPublisher: PublishSubject<MainIntent> = PublishSubject.create()
    /**
     * Receives the setting and alert button taps and the Bluetooth request raised by render; each
     * value goes through transition().
     */
    override val transitionDispatcher: PublishSubject<TransitionDestination> = PublishSubject.create()
    /**
     * Emits the enum entry at the selected pager index, so pager page order must match the order
     * of MainTabBarItemInfo.values().
     */
    val onPageSelectedSubject: PublishSubject<MainTabBarItemInfo> = PublishSubject.create()

    /**
     * The first access inflates the layout and sets it as the content view; setupUI's first use of
     * ui is that access.
     */
    private val ui by lazy { MainActivityUI().apply { setContentView(this@MainActivity) } }
    private val adapter by lazy { MainPagerAdapter(supportFragmentManager) }

    /**
     * Adds nothing to the inherited MviView binding.
     */
    override fun bind() {
        super.bind()
    }

    // MARK: - Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUI()
        bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the activity and reports the item as handled; any other item is
            // left to the superclass.
            android.R.id.home -> finish()
            else              -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // MARK: - MviView
    override fun intents(): Observable<MainIntent> {
        // The Initial intent is emitted once per subscription, while the resume and pause intents
        // repeat on every matching lifecycle event.
        return Observable.merge(
                Observable.just(MainIntent.Initial),
                lifecycle().filter { it == ActivityEvent.RESUME }.map { MainIntent.OnResume },
                lifecycle().filter { it == ActivityEvent.PAUSE }.map { MainIntent.OnPause },
                intentPublisher
            )
    }

    override fun render(state: MainState) {
        setColorType(state.colorPattern)

        ui.alertButton.setImageResource(if (state.hasUnread) R.drawable.ic_notifications_on else R.drawable.ic_notifications_off)

        // This emits on every render whose state has the flag set, not only when the flag changes.
        if (state.isRequiredBluetooth) {
            transitionDispatcher.onNext(TransitionDestination.BluetoothDialog)
        }
    }

    override fun transition(transition: TransitionDestination) {
        when (transition) {
            is TransitionDestination.Error          -> processError(transition.error)
            is TransitionDestination.Setting        -> startActivity(intentFor<SettingActivity>())
            is TransitionDestination.AlertList      -> startActivity(intentFor<AlertListActivity>())
            is TransitionDestination.BluetoothDialog -> startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
        }
    }

    // MARK: - Private
    private fun setupUI() {
        setSupportActionBar(ui.toolbar)
        ui.viewPager.adapter = adapter
        ui.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The page switch has no scroll animation, and the title is read from the enum
                    // by the same position as the page.
                    ui.viewPager.setCurrentItem(it.position, false)
                    supportActionBar?.setTitle(MainTabBarItemInfo.values()[it.position].toolBarTitleId)
                    Logger.Send(IntentLog(MainIntent::class.java.simpleName, "TabSelect_${MainTabBarItemInfo.values()[it.position].name}"))
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // This sets the initial title before any tab selection has happened.
        supportActionBar?.setTitle(MainTabBarItemInfo.Shop.toolBarTitleId)

        // These subscriptions start in onCreate, so bindToLifecycle disposes them on destroy.
        ui.settingButton.clicks().bindToLifecycle(this).map { TransitionDestination.Setting }.subscribe(transitionDispatcher)
        ui.alertButton.clicks().bindToLifecycle(this).map { TransitionDestination.AlertList }.subscribe(transitionDispatcher)

        Application.instance.receivedAlert.bindToLifecycle(this).map { MainIntent.OnReceivedAlert }.subscribe(intentPublisher)
        ColorPattern.updateTimerSubject.bindToLifecycle(this).map { MainIntent.OnChangedColorPattern(it) }.subscribe(intentPublisher)

        RxViewPager.pageSelections(ui.viewPager).bindToLifecycle(this).map { MainTabBarItemInfo.values()[it] }.subscribe(onPageSelectedSubject)

        // Posting defers the reset to page 0 until the pager has processed its pending layout.
        ui.viewPager.post {
            ui.viewPager.currentItem = 0
        }
    }

    private fun setColorType(colorPattern: ColorPattern) {
        ui.colorPatternBG.setColorPattern(colorPattern, true)
        // The tab strip takes the pattern's menu1Id colour, so it changes along with the
        // background.
        ui.tabLayout.backgroundColor = ui.tabLayout.getColor(colorPattern.menu1Id)
    }

    // MARK: - TransitionDestination
    sealed class TransitionDestination: MviView.Transition {
        data class Error(val error: DisplayableError): TransitionDestination()
        object Setting: TransitionDestination()
        object AlertList: TransitionDestination()
        object BluetoothDialog: TransitionDestination()
    }
}
