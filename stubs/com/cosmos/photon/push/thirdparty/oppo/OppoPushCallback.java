// Stand-in for Photon push's OPPO callback interface (com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback),
// mirroring the OPPO push callback: each command result with its code.
package com.cosmos.photon.push.thirdparty.oppo;

import java.util.List;

public interface OppoPushCallback {
    void onRegister(int code, String registrationId);

    void onUnRegister(int code);

    void onSetAliases(int code, List<?> aliases);

    void onSetTags(int code, List<?> tags);

    void onSetPushTime(int code, String pushTime);

    void onSetUserAccounts(int code, List<?> accounts);

    void onUnsetUserAccounts(int code, List<?> accounts);

    void onUnsetAliases(int code, List<?> aliases);

    void onUnsetTags(int code, List<?> tags);

    void onGetAliases(int code, List<?> aliases);

    void onGetTags(int code, List<?> tags);

    void onGetUserAccounts(int code, List<?> accounts);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
