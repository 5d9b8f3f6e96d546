/*
 * Collects a four-digit password from an on-screen keypad in two passes and stores it once both
 * passes match. Key labels reach onKey through onPasswordClick; the fourth digit posts a task
 * after 200 ms, and runDelayedTask reaches the live screen through the static current field to
 * call onEntryComplete. That step keeps the first code, saves a matching second one, or drops both
 * on a mismatch. Saving sets the saved LiveData observed in onCreate, and onStateChanged finishes
 * the screen on true.
 */
package com.hello.sandbox.ui.password

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxInitTask
import com.hello.sandbox.ad.vsys.VsysEventObserver
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.util.SharedPrefUtils

/** Sets the lock password: 4 digits typed twice, saved under "setting_password". */
class SettingPasswordActivity : AppCompatActivity() {

    companion object {
        const val KEY_PASSWORD = "setting_password"
        /**
         * Lets the static callbacks reach the screen; onDestroy clears it only if it still points
         * at this instance, so a newer screen that set it first is kept.
         */
        private var current: SettingPasswordActivity? = null

        /** Posted after the 4th digit: the entry becomes the first password or confirms it. */
        @JvmStatic
        fun runDelayedTask() {
            // Does nothing when no screen is alive.
            current?.onEntryComplete()
        }

        @JvmStatic
        fun onRewardVideoAdLoaded(activity: SettingPasswordActivity, ad: TTRewardVideoAd) = ad.showRewardVideoAd(activity)

        /** The password was saved. */
        @JvmStatic
        fun onStateChanged(activity: SettingPasswordActivity, saved: Boolean) {
            // False does nothing; only true shows the message and closes.
            if (saved) {
                ToastUtil.message(activity.getString(R.string.setpwd_done))
                activity.finish()
            }
        }

        /**
         * The key's label is the key: a digit, or the delete label that onKey compares against.
         */
        @JvmStatic
        fun onPasswordClick(activity: SettingPasswordActivity, view: View) = activity.onKey((view as TextView).text.toString())
    }

    private val saved = MutableLiveData<Boolean>()
    private val entry = StringBuilder()
    /**
     * First accepted code; null while waiting for the first pass, and set back to null on a
     * mismatch so the user starts over.
     */
    private var first: String? = null
    private lateinit var prompt: TextView
    private lateinit var dots: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_password)
        current = this
        prompt = findViewById<TextView>(R.id.setpwd_prompt)!!
        dots = findViewById<TextView>(R.id.setpwd_dots)!!
        val keypad = findViewById<ViewGroup>(R.id.setpwd_keypad)!!
        // Every child of every row gets the listener, so the keypad must be two levels deep, rows
        // as ViewGroups holding keys, or the cast fails.
        for (r in 0 until keypad.childCount) {
            val row = keypad.getChildAt(r) as ViewGroup
            for (k in 0 until row.childCount) row.getChildAt(k).setOnClickListener(ViewClickListener(this, 9))
        }
        saved.observe(this, VsysEventObserver(this, 5))
    }

    override fun onDestroy() {
        if (current === this) current = null
        super.onDestroy()
    }

    private fun onKey(key: String) {
        // Delete on an empty entry changes nothing.
        if (key == getString(R.string.setpwd_delete)) {
            if (entry.isNotEmpty()) entry.setLength(entry.length - 1)
        } else if (entry.length < 4) {
            entry.append(key)
            // The 200 ms delay lets the fourth dot show before the entry is consumed.
            if (entry.length == 4) dots.postDelayed(SandBoxInitTask.settingPassword, 200)
        }
        // One dot per typed digit, e.g. three digits show three dots.
        dots.text = "●".repeat(entry.length)
    }

    private fun onEntryComplete() {
        // A delayed run after a digit was deleted finds fewer than four digits and does nothing.
        if (entry.length != 4) return
        val code = entry.toString()
        // Cleared before comparing so the next pass starts from empty whatever the outcome.
        entry.setLength(0)
        dots.text = ""
        val firstCode = first
        if (firstCode == null) {
            first = code
            prompt.setText(R.string.setpwd_again)
        } else if (firstCode == code) {
            SharedPrefUtils.saveData(this, KEY_PASSWORD, code)
            saved.value = true
        } else {
            first = null
            prompt.setText(R.string.setpwd_mismatch)
        }
    }
}
