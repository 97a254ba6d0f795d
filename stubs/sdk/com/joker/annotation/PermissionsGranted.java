// Stand-in for the Permissions4M library (com.joker, not served by any registry): its annotation.
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method the generated proxy calls with the request code. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionsGranted {
    int[] value();
}
