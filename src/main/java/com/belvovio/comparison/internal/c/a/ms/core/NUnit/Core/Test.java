/*
 * Declares an empty class, Test, with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

public class Test
{
}
