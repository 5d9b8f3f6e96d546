/*
 * Shows the fixed problems as rows on a setupPage screen, and each row toggles its own selection.
 * On submit the picked titles are tracked and submitState is set to true. When onStateChanged gets
 * true, it thanks the user and finishes the activity.
 */
package com.hello.sandbox.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.calc.frag.ActivityClickListener
import com.hello.sandbox.common.util.ToastUtil
import com.hello.sandbox.profile.owner.ui.act.ViewClickListener
import com.hello.sandbox.ui.file.ObserverDispatcher
import com.hello.sandbox.ui.setting.addItem
import com.hello.sandbox.ui.setting.markSelected
import com.hello.sandbox.ui.setting.setupPage
import org.json.JSONObject

/** Feedback: pick the problems met and submit them. */
class CollectProblemAct : AppCompatActivity() {
    /**
     * There is one row per PROBLEMS entry, in the same order, and each row's selection lives in
     * its own isSelected.
     */
    private val items = mutableListOf<TextView>()
    val submitState = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = setupPage("问题反馈", "请选择您遇到的问题（可多选）", "提交", ViewClickListener(this, 7))
        for (problem in PROBLEMS) {
            val item = page.addItem(problem, null, null)
            // The listener is built on the row itself, not on the activity.
            item.setOnClickListener(ActivityClickListener(item, 9))
            items.add(item)
        }
        submitState.observe(this, ObserverDispatcher(this, 1))
    }

    companion object {
        private val PROBLEMS = listOf("应用无法打开", "应用闪退或卡顿", "收不到消息通知", "广告太多", "其他问题")

        fun start(context: Context) {
            context.startActivity(Intent(context, CollectProblemAct::class.java))
        }

        /** Toggles the clicked problem. */
        @JvmStatic
        fun onTextViewClick(item: TextView, view: View) {
            item.markSelected(!item.isSelected)
        }

        /** Submits the picked problems. */
        @JvmStatic
        fun onProblemClick(activity: CollectProblemAct, view: View) {
            val picked = activity.items.filter { it.isSelected }.map { it.text.toString() }
            // With nothing picked, only a toast shows: nothing is tracked and submitState is left
            // unchanged.
            if (picked.isEmpty()) {
                ToastUtil.message("请至少选择一个问题")
                return
            }
            // Titles are joined with commas in list order, so picking the first and fourth rows
            // sends "应用无法打开,广告太多".
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_collect_problem_submit", JSONObject().put("problems", picked.joinToString(",")))
            activity.submitState.value = true
        }

        @JvmStatic
        fun onStateChanged(activity: CollectProblemAct, submitted: Boolean?) {
            // false or null leaves the page open.
            if (submitted == true) {
                ToastUtil.message("感谢您的反馈")
                activity.finish()
            }
        }
    }
}
