/*
 * Empty subtype of CurveBase with no members of its own.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CurveSegment extends CurveBase {
}
