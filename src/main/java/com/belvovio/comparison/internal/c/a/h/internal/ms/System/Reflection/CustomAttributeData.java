/*
 * Empty public class with no fields or methods, so its instances carry no data.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public class CustomAttributeData {
}
