/*
 * Runtime-retained marker giving an enum constant the integer FallbackEnumJsonAdapter reads and
 * writes.
 */
package com.dorrerix.base.utils.moshi;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EnumIntValue {
    int value();
}
