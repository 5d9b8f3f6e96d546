// Stand-in for XXPermissions' OnPermissionCallback under its R8 name (s3.g_2): onGranted(granted, all) when any
// permission is granted, onDenied(denied, never) when any is denied (never = denied for good, "don't ask again").
package s3;

import java.util.List;

public interface g_2 {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
