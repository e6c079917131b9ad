/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.belvovio.comparison.internal.c.a.cd.f.fY;

public final class GeometryHolder
{
}
