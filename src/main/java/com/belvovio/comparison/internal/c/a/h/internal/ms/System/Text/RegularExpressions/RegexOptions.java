/*
 * An empty final class; it defines no option values.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

public final class RegexOptions
{
}
