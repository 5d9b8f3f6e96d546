// Stand-in for XXPermissions' request builder under its R8 name (s3.c0_2): new c0_2(activity) = with(activity),
// a = permission(...), c_3 = interceptor, b = request(callback), static c = startPermissionActivity. Requests go
// through the platform (a headless PermissionFragment: Fragment.requestPermissions, or the settings page for
// all-files access); the answer comes back to the g_2 callback.
package s3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class c0_2 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    public IPermissionInterceptor c_3;

    public c0_2(Activity activity) {
        this.activity = activity;
    }

    public c0_2 a(String permission) {
        permissions.add(permission);
        return this;
    }

    public void b(g_2 callback) {
        List<String> list = new ArrayList<>(permissions);
        if (i_2.c(activity, list)) {
            callback.onGranted(list, true);
        } else if (c_3 != null) {
            c_3.launchPermissionRequest(activity, list, callback);
        } else {
            request(activity, list, callback);
        }
    }

    /** Asks the platform for the permissions now (no interceptor); the result goes to callback. */
    public static void request(Activity activity, List<String> permissions, g_2 callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "s3.permission").commitAllowingStateLoss();
    }

    /** Opens the settings page where the permissions can be granted by hand. */
    public static void c(Activity activity, List<String> permissions) {
        activity.startActivity(settingsIntent(activity, permissions));
    }

    static Intent settingsIntent(Activity activity, List<String> permissions) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        for (String permission : permissions) {
            if (i_2.special(permission)) {
                return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            }
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }
}
