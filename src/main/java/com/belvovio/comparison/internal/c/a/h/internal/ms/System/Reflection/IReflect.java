/*
 * Declares no members, so implementing it adds no obligations.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public interface IReflect
{
}
