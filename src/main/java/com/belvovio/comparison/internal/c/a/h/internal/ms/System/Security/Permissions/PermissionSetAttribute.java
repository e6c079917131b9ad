package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/// <summary>
/// Used to declare permission demands (permission requests) declaratively.
/// </summary>
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface PermissionSetAttribute {
}
