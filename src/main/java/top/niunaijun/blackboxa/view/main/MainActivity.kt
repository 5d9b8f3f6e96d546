/*
 * Hosts a pager with one AppsFragment per user id, plus buttons that open ListActivity,
 * XpActivity, GmsManagerActivity and FakeManagerActivity. A pick from ListActivity comes back
 * through pickApk. pickApk passes the chosen APK path to installApk on the fragment of the page
 * shown at that moment. Page index and user id coincide, which is what lets the current page
 * choose the target user.
 */
package top.niunaijun.blackboxa.view.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import top.niunaijun.blackboxa.view.apps.AppsFragment
import top.niunaijun.blackboxa.view.base.BaseActivity
import top.niunaijun.blackboxa.view.fake.FakeManagerActivity
import top.niunaijun.blackboxa.view.gms.GmsManagerActivity
import top.niunaijun.blackboxa.view.list.ListActivity
import top.niunaijun.blackboxa.view.xp.XpActivity

/** One page of apps per sandbox user, plus an empty page for the next user. */
class MainActivity : BaseActivity() {
    val fragmentList = mutableListOf<AppsFragment>()
    lateinit var mViewPagerAdapter: FragmentStateAdapter
    private lateinit var viewPager: ViewPager2

    /**
     * Registered as a property so it exists before the activity starts, which the Activity Result
     * API requires. A cancelled pick carries no data, so source is null and nothing is installed.
     */
    private val pickApk = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val source = it.data?.getStringExtra("source")
        if (it.resultCode == RESULT_OK && source != null) {
            fragmentList[viewPager.currentItem].installApk(source)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_engine_main)
        // The range is inclusive, giving one more page than there are users: with 2 users,
        // fragments for ids 0, 1 and 2.
        for (userId in 0..SandBoxCore.get().users.size) {
            fragmentList.add(AppsFragment.newInstance(userId))
        }
        mViewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragmentList.size
            // Returns the prebuilt instances rather than new ones, so the pager shows the same
            // fragments that pickApk indexes.
            override fun createFragment(position: Int): Fragment = fragmentList[position]
        }
        // The !! turns an id missing from activity_engine_main into an immediate
        // NullPointerException.
        viewPager = findViewById<ViewPager2>(R.id.viewPager)!!
        viewPager.adapter = mViewPagerAdapter
        findViewById<View>(R.id.btnAdd)!!.setOnClickListener { pickApk.launch(Intent(this, ListActivity::class.java)) }
        findViewById<View>(R.id.btnXp)!!.setOnClickListener { startActivity(Intent(this, XpActivity::class.java)) }
        findViewById<View>(R.id.btnGms)!!.setOnClickListener { startActivity(Intent(this, GmsManagerActivity::class.java)) }
        findViewById<View>(R.id.btnFake)!!.setOnClickListener { startActivity(Intent(this, FakeManagerActivity::class.java)) }
    }
}
