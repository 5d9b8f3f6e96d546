// Stand-in for XXPermissions' IPermissionInterceptor (set with XXPermissions.interceptor): runs before a request
// that is not yet granted. An interceptor that explains the permission first calls
// PermissionFragment.launch(activity, permissions, callback) (or this default) when the user agrees.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, permissions, callback);
    }
}
