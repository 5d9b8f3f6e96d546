package com.hello.sandbox.ad

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.hello.miheapp.R
import com.hello.sandbox.ui.base.BaseAct
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The launch ad pause: a skip countdown that closes the screen at 0 or when tapped. */
class ADLauncherActivity : BaseAct() {
    private val count = MutableLiveData<Int>()
    private lateinit var skip: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        skip = TextView(this).apply {
            gravity = Gravity.CENTER
            setOnClickListener { finish() }
        }
        setContentView(skip)
        count.observe(this, AdResultObserver(this, 0))
        lifecycleScope.launch {
            for (n in COUNT_DOWN downTo 0) {
                count.value = n
                delay(1000)
            }
        }
    }

    companion object {
        /** Set once a sandboxed app has been launched from a splash. */
        var hasLaunchApp = false

        /** Set on launch; HomeAct shows the feedback popup on its next resume and clears it. */
        var needShowFeedBackDlg = false
        private const val COUNT_DOWN = 3

        @JvmStatic
        fun onCountChanged(act: ADLauncherActivity, count: Int?) {
            count ?: return
            act.skip.text = act.getString(R.string.ads_skip_count, count)
            if (count <= 0) act.finish()
        }
    }
}
