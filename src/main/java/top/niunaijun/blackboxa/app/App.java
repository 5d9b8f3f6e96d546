package top.niunaijun.blackboxa.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cosmos.photon.push.PhotonPushManager;
import com.hello.sandbox.SandBoxInitTask;
import com.hello.sandbox.profile.owner.utils.ActivityStack;
import com.hello.sandbox.ui.screen.ScreenOrientationHelper;
import com.hello.sandbox.ui.setting.SettingNotificationActivity;
import com.hello.sandbox.util.SharedPrefUtils;
import com.hello.sandbox.util.SplashHelper;

import top.niunaijun.blackboxa.app.push.PushHandler;

/**
 * The Application: keeps the app context for the static accessors, starts the sandbox engine, the push listener
 * and, when their switches are saved on, the push service and the flip-to-home watch.
 */
public class App extends Application {
    public static Context mContext;
    private static App sApp;

    public static App get() {
        return sApp;
    }

    public static Context app() {
        return mContext;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Context instance() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        mContext = this;
        ActivityStack.init(this);
        SandBoxInitTask.sandBoxCore.run();
        PushHandler.INSTANCE.getListeners().add(PushHandler.WebPushListener.INSTANCE);
        if (SharedPrefUtils.getBooleanData(this, SettingNotificationActivity.KEY_PUSH_SWITCH, true)) {
            PhotonPushManager.getInstance().register();
        }
        if (ScreenOrientationHelper.isSwitchOpen(this)) {
            ScreenOrientationHelper.getInstance().open();
        }
    }

    /** After a mode switch, starts the app again from its entry screen in a fresh task. */
    public void handleAppEnterNormalMode() {
        startActivity(new Intent(this, SplashHelper.INSTANCE.getSplashActivity(this))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
