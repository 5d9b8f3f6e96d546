/*
 * Shows a short toast. show(int) resolves the resource with SandBoxCore.getContext() and forwards
 * to show(Context, String). The private constructor keeps the class from being instantiated.
 */
package util;

import android.content.Context;
import android.widget.Toast;

import com.hello.sandbox.SandBoxCore;

/** Short toasts for the engine screens. */
public final class MessageDisplay {
    private MessageDisplay() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Context context = SandBoxCore.getContext();
        show(context, context.getString(resId));
    }
}
