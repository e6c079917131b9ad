/*
 * Declares no fields, constructors or methods beyond those Java supplies.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public class EmptyTypeA
{
}
