/*
 * A method marker kept at runtime for reflection. Its value is the request code of the
 * denied-permission callback, and it defaults to 0.
 */
package com.dorrerix.sksh.util.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * No Statute Sign
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionNo{

    int value() default 0;
}
