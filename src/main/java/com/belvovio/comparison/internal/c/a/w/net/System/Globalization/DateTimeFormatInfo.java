/*
 * Empty class declaring no fields, methods or constructors.
 */
package com.belvovio.comparison.internal.c.a.w.net.System.Globalization;

public class DateTimeFormatInfo
{
}
