/*
 * An empty class with no fields, methods or declared constructors.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

public class SliceHelper {
}
