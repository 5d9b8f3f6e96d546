// Stand-in for XXPermissions' PermissionUtils under its R8 name (s3.z_2): b = array to list.
package s3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class z_2 {
    private z_2() {
    }

    public static List<String> b(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
