// Stand-in for XXPermissions' headless PermissionFragment: asks for the permissions (runtime dialog, or the
// settings page for all-files access), then tells the OnPermissionCallback which were granted and denied and
// removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1025;
    List<String> permissions;
    OnPermissionCallback callback;

    /** Asks the platform for the permissions now (no interceptor); the result goes to callback. */
    public static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "com.hjq.permissions.PermissionFragment").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request's owner is gone: nothing to answer.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        for (String permission : permissions) {
            if (PermissionApi.special(permission)) {
                // When any of the permissions needs the settings page, only that page is opened
                // and the runtime dialog is skipped for the rest, which are just checked and
                // reported when the page returns; XXPermissions instead goes on to ask for the
                // runtime permissions after the settings page.
                startActivityForResult(XXPermissions.settingsIntent(requireActivity(), permissions), REQUEST_CODE);
                return;
            }
        }
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            Collections.addAll(names, PermissionApi.platformNames(permission));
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
            if (PermissionApi.granted(activity, permission)) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            if (!PermissionApi.special(permission)) {
                for (String name : PermissionApi.platformNames(permission)) {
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
