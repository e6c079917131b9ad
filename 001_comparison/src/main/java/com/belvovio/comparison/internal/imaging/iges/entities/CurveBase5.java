/*
 * Empty subtype of CurveBase that carries only the Curve2 contract.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CurveBase5 extends CurveBase {
}
