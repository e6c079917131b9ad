/*
 * Marker subinterface with no members of its own, implemented by Point2.
 */
package com.belvovio.comparison.internal.c.a.opentype;

interface PointLike extends Marker
{
}
