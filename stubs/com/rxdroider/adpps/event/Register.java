// Stand-in for the ad service SDK com.rxdroider.adpps: the application's registration.
package com.rxdroider.adpps.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Register {
    int appIcon();

    boolean logging();

    String[] tags();

    Class<?> clazz();

    boolean customSplash();
}
