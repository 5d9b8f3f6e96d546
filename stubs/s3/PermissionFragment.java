// Stand-in for XXPermissions' headless PermissionFragment: asks for the permissions (runtime dialog, or the
// settings page for all-files access), then tells the g_2 callback which were granted and denied and removes
// itself.
package s3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1025;
    List<String> permissions;
    g_2 callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request's owner is gone: nothing to answer.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        for (String permission : permissions) {
            if (i_2.special(permission)) {
                startActivityForResult(c0_2.settingsIntent(requireActivity(), permissions), REQUEST_CODE);
                return;
            }
        }
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            Collections.addAll(names, i_2.platformNames(permission));
        }
        requestPermissions(names.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        answer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        answer();
    }

    private void answer() {
        Activity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (i_2.granted(activity, permission)) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            if (!i_2.special(permission)) {
                for (String name : i_2.platformNames(permission)) {
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                }
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }
}
