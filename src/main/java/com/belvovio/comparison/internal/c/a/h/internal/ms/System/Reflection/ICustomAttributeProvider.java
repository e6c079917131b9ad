/*
 * Empty interface implemented by MemberInfo; it declares no members.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public interface ICustomAttributeProvider
{
}
