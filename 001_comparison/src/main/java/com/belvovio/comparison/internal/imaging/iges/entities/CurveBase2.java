/*
 * Empty Curve2 subtype that adds no members.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CurveBase2 extends Curve2 {
}
