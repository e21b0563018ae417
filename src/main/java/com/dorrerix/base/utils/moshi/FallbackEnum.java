/*
 * Moshi qualifier naming the enum constant returned when JSON holds an unknown value.
 */
package com.dorrerix.base.utils.moshi;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface FallbackEnum {
    String value();
}
