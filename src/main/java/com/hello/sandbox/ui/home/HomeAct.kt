/*
 * Hosts the main screen: a swipe-disabled ViewPager2 of fragments under a bottom tab bar and a
 * title bar. onCreate clears any fragments the framework restored, builds the pages, wires clicks,
 * creates the AppsViewModel and observes config data, then acts on the launching intent. Every tab
 * switch goes through changeToHome, changeToToolKit or changeToMe, which jump to a page without
 * animation, swap the tab icons and title, and log a view event. Adding an app opens
 * SearchListActivity for a result, which is then passed to the home fragment for install. Checks
 * of javaClass == HomeAct keep the tool kit page, its tip and some guides out of subclasses.
 */
package com.hello.sandbox.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hello.miheapp.R
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.ad.ADLauncherActivity
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.common.util.ViewUtil
import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity
import com.hello.sandbox.profile.owner.utils.Util
import com.hello.sandbox.ui.GameCenterAct
import com.hello.sandbox.ui.base.BaseAct
import com.hello.sandbox.ui.file.TookKitFragment
import com.hello.sandbox.ui.guide.SwitchModeGuideHelper
import com.hello.sandbox.ui.rating.HideRatingAct
import com.hello.sandbox.ui.search.SearchListActivity
import com.hello.sandbox.util.GlideImageLoader
import com.hello.sandbox.util.GuideFirstShowUtil
import com.hello.sandbox.util.WorkModeUtil
import com.hello.sandbox.view.FeedBackScorePopup
import com.hello.sandbox.view.ProModeSupportPopup
import com.hello.sandbox.view.showPopup
import app.push.support.ErrorLogger
import factory.AppsFactoryHolder
import top.niunaijun.blackboxa.app.App
import top.niunaijun.blackboxa.app.push.PushHandler
import top.niunaijun.blackboxa.app.push.PushMessage
import top.niunaijun.blackboxa.databinding.ActivityHomeBinding
import top.niunaijun.blackboxa.databinding.HomeTitleViewBinding
import top.niunaijun.blackboxa.view.apps.AppsViewModel

open class HomeAct : BaseAct() {

    private var pendingLaunchApp: String? = null

    /**
     * Inflated on first access. onCreate hands its root to setContentView before any other view is
     * touched.
     */
    val binding by lazy {
        ActivityHomeBinding.inflate(layoutInflater)
    }

    /**
     * Not part of the content view itself. updateHomeTitle hands its root to initNavigationbar to
     * place it in the navigation bar.
     */
    val titleViewBinding by lazy {
        HomeTitleViewBinding.inflate(layoutInflater)
    }
    /**
     * Its configModel LiveData drives refreshAddIcon in onCreate. onResume asks it to fetch the
     * config.
     */
    private val configViewModel: ConfigViewModel by lazy { createViewModel(ConfigViewModel::class.java) }
    /**
     * Page list for PageAdapter, so the order sets the page indices. For HomeAct it is home 0,
     * tool kit 1, me 2. In subclasses it is home 0, me 1.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * One lazy instance is shared, so the pager, dispatchTouchEvent and handleIntent all reach the
     * same fragment.
     */
    private val tookKitFragment by lazy {
        TookKitFragment()
    }
    /**
     * Assigned in initViewModel during onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AppsViewModel

    /**
     * Registered while fields initialize, because the Activity Result API needs the launcher
     * created before the activity reaches STARTED.
     */
    private val apkPathResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultCallback<ActivityResult> {
            // A cancelled result or one with null data does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                data?.apply {
                    getIntExtra("userID", 0)
                    val channel = getStringExtra("source")
                    val fromSystem = getBooleanExtra("fromSystem", true)
                    val packageName = getStringExtra("packageName")
                    val midFrom = getStringExtra("addAppMidFrom")
                    val addAppFrom = getStringExtra("addAppFrom")
                    val addAppName = getStringExtra("addAppName")
                    // A result without "source" is dropped. Otherwise the pager returns to home
                    // first and the install details go to page 0, which must be a HomeFrag for the
                    // cast to succeed.
                    if (channel != null){
                        changeToHome()
                        (fragments[0] as HomeFrag).installApk(channel, fromSystem, packageName, addAppName, midFrom, addAppFrom)
                    }
                }
            }
        })

    /**
     * The two title controls share one action and one tracking event, so tapping the text or the
     * animation behaves the same.
     */
    private fun initClickListener() {
        // 工具箱
        ViewUtil.singleClickListener(binding.rlToolKit) {
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_button_secret_file_mc")
            changeToToolKit()
        }
        // 首页Tab
        ViewUtil.singleClickListener(binding.rlHome) {
            changeToHome()
        }
        // 游戏中心
        ViewUtil.singleClickListener(binding.imageAdd) {
            GameCenterAct.startGameCenter(this@HomeAct)
        }
        // 添加APP按钮
        ViewUtil.singleClickListener(binding.svgaImg) {
            addApp()
        }
        // 我的Tab
        ViewUtil.singleClickListener(binding.rlMe) {
            changeToMe()
        }
        // 切换模式
        ViewUtil.singleClickListener(titleViewBinding.tvSwitch) {
            clickSwitchMode()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_topleft_mc")
        }
        // 切换模式动画
        ViewUtil.singleClickListener(titleViewBinding.svgaImg) {
            clickSwitchMode()
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_switch_mode_topleft_mc")
        }
    }

    /**
     * Shared by the add button and onAddAppClick. "homepage_but" is passed to SearchListActivity
     * as the origin tag.
     */
    private fun addApp() {
            jumpSelectApkList("homepage_but")
            SensorsAnalyticsSdkHelper.getInstance().trackMC("e_add_app_button_mc")
    }

    /**
     * If work mode is already added, a popup offers both modes. Otherwise ProModeSupportPopup is
     * shown with the same two callbacks.
     */
    open fun clickSwitchMode() {
        if (WorkModeUtil.isWorkModeAdded(this)) {
            SwitchModeGuideHelper.showSwitchModePopUp(this, true, {
                openBasicMode()
            }, {
                openProMode()
            })
        } else {
            showProModeSupportPopup()
        }
    }

    /**
     * In HomeAct any touch anywhere hides the tool kit's change-mode tip before normal dispatch.
     * Subclasses have no tool kit page, so they skip it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (javaClass == HomeAct::class.java) {
            tookKitFragment.hideChangeModeTip()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Three mutually exclusive branches in priority order: finish pro mode, start pro mode, then a
     * push message.
     */
    open fun handleIntent(input: Intent) {
        if (input.getBooleanExtra("key_need_finish_pro_mode", false)) {
            // Passes key_action_custom as 6 to the empty activity, which receives it under the
            // profile-space action string.
            Util.startActivity(this, "com.hello.sandbox.profile.owner.START_PROFILE_SPACE_EMPTY_ACTIVITY", ProfileOwnerEmptyActivity::class.java) {
                it.putExtra("key_action_custom", 6)
            }
            if (javaClass == HomeAct::class.java) {
                // The tab extra always comes from start() and defaults to 0. Only 1 selects the
                // tool kit, and only inside the finish-pro-mode branch.
                val tookKitTab = input.getIntExtra("key_start_base_space_home_act_tab", 0)
                if (tookKitTab == 1) {
                    binding.viewPager.currentItem = 1
                    // The tip is shown here, and dispatchTouchEvent hides it on the next touch.
                    tookKitFragment.showChangeModeTip()
                    changeToToolKit()
                }
            }
        } else if (input.getBooleanExtra("key_need_start_pro_mode", false)) {
            openProMode()
        } else {
            // Listeners are tried in order. The first one that returns true consumes the click and
            // the rest are skipped.
            input.getParcelableExtra<PushMessage>("push_handler.push_arg")?.let {
                for (listener in PushHandler.listeners) {
                    if (listener.onPushMessageClick(this, it)) {
                        break
                    }
                }
            }
        }
    }

    open fun initViewModel() {
        // The ViewModel is scoped to this activity, so later ViewModelProvider(this) lookups, as
        // in launchApk, get this same instance.
        viewModel = ViewModelProvider(this, AppsFactoryHolder.getInstance())[AppsViewModel::class.java]
        viewModel.preBoot(userID)
    }

    /**
     * The result comes back through apkPathResult.
     */
    open fun jumpSelectApkList(from: String) {
        val intent = SearchListActivity.getIntent(this, false, from)
        apkPathResult.launch(intent)
    }

    fun launchApk(packageName: String) {
        showLoading()
        // Relies on initViewModel having already created the AppsViewModel in this activity's
        // store. The lookup then returns that instance instead of building one with the default
        // factory.
        ViewModelProvider(this)[AppsViewModel::class.java].launchApk(packageName, userID)
    }

    /**
     * On any page other than home, back first returns to home. On home it either shows a guide or
     * feedback popup, or moves the task to the background instead of finishing, so the activity
     * stays alive.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem != 0) {
            changeToHome()
            return
        }
        if (GuideFirstShowUtil.needShowBackPressedProModeGuide(this)) {
            // HomeAct falls back to pro mode guide type 2 when feedback is not allowed. Subclasses
            // show only the feedback popup and otherwise do nothing.
            if (javaClass == HomeAct::class.java) {
                if (GuideFirstShowUtil.canShowFeedBackDlg(this)) {
                    FeedBackScorePopup(this).showPopup(this)
                } else {
                    showSwitchProModeGuidePopup(2)
                }
            } else {
                if (GuideFirstShowUtil.canShowFeedBackDlg(this)) {
                    FeedBackScorePopup(this).showPopup(this)
                }
            }
        } else {
            moveTaskToBack(true)
        }
    }

    /**
     * The order matters. Stale fragments are removed before initViews adds new ones, the pager
     * exists before the ViewModel and observer run, and handleIntent comes last so changeToToolKit
     * finds the pages built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        removeOldFragments()
        initViews()
        initClickListener()
        initViewModel()
        showTestToolTip()
        configViewModel.configModel.observe(this) {
            refreshAddIcon()
        }
        handleIntent(intent)
    }

    /**
     * Only acts when the game center is enabled. The observer alone therefore never switches the
     * icons back to the plain add button.
     */
    private fun refreshAddIcon() {
            if (GameCenterAct.gameCenterEnable()) updateAddIcon()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The bundle is emptied before the super call, so no saved view state comes back. With
     * removeOldFragments, this makes the activity always rebuild from scratch.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.clear()
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Any page other than 0 is logged as my_mv, including the tool kit page.
        if (binding.viewPager.currentItem == 0) {
            SensorsAnalyticsSdkHelper.getInstance().trackMV("homepage_mv")
        } else {
            SensorsAnalyticsSdkHelper.getInstance().trackMV("my_mv")
        }
        // The game center may have become enabled while the icon was hidden, so the icon layout is
        // refreshed on resume.
        if (binding.imageAdd.isGone && GameCenterAct.gameCenterEnable()) {
            updateAddIcon()
        }
        if (ADLauncherActivity.needShowFeedBackDlg && GuideFirstShowUtil.canShowFeedBackDlg(this)) {
            // The flag is cleared before showing, so the feedback popup appears once per request.
            ADLauncherActivity.needShowFeedBackDlg = false
            FeedBackScorePopup(this).showPopup(this)
        }
        // Config is fetched unless ads are enabled for the channel and the game center is enabled.
        if (!(ADHelper.enableAdForChannel() && GameCenterAct.gameCenterEnable())) configViewModel.getConfigData()
    }

    /**
     * Removes every fragment the manager holds in one synchronous commit that allows state loss.
     * Any throwable is logged and not rethrown, so onCreate continues.
     */
    fun removeOldFragments() {
        try {
            val fragments = supportFragmentManager.fragments
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            for (fragment in fragments) {
                fragmentTransaction.remove(fragment)
            }
            fragmentTransaction.commitNowAllowingStateLoss()
        } catch (it: Throwable) {
            ErrorLogger.log(it)
        }
    }

    /**
     * Two exclusive layouts. With the game center on, imageAdd and rlAddApp show and svgaImg
     * hides. With it off, the reverse. The animation is loaded into svgaImg either way.
     */
    open fun updateAddIcon() {
        if (GameCenterAct.gameCenterEnable()) {
            SensorsAnalyticsSdkHelper.getInstance().trackMV("e_button_h5game_module_popup")
            binding.imageAdd.isVisible = true
            binding.rlAddApp.isVisible = true
            binding.svgaImg.isGone = true
        } else {
            binding.imageAdd.isGone = true
            binding.rlAddApp.isGone = true
            binding.svgaImg.isVisible = true
        }
        GlideImageLoader.getInstance()
                .loadSVGAFromAssets(App.app(), "file:///android_asset/home_bottom_pro_add.svga", binding.svgaImg)
    }

    /**
     * Example: HomeAct builds [home, me], inserts the tool kit at 1 to get [home, tool kit, me],
     * and keeps all 3 pages loaded. A subclass keeps [home, me] with a limit of 2.
     */
    private fun initViews() {
        fragments.add(getHomeFrag())
        fragments.add(getMeFrag())

        if (javaClass == HomeAct::class.java) {
            // 共有空间的三个页面需要全部加载起来
            binding.viewPager.offscreenPageLimit = 3
            fragments.add(1, tookKitFragment)
        } else {
            binding.viewPager.offscreenPageLimit = 2
        }
        // Swiping is off, so only the tab handlers change pages and keep the icons and title in
        // step.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = PageAdapter(this, fragments)
        binding.viewPager.currentItem = 0
        updateHomeSelected()
        updateAddIcon()
    }

    open fun updateHomeBackground() {
        binding.imageHome.setImageResource(R.drawable.bottom_tab_home_selected)
        binding.imageMe.setImageResource(R.drawable.bottom_tab_me_unselected)
        binding.imageToolKit.setImageResource(R.drawable.bottom_tab_tool_kit_unselected)
    }

    open fun updateMeBackGround() {
        binding.imageMe.setImageResource(R.drawable.bottom_tab_me_selected)
        binding.imageHome.setImageResource(R.drawable.bottom_tab_home_unselected)
        binding.imageToolKit.setImageResource(R.drawable.bottom_tab_tool_kit_unselected)
    }

    private fun updateHomeSelected() {
        updateHomeBackground()
        updateHomeTitle()
    }

    /**
     * Runs on every return to home, resetting the title, the switch text and animation, and the
     * navigation bar content.
     */
    open fun updateHomeTitle() {
        titleViewBinding.tvTitle.text = this.resources.getString(com.hello.sandbox.R.string.app_name)
        titleViewBinding.tvSwitch.text = this.resources.getString(R.string.home_basic_mode_title)
        GlideImageLoader.getInstance().loadSVGAFromAssets(
                App.app(),
                "file:///android_asset/home_title_switch_pro.svga",
                titleViewBinding.svgaImg
        )
        initNavigationbar(binding.vnNavigationbar, titleViewBinding.root)
        // When pro mode cannot be opened, the mode switch controls are hidden and the hide rating
        // button gets no listener.
        if (WorkModeUtil.canOpenProMode().not()) {
            titleViewBinding.svgaImg.isGone = true
            titleViewBinding.tvSwitch.isGone = true
        }
        if (WorkModeUtil.canOpenProMode()) {
            ViewUtil.singleClickListener(titleViewBinding.imgHideRate) {
                openHideRating()
            }
        }
    }

    private fun openHideRating() {
                startActivity(Intent(this@HomeAct, HideRatingAct::class.java))
    }

    private fun updateMeSelected() {
        updateMeBackGround()
        updateMeTitle()
    }

    private fun updateMeTitle() {
        updateNavigationBarTitle(binding.vnNavigationbar, "我的")
    }

    private fun updateToolKitSelected() {
        updateToolKitTitle()
        binding.imageHome.setImageResource(R.drawable.bottom_tab_home_unselected)
        binding.imageMe.setImageResource(R.drawable.bottom_tab_me_unselected)
        binding.imageToolKit.setImageResource(R.drawable.bottom_tab_tool_kit_selected)
    }

    private fun updateToolKitTitle() {
        updateNavigationBarTitle(binding.vnNavigationbar, "私密文件")
    }

    /**
     * Index 1 is the tool kit page only in HomeAct's page list.
     */
    open fun changeToToolKit() {
        updateToolKitSelected()
        binding.viewPager.setCurrentItem(1, false)
        SensorsAnalyticsSdkHelper.getInstance().trackMV("e_button_secret_file_mv")
    }

    private fun showProModeSupportPopup() {
        ProModeSupportPopup(this, {
            openBasicMode()
        }, {
            openProMode()
        }).showPopup(this, true)
    }

    /**
     * Private, and also reachable through onHomeTabClick and the result callback.
     */
    private fun changeToHome() {
        binding.viewPager.setCurrentItem(0, false)
        updateHomeSelected()
        SensorsAnalyticsSdkHelper.getInstance().trackMV("homepage_mv")
    }

    private fun showTestToolTip() {
    }

    /**
     * Index 2 matches the me page in HomeAct's three-page list.
     */
    private fun changeToMe() {
        binding.viewPager.setCurrentItem(2, false)
        updateMeSelected()
        SensorsAnalyticsSdkHelper.getInstance().trackMV("my_mv")
    }

    /**
     * Empty by default. Subclasses override it to supply the basic mode action.
     */
    open fun openBasicMode() {}

    /**
     * Every pro mode path here ends in this call: popups, guides, the intent extra and companion
     * helpers.
     */
    open fun openProMode() {
        OpenProfileOwnerGuideActivity.start(this, true, true)
    }

    open fun getHomeFrag(): Fragment {
        return HomeFrag.getInstance()
    }

    open fun getMeFrag(): Fragment {
        return MeFrag.getInstance()
    }

    /**
     * The default appName is empty and the default runnable is null. The trailing lambda runs when
     * the user opts into pro mode.
     */
    fun showSwitchProModeGuidePopup(
            type: Int,
            appName: String = "",
            openFromSwitchHome: Runnable? = null
    ) {
        SwitchModeGuideHelper.showSwitchProModeGuidePopup(
                this,
                type,
                appName,
                openFromSwitchHome,
        ) {
            openProMode()
        }
    }

    companion object {
        /**
         * The user id passed to preBoot and launchApk.
         */
        const val userID = 0

        /**
         * Static entry points that run members of a given HomeAct instance, including private
         * ones. Their View and ConfigInfo arguments are ignored.
         */
        @JvmStatic fun openBasicModeFromPopup(act: HomeAct) = act.openBasicMode()

        @JvmStatic fun openProModeFromGuide(act: HomeAct) = act.openProMode()

        @JvmStatic fun openHideRatingFromTitle(act: HomeAct, v: View) = act.openHideRating()

        @JvmStatic fun onHomeTabClick(act: HomeAct, v: View) = act.changeToHome()

        @JvmStatic fun onConfigInfo(act: HomeAct, info: ConfigInfo) = act.refreshAddIcon()

        @JvmStatic fun onAddAppClick(act: HomeAct, v: View) = act.addApp()

        /**
         * Boolean extras are added only when true, and the push argument only when non-null. The
         * tab is always written, so handleIntent reads 0 when no tab is given.
         */
        fun start(
                context: Context,
                fromProfileOwner: Boolean = false,
                needFinishProMode: Boolean = false,
                pushArg: PushMessage? = null,
                needStartProMode: Boolean = false,
                tab: Int = 0
        ) {
            val intent = Intent(context, HomeAct::class.java)
            if (fromProfileOwner) {
                intent.putExtra("start_from_profile_owner", true)
            }
            if (needFinishProMode) {
                intent.putExtra("key_need_finish_pro_mode", true)
            }
            pushArg?.let {
                intent.putExtra("push_handler.push_arg", it)
            }
            if (needStartProMode) {
                intent.putExtra("key_need_start_pro_mode", true)
            }
            intent.putExtra("key_start_base_space_home_act_tab", tab)
            context.startActivity(intent)
        }
    }
}
