// Stand-in for XXPermissions' PermissionUtils: asArrayList = array to list.
package com.hjq.permissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PermissionUtils {
    private PermissionUtils() {
    }

    static List<String> asArrayList(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
