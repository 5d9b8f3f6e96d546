package com.hello.sandbox.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import top.niunaijun.blackboxa.app.App;

public class ChannelHelper {
    /** The distribution channel, from the manifest's CHANNEL meta-data. */
    public static String getChannel() {
        try {
            Context context = App.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "huawei" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "huawei";
        }
    }

    public static boolean isXiaomi() {
        return "xiaomi".equals(getChannel());
    }
}
