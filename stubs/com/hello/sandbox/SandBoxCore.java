// Stand-in for the sandbox (virtualization) engine's entry point, com.hello.sandbox.SandBoxCore: the engine is a
// host program that is not rebuilt here. Users are kept in app-private storage (files/sandbox_users.json), user 0
// always first; the package and activity managers are the plain ones in core.system.pm / core.system.am.
package com.hello.sandbox;

import android.content.Context;
import android.util.Log;

import com.hello.sandbox.core.system.am.BActivityManager;
import com.hello.sandbox.core.system.pm.BPackageManager;
import com.hello.sandbox.core.system.user.BUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import top.niunaijun.blackboxa.app.App;

public final class SandBoxCore {
    private static final SandBoxCore CORE = new SandBoxCore();
    private List<BUserInfo> users;

    private SandBoxCore() {
    }

    /** Loads the stored users (user 0 on first run). */
    public static void doInit() {
        // (Re)reads the saved state of this app's storage
        CORE.users = null;
        BPackageManager.get().reload();
        CORE.getUsers();
    }

    public static Context getContext() {
        return App.getContext();
    }

    public static SandBoxCore get() {
        return CORE;
    }

    public static BPackageManager getBPackageManager() {
        return BPackageManager.get();
    }

    public static BActivityManager getBActivityManager() {
        return BActivityManager.get();
    }

    /** The sandbox users, user 0 first. */
    public synchronized List<BUserInfo> getUsers() {
        return new ArrayList<>(load());
    }

    /** The user with this id, created (and stored) if it does not exist yet. */
    public synchronized BUserInfo createUser(int userId) {
        List<BUserInfo> list = load();
        int at = 0;
        for (BUserInfo user : list) {
            if (user.id == userId) {
                return user;
            }
            if (user.id < userId) {
                at++;
            }
        }
        BUserInfo user = new BUserInfo(userId, "User " + userId);
        list.add(at, user);
        save(list);
        return user;
    }

    private List<BUserInfo> load() {
        if (users == null) {
            users = new ArrayList<>();
            try {
                File file = file();
                if (file.exists()) {
                    JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        users.add(new BUserInfo(o.getInt("id"), o.optString("name")));
                    }
                }
            } catch (Exception e) {
                Log.e("SandBoxCore", "read users", e);
            }
            if (users.isEmpty() || users.get(0).id != 0) {
                users.add(0, new BUserInfo(0, "User 0"));
            }
        }
        return users;
    }

    private void save(List<BUserInfo> list) {
        try {
            JSONArray array = new JSONArray();
            for (BUserInfo user : list) {
                array.put(new JSONObject().put("id", user.id).put("name", user.name));
            }
            Files.write(file().toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("SandBoxCore", "write users", e);
        }
    }

    private static File file() {
        return new File(getContext().getFilesDir(), "sandbox_users.json");
    }
}
