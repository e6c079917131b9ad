/*
 * Declares an empty class with no fields or behavior.
 */
package com.belvovio.comparison.internal.c.a.cd.f.markers;

public class ReservedMarker { }
