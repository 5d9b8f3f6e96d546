/*
 * Scores how many of three disguise settings are in force and sends the user to the first one
 * missing. missingSteps checks, in order, a set password, an icon other than the default and the
 * flip switch; the score is 100 minus 20 per missing step. Each resume stores the screen in a weak
 * static reference, which runPendingTask reads to refresh the score. A task posted 500 ms after
 * onCreate is removed in onDestroy, and onDelayedRun records the rating as seen.
 */
package com.hello.sandbox.ui.rating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hello.miheapp.R
import com.hello.sandbox.ad.AdDismissTask
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.calc.frag.PopupClickListener
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity
import com.hello.sandbox.ui.home.HomeStaticRunnable
import com.hello.sandbox.ui.password.SettingPasswordActivity
import com.hello.sandbox.ui.screen.ScreenOrientationActivity
import com.hello.sandbox.ui.screen.ScreenOrientationHelper
import com.hello.sandbox.ui.setting.setupPage
import com.hello.sandbox.user.UserUtils
import com.hello.sandbox.util.SharedPrefUtils
import java.lang.ref.WeakReference
import top.niunaijun.blackboxa.app.App

/** The hiding rating: a score from the disguise settings in force (password, icon, flip switch). */
class HideRatingAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_page)
        window.decorView.setupPage("隐藏评分", "", "提升隐藏度", PopupClickListener(this, 10), "关闭", ActivityClickListener(this, 12))
        // Removed in onDestroy so it cannot run for a destroyed screen.
        window.decorView.postDelayed(AdDismissTask.hideRatingTask, 500)
    }

    override fun onResume() {
        super.onResume()
        // Renewed on every resume, so after returning from a settings screen the refresh reaches
        // this instance.
        current = WeakReference(this)
        window.decorView.post(HomeStaticRunnable.twoTask)
    }

    override fun onDestroy() {
        window.decorView.removeCallbacks(AdDismissTask.hideRatingTask)
        super.onDestroy()
    }

    /** The screens of the disguise settings not yet in force. */
    private fun missingSteps(): List<Class<out Activity>> = listOfNotNull(
        if (UserUtils.hasSetPassword()) null else SettingPasswordActivity::class.java,
        if (ChangeAppIconActivity.DEFAULT_ICON == SharedPrefUtils.getStringDataWithDefaultValue(
                this, ChangeAppIconActivity.KEY_APP_ICON, ChangeAppIconActivity.DEFAULT_ICON
            )
        ) ChangeAppIconActivity::class.java else null,
        if (ScreenOrientationHelper.isSwitchOpen(this)) null else ScreenOrientationActivity::class.java
    )

    /**
     * Example: password set, default icon and switch off leave two missing steps, 100 - 40 = 60;
     * all in force gives 100, none gives 40.
     */
    fun showScore() {
        findViewById<TextView>(R.id.tv_settings_content).text = "当前隐藏评分：${100 - 20 * missingSteps().size} 分"
    }

    companion object {
        const val KEY_HIDE_RATING_SEEN = "hide_rating_seen"
        /**
         * Weak, so a destroyed screen can be collected; get() then returns null and the refresh is
         * skipped.
         */
        private var current: WeakReference<HideRatingAct>? = null

        /** Opens the screen of the first missing setting. */
        @JvmStatic
        fun onPrimaryClick(activity: HideRatingAct, view: View) {
            // Steps come in fixed order (password, icon, flip switch); once none is missing the
            // button closes the screen instead.
            val next = activity.missingSteps().firstOrNull()
            if (next == null) activity.finish() else activity.startActivity(Intent(activity, next))
        }

        @JvmStatic
        fun onSecondaryClick(activity: HideRatingAct, view: View) {
            activity.finish()
        }

        /** Refreshes the score of the screen on show. */
        @JvmStatic
        fun runPendingTask() {
            current?.get()?.showScore()
        }

        /** Marks the rating as seen once the screen has stayed up a moment. */
        @JvmStatic
        fun onDelayedRun() {
            // Uses the application context, so it needs no live screen.
            SharedPrefUtils.saveData(App.getContext(), KEY_HIDE_RATING_SEEN, true)
        }

        /** Opens the rating over [activity]. */
        @JvmStatic
        fun handlePendingActivity(activity: Activity) {
            activity.startActivity(Intent(activity, HideRatingAct::class.java))
        }
    }
}
