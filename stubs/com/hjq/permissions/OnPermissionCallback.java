// Stand-in for XXPermissions' OnPermissionCallback: onGranted(granted, allGranted) when any permission is granted,
// onDenied(denied, doNotAskAgain) when any is denied (doNotAskAgain = denied for good, "don't ask again").
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
