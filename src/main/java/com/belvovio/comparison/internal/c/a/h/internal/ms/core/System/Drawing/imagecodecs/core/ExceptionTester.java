/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

public abstract class ExceptionTester
{
}
