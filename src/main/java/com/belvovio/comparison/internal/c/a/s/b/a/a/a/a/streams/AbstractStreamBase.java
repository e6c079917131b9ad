/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

public abstract class AbstractStreamBase {
}
