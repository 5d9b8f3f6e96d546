package com.hello.sandbox.common.rx;

import com.hello.sandbox.common.Au;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class Rxu {
    /** Transformer body: subscribes on the io scheduler and delivers on the main thread. */
    public static Object transform(Object observable) {
        return ((Observable<?>) observable).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(Au::post));
    }
}
