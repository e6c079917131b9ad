package com.belvovio.comparison.internal.c.a.w;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks host API that should not be used in end-user code because they
 * are intended for internal use only.
*/
@Retention(RetentionPolicy.RUNTIME)
public @interface ReservedForInternalUse {

}
