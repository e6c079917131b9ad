package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.InteropServices;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AttributeUsageAttribute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows control of the layout of an object in unmanaged memory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@AttributeUsageAttribute(inherited = false)
public @interface StructLayoutAttribute {
}
