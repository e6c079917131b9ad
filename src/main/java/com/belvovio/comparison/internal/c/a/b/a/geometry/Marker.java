/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

public interface Marker
{
}
