/*
 * Declares a curve entity that reports one double value through getAngle.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Angle extends IfcCurveEntity {
    double getAngle();
}
