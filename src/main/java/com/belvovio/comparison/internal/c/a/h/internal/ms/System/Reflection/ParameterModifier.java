/*
 * Empty public class with no members beyond the default constructor.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public class ParameterModifier {
}
