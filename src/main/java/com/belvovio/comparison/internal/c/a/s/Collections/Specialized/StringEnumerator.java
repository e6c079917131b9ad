/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.s.Collections.Specialized;

public class StringEnumerator {
}
