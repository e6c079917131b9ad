/*
 * Empty subtype of CurveBase2, so implementers carry the full Curve2 contract unchanged.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface BoundaryCurve extends CurveBase2 {
}
