// Stand-in for RxJava 1's rx.functions.Func1 under its R8 name (b8.f_2). The one caller also implements Action1's
// void call(Object), which a Func1 call(Object) can't sit beside, so the function is named call_2
// (in an rx chain: map(f::call_2)).
package b8;

public interface f_2 {
    Object call_2(Object obj);
}
