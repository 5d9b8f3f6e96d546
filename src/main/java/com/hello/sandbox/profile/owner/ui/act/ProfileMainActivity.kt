/*
 * Hosts the work-mode tabs. onCreate and the companion handlers show one of two lazily created
 * fragments through showTab, which also recolors both tab labels. The activity stays registered
 * with EventBus from onCreate to onDestroy, so hide-all and launch events reach it only in that
 * window, and the static activityLive flag is true for the same window. On a first creation, not a
 * restore, it notifies the base space when running as profile owner and passes any push message
 * given to start to the push listeners.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.hello.miheapp.R
import com.hello.sandbox.ad.vsys.launchProfileOwnerApp
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.profile.owner.EventMessage
import com.hello.sandbox.profile.owner.LaunchEventMessage
import com.hello.sandbox.profile.owner.hideAllApp
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag
import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerMeFrag
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.base.BaseAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.niunaijun.blackboxa.app.push.PushHandler
import top.niunaijun.blackboxa.app.push.PushMessage

/** The work-mode main screen: home (the space's apps) and me tabs. */
class ProfileMainActivity : BaseAct() {
    /**
     * Each lazy fragment is created once per activity instance, so switching tabs reuses it.
     * showTab tells the tabs apart by identity against homeFrag.
     */
    private val homeFrag by lazy { ProfileOwnerHomeFrag() }
    private val meFrag by lazy { ProfileOwnerMeFrag() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_main)
        activityLive = true
        EventBus.getDefault().register(this)
        findViewById<View>(R.id.tv_profile_tab_home)!!.setOnClickListener(MenuClickListener(this, 0))
        findViewById<View>(R.id.tv_profile_tab_me)!!.setOnClickListener(ActivityClickListener(this, 2))
        // On recreation this replaces whatever fragment the manager restored with this instance's
        // home fragment.
        showTab(homeFrag)
        // This runs only on first creation, so a rotation does not repeat the base-space request
        // or the push handling.
        if (savedInstanceState == null) {
            if (Util.isProfileOwner(this)) {
                // Tells the base space that work mode is now on (BaseSpaceEmptyActivity action 2).
                Util.startActivity(this, Util.ACTION_BASE_SPACE, BaseSpaceEmptyActivity::class.java) {
                    it.putExtra("key_action_custom", 2)
                }
            }
            // firstOrNull stops at the first listener that returns true. With listeners A (false),
            // B (true) and C, only A and B run. The result is discarded.
            intent.getParcelableExtra<PushMessage>("push_handler.push_arg")?.let { message ->
                PushHandler.listeners.firstOrNull { it.onPushMessageClick(this, message) }
            }
        }
    }

    override fun onDestroy() {
        // This pairs with the register call in onCreate, and EventBus holds the subscriber until
        // then.
        EventBus.getDefault().unregister(this)
        activityLive = false
        super.onDestroy()
    }

    private fun showTab(fragment: Fragment) {
        // commitNow applies the replace synchronously, so the fragment is in place before the
        // labels are recolored.
        supportFragmentManager.beginTransaction().replace(R.id.fl_profile_container, fragment).commitNow()
        val home = fragment === homeFrag
        findViewById<TextView>(R.id.tv_profile_tab_home)!!
            .setTextColor(ContextCompat.getColor(this, if (home) R.color.profile_tab_selected else R.color.profile_tab_normal))
        findViewById<TextView>(R.id.tv_profile_tab_me)!!
            .setTextColor(ContextCompat.getColor(this, if (home) R.color.profile_tab_normal else R.color.profile_tab_selected))
    }

    /** Action 6 while this screen lives: hide every app and return to the desktop. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(message: EventMessage) {
        // Any other key is ignored.
        if (message.key == "live_event_key_hidden_application") {
            hideAllApp(this)
            finish()
        }
    }

    /** Action 4: open an app of this space behind the launch splash. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLaunchEvent(message: LaunchEventMessage) {
        launchProfileOwnerApp(this, message.packageName, message.appName, message.sourceDir)
    }

    companion object {
        @JvmStatic
        var activityLive = false

        @JvmStatic
        fun start(context: Context, pushMessage: PushMessage? = null) {
            // A null pushMessage is stored as a null extra, so getParcelableExtra in onCreate
            // returns null and the push listeners are skipped.
            context.startActivity(Intent(context, ProfileMainActivity::class.java).putExtra("push_handler.push_arg", pushMessage))
        }

        /** Home tab click. */
        @JvmStatic
        fun onMainClick(activity: ProfileMainActivity, view: View) {
            activity.showTab(activity.homeFrag)
        }

        /** Me tab click. */
        @JvmStatic
        fun onViewClick(activity: ProfileMainActivity, view: View) {
            activity.showTab(activity.meFrag)
        }
    }
}
