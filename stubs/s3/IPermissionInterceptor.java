// Stand-in for XXPermissions' IPermissionInterceptor (assigned to s3.c0_2.c_3; its R8 name isn't visible): runs
// before a request that is not yet granted. An interceptor that explains the permission first calls
// c0_2.request(activity, permissions, callback) (or this default) when the user agrees.
package s3;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {
    default void launchPermissionRequest(Activity activity, List<String> permissions, g_2 callback) {
        c0_2.request(activity, permissions, callback);
    }
}
