// Stand-in for EventBus under its R8 name (j7.c): c() = the default bus, f(event) = post(event); hands on to
// org.greenrobot.eventbus.EventBus.getDefault().
package j7;

import org.greenrobot.eventbus.EventBus;

public final class c {
    private static final c DEFAULT = new c();

    private c() {
    }

    public static c c() {
        return DEFAULT;
    }

    public void f(Object event) {
        EventBus.getDefault().post(event);
    }
}
