/*
 * Public class that declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.ms.NUnit.Framework;

public class ValuesDataProvider {
}
