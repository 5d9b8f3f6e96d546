// Stand-in for the sandbox engine's package manager (com.hello.sandbox.core.system.pm.BPackageManager). An install
// records, per user, the package name and the APK path in app-private storage (files/sandbox_packages.json:
// {"userId": {"package": "apkPath"}}); package info is read from the APK itself with
// PackageManager.getPackageArchiveInfo, with applicationInfo.sourceDir/publicSourceDir set to that APK.
package com.hello.sandbox.core.system.pm;

import android.content.pm.PackageInfo;
import android.util.Log;

import com.hello.sandbox.SandBoxCore;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BPackageManager {
    private static final BPackageManager INSTANCE = new BPackageManager();
    private JSONObject installs;

    public static BPackageManager get() {
        return INSTANCE;
    }

    /** The package as installed for userId, or null when it is not installed for that user. */
    public synchronized PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        JSONObject apps = load().optJSONObject(String.valueOf(userId));
        String apkPath = apps == null || packageName == null ? null : apps.optString(packageName, null);
        return apkPath == null ? null : readApk(apkPath, flags);
    }

    /** Installs the APK at apkPath for userId (creating the user if needed); false when it is not a readable APK. */
    public boolean installPackageAsUser(String apkPath, int userId) {
        PackageInfo info = apkPath == null ? null : readApk(apkPath, 0);
        if (info == null) {
            return false;
        }
        SandBoxCore.get().createUser(userId);
        synchronized (this) {
            return record(info.packageName, apkPath, userId);
        }
    }

    private boolean record(String packageName, String apkPath, int userId) {
        try {
            JSONObject all = load();
            JSONObject apps = all.optJSONObject(String.valueOf(userId));
            if (apps == null) {
                apps = new JSONObject();
                all.put(String.valueOf(userId), apps);
            }
            apps.put(packageName, apkPath);
            return save();
        } catch (Exception e) {
            Log.e("BPackageManager", "install " + apkPath, e);
            return false;
        }
    }

    public synchronized void uninstallPackageAsUser(String packageName, int userId) {
        JSONObject apps = load().optJSONObject(String.valueOf(userId));
        if (apps != null && apps.remove(packageName) != null) {
            save();
        }
    }

    public synchronized List<PackageInfo> getInstalledPackages(int flags, int userId) {
        List<PackageInfo> list = new ArrayList<>();
        JSONObject apps = load().optJSONObject(String.valueOf(userId));
        if (apps != null) {
            for (Iterator<String> it = apps.keys(); it.hasNext(); ) {
                PackageInfo info = readApk(apps.optString(it.next()), flags);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    public boolean isInstalled(String packageName, int userId) {
        return getPackageInfo(packageName, 0, userId) != null;
    }

    private static PackageInfo readApk(String apkPath, int flags) {
        PackageInfo info = SandBoxCore.getContext().getPackageManager().getPackageArchiveInfo(apkPath, flags);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }

    public void reload() {
        installs = null;
    }

    private File file() {
        return new File(SandBoxCore.getContext().getFilesDir(), "sandbox_packages.json");
    }

    private JSONObject load() {
        if (installs == null) {
            installs = new JSONObject();
            try {
                File file = file();
                if (file.exists()) {
                    installs = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                Log.e("BPackageManager", "read installs", e);
            }
        }
        return installs;
    }

    private boolean save() {
        try {
            Files.write(file().toPath(), installs.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            Log.e("BPackageManager", "write installs", e);
            return false;
        }
    }
}
