// Stand-in for the Permissions4M library (com.joker, not served by any registry): its annotation.
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The permissions a host asks for one after another, with their request codes in the same order. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PermissionsRequestSync {
    String[] permission();

    int[] value();
}
