/*
 * Empty subtype of CurveBase2, and so of Curve2, that adds no members.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CurveBase4 extends CurveBase2 {
}
