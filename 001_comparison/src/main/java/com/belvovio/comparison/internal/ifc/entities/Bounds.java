/*
 * Curve entity exposing four double edge values: left, top, right and bottom.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Bounds extends IfcCurveEntity {
    double getLeft();
    double getTop();
    double getRight();
    double getBottom();
}
