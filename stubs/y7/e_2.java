// Stand-in for RxJava 1's rx.Observable under its R8 name (y7.e_2): an rx.Observable built from an OnSubscribe
// (e.g. new e_2<>(source::unsafeSubscribe)). Its nested c stands for Observable.Transformer, whose function is
// call_2 (see b8.f_2; in an rx chain: compose(o -> (Observable) t.call_2(new e_2<>(o::unsafeSubscribe)))).
package y7;

import rx.Observable;

public class e_2<T> extends Observable<T> {
    public e_2(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public interface c extends b8.f_2 {
    }
}
