package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.ConstrainedExecution;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specifies several aspects of a method's reliability contract.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE, ElementType.PACKAGE })
public @interface ReliabilityContractAttribute {
}
