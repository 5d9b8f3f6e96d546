// Stand-in for RxJava 1's rx.functions.Action1 under its R8 name (b8.b_2): it is Action1 itself.
package b8;

public interface b_2 extends rx.functions.Action1<Object> {
}
