/*
 * Declares an empty class with no members or behavior.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

public class Interlocked {
}
