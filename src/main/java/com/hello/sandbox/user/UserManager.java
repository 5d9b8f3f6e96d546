package com.hello.sandbox.user;

import android.content.Context;

import com.cosmos.photon.push.PhotonPushManager;

import com.hello.sandbox.util.SharedPrefUtils;

import java.util.UUID;

import top.niunaijun.blackboxa.app.App;

/** The current user: a guest id kept in preferences, the notification switch, logout. */
public class UserManager {
    private static final String KEY_GUEST_ID = "user_guest_id";
    /** The push switch that SettingNotificationActivity shows. */
    private static final String KEY_NOTIFICATION = "setting_push_switch";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The guest id, created on first use. */
    public String getGuestId() {
        Context context = App.getContext();
        String id = SharedPrefUtils.getStringData(context, KEY_GUEST_ID);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPrefUtils.saveData(context, KEY_GUEST_ID, id);
        }
        return id;
    }

    /** Saves the push switch and registers with the push service, or unregisters. */
    public void saveNotificationConfig(Boolean open) {
        SharedPrefUtils.saveData(App.getContext(), KEY_NOTIFICATION, Boolean.TRUE.equals(open));
        if (Boolean.TRUE.equals(open)) {
            PhotonPushManager.getInstance().register();
        } else {
            PhotonPushManager.getInstance().unRegister();
        }
    }

    /** Forgets the guest; the next getGuestId() starts a new one. */
    public void logout() {
        SharedPrefUtils.clearKey(App.getContext(), KEY_GUEST_ID);
    }
}
