// Stand-in for XXPermissions' PermissionApi: the checks behind XXPermissions.isGranted. Checks go through
// ContextCompat.checkSelfPermission, with XXPermissions' mapping to older platforms: all-files access is
// Environment.isExternalStorageManager() from Android 11 and the storage permissions before it; the media
// permissions are READ_EXTERNAL_STORAGE before Android 13.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

final class PermissionApi {
    private PermissionApi() {
    }

    /** Granted only from the system settings page (all-files access from Android 11). */
    static boolean special(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** The runtime permissions that stand for the permission on this platform. */
    static String[] platformNames(String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (permission.startsWith("android.permission.READ_MEDIA_") && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{permission};
    }

    static boolean granted(Context context, String permission) {
        if (special(permission)) {
            return Environment.isExternalStorageManager();
        }
        for (String name : platformNames(permission)) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
