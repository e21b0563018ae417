/*
 * Runtime-retained marker replacing an enum constant's name with this string in
 * FallbackEnumJsonAdapter.
 */
package com.dorrerix.base.utils.moshi;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EnumStringValue {
    String value();
}
