// Stand-in for the immomo autotracker's marker annotation (com.immomo.autotracker.android.sdk.MATInstrumented):
// marks a method the tracker instruments; it has no behaviour of its own.
package com.immomo.autotracker.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface MATInstrumented {
}
