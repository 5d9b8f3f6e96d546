/*
 * Kotlin Function1 that stores one String. On each invoke it casts the argument to String and
 * returns AppListActivity.mapItem(value, argument).
 */
package com.hello.sandbox.profile.owner.ui.act;

import kotlin.jvm.functions.Function1;

public final class StringMapper implements Function1<Object, Object> {
    public final String value;

    public StringMapper(String value) {
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        return AppListActivity.mapItem(this.value, (String) obj);
    }
}
