package com.hello.sandbox.util;

import top.niunaijun.blackboxa.app.App;

public final class DeviceHelper {
    /** Free bytes on the storage that holds the app's data directory. */
    public static long getDataDirectorySize() {
        return App.mContext.getFilesDir().getUsableSpace();
    }
}
